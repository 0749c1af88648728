/*
 * Builds, posts and cancels notifications about files added to a share. showNotification builds a
 * notification whose text depends on the changed-file count, whose tap opens the launcher activity
 * on the shares screen, and which is grouped per account. It then posts the notification under the
 * tag "accountId resourceId" with one fixed id. dismissNotification rebuilds that same tag to
 * cancel one share's notification, while dismissNotifications cancels by account id. Every
 * notification is built on SHARES_CHANNEL_ID, so on Android 8 and later createChannel must run
 * before showNotification.
 */
package com.meltarix.portal.android.onlinestorage.push

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.NotificationManagerProxy
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.shares.list.SharesFragmentLaunchParams
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import timber.log.Timber

class ShareNotificationsManager(
    private val context: Context,
    private val tracker: Tracker,
    private val notificationManagerProxy: NotificationManagerProxy
) {

    /**
     * Tracks the show event before posting it. A second push for the same account and share reuses
     * the tag and id, so it replaces the earlier notification.
     */
    fun showNotification(message: WritableShareChangeInfo) {
        val notification = buildNotification(message)
        val tag = getTagForNotification(message.accountId, message.resourceId)
        Timber.d("adding notification, tag: $tag")

        tracker.callTracker(TrackerSection.ACTION_NOTIFICATION_SHARE_UPDATE_SHOW)
        notificationManagerProxy.notify(tag, SHARES_PUSH_NOTIFICATION_ID, notification)
    }

    private fun buildNotification(message: WritableShareChangeInfo): Notification {
        val groupId = getNotificationGroupId(message.accountId)
        val builder = NotificationCompat.Builder(context, SHARES_CHANNEL_ID)
        val notificationColor = ContextCompat.getColor(
            context,
            R.color.cloud_default_notification_color
        )
        builder.color = notificationColor
        // Ignored from Android 8 on, where the channel's importance applies
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        builder.setContentTitle(getMessageTitle(message))
        builder.setContentText(getMessageBody(message))
        builder.setSmallIcon(R.drawable.cloud_ic_notification_icon)
        builder.setAutoCancel(true)
        builder.setContentIntent(getShareIntent(message))
        // The group key is per account, e.g. "acc1_shares_pushes", so one account's share
        // notifications can be bundled.
        builder.setGroup(groupId)
        return builder.build()
    }

    private fun getMessageBody(message: WritableShareChangeInfo): String {
        // Only counts above one use the multiple-files text, with the count passed as a string:
        // three children give "3". A count of zero or one falls back to the one-file text.
        return if (message.changedFilesCount() > 1) {
            context.resources.getString(
                R.string.cloud_push_shares_multiple_files_added,
                message.changedFilesCount().toString(),
                message.resourceName
            )
        } else {
            context.resources.getString(R.string.cloud_push_shares_one_file_added, message.resourceName)
        }
    }

    /**
     * The plural form is chosen by the same count, so the title and body agree.
     */
    private fun getMessageTitle(message: WritableShareChangeInfo): String {
        return context.resources.getQuantityString(
            R.plurals.cloud_push_shares_new_file_title,
            message.changedFilesCount()
        )
    }

    private fun getNotificationGroupId(accountId: String): String {
        return "${accountId}_shares_pushes"
    }

    private fun getShareIntent(message: WritableShareChangeInfo): PendingIntent {
        val intent = ComponentProvider.getApplicationComponent().hostApi.launcherActivityIntent

        intent.action = "SWITCH_TO_ONLINE_STORAGE_TAB"
        intent.putExtra("ONLINE_STORAGE_TAB_DEEP_NAVIGATION_TARGET", "TARGET_SHARES_FRAGMENT")
        // Intent matching ignores extras, so this data URI, e.g. "acc1/res9", keeps each share's
        // PendingIntent separate under the shared request code 125. Without it,
        // FLAG_UPDATE_CURRENT would overwrite the launch params of other shares' notifications.
        intent.data = Uri.parse("${message.accountId}/${message.resourceId}")
        intent.putExtra(
            "SHARES_FRAGMENT_LAUNCH_PARAMS",
            SharesFragmentLaunchParams(
                resourceId = message.resourceId,
                resourceName = message.resourceName,
                accountId = message.accountId,
                fromNotification = true
            )
        )

        return PendingIntent.getActivity(
            context,
            125,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun createChannel() {
        // The branded app name is formatted into the channel name text.
        val channelTitle = context.getString(
            R.string.cloud_push_shares_channel_name,
            context.getString(R.string.cloud_app_name_branded)
        )
        val channel = NotificationChannel(
            SHARES_CHANNEL_ID,
            channelTitle,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.setShowBadge(true)

        notificationManagerProxy.createNotificationChannel(channel)
    }

    @SuppressLint("NewApi")
    fun dismissNotifications(accountId: AccountId) {
        Timber.d("canceling notifications for: ${accountId.value}")
        // The account id is the first part of every tag built by getTagForNotification, so it
        // serves as the label for all of that account's share notifications.
        notificationManagerProxy.cancelCloudNotificationsContainingLabel(accountId.value)
    }

    @SuppressLint("NewApi")
    fun dismissNotification(accountId: AccountId, shareResourceId: String) {
        Timber.d("canceling notification for: $shareResourceId")
        notificationManagerProxy.cancel(
            getTagForNotification(accountId.value, shareResourceId),
            SHARES_PUSH_NOTIFICATION_ID
        )
    }

    private fun getTagForNotification(accountId: String, shareId: String): String {
        // Uses a space as separator, e.g. "acc1 res9". showNotification and dismissNotification
        // must both build the tag here, or cancelling will miss the notification.
        return "$accountId $shareId"
    }

    companion object {
        const val SHARES_CHANNEL_ID = "OnlineStorage.SharesPush"
        /**
         * All share notifications share this id, and only the tag tells them apart.
         */
        const val SHARES_PUSH_NOTIFICATION_ID = 65134
    }
}
