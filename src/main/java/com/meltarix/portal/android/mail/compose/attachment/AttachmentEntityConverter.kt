/*
 * Converts attachment records in both directions between the stored AttachmentEntity form and the
 * ComposeAttachmentRepresentation used while composing mail. Writing copies the fields across and
 * stores URIs and the status as plain values. Reading parses the URIs back and maps the numeric
 * status. It also uses AttachmentHelper for the image check and base64 size, and
 * ThumbnailGenerator for image thumbnails.
 */
package com.meltarix.portal.android.mail.compose.attachment

import android.net.Uri
import com.meltarix.portal.android.database.entities.AttachmentEntity
import com.meltarix.portal.android.mail.compose.data.attachment.AttachmentSource
import com.meltarix.portal.android.mail.compose.data.attachment.AttachmentStatus
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import java.util.UUID

class AttachmentEntityConverter(
    private val attachmentHelper: AttachmentHelper,
    private val thumbnailGenerator: ThumbnailGenerator
) {

    fun convertToAttachmentEntity(
        mailId: Long,
        composeAttachment: ComposeAttachmentRepresentation
    ): AttachmentEntity {
        // No id, thumbnail or temporary UUID is passed. The status is stored as its numeric value
        // and both URIs as strings.
        return AttachmentEntity(
            name = composeAttachment.name,
            status = composeAttachment.attachmentStatus.value,
            mailId = mailId,
            size = composeAttachment.size,
            contentType = composeAttachment.contentType,
            localPathUri = composeAttachment.localUri.toString(),
            uri = composeAttachment.uri.toString()
        )
    }

    fun convertFromAttachmentEntity(
        attachmentEntity: AttachmentEntity,
        attachmentSource: AttachmentSource
    ): ComposeAttachmentRepresentation {
        // A null stored URI becomes Uri.parse of an empty string, so the representation never
        // holds a null Uri.
        val attachmentUri = attachmentEntity.uri?.let { Uri.parse(attachmentEntity.uri) } ?: Uri.parse("")
        val localUri = attachmentEntity.localPathUri?.let { Uri.parse(attachmentEntity.localPathUri) } ?: Uri.parse("")

        // maps the stored entity status to the compose status
        val status = when (attachmentEntity.status) {
            // Status 1 maps to NOT_DOWNLOADED and 3 to IN_PROGRESS. Every other value, including
            // unknown ones, maps to DOWNLOADED.
            1 -> {
                AttachmentStatus.NOT_DOWNLOADED
            }
            3 -> {
                AttachmentStatus.IN_PROGRESS
            }
            else -> AttachmentStatus.DOWNLOADED
        }
        // The image check uses the file name's extension, not the stored contentType. A null name
        // counts as having no extension, so it is never treated as an image.
        val isImage = attachmentHelper.getMimeTypeFromFileName(attachmentEntity.name ?: "").startsWith("image/")

        // size must be non-null, or the !! throws. Each call draws a new temporaryUuid, so
        // converting the same entity twice gives two distinct representations. Non-image
        // attachments get Uri.EMPTY as thumbnail, which makes them candidates for
        // downloadMissingAttachmentThumbnails.
        return ComposeAttachmentRepresentation(
            name = attachmentEntity.name,
            id = attachmentEntity.id,
            contentType = attachmentEntity.contentType,
            size = attachmentEntity.size,
            base64EncodedSize = attachmentHelper.calculateBase64Size(attachmentEntity.size!!),
            uri = attachmentUri,
            localUri = localUri,
            thumbnailUri = if (isImage) thumbnailGenerator.generateImageThumbnail(localUri) else Uri.EMPTY,
            attachmentSource = attachmentSource,
            attachmentStatus = status,
            temporaryUuid = UUID.randomUUID().toString()
        )
    }
}
