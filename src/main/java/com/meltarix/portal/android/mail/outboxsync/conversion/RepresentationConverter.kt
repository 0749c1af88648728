/*
 * Maps outbox mails and attachments between three shapes: the representation objects, the outbox
 * entities OutboxMail and OutboxAttachment, and the MailEntity and AttachmentEntity database
 * entities. Each method builds a new object field by field and keeps no state, so calls need no
 * order. Converting towards the outbox entities marks mails PENDING and leaves attachment mailId
 * at 0, which OutboxDao.insertMailWithAttachments later overwrites with the inserted mail's id.
 * Converting towards representations turns nullable text fields into empty strings.
 */
package com.meltarix.portal.android.mail.outboxsync.conversion

import com.meltarix.portal.android.database.entities.AttachmentEntity
import com.meltarix.portal.android.database.entities.MailEntity
import com.meltarix.portal.android.mail.outboxsync.entities.OutboxAttachment
import com.meltarix.portal.android.mail.outboxsync.entities.OutboxMail
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxAttachmentSourceType
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxMailPriority
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxSyncState
import com.meltarix.portal.android.mail.outboxsync.representation.OutboxAttachmentRepresentation
import com.meltarix.portal.android.mail.outboxsync.representation.OutboxMailRepresentation
import java.net.URI
import java.util.Date

/**
 * Converts the different outbox related representations and entities.
 */
internal class RepresentationConverter {

    /**
     * The sync state always starts as PENDING, whatever the representation's syncState holds. The
     * representation's id and hasAttachments are not copied.
     */
    fun convertOutboxMailRepresentationToOutboxMail(representation: OutboxMailRepresentation): OutboxMail {
        return OutboxMail(
            bodyUri = representation.bodyUri,
            accountId = representation.accountId,
            creationDate = representation.date,
            outboxSyncState = OutboxSyncState.PENDING,
            subject = representation.subject,
            sender = representation.sender,
            from = representation.from,
            previewText = representation.previewText,
            to = representation.to,
            cc = representation.cc,
            bcc = representation.bcc,
            priority = representation.priority,
            dispositionNotificationRequested = representation.dispositionNotificationRequested,
            forwardedQuotedMailId = representation.forwardedQuotedMailId,
            replayedQuotedMailId = representation.replayedQuotedMailId,
            isHtml = representation.isHtmlContent,
            pgpType = representation.pgpContentType
        )
    }

    /**
     * hasAttachments comes from the caller because it is not read from OutboxMail. A null subject,
     * previewText, to, cc or bcc becomes "", while sender and from pass through unchanged.
     */
    fun convertOutboxMailToOutboxMailRepresentation(outboxMail: OutboxMail, hasAttachments: Boolean): OutboxMailRepresentation {
        return OutboxMailRepresentation(
            id = outboxMail.id,
            accountId = outboxMail.accountId,
            date = outboxMail.creationDate,
            syncState = outboxMail.outboxSyncState,
            bodyUri = outboxMail.bodyUri,
            subject = outboxMail.subject ?: "",
            sender = outboxMail.sender,
            from = outboxMail.from,
            previewText = outboxMail.previewText ?: "",
            to = outboxMail.to ?: "",
            cc = outboxMail.cc ?: "",
            bcc = outboxMail.bcc ?: "",
            priority = outboxMail.priority,
            dispositionNotificationRequested = outboxMail.dispositionNotificationRequested,
            hasAttachments = hasAttachments,
            forwardedQuotedMailId = outboxMail.forwardedQuotedMailId,
            replayedQuotedMailId = outboxMail.replayedQuotedMailId,
            isHtmlContent = outboxMail.isHtml,
            pgpContentType = outboxMail.pgpType
        )
    }

