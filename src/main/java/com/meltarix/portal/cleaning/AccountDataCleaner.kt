/*
 * Tears down one account, looked up by its uuid, and blocks the caller until every step has run on
 * the background dispatcher. The account is first flagged as being deleted and its notifications
 * and channels are removed. Next, pusher removal, magazine push unregistration, identity deletion
 * and folder deletion run in parallel, and the OAuth refresh token is removed after them. Only
 * after that is the account deleted from preferences, follow-up work enqueued with its id and
 * uuid, and each AccountDataHolder asked to clean its own data. If the uuid resolves to no
 * account, nothing is touched.
 */
package com.meltarix.portal.cleaning

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.core.app.NotificationManagerCompat
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo
import com.meltarix.portal.android.mail.contracts.AccountCleaningData
import com.meltarix.portal.android.mail.contracts.AccountDataHolder
import com.meltarix.portal.commands.login.OAuth2LoginController
import com.meltarix.portal.core.controller.rest.RestNonPersistedCommandsExecutor
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.magazine.preferences.MagazinePreferenceManager
import com.meltarix.portal.magazine.preferences.MagazinePushAccountManager
import com.meltarix.portal.notifications.NotificationChannelManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * Integrates all [AccountDataHolder] along with a few internal cleanups:
 * - rest command executor (pusher removal)
 * - magazine push unregistration
 * - identities and folders of the account
 * - oauth2 token deletion
 * The remaining deletion work is enqueued through [AccountDataCleanerPostWorker.Enqueuer].
 */
class AccountDataCleaner(
    private val context: Context,
    private val preferences: Preferences,
    private val accountUuid: String,
    private val accountDataHolders: Set<AccountDataHolder>,
    private val restNonPersistedCommandsExecutor: RestNonPersistedCommandsExecutor,
    private val magazinePushAccountManager: MagazinePushAccountManager,
    private val magazinePreferenceManager: MagazinePreferenceManager,
    private val notificationManagerCompat: NotificationManagerCompat,
    private val notificationChannelManager: NotificationChannelManager,
    private val oAuth2LoginController: OAuth2LoginController,
    private val accountDeletionHelper: AccountDeletionHelper,
    private val backgroundDispatcher: CoroutineContext,
    private val enqueuer: AccountDataCleanerPostWorker.Enqueuer,
    private val identityRepo: IdentityRepo,
    private val folderProviderClient: FolderProviderClient
) : CoroutineScope {

    /**
     * Children launched during clean run on the background dispatcher, under a Job owned by this
     * instance.
     */
    override val coroutineContext: CoroutineContext = backgroundDispatcher + Job()

    fun clean() {
        // NonCancellable replaces this scope's Job in the combined context, so cancelling the
        // scope does not stop a clean that is already running.
        runBlocking(coroutineContext + NonCancellable) {
            val account = preferences.getAccount(accountUuid)
            // Returning here also skips the enqueued work and the AccountDataHolder calls.
            if (account == null) {
                Timber.w("Account is null, can't remove anything")
                return@runBlocking
            }

            account.setInDeleteProcess(true)
            // Cancels every notification the app has posted before this account's channel and
            // channel group are removed.
            notificationManagerCompat.cancelAll()
            notificationChannelManager.removeNotificationChannel(account.notificationChannelId)
            notificationChannelManager.removeNotificationChannelGroup(account.notificationChannelGroupId)

            // Independent cleanups run under a supervisor so a failing one doesn't cancel the others
            supervisorScope {
                // These four steps run concurrently, and joinAll waits for all of them before the
                // token removal starts.
                joinAll(
                    launch { restNonPersistedCommandsExecutor.removePusher(account) },
                    launch { removeMagazinePush(account) },
                    launch { identityRepo.deleteIdentitiesOfAccount(account.id) },
                    launch { folderProviderClient.removeAllFoldersForAccount(account.id) }
                )

                // This starts only after the parallel steps finish, and supervisorScope still
                // waits for it before the account is deleted below.
                launch { removeOAuthToken(account) }
            }

            // The id and uuid are copied before the account is deleted from preferences, and the
            // same value feeds both the enqueued work and every holder.
            val accountCleaningData = AccountCleaningData(
                accountId = account.id,
                accountUuid = account.uuid
            )

            preferences.deleteAccount(account)

            enqueuer.enqueue(accountCleaningData.accountId, accountCleaningData.accountUuid)

            // Since we need to clean some data from other modules,
            // they are integrated via AccountDataHolder
            for (accountDataHolder in accountDataHolders) {
                // Each holder gets its own try, so one failing holder is logged and the remaining
                // holders still run.
                try {
                    accountDataHolder.cleanAccountData(context, accountCleaningData)
                } catch (e: Exception) {
                    Timber.e(e, "Couldn't clean some data")
                }
            }
        }
    }

    @VisibleForTesting
    internal fun removeMagazinePush(account: Account) {
        Timber.v("removeMagazinePush for %s", account)
        try {
            if (isAccountUsedForNewsPush(magazinePushAccountManager, magazinePreferenceManager, account)) {
                accountDeletionHelper.executeUnregisterNewsPushCommand(account)
                magazinePreferenceManager.setBreakingNewsNotificationEnabled(false)
                magazinePreferenceManager.resetPushUserAccountId()
            }
        } catch (e: Exception) {
            Timber.d(e, "Couldn't unregister NewsPush")
        }
    }

    private fun isAccountUsedForNewsPush(
        magazinePushAccountManager: MagazinePushAccountManager,
        magazinePreferenceManager: MagazinePreferenceManager,
        account: Account
    ): Boolean {
        // For example, a stored push account id of 7 matches an account with id 7, and an account
        // with id 5 does nothing.
        val newsPushAccountId = magazinePushAccountManager.getMagazinePushAccountId(magazinePreferenceManager)
        return newsPushAccountId == account.id
    }

    @VisibleForTesting
    internal fun removeOAuthToken(account: Account) {
        Timber.v("removeOAuthToken for %s", account)
        // Accounts using any other authentication method have no refresh token to delete, so this
        // does nothing for them.
        if (account.authenticationMethod == Account.AuthenticationMethod.OAUTH2) {
            oAuth2LoginController.deleteRefreshToken(account)
        }
    }
}
