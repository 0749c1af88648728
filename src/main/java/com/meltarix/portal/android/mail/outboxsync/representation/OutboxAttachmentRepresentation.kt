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
) {
    /**
     * An attachment of a mail written in the compose screen, under the names the compose converter
     * passes (the source type listed first so that this constructor differs from the primary one).
     */
    constructor(
        sourceType: OutboxAttachmentSourceType,
        name: String?,
        fileUri: String?,
        thumbnailUri: String?,
        size: Long?,
        contentType: String?
    ) : this(name, fileUri, thumbnailUri, size, contentType, sourceType)
}
