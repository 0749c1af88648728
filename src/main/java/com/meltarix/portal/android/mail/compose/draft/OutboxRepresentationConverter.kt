/*
 * Maps compose-screen data to the representations stored in the outbox. The mail conversion copies
 * the sender, recipients, subject, priority and read-receipt flag. It stamps the current time and
 * PENDING state, builds a short text preview and records which quoted mail was forwarded or
 * answered. The attachment conversion picks the URI that matches the attachment's source and maps
 * the source kind to an outbox source type.
 */
package com.meltarix.portal.android.mail.compose.draft

import com.meltarix.portal.android.database.entities.MailEntity
import com.meltarix.portal.android.mail.compose.data.ComposeIdentity
import com.meltarix.portal.android.mail.compose.data.ComposeMailRepresentation
import com.meltarix.portal.android.mail.compose.data.QuotedMail
import com.meltarix.portal.android.mail.compose.data.QuotedMailAction
import com.meltarix.portal.android.mail.compose.data.attachment.AttachmentSource
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import com.meltarix.portal.android.mail.compose.helper.TimeProvider
import com.meltarix.portal.android.mail.draftsync.helper.AddressParser
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxAttachmentSourceType
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxMailPriority
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxSyncState
import com.meltarix.portal.android.mail.outboxsync.representation.OutboxAttachmentRepresentation
import com.meltarix.portal.android.mail.outboxsync.representation.OutboxMailRepresentation

import java.net.URI
import java.util.Date

class OutboxRepresentationConverter(
    private val addressParser: AddressParser,
    private val timeProvider: TimeProvider
) {

    fun convertToOutboxRepresentation(
        composeMailRepresentation: ComposeMailRepresentation,
        bodyUri: URI,
        isHtmlContent: Boolean,
        quotedMail: QuotedMail? = null
    ): OutboxMailRepresentation {
        // Newlines become spaces so the preview is a single line.
        val text = composeMailRepresentation.composeMailBody.trim().replace("\n", " ")
        // At most one of the forwarded and answered IDs is set, chosen by the quoted mail's
        // action. Both stay null when there is no quoted mail.
        val forwardedTrinityMailId = quotedMail?.takeIf {
            it.action == QuotedMailAction.FORWARDED
        }?.trinityMailId
        val answeredTrinityMailId = quotedMail?.takeIf {
            it.action == QuotedMailAction.ANSWERED
        }?.trinityMailId
        // Encrypted mails are tagged with the MIME PGP type value; other mails get an empty
        // string.
        val pgpType = if (composeMailRepresentation.isEncrypted) {
            MailEntity.PgpType.MIME.value
        } else {
            ""
        }

        return OutboxMailRepresentation(
            accountId = composeMailRepresentation.composeMailData.accountId,
            sentDate = Date(timeProvider.currentTimeMillis),
            outboxSyncState = OutboxSyncState.PENDING,
            bodyUri = bodyUri.toString(),
            subject = composeMailRepresentation.subject,
            nameFrom = composeMailRepresentation.fromIdentity.name,
            addressFrom = extractMailAddress(composeMailRepresentation.fromIdentity),
            addressesTo = composeMailRepresentation.toAddresses,
            addressesCc = composeMailRepresentation.carbonCopyAddresses,
            addressesBcc = composeMailRepresentation.blindCarbonCopyAddresses,
            priority = OutboxMailPriority.fromInt(composeMailRepresentation.priorityCompose.priority),
            asksForReadReceipt = composeMailRepresentation.readReceiptEnabled,
            preview = text.substring(0..minOf(text.length - 1, 500)),
            forwardedTrinityMailId = forwardedTrinityMailId,
            answeredTrinityMailId = answeredTrinityMailId,
            isHtmlContent = isHtmlContent,
            pgpType = pgpType
        )
    }

    /**
     * Combines the identity's address and name through the parser, falling back to "" if parsing
     * yields null.
     */
    private fun extractMailAddress(composeIdentity: ComposeIdentity): String {
        return addressParser.parseToString(composeIdentity.address, composeIdentity.name) ?: ""
    }

    fun convertToAttachmentRepresentation(composeAttachment: ComposeAttachmentRepresentation): OutboxAttachmentRepresentation {
        // Local files use their local URI, while drive and forwarded attachments keep their remote
        // URI.
        val uri = when (composeAttachment.attachmentSource) {
            AttachmentSource.LOCAL_FILESYSTEM -> composeAttachment.localUri
            AttachmentSource.SMART_DRIVE, AttachmentSource.FORWARDED -> composeAttachment.uri
        }
        // The source is matched by its integer value; a value with no outbox counterpart is
        // treated as LOCAL_FILESYSTEM.
        val outboxAttachmentSourceType = OutboxAttachmentSourceType.fromInt(composeAttachment.attachmentSource.value)
            ?: OutboxAttachmentSourceType.LOCAL_FILESYSTEM

        return OutboxAttachmentRepresentation(
            name = composeAttachment.name,
            fileUri = uri.toString(),
            thumbnailUri = composeAttachment.thumbnailUri.toString(),
            size = composeAttachment.size,
            contentType = composeAttachment.contentType,
            sourceType = outboxAttachmentSourceType
        )
    }
}
