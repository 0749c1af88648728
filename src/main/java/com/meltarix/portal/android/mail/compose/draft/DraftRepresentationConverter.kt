/*
 * Translates between the compose screen's in-memory mail and attachment models and the draft-sync
 * representations, in both directions. Saving a draft writes the body and any quoted content out
 * through the body persister and keeps only their URIs, while loading reads the body text back
 * from a file URI. Attachments are mapped apart from the mail, so callers convert the mail and
 * each attachment one at a time. The reverse mapping is not a full inverse: the caller supplies
 * the sender identity, and several fields are regenerated or fixed.
 */
package com.meltarix.portal.android.mail.compose.draft

import com.meltarix.portal.android.mail.compose.attachment.AttachmentHelper
import com.meltarix.portal.android.mail.compose.data.ComposeIdentity
import com.meltarix.portal.android.mail.compose.data.ComposeMailData
import com.meltarix.portal.android.mail.compose.data.ComposeMailPriority
import com.meltarix.portal.android.mail.compose.data.ComposeMailRepresentation
import com.meltarix.portal.android.mail.compose.data.QuotedMail
import com.meltarix.portal.android.mail.compose.data.attachment.AttachmentSource
import com.meltarix.portal.android.mail.compose.data.attachment.AttachmentStatus
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import com.meltarix.portal.android.mail.compose.helper.FileWrapper
import com.meltarix.portal.android.mail.compose.helper.TimeProvider
import com.meltarix.portal.android.mail.compose.helper.UriParser
import com.meltarix.portal.android.mail.draftsync.AttachmentRepresentation
import com.meltarix.portal.android.mail.draftsync.DraftRepresentation
import com.meltarix.portal.android.mail.draftsync.enums.DraftAttachmentSourceType
import com.meltarix.portal.android.mail.draftsync.enums.DraftPriority
import com.meltarix.portal.android.mail.draftsync.enums.DraftSyncState
import com.meltarix.portal.android.mail.draftsync.helper.AddressParser

import java.net.URI
import java.util.Date
import java.util.UUID

