/*
 * Binds one cursor row to a picker row. update reads a Resource at the cursor's current position,
 * fills in the icon, name and size, and decides whether the row is enabled. The click listener is
 * set once in init and reports whichever Resource was bound last. Folders are always enabled,
 * files only when allowSelectFiles is true, and disabled rows are dimmed. recycle clears the bound
 * Resource, so a click on a recycled row reports nothing.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.resourcebrowser

import android.database.Cursor
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.meltarix.portal.android.onlinestorage.module.cloudcore.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.file.FileSizeFormatter
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.utils.ui.IconHelper

/**
 * A row of the cloud picker: icon, name and, for files, the size. Files can only be clicked when
 * the picker selects files.
 */
class FileSelectInsertViewHolder(
    private val fragment: Fragment,
    itemView: View,
    private val clickListener: OnItemClickListener,
    private val allowSelectFiles: Boolean
) : RecyclerView.ViewHolder(itemView) {

    interface OnItemClickListener {
        fun onItemClick(resource: Resource)
    }

    private val icon: ImageView = itemView.findViewById(R.id.icon)
    private val name: TextView = itemView.findViewById(R.id.name)
    private val details: TextView = itemView.findViewById(R.id.details)
    /**
     * Null before the first update and after recycle; the click listener checks it before
     * reporting.
     */
    private var resource: Resource? = null

    init {
        itemView.setOnClickListener { resource?.let { clickListener.onItemClick(it) } }
    }

    fun update(cursor: Cursor) {
        val current = Resource(cursor)
        resource = current
        name.text = current.name
        if (current.isContainer) {
            icon.setImageResource(IconHelper.getFolderIconRes(current.systemFolder))
            details.visibility = View.GONE
            itemView.isEnabled = true
        } else {
            icon.setImageResource(IconHelper.getFileIconRes(current.name, current.mimeType))
            details.visibility = View.VISIBLE
            details.text = FileSizeFormatter.formatSize(current.size)
            // A disabled view doesn't fire its click listener, so a file can't be picked when
            // allowSelectFiles is false.
            itemView.isEnabled = allowSelectFiles
        }
        // Dims the row to 0.4 opacity exactly when it is disabled.
        itemView.alpha = if (itemView.isEnabled) 1f else DISABLED_ALPHA
        itemView.contentDescription = fragment.getString(R.string.cloud_core_picker_item_description, current.name)
    }

    fun recycle() {
        resource = null
        icon.setImageDrawable(null)
    }

    companion object {
        private const val DISABLED_ALPHA = 0.4f
    }
}
