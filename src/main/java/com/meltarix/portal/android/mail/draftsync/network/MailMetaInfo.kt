package com.meltarix.portal.android.mail.draftsync.network

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import com.meltarix.portal.android.mail.draftsync.entities.Draft
import com.meltarix.portal.android.mail.draftsync.entities.DraftAttachment
import com.meltarix.portal.android.mail.draftsync.entities.Revision
import com.meltarix.portal.android.mail.draftsync.enums.DraftAttachmentSourceType
import com.meltarix.portal.android.mail.draftsync.enums.DraftPriority
import com.meltarix.portal.android.mail.draftsync.enums.DraftSyncState

import java.util.Date

/**
 * The headers of a draft as the mail service sends them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MailMetaInfo(
    @JsonProperty("attribute") val attributes: MailAttributes = MailAttributes(),
    @JsonProperty("mailHeader") val mailHeader: MailHeader = MailHeader(),
    @JsonProperty("attachments") val attachments: Attachments = Attachments()
) {

    /**
     * A draft that came from the server starts with its server uid.
     */
    fun convertToDraftEntity(accountId: Long): Draft = Draft(
        uid = attributes.mailIdentifier,
        accountId = accountId,
        isRead = attributes.isRead,
        isFlagged = attributes.isFlagged
    )

    /**
     * The revision is already on the server, so it is SYNCED; its body is downloaded when the
     * draft is opened (no body uri yet).
     */
    fun convertToRevisionEntity(): Revision = Revision(
        draftId = 0L,
        subject = mailHeader.subject,
        sender = mailHeader.sender,
        from = mailHeader.from,
        previewText = attributes.previewText,
        to = mailHeader.to,
        cc = mailHeader.cc,
        bcc = mailHeader.bcc,
        priority = DraftPriority.fromInt(mailHeader.priority),
        dispositionNotificationRequested = mailHeader.dispositionNotificationTo != null,
        creationDate = Date(mailHeader.date),
        localQuoteUri = null,
        draftSyncState = DraftSyncState.SYNCED,
        bodyUri = null
    )
}

@JsonIgnoreProperties(ignoreUnknown = true)
data class MailAttributes(
    @JsonProperty("mailIdentifier") val mailIdentifier: String? = null,
    @JsonProperty("flagged") val isFlagged: Boolean = false,
    @JsonProperty("read") val isRead: Boolean = true,
    @JsonProperty("previewText") val previewText: String? = null
)

@JsonIgnoreProperties(ignoreUnknown = true)
data class MailHeader(
    @JsonProperty("subject") val subject: String? = null,
    @JsonProperty("sender") val sender: String? = null,
    @JsonProperty("from") val from: String? = null,
    @JsonProperty("to") val to: String? = null,
    @JsonProperty("cc") val cc: String? = null,
    @JsonProperty("bcc") val bcc: String? = null,
    @JsonProperty("date") val date: Long = 0L,
    @JsonProperty("priority") val priority: Int = 3,
    @JsonProperty("dispositionNotificationTo") val dispositionNotificationTo: String? = null
)

@JsonIgnoreProperties(ignoreUnknown = true)
data class Attachments(
    @JsonProperty("attachment") val attachment: List<Attachment> = emptyList()
)

/**
 * An attachment of a draft on the server; it is read back through its uri.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Attachment(
    @JsonProperty("attachmentURI") val attachmentUri: String? = null,
    @JsonProperty("fileName") val name: String? = null,
    @JsonProperty("mimeType") val contentType: String? = null,
    @JsonProperty("size") val size: Long? = null
) {
    fun convertToDraftAttachmentEntity(revisionId: Long = 0L): DraftAttachment = DraftAttachment(
        revisionId = revisionId,
        name = name,
        attachmentUri = attachmentUri,
        thumbnailUri = null,
        size = size,
        contentType = contentType,
        draftSourceType = DraftAttachmentSourceType.FORWARDED
    )
}
