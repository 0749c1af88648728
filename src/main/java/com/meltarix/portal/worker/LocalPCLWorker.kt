/*
 * Keeps locally stored in-app banner messages in step with the device's notification settings and
 * each account's sync mode. doWork opens a LocalPCLManager on the "mail_pcl.db" database off the
 * main thread, runs the notification check and then the sync check, and reports success. Each
 * check either saves a freshly built message or deletes it through the same kind of id provider,
 * so repeated runs leave the stored banners matching the current state. Private helpers build the
 * banners' action URIs, and Enqueuer schedules one unique run under the TAG name.
 */
package com.meltarix.portal.worker

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager
import com.meltarix.android.pcl.local.LocalPCLManager
import com.meltarix.android.pcl.local.LocalPCLMessageBuilder
import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.notifications.NotificationChannelManager
import com.meltarix.portal.pcl.PCLDisplayFilter
import com.meltarix.portal.pcl.PclLocation
import com.meltarix.portal.pcl.local.AccountSyncDisabledIdProvider
import com.meltarix.portal.pcl.local.GenericDisplayFilterProvider
import com.meltarix.portal.pcl.local.NotificationsDisabledIdProvider
import com.meltarix.portal.push.PlayStoreAvailabilityHelper
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb
import de.web.mobile.android.mail.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalPCLWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var notificationChannelManager: NotificationChannelManager

    @Inject
    lateinit var playStoreAvailabilityHelper: PlayStoreAvailabilityHelper

    /**
     * The lateinit fields are filled here, during construction, so they are set before doWork
     * reads them; reading one before injection would throw.
     */
    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override suspend fun doWork(): Result {
        // Database writes and preference reads happen on the IO dispatcher rather than on the
        // worker's default context.
        return withContext(Dispatchers.IO) {
            ComponentProvider.getApplicationComponent().crashManager.addBreadcrumb(
                GenericBreadcrumb(
                    message = "Running the: LocalPCLWorker",
                    category = "Worker"
                )
            )
            // A new manager is created for every run and is not kept between runs.
            val localPclManager: LocalPCLManager = LocalPCLManager(applicationContext, "mail_pcl.db")
            checkForDisabledNotifications(localPclManager)
            checkForDisabledAccountSync(localPclManager)
            // Success is returned whatever the checks decided; only an exception thrown by a check
            // would end the run differently.
            return@withContext Result.success()
        }
    }

    private fun checkForDisabledNotifications(localPclManager: LocalPCLManager) {
        // When app-level notifications are off, only the app-wide banner is saved; existing
        // per-account banners are neither saved nor deleted on this path.
        if (!NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()) {
            localPclManager.saveLocalPclMessage(createNotificationDisabledPCL())
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // For each account, a disabled channel gives an account-specific banner, a blocked
            // channel group gives the app-wide banner, and otherwise that account's banner is
            // removed. The app-wide banner is removed when no account asks for it.
            var isAppWideBannerNeeded = false
            // The channel check comes first, so an account whose own channel is disabled gets its
            // account banner even if its group is also blocked. Example: with account A's channel
            // disabled and account B's group blocked, A's banner is saved, B's group triggers the
            // app-wide banner and sets the flag, and the app-wide banner is not deleted
            // afterwards.
            preferences.accounts.forEach { account ->
                if (!notificationChannelManager.isNotificationChannelEnabled(account.notificationChannelId)) {
                    localPclManager.saveLocalPclMessage(createNotificationDisabledPCL(account))
                } else if (notificationChannelManager.isNotificationChannelGroupBlocked(account.notificationChannelGroupId)) {
                    localPclManager.saveLocalPclMessage(createNotificationDisabledPCL())
                    isAppWideBannerNeeded = true
                } else {
                    localPclManager.deleteLocalPCLMessage(NotificationsDisabledIdProvider(account.uuid))
                }
            }
            if (!isAppWideBannerNeeded) {
                // The no-argument id provider matches the id used by
                // createNotificationDisabledPCL() when it is called without an account.
                localPclManager.deleteLocalPCLMessage(NotificationsDisabledIdProvider())
            }
        } else {
            // Below API 26 there are no notification channels, and notifications are enabled on
            // this path, so the app-wide banner is removed.
            localPclManager.deleteLocalPCLMessage(NotificationsDisabledIdProvider())
        }
    }

    /**
     * Saves a per-account banner for each account that does not use push while Play services are
     * available, and deletes that banner otherwise. The number of such accounts decides whether
     * the unified-inbox banner is saved or deleted. Example: three accounts with two not using
     * push gives two account banners and a unified banner whose text uses the plural form for 2.
     */
    private fun checkForDisabledAccountSync(localPclManager: LocalPCLManager) {
        var affectedAccountCount = 0
        // The same fixed string is used here as the unified banner's id and below as the account
        // uuid in its display filter.
        val unifiedIdProvider = AccountSyncDisabledIdProvider(
            "com.meltarix.portal.ui.database.MailProvider.unified_account"
        )
        preferences.accounts.forEach { account ->
            val accountIdProvider = AccountSyncDisabledIdProvider(account.uuid)
            // When Play services are unavailable, every account takes the delete branch, the count
            // stays 0, and the unified banner is deleted too.
            if (!account.isUsingPush && playStoreAvailabilityHelper.isGooglePlayServiceAvailable()) {
                //We will show a notification on inbox and the current folder, and there is no
                //way to determine whether we are currently looking at a folder in this account
                //or another account so for this to work we just show it on all mail folders.
                val displayFilter = PCLDisplayFilter(
                    location = PclLocation.MAIL_LIST.locationName,
                    accountUuid = account.uuid
                )

                // The first action is an "action" URI carrying this account's uuid, so the tap
                // opens that account's settings.
                val localPclMessage = LocalPCLMessageBuilder(applicationContext, accountIdProvider)
                    .setTitle(applicationContext.getString(R.string.local_pcl_sync_disabled_title))
                    .setMessage(applicationContext.getString(R.string.local_pcl_sync_disabled_message))
                    .setFirstAction(openAccountSettingsAction(account.uuid))
                    .setFirstActionString(R.string.open_settings)
                    .setFirstActionHighlight(true)
                    .setSecondActionString(R.string.close)
                    .setSecondAction("close://")
                    .setImageDrawable(R.drawable.ic_sync_disabled)
                    .setDisplayFilterProvider(GenericDisplayFilterProvider(displayFilter))
                    .setImportant(true)
                    .setCampaign("syncdisabled_single")
                    .build()
                localPclManager.saveLocalPclMessage(localPclMessage)
                affectedAccountCount++
            } else {
                localPclManager.deleteLocalPCLMessage(accountIdProvider)
            }
        }

        // A count of 0 means no account banner was saved in this run, so the unified banner is
        // removed rather than left stale.
        if (affectedAccountCount > 0) {
            val displayFilter = PCLDisplayFilter(
                location = PclLocation.MAIL_LIST.locationName,
                accountUuid = "com.meltarix.portal.ui.database.MailProvider.unified_account"
            )
            // The quantity only selects the plural form, and the returned text is then inserted
            // into the unified message string.
            val accountsMessage = applicationContext.resources.getQuantityString(
                R.plurals.local_pcl_sync_disabled_accounts,
                affectedAccountCount
            )
            // Unlike the per-account banner, the first action here opens the general settings
            // because several accounts may be affected.
            val localPclMessage =
                LocalPCLMessageBuilder(applicationContext, unifiedIdProvider)
                    .setTitle(applicationContext.getString(R.string.local_pcl_sync_disabled_title))
                    .setMessage(
                        applicationContext.getString(
                            R.string.local_pcl_sync_disabled_message_unified_account,
                            accountsMessage
                        )
                    )
                    .setFirstAction(openSettingsAction())
                    .setFirstActionString(R.string.open_settings)
                    .setFirstActionHighlight(true)
                    .setSecondActionString(R.string.close)
                    .setSecondAction("close://")
                    .setImageDrawable(R.drawable.ic_sync_disabled)
                    .setDisplayFilterProvider(GenericDisplayFilterProvider(displayFilter))
                    .setImportant(true)
                    .setCampaign("syncdisabled_multi")
                    .build()
            localPclManager.saveLocalPclMessage(localPclMessage)
        } else {
            localPclManager.deleteLocalPCLMessage(unifiedIdProvider)
        }
    }

    /**
     * Without an account, or for an account whose uuid is null, the id and display filter stay
     * app-wide. With a uuid, both are scoped to that account. The account's email and channel id
     * are still used even when its uuid is null.
     */
    private fun createNotificationDisabledPCL(
        account: Account? = null
    ): PCLMessage {
        var displayFilter: PCLDisplayFilter =
            PCLDisplayFilter(location = PclLocation.MAIL_LIST.locationName)
        var pclIdProvider: NotificationsDisabledIdProvider = NotificationsDisabledIdProvider()
        var displayFilterProvider: GenericDisplayFilterProvider =
            GenericDisplayFilterProvider(displayFilter)
        if (account != null && account.uuid != null) {
            displayFilter = PCLDisplayFilter(
                location = PclLocation.MAIL_LIST.locationName,
                accountUuid = account.uuid
            )

            pclIdProvider = NotificationsDisabledIdProvider(account.uuid)
            displayFilterProvider = GenericDisplayFilterProvider(displayFilter)
        }

        // The message names the account's email when one is present, and falls back to the app
        // name otherwise.
        val localPclMessage = LocalPCLMessageBuilder(applicationContext, pclIdProvider)
            .setTitle(R.string.local_pcl_notifications_disabled_title)
            .setMessage(
                (if (account != null && account.email != null)
                    applicationContext.getString(
                        R.string.local_pcl_notifications_disabled_message,
                        account.email
                    ) else null)
                    ?: applicationContext.getString(
                        R.string.local_pcl_notifications_disabled_message,
                        applicationContext.getString(R.string.app_name)
                    )
            )
            .setFirstAction(
                openNotificationChannelSettingsAction(
                    notificationChannelId = if (account != null) account.notificationChannelId else null
                )
            )
            .setFirstActionString(R.string.open_settings)
            .setFirstActionHighlight(true)
            .setSecondActionString(R.string.close)
            .setSecondAction("close://")
            .setImageDrawable(R.drawable.ic_notifications_disabled)
            .setDisplayFilterProvider(displayFilterProvider)
            .setImportant(true)
            .setCampaign("notificationdisabled")
            .build()
        return localPclMessage
    }

    private fun openNotificationChannelSettingsAction(
        notificationChannelId: String?
    ): String {
        val uriBuilder = Uri.Builder()
            .scheme("android-intent")
            .authority("LOCAL_PCL_OPEN_NOTIFICATION")
        if (notificationChannelId != null) {
            uriBuilder.appendQueryParameter("notification_channel_id", notificationChannelId)
        }
        return uriBuilder.build().toString()
    }

    private fun openSettingsAction(): String {
        return Uri.Builder()
            .scheme("action")
            .authority("OPEN_SETTINGS")
            .build()
            .toString()
    }

    private fun openAccountSettingsAction(uuid: String?): String {
        val builder: Uri.Builder = Uri.Builder()
            .scheme("action")
            .authority("OPEN_ACCOUNT_SETTINGS")
        if (uuid != null) {
            builder.appendQueryParameter("uuid", uuid)
        }
        return builder.build().toString()
    }

    companion object {
        /**
         * Also serves as the unique work name, so all enqueues from Enqueuer share one queue slot.
         */
        private const val TAG = "LocalPCLWorker"
    }

    /**
     * Schedules the worker through WorkManager's multi-process API, using the given context to
     * reach it.
     */
    class Enqueuer(private val context: Context) {
        fun enqueue() {
            ComponentProvider.getApplicationComponent().crashManager.addBreadcrumb(
                GenericBreadcrumb(
                    message = "Scheduling: LocalPCLWorker",
                    category = "Worker"
                )
            )
            val request = OneTimeWorkRequest.Builder(LocalPCLWorker::class.java).build()

            // With KEEP, a request made while a run with this name is still pending or running is
            // dropped, so repeated calls never stack extra runs.
            RemoteWorkManager.getInstance(context)
                .enqueueUniqueWork(
                    TAG,
                    ExistingWorkPolicy.KEEP,
                    request
                )
        }

        fun enqueueNow() {
        }
    }
}
