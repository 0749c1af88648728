/*
 * The adapter uses it to work out the smallest set of row changes between two list snapshots.
 */
package com.meltarix.portal.ui.foldermanagement.view

import androidx.recyclerview.widget.DiffUtil
import com.meltarix.portal.ui.foldermanagement.data.FolderManagementItem

/**
 * Compares two states of the folder management list by row id and content.
 */
class DiffUtilCallBack(
    private val oldList: List<FolderManagementItem>,
    private val newList: List<FolderManagementItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * A matching id counts as the same row, so a renamed folder is updated in place rather than
     * removed and re-added.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    /**
     * Equality comes from each item's equals; header items are always equal to each other.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