class DraftRepresentationConverter(
    private val addressParser: AddressParser,
    private val timeProvider: TimeProvider,
    private val bodyPersister: MailBodyPersister,
    private val attachmentHelper: AttachmentHelper,
    private val fileWrapper: FileWrapper,
    private val uriParser: UriParser,
) {

    /**
     * Each call persists the body, and the quote when present, before building the result, so it
     * writes files even if the returned draft is discarded; the draft is always marked PENDING and
     * stamped with the provider's current time.
     */
    fun convertToDraftRepresentation(
        composeMailRepresentation: ComposeMailRepresentation,
        quotedMail: QuotedMail? = null,
    ): DraftRepresentation {
        val accountId = composeMailRepresentation.composeMailData.accountId
        val bodyUri = bodyPersister.saveBody(
            accountId,
            composeMailRepresentation.composeMailBody
        )

        // The quote is persisted only when the quoted mail has non-null content; otherwise
        // quoteUri stays null.
        val quoteUri = quotedMail?.content?.let {
            bodyPersister.saveBody(
                accountId,
                it.toString()
            )
        }

        // Leading and trailing whitespace is dropped and line breaks become spaces; an empty body
        // gives the range 0..-1 below, which yields an empty preview.
        val preview = composeMailRepresentation.composeMailBody.trim().replace("\n", " ")

        return DraftRepresentation(
            draftId = composeMailRepresentation.composeMailData.draftMailId,
            accountId = accountId,
            timestamp = Date(timeProvider.currentTimeMillis),
            state = DraftSyncState.PENDING,
            bodyUri = bodyUri.toString(),
            quoteUri = quoteUri?.toString(),
            subject = composeMailRepresentation.subject,
            fromName = composeMailRepresentation.fromIdentity.name,
            fromAddress = extractMailAddress(composeMailRepresentation.fromIdentity),
            // inclusive range: keeps at most the first 501 characters
            preview = preview.substring(0..minOf(preview.length - 1, 500)),
            to = composeMailRepresentation.toAddresses,
            cc = composeMailRepresentation.carbonCopyAddresses,
            bcc = composeMailRepresentation.blindCarbonCopyAddresses,
            priority = DraftPriority.fromInt(composeMailRepresentation.priorityCompose.priority),
            dispositionNotificationRequested = composeMailRepresentation.readReceiptEnabled,
        )
    }

    /**
     * A null result from the parser becomes an empty string, so fromAddress is never null.
     */
    private fun extractMailAddress(composeIdentity: ComposeIdentity): String = addressParser.parseToString(
        address = composeIdentity.address,
        name = composeIdentity.name
    ).orEmpty()

    /**
     * Forwarded and drive attachments keep their remote uri and local files keep their localUri;
     * the source type is carried across by its int value, so the two enums must use matching
     * numbers.
     */
    fun convertToAttachmentRepresentation(composeAttachment: ComposeAttachmentRepresentation): AttachmentRepresentation {
        val preparedUri = when (composeAttachment.attachmentSource) {
            AttachmentSource.FORWARDED, AttachmentSource.SMART_DRIVE -> {
                composeAttachment.uri
            }
            AttachmentSource.LOCAL_FILESYSTEM -> {
                composeAttachment.localUri
            }
        }

        return AttachmentRepresentation(
            name = composeAttachment.name,
            attachmentUri = preparedUri.toString(),
            thumbnailUri = composeAttachment.thumbnailUri.toString(),
            size = composeAttachment.size,
            contentType = composeAttachment.contentType,
            draftSourceType = DraftAttachmentSourceType.fromInt(composeAttachment.attachmentSource.value)
        )
    }

    /**
     * Sender fields stored in the draft are ignored in favour of the given identity, and quoteUri,
     * timestamp and sync state are not carried over; the body is read from disk only for a local
     * file URI and is otherwise empty.
     */
    fun convertFromDraftRepresentation(
        draftRepresentation: DraftRepresentation,
        fromIdentity: ComposeIdentity,
    ): ComposeMailRepresentation {
        return ComposeMailRepresentation(
            fromIdentity = fromIdentity,
            toAddresses = draftRepresentation.to,
            carbonCopyAddresses = draftRepresentation.cc,
            blindCarbonCopyAddresses = draftRepresentation.bcc,
            subject = draftRepresentation.subject,
            false,
            priorityCompose = ComposeMailPriority.fromInt(draftRepresentation.priority.priorityInt),
            readReceiptEnabled = draftRepresentation.dispositionNotificationRequested,
            composeMailData = ComposeMailData(
                accountId = draftRepresentation.accountId,
                draftMailId = draftRepresentation.draftId,
                mailUid = draftRepresentation.uid
            ),
            composeMailBody = loadDraftMailBodyText(draftRepresentation)
        )
    }

    /**
     * Requires a non-null draftSourceType whose value matches an AttachmentSource, or the non-null
     * assertions throw.
     */
    fun convertFromAttachmentRepresentation(
        attachmentRepresentation: AttachmentRepresentation
    ): ComposeAttachmentRepresentation {
        // Both uri and localUri come from the one stored attachmentUri, since the draft keeps only
        // the URI chosen in convertToAttachmentRepresentation; a missing size counts as 0 for the
        // base64 size, every call makes a fresh temporaryUuid, and status is always DOWNLOADED.
        return ComposeAttachmentRepresentation(
            name = attachmentRepresentation.name,
            id = attachmentRepresentation.id,
            contentType = attachmentRepresentation.contentType,
            size = attachmentRepresentation.size,
            base64EncodedSize = attachmentHelper.calculateBase64Size(attachmentRepresentation.size ?: 0L),
            uri = uriParser.parseUriString(attachmentRepresentation.attachmentUri),
            localUri = uriParser.parseUriString(attachmentRepresentation.attachmentUri),
            thumbnailUri = uriParser.parseUriString(attachmentRepresentation.thumbnailUri),
            temporaryUuid = UUID.randomUUID().toString(),
            attachmentSource = AttachmentSource.fromInt(attachmentRepresentation.draftSourceType!!.value)!!,
            attachmentStatus = AttachmentStatus.DOWNLOADED
        )
    }

    private fun loadDraftMailBodyText(mail: DraftRepresentation): String {
        return if (hasLocalBodyUri(mail)) {
            readFileContent(mail)
        } else {
            ""
        }
    }

    /**
     * The !! cannot fail because the null-or-empty check runs first; a URI with any other scheme
     * counts as having no local body.
     */
    private fun hasLocalBodyUri(mail: DraftRepresentation) = mail.bodyUri.isNullOrEmpty().not() &&
        mail.bodyUri!!.startsWith("file:")

    private fun readFileContent(mail: DraftRepresentation): String {
        // URI.create throws IllegalArgumentException for a malformed string, and that reaches the
        // caller of convertFromDraftRepresentation.
        return fileWrapper.readFileText(URI.create(mail.bodyUri!!))
    }
}
