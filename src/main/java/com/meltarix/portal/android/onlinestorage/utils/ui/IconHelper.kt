/*
 * Chooses a file icon from its type, guessed from the name when none is given, and its lower-cased
 * extension, tested in a fixed order. For folders it only tells the trash apart.
 */
package com.meltarix.portal.android.onlinestorage.utils.ui

import androidx.annotation.DrawableRes

import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.util.MimeUtils

import java.util.Locale

/**
 * The list icons of files (by their type) and folders (system folders have their own).
 */
object IconHelper {

    @JvmStatic
    @DrawableRes
    fun getFileIconRes(name: String?, mimeType: String?): Int {
        // An empty or null type is replaced by a guess from the name.
        val type = if (mimeType.isNullOrEmpty()) MimeUtils.guessContentTypeFromName(name) else mimeType
        val extension = name?.substringAfterLast('.', "")?.lowercase(Locale.ROOT).orEmpty()
        // Order decides overlaps: media types come first, so an image named x.zip gets the image
        // icon; pdf by type or extension comes next, then archives, then text types or document
        // extensions.
        return when {
            MimeUtils.isImage(type) -> R.drawable.cloud_ic_file_image
            MimeUtils.isVideo(type) -> R.drawable.cloud_ic_file_video
            MimeUtils.isAudio(type) -> R.drawable.cloud_ic_file_audio
            type == "application/pdf" || extension == "pdf" -> R.drawable.cloud_ic_file_pdf
            extension in ARCHIVES -> R.drawable.cloud_ic_file_archive
            type.startsWith("text/") || extension in DOCUMENTS -> R.drawable.cloud_ic_file_document
            else -> R.drawable.cloud_ic_file_generic
        }
    }

    @JvmStatic
    @DrawableRes
    fun getFolderIconRes(systemFolder: Contract.SystemFolder?): Int = when (systemFolder) {
        Contract.SystemFolder.TRASH -> R.drawable.cloud_ic_folder_trash
        else -> R.drawable.cloud_ic_folder
    }

    private val ARCHIVES = setOf("zip", "rar", "7z", "tar", "gz")
    private val DOCUMENTS = setOf("doc", "docx", "odt", "rtf", "xls", "xlsx", "ods", "ppt", "pptx", "odp", "txt")
}
