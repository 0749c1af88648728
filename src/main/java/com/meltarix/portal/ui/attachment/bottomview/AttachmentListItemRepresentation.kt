/*
 * Holds one row of the attachment bottom list as a data-class value and converts Attachment
 * objects into such rows. The adapter's header check compares rows by data-class equality. After
 * conversion only the save icon state is changed, and it is changed through copy.
 */
package com.meltarix.portal.ui.attachment.bottomview

import android.net.Uri

import com.meltarix.portal.ui.attachment.Attachment

data class AttachmentListItemRepresentation(
        val attachmentId: Long,
        val accountId: Long,
        val mailId: Long,
        val fileName: String,
        val fileSize: Long,
        val contentType: String,
        val attachmentUri: String?,
        val temporaryUri: String?,
        val localPathUri: Uri?,
        val saveToFileIconState: SaveToFileIconState = SaveToFileIconState.NORMAL
) {
    companion object Converter {
        /**
         * The mapping is one to one and keeps the input order, so an empty input yields an empty
         * list. Every row starts in the NORMAL save icon state because that argument is left at
         * its default.
         */
        fun fromAttachmentList(attachmentList: List<Attachment>): List<AttachmentListItemRepresentation> = attachmentList.map { attachment ->
            AttachmentListItemRepresentation(
                    attachment.id,
                    attachment.accountId,
                    attachment.mailId,
                    attachment.name,
                    attachment.size,
                    attachment.contentType,
                    attachment.attachmentUri,
                    attachment.temporaryUriFactoryUri,
                    attachment.attachmentLocalPathUri)
        }
    }
}
