/*
 * Wraps the context's content resolver for single-row lookups. Each query closes its cursor with
 * use, and a runtime failure is logged and replaced by a fallback value instead of propagating.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.meltarix.portal.android.onlinestorage.transfer.Source
import timber.log.Timber

/**
 * Reads what the backup needs from the media store: file sizes, when a medium was taken, and
 * where the cloud's own downloads lie (which are not backed up again).
 */
class MediaStoreHelper(private val context: Context) {

    /**
     * Returns null when the query yields no cursor, no row or a null size, or throws a runtime
     * exception. Callers must treat null as unknown, not as zero bytes.
     */
    fun getFileSizeByUri(uri: Uri): Long? = try {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        }
    } catch (e: RuntimeException) {
        Timber.w(e, "Size of %s unknown", uri)
        null
    }

    /**
     * When the medium [mediaId] of [fileType] was taken, or when it was added when the date is
     * unknown; now if the medium is gone.
     */
    fun getDateTakenFromDb(fileType: Int, mediaId: Long): Long {
        // Any file type other than Source.VIDEO is looked up as an image.
        val contentUri = if (fileType == Source.VIDEO) {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val uri = ContentUris.withAppendedId(contentUri, mediaId)
        return try {
            context.contentResolver.query(
                uri, arrayOf(MediaStoreColumns.DATE_TAKEN, MediaStore.MediaColumns.DATE_ADDED), null, null, null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // A null or non-positive date taken falls back to date added, which the media
                    // store keeps in seconds. For example, a date added of 1,000 becomes
                    // 1,000,000, matching the milliseconds of date taken.
                    val taken = if (cursor.isNull(0)) 0L else cursor.getLong(0)
                    if (taken > 0) taken else cursor.getLong(1) * 1000L
                } else {
                    // A missing row (the medium is gone) and a null cursor both end in the current
                    // time below.
                    null
                }
            } ?: System.currentTimeMillis()
        } catch (e: RuntimeException) {
            Timber.w(e, "Date of medium %s unknown", mediaId)
            System.currentTimeMillis()
        }
    }

    /**
     * The folder the cloud downloads into, in the form the media store's path column has: relative
     * from Android 10 on, absolute before.
     */
    fun getCloudDownloadDirectoryPath(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The relative form, "Download/", is compared against the relative path column.
            Environment.DIRECTORY_DOWNLOADS + "/"
        } else {
            // The absolute path of the public downloads folder with a slash appended, the same
            // ending as the relative branch.
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/"
        }
}
