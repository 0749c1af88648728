/*
 * Posts one notification per new media folder. All of them share the id NEW_FOLDER_NOTIFICATION_ID
 * and are told apart by the folder's bucket id used as the tag. The action sends the
 * enable-backup-folder action with the bucket id and tag to NotificationIntentHandlingService,
 * which enables the folder and calls dismissNewFolderNotification.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolder
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager

/**
 * Tells the user about a new media folder that the backup found, and offers to back it up too.
 */
class BackupNotificationManager(
    private val context: Context,
    private val notificationManagerProxy: NotificationManagerProxy
) {

    fun showNewFolderNotification(backupFolder: BackupFolder) {
        val notificationId = NEW_FOLDER_NOTIFICATION_ID
        // This string comes back in EXTRA_NOTIFICATION_TAG so the handler cancels the right
        // notification; for example, bucket 42 gives the tag "42".
        val tag = backupFolder.bucketId.toString()
        val enableIntent = Intent(context, NotificationIntentHandlingService::class.java)
            .setAction(NotificationIntentHandlingService.getPendingIntentActionEnableBackupFolder(context))
            .putExtra(NotificationIntentHandlingService.EXTRA_BUCKET_ID, backupFolder.bucketId)
            .putExtra(NotificationIntentHandlingService.EXTRA_NOTIFICATION_TAG, tag)
        // Extras do not make PendingIntents distinct, so the request code does. Long.hashCode of
        // bucket 42 is 42, which keeps each folder's PendingIntent apart, and FLAG_UPDATE_CURRENT
        // refreshes the extras of a match.
        val pendingIntent = PendingIntent.getService(
            context, backupFolder.bucketId.hashCode(), enableIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, FileNotificationManager.FILES_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentTitle(context.getString(R.string.cloud_new_backup_folder_notification_title))
            .setContentText(context.getString(R.string.cloud_new_backup_folder_notification_text, backupFolder.name))
            .setAutoCancel(true)
            .addAction(0, context.getString(R.string.cloud_new_backup_folder_notification_action), pendingIntent)
            .build()
        // A second call for the same folder replaces its notification instead of adding another.
        notificationManagerProxy.notify(tag, notificationId, notification)
    }

    fun dismissNewFolderNotification(tag: String) {
        notificationManagerProxy.cancel(tag, NEW_FOLDER_NOTIFICATION_ID)
    }

    private companion object {
        const val NEW_FOLDER_NOTIFICATION_ID = 1351
    }
}
