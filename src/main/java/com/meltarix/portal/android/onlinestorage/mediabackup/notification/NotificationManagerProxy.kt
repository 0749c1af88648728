/*
 * Wraps NotificationManagerCompat so every notification it posts or cancels is tagged "cloud" or
 * "cloud_<label>". It reads active notifications from the platform NotificationManager so that
 * cloud ones can be cancelled by tag. The overloads without a label delegate with a null label,
 * which maps to the plain "cloud" tag. Channel calls pass straight through.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import dagger.Reusable

/**
 * Dagger may reuse one instance. The class keeps no mutable state of its own.
 */
@Reusable
class NotificationManagerProxy(
    private val notificationManagerCompat: NotificationManagerCompat,
    private val notificationManager: NotificationManager
) {

    /**
     * Builds both managers from one Context.
     */
    constructor(context: Context) : this(
        NotificationManagerCompat.from(context),
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    )

    fun notify(label: String? = null, id: Int, notification: Notification) {
        notificationManagerCompat.notify(
            getQualifiedNotificationTag(label),
            id,
            notification
        )
    }

    fun notify(id: Int, notification: Notification) {
        notify(label = null, id = id, notification = notification)
    }

    fun cancel(label: String? = null, id: Int) {
        notificationManagerCompat.cancel(getQualifiedNotificationTag(label), id)
    }

    fun cancel(id: Int) {
        cancel(label = null, id = id)
    }

    /**
     * Cancels the active cloud notifications whose tag contains the given label.
     */
    fun cancelCloudNotificationsContainingLabel(label: String) {
        // The first filter keeps only non-null tags starting with "cloud", so the second can read
        // the tag without a null check. The substring test runs on the full tag, prefix included.
        // For label "photos", "cloud_photos_42" is cancelled but "other_photos" is not.
        notificationManager.activeNotifications
            .filter { it.tag?.startsWith(getQualifiedNotificationTag()) ?: false }
            .filter { it.tag.contains(label) }
            .forEach { notificationManagerCompat.cancel(it.tag, it.id) }
    }

    /**
     * Cancels all active cloud notifications.
     */
    fun cancelAllCloudNotifications() {
        // Untagged notifications and those whose tag lacks the "cloud" prefix stay posted.
        notificationManager.activeNotifications
            .filter { it.tag?.startsWith(getQualifiedNotificationTag()) ?: false }
            .forEach { notificationManagerCompat.cancel(it.tag, it.id) }
    }

    fun createNotificationChannel(notificationChannel: NotificationChannel) {
        notificationManagerCompat.createNotificationChannel(notificationChannel)
    }

    fun deleteNotificationChannel(channelId: String) {
        notificationManagerCompat.deleteNotificationChannel(channelId)
    }

    /**
     * Null and empty labels both give "cloud", and "upload" gives "cloud_upload".
     */
    private fun getQualifiedNotificationTag(label: String? = null) =
        when {
            label.isNullOrEmpty() -> "cloud"
            else -> "cloud_$label"
        }
}
