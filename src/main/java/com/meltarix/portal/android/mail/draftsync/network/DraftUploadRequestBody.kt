package com.meltarix.portal.android.mail.draftsync.network

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

import com.meltarix.portal.android.mail.draftsync.AttachmentRepresentation
import com.meltarix.portal.android.mail.draftsync.DraftRepresentation

/**
 * The JSON body that stores a draft: its headers, the body text read from the draft's body file
 * and the uris of its attachments.
 */
class DraftUploadRequestBody(
    @JsonIgnore val draftRepresentation: DraftRepresentation,
    @JsonIgnore val attachments: List<AttachmentRepresentation?>
) {
    @get:JsonProperty("mailHeader")
    val mailHeader: MailHeader
        get() = MailHeader(
            subject = draftRepresentation.subject,
            sender = draftRepresentation.sender,
            from = draftRepresentation.from,
            to = draftRepresentation.to,
            cc = draftRepresentation.cc,
            bcc = draftRepresentation.bcc,
            date = draftRepresentation.creationDate.time,
            priority = draftRepresentation.priority.priorityInt,
            dispositionNotificationTo = if (draftRepresentation.dispositionNotificationRequested) draftRepresentation.from else null
        )

    @get:JsonProperty("body")
    val body: String
        get() = draftRepresentation.bodyUri?.let { java.io.File(java.net.URI.create(it)).readText() }.orEmpty()

    @get:JsonProperty("attachments")
    val attachmentList: List<Attachment>
        get() = attachments.filterNotNull().map {
            Attachment(attachmentUri = it.attachmentUri, name = it.name, contentType = it.contentType, size = it.size)
        }
}
