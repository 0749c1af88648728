/*
 * Fetches an account's mail quota through that account's mail communicator, stores it on the
 * account through Preferences, and returns it. The id overload resolves the account first and
 * returns null for an unknown id.
 */
package com.meltarix.portal.commands.mail.rest

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.core.restmail.MailAccountQuota
import com.meltarix.portal.network.MailCommunicatorProvider
import timber.log.Timber

class MailQuotaRepo(private val preferences: Preferences, private val mailCommunicatorProvider: MailCommunicatorProvider) {

    fun refresh(accountId: Long): MailAccountQuota? {
        val account = preferences.getAccount(accountId)
        return if (account == null) null else refresh(account)
    }

    fun refresh(account: Account): MailAccountQuota? {
        // Any exception, including one from the communicator call, is logged and turns into null.
        // An unsuccessful response or a missing body also returns null.
        try {
            val result = mailCommunicatorProvider.getMailCommunicator(account.uuid).mailQuota
            if (result.isSuccessful && result.body() != null) {
                result.body()?.let {
                    val mailQuota = MailAccountQuota(it)
                    account.setMailQuota(preferences, mailQuota)
                    return mailQuota
                }
            }
        } catch (ex: Exception) {
            Timber.e(ex, "Error getting MailQuota %s", account)
        }
        return null
    }
}