    /**
     * Every attachment gets mailId 0. OutboxDao.insertMailWithAttachments copies each attachment
     * with the id returned by insertMail, so the attachments are linked to their mail only when
     * inserted through that method. Input order is kept, and an empty list gives an empty list.
     */
    fun convertAttachmentRepresentationsToOutboxAttachments(attachmentRepresentations: List<OutboxAttachmentRepresentation>): List<OutboxAttachment> {
        return attachmentRepresentations.map { attachment ->
            OutboxAttachment(
                mailId = 0L,
                name = attachment.name,
                size = attachment.size,
                contentType = attachment.contentType,
                attachmentUri = attachment.attachmentUri,
                thumbnailUri = attachment.thumbnailUri,
                attachmentSourceType = attachment.attachmentSourceType
            )
        }
    }

    /**
     * mailId is dropped, so the resulting representations no longer say which mail they belong to.
     * List order is kept.
     */
    fun convertOutboxAttachmentsToAttachmentRepresentations(list: List<OutboxAttachment>): List<OutboxAttachmentRepresentation> {
        return list.map { attachment ->
            OutboxAttachmentRepresentation(
                name = attachment.name,
                size = attachment.size,
                contentType = attachment.contentType,
                attachmentUri = attachment.attachmentUri,
                thumbnailUri = attachment.thumbnailUri,
                attachmentSourceType = attachment.attachmentSourceType
            )
        }
    }

    /**
     * The account id comes from the caller, not the entity. A null date becomes Date(0), the
     * epoch, and null text fields become "". Priority goes through OutboxMailPriority.fromInt. The
     * quoted mail ids are always null, isHtmlContent is always true and the state is PENDING.
     */
    fun convertMailEntityToOutboxMailRepresentation(accountId: Long, mailEntity: MailEntity): OutboxMailRepresentation {
        return OutboxMailRepresentation(
            accountId = accountId,
            date = Date(mailEntity.date ?: 0),
            syncState = OutboxSyncState.PENDING,
            bodyUri = mailEntity.bodyUri ?: "",
            subject = mailEntity.subject ?: "",
            sender = mailEntity.sender ?: "",
            from = mailEntity.from ?: "",
            previewText = mailEntity.preview ?: "",
            to = mailEntity.to ?: "",
            cc = mailEntity.cc ?: "",
            bcc = mailEntity.bcc ?: "",
            priority = OutboxMailPriority.fromInt(mailEntity.priority),
            dispositionNotificationRequested = mailEntity.dispositionNotificationRequested,
            hasAttachments = mailEntity.hasAttachments,
            forwardedQuotedMailId = null,
            replayedQuotedMailId = null,
            isHtmlContent = true,
            pgpContentType = mailEntity.pgpType ?: ""
        )
    }

    /**
     * No thumbnailUri is passed. The source type is derived only from the entity's uri string.
     */
    fun convertAttachmentEntityToOutboxAttachmentRepresentation(attachmentEntity: AttachmentEntity): OutboxAttachmentRepresentation {
        return OutboxAttachmentRepresentation(
            name = attachmentEntity.name,
            size = attachmentEntity.size,
            contentType = attachmentEntity.contentType,
            attachmentUri = attachmentEntity.uri,
            attachmentSourceType = mapUriSchemeToOutboxAttachmentSourceType(attachmentEntity.uri)
        )
    }

    private fun mapUriSchemeToOutboxAttachmentSourceType(uriString: String?): OutboxAttachmentSourceType {
        return when (uriString?.let { URI.create(it) }?.scheme) {
            "file", "content" -> OutboxAttachmentSourceType.LOCAL_FILESYSTEM
            "smartdrive" -> OutboxAttachmentSourceType.SMART_DRIVE
            "trinity" -> OutboxAttachmentSourceType.FORWARDED
            else -> if (uriString?.startsWith("../../") == true) {
                // A relative path such as "../../att/1" has no scheme, so this prefix test is the
                // only way it is classed as FORWARDED.
                OutboxAttachmentSourceType.FORWARDED
            } else {
                OutboxAttachmentSourceType.LOCAL_FILESYSTEM
            }
        }
    }
}
