/*
 * Feeds compose attachments to a RecyclerView through ListAdapter with DIFF_CALLBACK, inflating
 * one attachment row per holder and letting the holder bind each item.
 */
package com.meltarix.portal.android.mail.compose.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ListAdapter

import com.meltarix.portal.android.mail.compose.R
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation

class AttachmentRecyclerViewAdapter :
    ListAdapter<ComposeAttachmentRepresentation, ComposeAttachmentViewHolder>(
        DIFF_CALLBACK
    ) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ComposeAttachmentViewHolder {
        val attachmentItem = LayoutInflater.from(parent.context)
            .inflate(R.layout.compose_attachment_row, parent, false)

        return ComposeAttachmentViewHolder(attachmentItem)
    }

    override fun onBindViewHolder(
        holder: ComposeAttachmentViewHolder,
        position: Int
    ) {
        // The item view's tag may carry a pending row height. A missing or non-Int tag reads as
        // null, and zero means none. A tag of 120 sets the height to 120 and then resets to 0, so
        // later rebinds leave the layout height as it is.
        val appliedHeight = holder.itemView.tag as? Int

        if (appliedHeight != null && appliedHeight > 0) {
            holder.itemView.updateLayoutParams {
                height = appliedHeight
            }
            holder.itemView.tag = 0
        }

        holder.bind(getItem(position))
    }
}
