/*
 * Tells DiffUtil how rows of the internal shares list moved and changed between two snapshots, so
 * only the differences are redrawn. The sizes frame the comparison, and the two checks below
 * decide identity and content.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.internal.adapter

import androidx.recyclerview.widget.DiffUtil
import com.meltarix.portal.android.onlinestorage.shares.list.internal.InternalShareListItem

/**
 * Diff of two internal share lists. Resource rows are the same item when their resource id matches,
 * section rows when their type matches; contents are compared by value.
 */
class InternalShareListItemDiff(
    private val oldList: List<InternalShareListItem>,
    private val newList: List<InternalShareListItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // A resource row and a section row never match, so a position that switches between the
        // kinds shows as a removal plus an insertion.
        return when {
            oldItem is InternalShareListItem.Resource && newItem is InternalShareListItem.Resource ->
                oldItem.resource.resourceId == newItem.resource.resourceId
            oldItem is InternalShareListItem.Section && newItem is InternalShareListItem.Section ->
                oldItem.type == newItem.type
            else -> false
        }
    }

    /**
     * DiffUtil asks this only for pairs already judged to be the same item; equal rows are left as
     * they are.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
