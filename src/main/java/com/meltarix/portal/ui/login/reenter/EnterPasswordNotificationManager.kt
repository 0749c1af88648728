/*
 * Shows and removes a per-account notification asking the user to re-enter credentials, keyed by a
 * fixed tag plus an id derived from the account number. showNotification first checks the active
 * notifications, then builds a notification whose tap and action button both open
 * EnterPasswordActivity, posts it and records a tracker event. cancelNotification removes the same
 * entry using the same tag and id. The system NotificationManager is looked up on every call, and
 * the class keeps no state of its own.
 */
package com.meltarix.portal.ui.login.reenter

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat

import com.meltarix.portal.account.Account
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.tracking.MailTrackerSections

import dagger.Reusable

import de.web.mobile.android.mail.R

/**
 * Manages the notifications for the [EnterPasswordActivity]
 */
@Reusable
class EnterPasswordNotificationManager(private val context: Context, private val trackerHelper: Tracker) {

    /**
     * Removes only the entry posted by showNotification for this account, because both calls use
     * the same tag and the same account-derived id.
     */
    fun cancelNotification(account: Account) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(ENTER_PASSWORD_NOTIFICATION_TAG, getNotificationId(account))
    }

    /**
     * Shows the notification for when the available credentials are not working anymore.
     */
    fun showNotification(account: Account) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // When an entry with this account's id is already active, nothing is built, posted or
        // tracked. Repeated calls therefore do not re-alert or record the tracker event again.
        if (!notificationIsAlreadyDisplayed(notificationManager, account)) {

            val title = context.getString(R.string.reenter_password_notification_title)
            val reEnterPasswordIntent = EnterPasswordActivity.createIntent(context, account, true)
            // This one PendingIntent serves both the content tap and the action button added
            // below.
            val pendingIntent =
                PendingIntent.getActivity(context, 0, reEnterPasswordIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            val content = context.getString(R.string.reenter_password_notification_content, account.email)

            // The account's uuid is passed as the channel id, so each account's notification goes
            // to its own channel.
            val builder: NotificationCompat.Builder = NotificationCompat.Builder(
                ComponentProvider.getApplicationComponent().applicationContext, account.uuid
            )
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_notification_single)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(title)
                .setContentIntent(pendingIntent)
                .addAction(
                    R.drawable.ic_reenter_password_notification_action,
                    context.getString(R.string.reenter_password_notification_action),
                    pendingIntent
                )
                .setAutoCancel(true)
                .setStyle(NotificationCompat.BigTextStyle().bigText(content))

            // Posted with a tag; cancelNotification cancels with the same tag and id.
            notificationManager.notify(ENTER_PASSWORD_NOTIFICATION_TAG, getNotificationId(account), builder.build())

            trackerHelper.callTracker(account.id, MailTrackerSections.LOGIN_FAILED_SHOW_NOTIFICATION)
        }
    }

    private fun notificationIsAlreadyDisplayed(notificationManager: NotificationManager, account: Account): Boolean {
        var hasFound = false

        // Below Android O the loop is skipped and hasFound stays false, so showNotification always
        // posts and tracks on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.activeNotifications.forEach {
                // Only the id is compared, not the tag.
                if (it.id == getNotificationId(account)) {
                    hasFound = true
                }
            }
        }

        return hasFound
    }

    /**
     * For example, account number 3 gives 131200 + 3 = 131203, so different account numbers get
     * different ids.
     */
    private fun getNotificationId(account: Account): Int {
        return ACCOUNT_ENTER_PASSWORD_NOTIFICATION_BASE + account.accountNumber
    }

    private companion object {
        const val ENTER_PASSWORD_NOTIFICATION_TAG = "enter_password"
        const val ACCOUNT_ENTER_PASSWORD_NOTIFICATION_BASE = 131200
    }
}
