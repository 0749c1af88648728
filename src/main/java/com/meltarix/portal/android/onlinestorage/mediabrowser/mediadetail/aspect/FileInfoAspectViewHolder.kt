/*
 * Fills the file row from a FileInfo and passes taps to the rename listener given by the caller.
 * The title is the file name. The subtitle joins whichever of size, resolution and megapixels are
 * known.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.aspect

import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.FileInfo
import com.meltarix.portal.android.onlinestorage.module.R

/**
 * The file: its name as title; size, resolution and megapixels as subtitle. A tap renames it.
 */
class FileInfoAspectViewHolder(
    inflater: LayoutInflater,
    container: ViewGroup,
    onRenameClickListener: View.OnClickListener
) : AspectViewHolder(inflater, container, R.drawable.cloud_ic_file_image) {

    init {
        setOnClickListener(onRenameClickListener, false)
    }

    fun update(fileInfo: FileInfo?) {
        if (fileInfo == null) {
            // Without file info both texts are cleared, so values from an earlier update do not
            // remain.
            setTexts(null, null)
            return
        }
        val details = ArrayList<String>()
        // The byte count is formatted in short units for the device locale.
        fileInfo.fileSize?.let { details += Formatter.formatShortFileSize(context, it) }
        // The resolution needs both sides; a width with no height adds nothing.
        if (fileInfo.width != null && fileInfo.height != null) {
            details += context.getString(R.string.cloud_media_detail_resolution, fileInfo.width, fileInfo.height)
        }
        fileInfo.pixelSize?.let { details += context.getString(R.string.cloud_media_detail_megapixel, it) }
        setTexts(fileInfo.fileName, details.joinToString(" · "))
    }
}
