/*
 * RecyclerView adapter for the drawer's folder rows. It holds the current list and the selected
 * id, and any change to either rebinds every row. Each bind sets the icon, name, unread count,
 * start padding by depth and selection state. It also routes clicks to the callback the owner
 * passed in.
 */
package com.meltarix.portal.navigationDrawer.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.navigationDrawer.data.NavigationDrawerFolderRepresentation
import com.meltarix.portal.navigationDrawer.data.NavigationDrawerNonVirtualFolderRepresentation
import de.web.mobile.android.mail.R

/**
 * The folder rows of the navigation drawer; the selected folder is highlighted, subfolders are
 * indented.
 */
class NavigationDrawerFolderAdapter(
    private val onFolderClicked: (NavigationDrawerFolderRepresentation) -> Unit
) : RecyclerView.Adapter<NavigationDrawerFolderAdapter.FolderViewHolder>() {

    private var folders: List<NavigationDrawerFolderRepresentation> = emptyList()
    /**
     * Stays -1 until setSelectedFolderId is called.
     */
    private var selectedFolderId: Long = -1L

    fun setFolders(folders: List<NavigationDrawerFolderRepresentation>) {
        this.folders = folders
        notifyDataSetChanged()
    }

    /**
     * Rebinding all rows clears the old highlight and sets the new one.
     */
    fun setSelectedFolderId(folderId: Long) {
        selectedFolderId = folderId
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder =
        FolderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.navigation_drawer_folder_row, parent, false))

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        // Rows are compared by id only, so two rows with the same id would both be highlighted.
        holder.bind(folders[position], folders[position].folderId == selectedFolderId)
    }

    override fun getItemCount(): Int = folders.size

    inner class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon: ImageView = itemView.findViewById(R.id.navigationDrawerFolderImageView)
        private val name: TextView = itemView.findViewById(R.id.navigationDrawerFolderNameTextView)
        private val count: TextView = itemView.findViewById(R.id.navigationDrawerCountTextView)

        fun bind(folder: NavigationDrawerFolderRepresentation, isSelected: Boolean) {
            icon.setImageResource(folder.iconRes)
            name.text = folder.name
            count.text = if (folder.unreadCount > 0) folder.unreadCount.toString() else ""
            // Only non-virtual rows carry a depth; all others indent as depth 0.
            val indent = (folder as? NavigationDrawerNonVirtualFolderRepresentation)?.depth?.toInt() ?: 0
            // The start padding is one unit plus one unit per level. With a unit of 16 px, depth 2
            // gives 48 px. It is set on every bind so that recycled views lose their old indent.
            itemView.setPaddingRelative(
                itemView.resources.getDimensionPixelSize(R.dimen.navigation_drawer_row_padding) * (1 + indent),
                itemView.paddingTop, itemView.paddingEnd, itemView.paddingBottom
            )
            // Both flags are set, so row backgrounds that react to either state show the
            // selection.
            itemView.isActivated = isSelected
            itemView.isSelected = isSelected
            itemView.setOnClickListener { onFolderClicked(folder) }
        }
    }
}
