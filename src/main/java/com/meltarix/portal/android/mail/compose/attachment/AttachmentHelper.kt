/*
 * Derives attachment metadata from plain values: a MIME type from a file name's extension, and the
 * size a file takes once base64-encoded. The converter and handler both call these when building
 * attachment representations.
 */
package com.meltarix.portal.android.mail.compose.attachment

import android.annotation.SuppressLint
import android.webkit.MimeTypeMap
import dagger.Reusable

@Reusable
class AttachmentHelper {

    companion object {
        /**
         * About 4/3, since base64 turns every 3 bytes into 4 characters, so 300 bytes give 400.
         */
        private const val BASE_64_ENCODING_RATE = 1.3333334f
        private const val MIME_TYPE_DEFAULT_ATTACHMENT = "application/octet-stream"
        private const val MIME_TYPE_TEXT_PLAIN = "text/plain"
        private const val MIME_TYPE_TEXT_HTML = "text/html"
        private const val MIME_TYPE_APPLICATION_OCTET_STREAM = "application/octet-stream"

        /**
         * Built on first use and shared by all instances. Its entries take precedence over the
         * platform's MimeTypeMap.
         */
        internal val MIME_TYPE_CUSTOM_MAP by lazy(MimeTypeCustomMapInitializer())
    }

    @SuppressLint("DefaultLocale")
    fun getMimeTypeFromFileName(fileName: String): String {
        val result: String = if (fileName.lastIndexOf('.') == -1) {
            MIME_TYPE_DEFAULT_ATTACHMENT // default, if no extension is present
        } else {
            // Only the text after the last dot is looked up, lowercased with the default locale.
            // For example, Report.Final.PDF gives pdf, which is checked in the custom map, then
            // MimeTypeMap, then falls back to application/octet-stream.
            val postfix = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase()
            val customContentType = MIME_TYPE_CUSTOM_MAP[postfix]
            // the custom map overrides some mime types
            customContentType
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(postfix)
                ?: MIME_TYPE_DEFAULT_ATTACHMENT
        }
        return result
    }

    fun calculateBase64Size(fileSize: Long): Long {
        // The product is computed as a Float and then truncated, so any fraction is dropped.
        return (fileSize * BASE_64_ENCODING_RATE).toLong()
    }
}
