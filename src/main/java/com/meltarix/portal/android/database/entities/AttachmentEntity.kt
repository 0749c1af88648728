package com.meltarix.portal.android.database.entities

/**
 * A row of the attachment table of [com.meltarix.portal.android.database.MailProvider], in the
 * column order that [AttachmentEntityConverter] reads.
 */
data class AttachmentEntity(
    val id: Long? = null,
    val mailId: Long,
    val contentType: String?,
    val name: String?,
    val size: Long?,
    val status: Int?,
    val contentDescription: String? = null,
    val localPathUri: String?,
    val androidStoreData: String? = null,
    val uri: String?,
    val temporaryUri: String? = null,
    val attachmentId: Int? = null,
    val contentId: String? = null,
    val inline: Int? = null
)
