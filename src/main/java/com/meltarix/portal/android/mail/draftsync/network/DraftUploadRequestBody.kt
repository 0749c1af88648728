/*
 * Jackson serializes only the three annotated getters. Each one is computed anew from the draft
 * and its attachments on every access, so files are read at serialization time.
 */
package com.meltarix.portal.android.mail.draftsync.network

import android.text.util.Rfc822Tokenizer
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

import com.meltarix.portal.android.mail.draftsync.AttachmentRepresentation
import com.meltarix.portal.android.mail.draftsync.DraftRepresentation
import com.meltarix.portal.android.mail.draftsync.enums.DraftAttachmentSourceType
import java.io.File
import java.net.URI
import java.util.Base64

/**
 * The JSON body that stores a draft, in the mail service's form of a mail (as the outbox sends
 * one): its headers with the addresses as lists, the text read from the draft's body file, and its
 * attachments: a local file's content, a forwarded attachment's reference ("7/Attachment/1"), a
 * cloud file's download address.
 */
class DraftUploadRequestBody(
    @JsonIgnore val draftRepresentation: DraftRepresentation,
    @JsonIgnore val attachments: List<AttachmentRepresentation?>
) {
    /**
     * Addresses go from the stored comma-separated text to one entry per mailbox, and date is the
     * creation time in epoch milliseconds. A requested read receipt is sent as a list holding the
     * from address, which MailMetaInfo reads back with isNotEmpty.
     */
    @get:JsonProperty("mailHeader")
    val mailHeader: MailHeader
        get() = MailHeader(
            subject = draftRepresentation.subject,
            sender = draftRepresentation.sender,
            from = draftRepresentation.from,
            to = addresses(draftRepresentation.to),
            cc = addresses(draftRepresentation.cc),
            bcc = addresses(draftRepresentation.bcc),
            date = draftRepresentation.creationDate.time,
            priority = draftRepresentation.priority.priorityInt,
            dispositionNotificationTo = if (draftRepresentation.dispositionNotificationRequested) listOf(draftRepresentation.from) else emptyList()
        )

    /**
     * Reads the whole body file as UTF-8 text. No body uri gives an empty string, while a body uri
     * whose file is missing throws during serialization.
     */
    @get:JsonProperty("plaintextBody")
    val body: String
        get() = draftRepresentation.bodyUri?.let { File(URI.create(it)).readText() }.orEmpty()

    @get:JsonProperty("attachments")
    val attachmentList: List<Map<String, String?>>
        get() = attachments.filterNotNull().map {
            val uri = it.attachmentUri.orEmpty()
            // Each entry has filename and contentType plus exactly one source key. A null or any
            // other source type takes the else branch, which loads the whole file into memory for
            // base64.
            mapOf("filename" to it.name, "contentType" to it.contentType) + when (it.draftSourceType) {
                // Removing every "../" and then every "Mail/" turns "../../Mail/7/Attachment/1"
                // into "7/Attachment/1".
                DraftAttachmentSourceType.FORWARDED -> "attachmentRef" to uri.replace("../", "").replace("Mail/", "")
                DraftAttachmentSourceType.SMART_DRIVE -> "attachmentURI" to uri
                else -> "base64data" to Base64.getEncoder().encodeToString(File(URI.create(uri)).readBytes())
            }
        }

    private fun addresses(addresses: String): List<String> = Rfc822Tokenizer.tokenize(addresses).map { it.toString() }
}
