/*
 * Backs the folder management RecyclerView with one flat list, in which an optional sorting header
 * comes before the folder rows. getItemViewType maps each entry to 0 for the header or 1 for a
 * folder. onCreateViewHolder and onBindViewHolder use that number to choose the layout, the holder
 * and the cast. setNewFolderList replaces the list and animates the change through DiffUtil,
 * onItemMove reorders entries in place, and setAlphabeticSorting stores the checkbox state that
 * the header binds. Both holder types get the same callback, so actions from every row go to one
 * receiver.
 */
package com.meltarix.portal.ui.foldermanagement.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.meltarix.portal.ui.foldermanagement.data.FolderManagementAlphabeticalSortingHeaderItem
import com.meltarix.portal.ui.foldermanagement.data.FolderManagementFolderItem
import com.meltarix.portal.ui.foldermanagement.data.FolderManagementItem

import de.web.mobile.android.mail.R

import java.util.ArrayList
import java.util.Collections

/**
 * A RecyclerView.Adapter for folders that show information and actions about folders.
 * There is a special entry added in the first item position: alphabetical sorting, showing information
 * about the current sort order and allowing the user to change it.
 *
 * @see com.meltarix.portal.ui.foldermanagement.data.FolderManagementFolderItem
 * for a data model showing information about the actions for a folder
 */
class FolderManagementListAdapter(private val callback: FolderManagementAdapterCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val folderList: MutableList<FolderManagementItem> = ArrayList()
    /**
     * Checkbox state for the header. It lives in the adapter and not in the list items, so a
     * change only needs position 0 to be rebound.
     */
    private var isAlphabeticalSortingEnabled = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val holder = if (viewType == 0) {
            val header = inflater.inflate(R.layout.folder_management_list_header, parent, false)
            FolderManagementAlphabeticalSortingItemViewHolder(header, callback)
        } else {
            val item = inflater.inflate(R.layout.folder_management_item, parent, false)
            FolderManagementListItemViewHolder(item, callback)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return folderList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (folderList[position] is FolderManagementAlphabeticalSortingHeaderItem) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            (holder as FolderManagementAlphabeticalSortingItemViewHolder).bind(isAlphabeticalSortingEnabled)
        } else {
            (holder as FolderManagementListItemViewHolder).bind(folderList[position] as FolderManagementFolderItem)
        }
    }

    fun setNewFolderList(newFolderManagementFolderList: List<FolderManagementFolderItem>, isRootFolder: Boolean) {
        val newList: MutableList<FolderManagementItem> = ArrayList()
        // Only the root level gets the header, which takes position 0 and moves every folder down
        // by one.
        if (isRootFolder) newList.add(FolderManagementAlphabeticalSortingHeaderItem())
        newList.addAll(newFolderManagementFolderList)
        // The diff must run while folderList still holds the old entries, because clearing first
        // would compare against an empty list. Updates are dispatched only after the contents are
        // replaced, so the notified positions match the new data.
        val result = DiffUtil.calculateDiff(DiffUtilCallBack(folderList, newList))
        folderList.clear()
        folderList.addAll(newList)
        result.dispatchUpdatesTo(this)
    }

    fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Changes the backing list in place without DiffUtil, then tells RecyclerView that the row
        // moved so it can animate without a full rebind.
        Collections.swap(folderList, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    fun setAlphabeticSorting(enabled: Boolean) {
        isAlphabeticalSortingEnabled = enabled
        // Position 0 is the header whenever setNewFolderList was last called with isRootFolder set
        // to true.
        notifyItemChanged(0)
    }
}
