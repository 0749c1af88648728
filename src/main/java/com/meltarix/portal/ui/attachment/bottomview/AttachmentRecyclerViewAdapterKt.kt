/*
 * Values shared by the attachment list adapter: a placeholder header row and the DiffUtil callback
 * that matches rows by attachment id.
 */
package com.meltarix.portal.ui.attachment.bottomview

import androidx.recyclerview.widget.DiffUtil

/**
 * The row at position 0 of the attachment list: it stands for the header ("n attachments") and
 * shows no attachment.
 */
internal val headerListItem = AttachmentListItemRepresentation(
    attachmentId = -1L,
    accountId = -1L,
    mailId = -1L,
    fileName = "",
    fileSize = 0L,
    contentType = "",
    attachmentUri = null,
    temporaryUri = null,
    localPathUri = null
)

/**
 * Rows are the same attachment when their ids match, and unchanged when all they show (including
 * the save-to-file icon state) is equal.
 */
internal val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AttachmentListItemRepresentation>() {
    // The header row uses id -1, so it matches only another header row and never a real
    // attachment.
    override fun areItemsTheSame(oldItem: AttachmentListItemRepresentation, newItem: AttachmentListItemRepresentation): Boolean =
        oldItem.attachmentId == newItem.attachmentId

    // Relies on the equals of AttachmentListItemRepresentation: a row is rebound only when equals
    // reports a difference, so a value that equals ignores will not refresh the row.
    override fun areContentsTheSame(oldItem: AttachmentListItemRepresentation, newItem: AttachmentListItemRepresentation): Boolean =
        oldItem == newItem
}
