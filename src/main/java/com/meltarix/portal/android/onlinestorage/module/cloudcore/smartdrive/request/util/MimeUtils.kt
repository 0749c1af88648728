/*
 * Guesses a mime type from a file name through the platform MimeTypeMap, and checks mime types by
 * their top-level prefix.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.util

import android.webkit.MimeTypeMap

import java.util.Locale

/**
 * Mime types of cloud files.
 */
object MimeUtils {
    private const val DEFAULT_MIME_TYPE = "application/octet-stream"

    /**
     * The type that the file name's extension stands for, or the generic binary type.
     */
    @JvmStatic
    fun guessContentTypeFromName(name: String?): String {
        // "Photo.JPG" gives "jpg". A name without a dot, a name ending in a dot, or null gives an
        // empty extension.
        val extension = name?.substringAfterLast('.', "")?.lowercase(Locale.ROOT).orEmpty()
        if (extension.isEmpty()) {
            return DEFAULT_MIME_TYPE
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: DEFAULT_MIME_TYPE
    }

    /**
     * A null type is never an image; the same holds for the video and audio checks below.
     */
    @JvmStatic
    fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image/") == true

    @JvmStatic
    fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video/") == true

    @JvmStatic
    fun isAudio(mimeType: String?): Boolean = mimeType?.startsWith("audio/") == true
}
