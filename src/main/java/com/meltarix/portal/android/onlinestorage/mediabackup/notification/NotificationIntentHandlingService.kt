/*
 * An IntentService that receives the PendingIntents of the cloud notifications and runs one action
 * per intent, one intent after another, on its worker thread. Each action string is the package
 * name plus a fixed suffix. The same companion functions build it for the notification builders
 * and for the when in onHandleIntent, so sender and receiver match. The fields are filled in
 * onCreate, before the first intent is handled.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.notification

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Environment
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderHelperTools
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertising
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferencesActivity
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper
import javax.inject.Inject

/**
 * Carries out the actions of the cloud's notifications: pause or retry transfers, open the download
 * folder, back up a newly found media folder, and answer the backup advertising.
 */
class NotificationIntentHandlingService : IntentService("NotificationIntentHandlingService") {

    @Inject
    lateinit var backupNotificationManager: BackupNotificationManager

    @Inject
    lateinit var onlineStorageAccountManager: OnlineStorageAccountManager

    @Inject
    lateinit var transferQueueHelper: TransferQueueHelper

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var autoBackupAdvertising: AutoBackupAdvertising

    @Inject
    lateinit var autoUploadManager: AutoUploadManager

    @Inject
    internal lateinit var folderManagerOpener: FolderManagerOpener

    @Inject
    lateinit var backupFolderHelperTools: BackupFolderHelperTools

    override fun onCreate() {
        super.onCreate()
        // Has to run before onHandleIntent reads any lateinit field.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null intent, or one without an action, ends the call without any work.
        val action = intent?.action ?: return
        // Actions are compared as strings; an unknown action matches no branch and is ignored.
        when (action) {
            getPendingIntentActionPauseTransferNotification(this) -> {
                // Pausing only when auto upload is on leaves its state untouched otherwise.
                if (autoUploadManager.isAutoUploadEnabled) {
                    autoUploadManager.pauseAutoUpload()
                }
            }
            getPendingIntentActionRetryTransferNotification(this) -> {
                // Failed items are set back to pending first, so the transfer services find them
                // when kicked.
                transferQueueHelper.markAllFailedAutoUploadItemsPending()
                transferQueueHelper.kickTransferServices()
            }
            getPendingIntentActionOpenDownloadFolder(this) -> {
                folderManagerOpener.openFolderManager(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                )
            }
            getPendingIntentActionEnableBackupFolder(this) -> {
                // -1 marks a missing extra, and then no folder is enabled; the notification is
                // still dismissed when a tag is present.
                val bucketId = intent.getLongExtra(EXTRA_BUCKET_ID, -1L)
                if (bucketId != -1L) {
                    backupFolderHelperTools.enableBackUpFolder(bucketId)
                }
                intent.getStringExtra(EXTRA_NOTIFICATION_TAG)?.let { backupNotificationManager.dismissNewFolderNotification(it) }
            }
            getPendingIntentActionEnableAutoBackup(this) -> {
                // Counted as handled before the settings screen opens, the same as a dismissal.
                autoBackupAdvertising.onNotificationHandled()
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
                startActivity(AutouploadPreferencesActivity.getIntent(this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            // A swiped-away advertising notification ends here without opening anything.
            getPendingIntentActionDismissAdvertising(this) -> autoBackupAdvertising.onNotificationHandled()
        }
    }

    companion object {
        /**
         * These keys are shared with BackupNotificationManager, which puts the bucket id as a Long
         * and the tag as a String.
         */
        const val EXTRA_BUCKET_ID = "EXTRA_BUCKET_ID"
        const val EXTRA_NOTIFICATION_TAG = "EXTRA_NOTIFICATION_TAG"

        @JvmStatic
        fun getPendingIntentActionPauseTransferNotification(context: Context) = context.packageName + ".cloud.PAUSE_TRANSFER"

        @JvmStatic
        fun getPendingIntentActionRetryTransferNotification(context: Context) = context.packageName + ".cloud.RETRY_TRANSFER"

        @JvmStatic
        fun getPendingIntentActionOpenDownloadFolder(context: Context) = context.packageName + ".cloud.OPEN_DOWNLOAD_FOLDER"

        @JvmStatic
        fun getPendingIntentActionEnableBackupFolder(context: Context) = context.packageName + ".cloud.ENABLE_BACKUP_FOLDER"

        @JvmStatic
        fun getPendingIntentActionEnableAutoBackup(context: Context) = context.packageName + ".cloud.ENABLE_AUTO_BACKUP"

        @JvmStatic
        fun getPendingIntentActionDismissAdvertising(context: Context) = context.packageName + ".cloud.DISMISS_AUTO_BACKUP_ADVERTISING"
    }
}
