/*
 * Dependencies are field-injected from the application component in init, so building the command
 * needs that component ready. doCommand handles the chosen accounts one after another, then
 * refreshes the promo display filters once for all of them. Every service call is wrapped in
 * runSafely, so doCommand returns normally even when every one of them fails.
 */
package com.meltarix.portal.commands

import android.content.Context
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.android.lib.commands.CompletableCommand
import com.meltarix.portal.android.mail.compose.identities.Identity
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo
import com.meltarix.portal.commands.mail.rest.MailQuotaRepo
import com.meltarix.portal.helper.PGPRemoteStatusUpdater
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.pcl.PclLocalDisplayFilterManager
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionNetworkHandler
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore
import timber.log.Timber
import javax.inject.Inject

/**
 * Fetches what the app keeps about an account besides its mails (user data, quota, sender
 * identities, smart inbox permissions, PGP state) and updates the local promo filters; for one
 * account, or for all accounts when [account] is null. One failing service does not stop the
 * others.
 */
class DoAdditionalServiceCommand(private val account: Account?) : CompletableCommand {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var pclLocalDisplayFilterManager: PclLocalDisplayFilterManager

    @Inject
    lateinit var smartInboxPermissionNetworkHandler: SmartInboxPermissionNetworkHandler

    @Inject
    lateinit var smartInboxPermissionStore: SmartInboxPermissionStore

    @Inject
    lateinit var mailQuotaRepo: MailQuotaRepo

    @Inject
    lateinit var pgpRemoteStatusUpdater: PGPRemoteStatusUpdater

    @Inject
    lateinit var identityRepo: IdentityRepo

    /**
     * Must run before any field is read; reading a lateinit field before injection throws
     * UninitializedPropertyAccessException.
     */
    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    @Throws(CommandException::class)
    override fun doCommand() {
        // A given account limits the run to that one; null means every account in preferences at
        // call time, so three stored accounts give three updateAccount calls. This line sits
        // outside runSafely, so a failure while reading the accounts does end doCommand.
        val accounts = account?.let { listOf(it) } ?: preferences.accounts.toList()
        accounts.forEach { updateAccount(it) }
        // One runSafely wraps all four filter updates, so a throw from one skips the updates after
        // it in this block.
        runSafely("pcl display filters") {
            pclLocalDisplayFilterManager.updateMailUpsellPclDisplayFilter()
            pclLocalDisplayFilterManager.updateOneInboxPclDisplayFilter()
            pclLocalDisplayFilterManager.updatePostAviseTanReminderPclDisplayFilter()
            pclLocalDisplayFilterManager.updatePostAviseSunrisePclDisplayFilter()
        }
    }

    private fun updateAccount(account: Account) {
        // User data is fetched only for accounts that keep it remotely, by running that command
        // directly.
        if (account.hasRemoteUserData()) {
            runSafely("user data") { DownloadUserDataCommand(account).doCommand() }
        }
        runSafely("quota") { mailQuotaRepo.refresh(account) }
        runSafely("identities") {
            // The fallback identity is built from local data: a null name becomes an empty string
            // and a null email falls back to the login name.
            identityRepo.syncIdentitiesBlocking(
                account.id,
                Identity.localFallbackIdentity(
                    account.id,
                    account.name.orEmpty(),
                    account.email ?: account.loginName,
                    account.signature
                )
            )
        }
        runSafely("smart inbox permissions") { smartInboxPermissionStore.reloadPermissionsBlocking(account.uuid) }
        runSafely("pgp state") { pgpRemoteStatusUpdater.checkIfPGPEnabled(account) }
    }

    /**
     * Catches Exception, not Throwable, so Errors still propagate; the label only names the failed
     * step in the log.
     */
    private inline fun runSafely(what: String, block: () -> Unit) {
        try {
            block()
        } catch (exception: Exception) {
            Timber.w(exception, "Additional service call failed: %s", what)
        }
    }
}
