/*
 * Binds one ComposeAttachmentRepresentation to a reused row and supplies the DiffUtil callback
 * that matches rows between list updates. Each bind overwrites every view it touches, so nothing
 * from the attachment a recycled row showed before stays visible.
 */
package com.meltarix.portal.android.mail.compose.ui

import android.net.Uri
import android.text.format.Formatter
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.meltarix.portal.android.mail.compose.R
import com.meltarix.portal.android.mail.compose.data.attachment.AttachmentStatus
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import com.meltarix.portal.android.mail.mailutils.FileTypeInfoRes
import com.meltarix.portal.android.mail.mailutils.lazyBindView

/**
 * One attachment row of the compose screen: thumbnail or file type icon, name and size; a spinner
 * while the attachment is still being copied or downloaded.
 */
class ComposeAttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val iconView by itemView.lazyBindView<ImageView>(R.id.composeAttachmentIcon)
    private val nameView by itemView.lazyBindView<TextView>(R.id.composeAttachmentName)
    private val sizeView by itemView.lazyBindView<TextView>(R.id.composeAttachmentSize)
    private val progressView by itemView.lazyBindView<ProgressBar>(R.id.composeAttachmentProgress)

    /**
     * The uuid of the bound attachment; null before the first bind.
     */
    var associatedTemporaryUuid: String? = null
        private set

    fun bind(attachment: ComposeAttachmentRepresentation) {
        // Kept so code that holds only the row can tell by uuid which attachment it currently
        // shows, since the same holder is rebound to other items.
        associatedTemporaryUuid = attachment.temporaryUuid
        val context = itemView.context
        val name = attachment.name.orEmpty()
        nameView.text = name
        val size = attachment.size
        // Null or negative sizes show an empty string instead of a formatted value, so a size of
        // -1 leaves the field blank.
        sizeView.text = if (size != null && size >= 0) Formatter.formatShortFileSize(context, size) else ""
        // Set on every bind, so a spinner left over from an earlier in-progress item is hidden
        // again.
        progressView.isVisible = attachment.attachmentStatus == AttachmentStatus.IN_PROGRESS

        // Both Uri.EMPTY and a uri whose text is empty fall back to the file type icon. That icon
        // is chosen from the content type and the name, with a null content type read as empty.
        if (attachment.thumbnailUri != Uri.EMPTY && attachment.thumbnailUri.toString().isNotEmpty()) {
            iconView.setImageURI(attachment.thumbnailUri)
        } else {
            iconView.setImageResource(FileTypeInfoRes(context, attachment.contentType.orEmpty(), name).iconRes)
        }
    }
}

internal val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ComposeAttachmentRepresentation>() {
    // Items are matched by temporaryUuid, so an attachment whose status or size changes stays the
    // same item and is rebound in place.
    override fun areItemsTheSame(oldItem: ComposeAttachmentRepresentation, newItem: ComposeAttachmentRepresentation): Boolean =
        oldItem.temporaryUuid == newItem.temporaryUuid

    override fun areContentsTheSame(oldItem: ComposeAttachmentRepresentation, newItem: ComposeAttachmentRepresentation): Boolean =
        oldItem == newItem
}
