/*
 * Compares two snapshots of the external shares list for DiffUtil. DiffUtil matches rows with
 * areItemsTheSame, then checks areContentsTheSame only for matched pairs, to tell a change from a
 * move, an insertion or a removal.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.external.adapter

import androidx.recyclerview.widget.DiffUtil
import com.meltarix.portal.android.onlinestorage.shares.list.external.ExternalShareListItem

/**
 * Diff of two external share lists. Resource rows are the same item when their shareHash matches,
 * section rows when their type matches; contents are compared by value.
 */
class ExternalShareListItemDiff(
    private val oldList: List<ExternalShareListItem>,
    private val newList: List<ExternalShareListItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // A resource row never matches a section row, so a row that changes kind shows up as a
        // removal plus an insertion.
        return when {
            oldItem is ExternalShareListItem.Resource && newItem is ExternalShareListItem.Resource ->
                oldItem.resource.shareHash == newItem.resource.shareHash
            oldItem is ExternalShareListItem.Section && newItem is ExternalShareListItem.Section ->
                oldItem.type == newItem.type
            else -> false
        }
    }

    /**
     * Uses the items' equals, so ExternalShareListItem's equality decides what counts as a changed
     * row.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
