package com.meltarix.portal.android.mail.outboxsync.operation.network

import com.meltarix.portal.android.mail.outboxsync.enums.OutboxAttachmentSourceType

/**
 * An attachment of a mail to send. attachmentRef is a "file:" uri for a local file, a download
 * uri for a cloud file, or the reference of an attachment of a mail on the server.
 */
data class MailSubmissionAttachment(
    val contentType: String,
    val filename: String,
    val attachmentRef: String?,
    val attachmentSourceType: OutboxAttachmentSourceType
)
