/*
 * Turns cursor rows into file-list rows. Each holder is inflated from the base file-list row
 * layout and is given the fragment, the click listener and the file-selection flag. Binding passes
 * the cursor to the holder's update. When a row is recycled, the holder's recycle runs before the
 * base class's own handling.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.resourcebrowser

import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.meltarix.portal.android.lib.recyclerviewadapter.CursorRecyclerViewAdapter
import com.meltarix.portal.android.onlinestorage.module.cloudcore.R

class SimpleResourceAdapter(
    val fragment: Fragment,
    val clickListener: FileSelectInsertViewHolder.OnItemClickListener,
    private val allowSelectFiles: Boolean
) : CursorRecyclerViewAdapter<FileSelectInsertViewHolder>(null, true) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileSelectInsertViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.cloud_core_row_base_file_list, parent, false)

        return FileSelectInsertViewHolder(fragment, view, clickListener, allowSelectFiles)
    }

    override fun onBindViewHolder(viewHolder: FileSelectInsertViewHolder, cursor: Cursor) {
        viewHolder.update(cursor)
    }

    override fun onViewRecycled(holder: FileSelectInsertViewHolder) {
        holder.recycle()
        super.onViewRecycled(holder)
    }
}
