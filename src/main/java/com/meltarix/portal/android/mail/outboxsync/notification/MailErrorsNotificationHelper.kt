/*
 * Posts and cancels notifications for mails that failed to send. Each notification is keyed by a
 * shared tag and by an id derived from the outbox mail id. Showing a second error for the same
 * mail therefore replaces the first one, and the single-mail cancel can target it by the same key.
 * The bulk cancel finds every such notification by tag alone. Tapping a notification opens the
 * intent the module adapter supplies for that account's drafts folder.
 */
package com.meltarix.portal.android.mail.outboxsync.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context

import androidx.core.app.NotificationCompat

import com.meltarix.portal.android.mail.outboxsync.OutboxSyncModuleAdapter
import com.meltarix.portal.android.mail.outboxsync.R
import com.meltarix.portal.android.mail.outboxsync.entities.OutboxMail

import dagger.Reusable

@Reusable
internal class MailErrorsNotificationHelper(
    private val context: Context,
    private val outboxSyncModuleAdapter: OutboxSyncModuleAdapter,
) {

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    internal fun showErrorNotification(
        outboxMail: OutboxMail,
        errorType: MailSentErrorType,
        failedMailsCount: Int = 0,
    ) {
        val errorTitle = context.getString(R.string.message_sent_failed_notification_title)
        // failedMailsCount defaults to 0 and is passed straight to the error type, which decides
        // whether the count affects the text.
        val errorDescription = errorType.getErrorDescription(context, failedMailsCount)

        // With a fixed request code of 0 and FLAG_UPDATE_CURRENT, intents that differ only in
        // extras share one PendingIntent, and its extras take the latest values.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            context,
            0,
            outboxSyncModuleAdapter.getDraftFolderIntent(outboxMail.accountId),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Auto-cancel removes the notification once it is tapped, and BigTextStyle shows the full
        // description when the notification is expanded.
        val summaryMailNotification =
            NotificationCompat.Builder(context, "misc_channel").setSmallIcon(R.drawable.notification_icon_outbox_sync)
                .setContentTitle(errorTitle).setContentText(errorDescription).setTicker(errorTitle)
                .setContentIntent(pendingIntent).setAutoCancel(true)
                .setStyle(NotificationCompat.BigTextStyle().bigText(errorDescription))

        // For example, outbox id 12 gives notification id 6712. toInt keeps only the low 32 bits
        // of larger ids.
        notificationManager.notify(
            SEND_ERROR_NOTIFICATION_TAG,
            MAIL_SENT_ERROR_NOTIFICATION_ID_OFFSET + outboxMail.id.toInt(),
            summaryMailNotification.build()
        )
    }

    internal fun removeAllMailSendErrorNotifications() {
        // activeNotifications lists this app's posted notifications. Filtering by tag cancels
        // every send-error notification whatever its id.
        notificationManager.activeNotifications.filter { SEND_ERROR_NOTIFICATION_TAG == it.tag }
            .forEach { notificationManager.cancel(it.tag, it.id) }
    }

    internal fun removeMailSendErrorNotifications(outboxMail: OutboxMail) {
        // Must use the same tag and id formula as showErrorNotification, or the cancel matches
        // nothing.
        notificationManager.cancel(SEND_ERROR_NOTIFICATION_TAG, MAIL_SENT_ERROR_NOTIFICATION_ID_OFFSET + outboxMail.id.toInt())
    }

    private companion object {
        private const val MAIL_SENT_ERROR_NOTIFICATION_ID_OFFSET = 6700
        private const val SEND_ERROR_NOTIFICATION_TAG = "outbox_sync"
    }
}
