/*
 * Runs one pass over an account's outbox, using the DAOs, the network executor, the notification
 * helper and the event dispatcher. syncOutbox picks the mails and calls sendMail for each in list
 * order. sendMail sets the mail's stored state, and the outcome then decides whether the row is
 * deleted or kept. The exception type from submitMail decides whether the pass goes on or stops.
 */
package com.meltarix.portal.android.mail.outboxsync.operation

import com.meltarix.portal.android.mail.outboxsync.R
import com.meltarix.portal.android.mail.outboxsync.dao.OutboxAttachmentDao
import com.meltarix.portal.android.mail.outboxsync.dao.OutboxDao
import com.meltarix.portal.android.mail.outboxsync.entities.OutboxMail
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxSyncState
import com.meltarix.portal.android.mail.outboxsync.event.MailSentEvent
import com.meltarix.portal.android.mail.outboxsync.event.MailSentEventDispatcher
import com.meltarix.portal.android.mail.outboxsync.notification.MailErrorsNotificationHelper
import com.meltarix.portal.android.mail.outboxsync.operation.exception.NonPermanentException
import com.meltarix.portal.android.mail.outboxsync.operation.exception.PermanentException
import com.meltarix.portal.android.mail.outboxsync.operation.network.OutboxNetworkExecutor

import timber.log.Timber

/**
 * Sends the mails waiting in the outbox of an account, oldest first. A sent mail leaves the
 * outbox; a mail that failed for good stays with state ERROR and the user gets a notification; a
 * temporary failure (no network, no login) stops the run and is thrown, so that the worker tries
 * again later.
 */
class OutboxSyncOperation internal constructor(
    private val outboxDao: OutboxDao,
    private val outboxAttachmentDao: OutboxAttachmentDao,
    private val outboxNetworkExecutor: OutboxNetworkExecutor,
    private val mailErrorsNotificationHelper: MailErrorsNotificationHelper,
    private val mailSentEventDispatcher: MailSentEventDispatcher
) {

    @Throws(NonPermanentException::class)
    fun syncOutbox(accountId: Long) {
        // Only ERROR is filtered out, so a mail still marked SENDING, for example after a run
        // ended mid-send, is submitted again.
        val mails = outboxDao.getAllMails(accountId).filter { it.outboxSyncState != OutboxSyncState.ERROR }
        Timber.v("syncOutbox: %d mails to send for account %d", mails.size, accountId)
        // A NonPermanentException from one mail leaves forEach, so the mails after it stay
        // untouched until the next run. A permanent failure is handled inside sendMail and the
        // loop goes on.
        mails.forEach { sendMail(it) }
    }

    private fun sendMail(mail: OutboxMail) {
        // Set before the network call, so any exception other than the two caught types leaves the
        // mail at SENDING.
        outboxDao.updateSyncState(mail.id, OutboxSyncState.SENDING)
        try {
            outboxNetworkExecutor.submitMail(mail, outboxAttachmentDao.getAttachmentsForMail(mail.id))
            // The row is removed only after submitMail returned without throwing, so a failed
            // submission never loses the mail.
            outboxDao.deleteMailById(mail.id)
            mailErrorsNotificationHelper.removeMailSendErrorNotifications(mail)
            mailSentEventDispatcher.dispatchEvent(
                MailSentEvent(mail.accountId, R.string.outbox_mail_sent_message, isAccountIndependent = false, isSuccess = true)
            )
        } catch (e: NonPermanentException) {
            // Waits in the outbox for the next run
            outboxDao.updateSyncState(mail.id, OutboxSyncState.PENDING)
            // Rethrown after the reset, so syncOutbox ends and its caller sees the failure.
            throw e
        } catch (e: PermanentException) {
            Timber.w(e, "Mail %d could not be sent", mail.id)
            // The enhanced status message is stored on the row together with ERROR.
            outboxDao.updateSyncState(mail.id, OutboxSyncState.ERROR, e.enhancedStatusMessage)
            mailErrorsNotificationHelper.showErrorNotification(mail, e.errorType)
            mailSentEventDispatcher.dispatchEvent(
                MailSentEvent(mail.accountId, R.string.outbox_mail_send_failed_message, isAccountIndependent = false, isSuccess = false)
            )
        }
    }
}
