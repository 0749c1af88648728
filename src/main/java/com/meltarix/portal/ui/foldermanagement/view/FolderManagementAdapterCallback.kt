/*
 * Rows pass in the FolderManagementFolderItem they show, and the screen decides what each tap
 * does.
 */
package com.meltarix.portal.ui.foldermanagement.view

import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.ui.foldermanagement.data.FolderManagementFolderItem

/**
 * What the rows of the folder management list report to their screen.
 */
interface FolderManagementAdapterCallback {
    fun itemClicked(folder: FolderManagementFolderItem)

    /**
     * NewFolderListDragTouchHelper turns long-press dragging off, so a drag starts only through an
     * explicit request such as this one.
     */
    fun startDrag(viewHolder: RecyclerView.ViewHolder)

    fun syncClicked(folder: FolderManagementFolderItem, isChecked: Boolean)

    fun deleteClicked(folder: FolderManagementFolderItem)

    fun renameClicked(folder: FolderManagementFolderItem)

    fun expireDaysChangeClicked(folder: FolderManagementFolderItem)

    /**
     * Has no folder argument because the switch belongs to the alphabetical sorting header row.
     */
    fun alphabeticSortingClicked(isChecked: Boolean)
}
