package com.meltarix.portal.android.database.entities

/**
 * A row of the attachment table of [com.meltarix.portal.android.database.MailProvider], in the
 * column order that [AttachmentEntityConverter] reads.
 */
data class AttachmentEntity(
    val id: Long?,
    val mailId: Long,
    val contentType: String?,
    val name: String?,
    val size: Long?,
    val status: Int?,
    val contentDescription: String?,
    val localPathUri: String?,
    val androidStoreData: String?,
    val uri: String?,
    val temporaryUri: String?,
    val attachmentId: Int?,
    val contentId: String?,
    val inline: Int?
)
