/*
 * Shows the name of the file's parent folder over a fixed folder label, and hands taps on the row
 * to the move listener.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.aspect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource

/**
 * The folder that holds the file. A tap moves the file to another folder.
 */
class FolderAspectViewHolder(
    inflater: LayoutInflater,
    container: ViewGroup,
    onMoveClickListener: View.OnClickListener
) : AspectViewHolder(inflater, container, R.drawable.cloud_ic_folder) {

    init {
        setOnClickListener(onMoveClickListener, true)
        // The row starts with the unknown-folder title, so it reads sensibly before the parent is
        // known.
        setTexts(context.getString(R.string.cloud_media_detail_folder_unknown), context.getString(R.string.cloud_media_detail_folder))
    }

    fun update(parent: Resource?) {
        // A null parent, a null name and an empty name all fall back to the unknown-folder text.
        // The subtitle stays the same folder label in every case.
        val name = parent?.name?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.cloud_media_detail_folder_unknown)
        setTexts(name, context.getString(R.string.cloud_media_detail_folder))
    }
}
