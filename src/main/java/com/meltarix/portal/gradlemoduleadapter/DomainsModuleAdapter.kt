/*
 * Both URIs are read anew on each property access. The default account is looked up, its mail
 * communicator fetches the mobile context, and one field is picked from that context. Any
 * exception on that path is logged as a warning and becomes an empty string, as does a field that
 * is null.
 */
package com.meltarix.portal.gradlemoduleadapter

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.emig.EmigDomainsModuleAdapter
import com.meltarix.portal.network.MailCommunicatorProvider
import timber.log.Timber

/**
 * Gives the trusted-domains module the URIs of the domain service from the mobile context of the
 * default account; empty while no account or no context is at hand.
 */
class DomainsModuleAdapter(
    private val preferences: Preferences,
    private val mailCommunicatorProvider: MailCommunicatorProvider
) : EmigDomainsModuleAdapter {

    override val topTrustedDomainsUri: String
        get() = readContext { it.emigServiceTopAllUri }

    override val checkForTrustedDomainUri: String
        get() = readContext { it.emigTrustClassificationUri }

    private fun readContext(read: (com.meltarix.portal.android.lib.rest.PacExposer) -> String?): String {
        val account = preferences.defaultAccount ?: return ""
        return try {
            read(mailCommunicatorProvider.getMailCommunicator(account.uuid).requestPAC()).orEmpty()
        } catch (exception: Exception) {
            Timber.w(exception, "No mobile context for the domain service")
            ""
        }
    }
}
