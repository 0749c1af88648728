/*
 * Creates the low-importance channel for file transfer notifications and hands out builders bound
 * to it. buildBackgroundInfoNotification starts from getFileNotificationBuilder, so both share the
 * channel id, color and alert-once setting.
 */
package com.meltarix.portal.android.onlinestorage.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.meltarix.portal.android.onlinestorage.module.R

/**
 * The notification channel of the cloud's file transfers and the builders of its notifications.
 */
class FileNotificationManager(private val context: Context) {

    /**
     * Needs API 26 for NotificationChannel. Calling it again with the same id does not add a
     * second channel.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannel() {
        // IMPORTANCE_LOW shows notifications in this channel without sound.
        val channel = NotificationChannel(
            FILES_CHANNEL_ID,
            context.getString(R.string.cloud_notification_channel_files),
            NotificationManager.IMPORTANCE_LOW
        )
        // Notifications in this channel add no launcher badge.
        channel.setShowBadge(false)
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
    }

    /**
     * A builder for a notification in the file transfer channel.
     */
    fun getFileNotificationBuilder(): NotificationCompat.Builder =
        NotificationCompat.Builder(context, FILES_CHANNEL_ID)
            .setColor(ContextCompat.getColor(context, R.color.cloud_default_notification_color))
            .setOnlyAlertOnce(true)

    /**
     * The quiet notification that a foreground service shows while it works.
     */
    fun buildBackgroundInfoNotification(title: String, text: String): Notification =
        getFileNotificationBuilder()
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .build()

    companion object {
        // The user's channel settings are kept per id, so a new id would start a separate channel
        // with default settings.
        const val FILES_CHANNEL_ID = "cloud_files"
    }
}
