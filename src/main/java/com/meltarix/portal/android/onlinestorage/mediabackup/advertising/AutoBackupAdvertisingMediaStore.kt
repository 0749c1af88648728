package com.meltarix.portal.android.onlinestorage.mediabackup.advertising

import android.content.Context
import android.provider.MediaStore
import com.meltarix.portal.android.onlinestorage.mediabackup.MediaStoreHelper
import javax.inject.Inject

/**
 * Looks into the media store for the photos taken since the advertising last looked.
 */
class AutoBackupAdvertisingMediaStore @Inject constructor(
    private val context: Context,
    private val mediaStoreHelper: MediaStoreHelper
) {

    /**
     * The id of the newest photo, -1 when there is none.
     */
    fun getNewestPhotoId(): Long =
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.MediaColumns._ID), null, null,
            MediaStore.MediaColumns._ID + " DESC"
        )?.use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else -1L } ?: -1L

    /**
     * How many photos have a newer id than [photoId].
     */
    fun countPhotosNewerThan(photoId: Long): Int =
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.MediaColumns._ID), MediaStore.MediaColumns._ID + " > ?", arrayOf(photoId.toString()), null
        )?.use { it.count } ?: 0
}
