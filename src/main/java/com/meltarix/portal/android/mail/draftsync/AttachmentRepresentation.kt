package com.meltarix.portal.android.mail.draftsync

import com.meltarix.portal.android.mail.draftsync.enums.DraftAttachmentSourceType

/**
 * An attachment of a draft as the other modules see it; id is the stored row's id.
 */
data class AttachmentRepresentation(
    val id: Long? = null,
    val name: String?,
    var attachmentUri: String?,
    val thumbnailUri: String?,
    val size: Long?,
    val contentType: String?,
    val draftSourceType: DraftAttachmentSourceType?
) {
    /**
     * An attachment of an outbox mail turned back into a draft, under the names the outbox
     * converter passes.
     */
    constructor(
        name: String?,
        attachmentUri: String?,
        thumbnailUri: String?,
        size: Long?,
        contentType: String?,
        type: DraftAttachmentSourceType?
    ) : this(null, name, attachmentUri, thumbnailUri, size, contentType, type)
}
