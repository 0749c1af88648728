/*
 * Parses the server's listing of a draft and turns it into the Room rows Draft, Revision and
 * DraftAttachment. Unknown JSON fields are ignored and absent ones take defaults, so a bare {}
 * parses into a read, unflagged draft with empty headers. The read and flagged states arrive at
 * top level as seen and flagged, and attributes merges them into MailAttributes. The revision from
 * convertToRevisionEntity has draftId 0, and the foreign key needs it to match an inserted Draft's
 * id before the revision is stored.
 */
package com.meltarix.portal.android.mail.draftsync.network

import com.fasterxml.jackson.annotation.JsonIgnore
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
 * A draft as the mail service lists it, in its form of a mail: the flags, the headers (the
 * addresses as lists) and the attachments; the draft's uid is the mail's identifier.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MailMetaInfo(
    @JsonProperty("attribute") val attribute: MailAttributes = MailAttributes(),
    @JsonProperty("seen") val seen: Boolean = true,
    @JsonProperty("flagged") val flagged: Boolean = false,
    @JsonProperty("mailHeader") val mailHeader: MailHeader = MailHeader(),
    @JsonProperty("attachments") val attachments: Attachments = Attachments()
) {

    /**
     * The draft's identifier with the read and flagged state of the mail.
     */
    val attributes: MailAttributes
        get() = attribute.copy(isRead = seen, isFlagged = flagged)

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
        to = mailHeader.to.joinToString(", "),
        cc = mailHeader.cc.joinToString(", "),
        bcc = mailHeader.bcc.joinToString(", "),
        priority = DraftPriority.fromInt(mailHeader.priority),
        dispositionNotificationRequested = mailHeader.dispositionNotificationTo.isNotEmpty(),
        creationDate = Date(mailHeader.date),
        localQuoteUri = null,
        draftSyncState = DraftSyncState.SYNCED,
        bodyUri = null
    )
}

/**
 * Jackson never reads isFlagged or isRead, so a parsed value always holds false and true; the real
 * values come only through MailMetaInfo.attributes. mailIdentifier becomes the draft's uid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MailAttributes(
    @JsonProperty("mailIdentifier") val mailIdentifier: String? = null,
    @JsonIgnore val isFlagged: Boolean = false,
    @JsonIgnore val isRead: Boolean = true,
    @JsonProperty("previewText") val previewText: String? = null
)

/**
 * Absent fields default to empty lists, a date of 0 (the epoch start) and priority 3.
 * convertToRevisionEntity joins each address list with ", ": for example, [a@x, b@y] becomes "a@x,
 * b@y" and an empty list becomes an empty string.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MailHeader(
    @JsonProperty("subject") val subject: String? = null,
    @JsonProperty("sender") val sender: String? = null,
    @JsonProperty("from") val from: String? = null,
    @JsonProperty("to") val to: List<String> = emptyList(),
    @JsonProperty("cc") val cc: List<String> = emptyList(),
    @JsonProperty("bcc") val bcc: List<String> = emptyList(),
    @JsonProperty("date") val date: Long = 0L,
    @JsonProperty("priority") val priority: Int = 3,
    @JsonProperty("dispositionNotificationTo") val dispositionNotificationTo: List<String> = emptyList()
)

/**
 * Attachments arrive nested, as {"attachment": [...]} under the mail's attachments key. A missing
 * key gives an empty list.
 */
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
    @JsonProperty("filename") val name: String? = null,
    @JsonProperty("contentType") val contentType: String? = null,
    @JsonProperty("estimatedSize") val size: Long? = null
) {
    /**
     * Every converted attachment is FORWARDED with no thumbnail, so an upload sends its uri as an
     * attachmentRef with "../" and "Mail/" removed. revisionId defaults to 0 and must name an
     * existing DraftRevision row before insert. estimatedSize becomes size.
     */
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
