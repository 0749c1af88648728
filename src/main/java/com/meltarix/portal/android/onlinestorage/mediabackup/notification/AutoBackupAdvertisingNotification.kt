/*
 * Posts and removes the backup advertising notification under the fixed id NOTIFICATION_ID through
 * NotificationManagerProxy. Tapping the notification or its action sends the enable action to
 * NotificationIntentHandlingService, and swiping it away sends the dismiss action. Both paths end
 * in AutoBackupAdvertising.onNotificationHandled.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import javax.inject.Inject

/**
 * The notification that invites to switch on the automatic backup after new photos were taken.
 * Its actions go to [NotificationIntentHandlingService].
 */
class AutoBackupAdvertisingNotification @Inject constructor(
    private val context: Context,
    private val tracker: Tracker,
    private val notificationManagerProxy: NotificationManagerProxy
) {

    fun show() {
        // Posted on the files channel, so that channel must exist before show is called for the
        // notification to appear.
        val notification = NotificationCompat.Builder(context, FileNotificationManager.FILES_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_upload)
            .setContentTitle(context.getString(R.string.cloud_autobackup_advertising_notification_title))
            .setContentText(context.getString(R.string.cloud_autobackup_advertising_notification_text))
            .setAutoCancel(true)
            .setContentIntent(servicePendingIntent(NotificationIntentHandlingService.getPendingIntentActionEnableAutoBackup(context)))
            .setDeleteIntent(servicePendingIntent(NotificationIntentHandlingService.getPendingIntentActionDismissAdvertising(context)))
            .addAction(
                0, context.getString(R.string.cloud_autobackup_advertising_notification_action),
                servicePendingIntent(NotificationIntentHandlingService.getPendingIntentActionEnableAutoBackup(context))
            )
            .build()
        // Reusing the same id replaces an advertising notification that is still showing instead
        // of adding a second one.
        notificationManagerProxy.notify(NOTIFICATION_ID, notification)
    }

    fun dismiss() {
        // Cancels by the same id, so it removes whatever show posted last.
        notificationManagerProxy.cancel(NOTIFICATION_ID)
    }

    /**
     * Every PendingIntent here uses NOTIFICATION_ID as its request code. The enable and dismiss
     * intents stay distinct because their actions differ. The content intent and the action button
     * carry the same action, so they resolve to one PendingIntent.
     */
    private fun servicePendingIntent(action: String): PendingIntent {
        val intent = Intent(context, NotificationIntentHandlingService::class.java).setAction(action)
        return PendingIntent.getService(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {
        const val NOTIFICATION_ID = 1350
    }
}
