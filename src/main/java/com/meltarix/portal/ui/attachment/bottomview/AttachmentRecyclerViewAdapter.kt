/*
 * Feeds the attachment bottom list to a RecyclerView through ListAdapter. Position 0 is always the
 * header row showing the attachment count, and every later position is an attachment row.
 * submitList inserts headerListItem into the caller's list before handing it on, so getItem
 * indices match adapter positions and the count is itemCount minus one. updateItem rebuilds the
 * whole list with one row's save icon state changed and resubmits it, which relies on the header
 * already sitting at index 0.
 */
package com.meltarix.portal.ui.attachment.bottomview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.meltarix.portal.commands.mail.CommandFactory

import de.web.mobile.android.mail.R

class AttachmentRecyclerViewAdapter(
        private val commandFactory: CommandFactory,
        private val clickListener: AttachmentItemClickListener,
        private val isSaveToCloudFeatureAvailable: Boolean,
        private val isEncryptedMail: Boolean
) : ListAdapter<AttachmentListItemRepresentation, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    init {
        // getItemId returns the position, so an id follows the slot rather than the attachment in
        // it.
        setHasStableIds(true)
    }

    /**
     * Subtracts the header row. With an empty list no header is inserted, so this gives -1.
     */
    val numberOfAttachments get() = itemCount - 1

    /**
     * The view type is the layout resource id itself, so onCreateViewHolder can inflate it
     * directly.
     */
    override fun getItemViewType(position: Int): Int =
            if (position == 0) R.layout.attachment_list_header
            else R.layout.attachment_item_view

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            LayoutInflater.from(parent.context)
                    .inflate(viewType, parent, false)
                    .let {
                        // Any view type other than these two layouts throws.
                        when (viewType) {
                            R.layout.attachment_item_view ->
                                MailViewAttachmentViewHolder(
                                        it,
                                        commandFactory,
                                        clickListener,
                                        isSaveToCloudFeatureAvailable,
                                        isEncryptedMail)
                            R.layout.attachment_list_header -> HeaderViewHolder(it)
                            else -> throw ClassCastException("Unknown viewType $viewType")
                        }
                    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            0 -> {
                val viewHolder = holder as HeaderViewHolder
                // The header's bind takes text, so the count is converted to a string first.
                viewHolder.bind(numberOfAttachments.toString())
            }
            else -> {
                val viewHolder = holder as MailViewAttachmentViewHolder
                val attachment = getItem(position)
                viewHolder.bind(attachment, position)
            }
        }
    }

    // The header item is inserted into the given list itself
    @Suppress("NestedBlockDepth")
    override fun submitList(list: MutableList<AttachmentListItemRepresentation>?) {
        val tempList = list
        if (tempList != null) {
            // The first-item check stops a resubmitted list, such as the one built by updateItem,
            // from getting a second header. An empty list gets no header and shows nothing.
            if (tempList.isNotEmpty() && tempList.first() != headerListItem) {
                // This mutates the caller's list in place.
                tempList.add(0, headerListItem)
            }
        }
        super.submitList(tempList)
    }

    fun updateItem(position: Int, saveToFileIconState: SaveToFileIconState) {
        val size = itemCount
        val newList = ArrayList<AttachmentListItemRepresentation>(size)
        for (index in 0 until size) {
            // Every row, including the header at index 0, is copied, so the list handed to
            // submitList holds new instances. Only the row at position takes the new icon state.
            val currentItem = if (index != position) getItem(index).copy()
            else getItem(index).copy(saveToFileIconState = saveToFileIconState)
            newList.add(currentItem)
        }
        submitList(newList)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
