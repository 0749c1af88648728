/*
 * Turns the mails waiting in the outbox into rows of one mail list folder, newest first. A single
 * call does the whole job: it sorts the mails by date, then copies each mail's fields into a row.
 * Whatever an outbox mail cannot have, such as uid, reply-to, seal or the read and answered flags,
 * is filled with null, zero or false.
 */
package com.meltarix.portal.ui.maillist.viewmodel.converter

import com.meltarix.portal.android.mail.outboxsync.representation.OutboxMailRepresentation
import com.meltarix.portal.model.MessageType
import com.meltarix.portal.ui.maillist.data.MailListMailItem
import javax.inject.Inject

/**
 * Shows the mails waiting in the outbox as rows of the outbox folder; [MailListMailItem.syncStatus]
 * carries their outbox state.
 */
class OutboxItemConverter @Inject constructor() {

    /**
     * The sort is stable, so mails with equal dates keep their input order, and an empty list
     * gives an empty list. A mail without an id gets 0. syncStatus is the ordinal of the mail's
     * sync state, so it follows the declaration order of that enum.
     */
    fun convertOutboxMailRepresentationToMailItem(mails: List<OutboxMailRepresentation>, folderId: Long): List<MailListMailItem> =
        mails.sortedByDescending { it.date.time }.map { mail ->
            MailListMailItem(
                id = mail.id ?: 0L,
                uid = null,
                accountId = mail.accountId,
                folderId = folderId,
                mailType = MessageType.EMAIL.text,
                subject = mail.subject,
                sender = mail.sender,
                from = mail.from,
                to = mail.to,
                cc = mail.cc,
                bcc = mail.bcc,
                replyTo = null,
                internalDate = mail.date.time,
                priority = 0,
                preview = mail.previewText,
                hasAttachments = mail.hasAttachments,
                hasNonInlineAttachments = mail.hasAttachments,
                isUnread = false,
                isForwarded = false,
                isAnswered = false,
                isStarred = false,
                isNewsletter = false,
                pgpType = mail.pgpContentType,
                sealUri = null,
                trustedLogo = null,
                trustedLogoId = null,
                syncStatus = mail.syncState.ordinal
            )
        }
}
