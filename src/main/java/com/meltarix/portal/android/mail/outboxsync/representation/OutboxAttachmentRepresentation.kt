package com.meltarix.portal.android.mail.outboxsync.representation

import com.meltarix.portal.android.mail.outboxsync.enums.OutboxAttachmentSourceType

/**
 * An attachment of an outbox mail as the other modules see it.
 */
data class OutboxAttachmentRepresentation(
    val name: String?,
    val attachmentUri: String?,
    val thumbnailUri: String? = null,
    val size: Long?,
    val contentType: String?,
    val attachmentSourceType: OutboxAttachmentSourceType
)
