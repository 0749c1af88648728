/*
 * Keeps the media store's images and video tables in an in-memory database through TableProvider,
 * and serves a medium's bytes from the file named in its row. takePhoto writes the bytes to the
 * app's cache directory and inserts a row that points there, so the provider can open that file
 * later. register must run before takePhoto, so that the insert reaches this provider.
 */
package com.meltarix.portal.testsupport

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The system's media store (authority "media"), which Robolectric leaves to the host: the photos and videos of the
 * external volume (content://media/external/images/media, .../video/media; a medium's URI ends in its _id), with the
 * columns that the auto-backup reads, and each medium's bytes in the file of its `_data`. [register] makes it the
 * provider of the running test.
 */
class MediaProvider : TableProvider() {

    /**
     * Both tables get the same columns, so photos and videos are read the same way.
     */
    override fun createTables(database: SQLiteDatabase) {
        listOf("images", "video").forEach {
            database.execSQL(
                "CREATE TABLE $it (_id INTEGER PRIMARY KEY, _display_name TEXT, _size INTEGER, _data TEXT, bucket_id INTEGER, " +
                    "bucket_display_name TEXT, relative_path TEXT, datetaken INTEGER, date_added INTEGER)"
            )
        }
    }

    override fun table(uri: Uri): String = uri.pathSegments[1]

    override fun rowId(uri: Uri): String? = uri.pathSegments.getOrNull(3)

    /**
     * Looks up the row's _data path and opens that file read-only, whatever mode is asked for. The
     * row must exist, since the path is read from the cursor's first row.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        query(uri, arrayOf("_data"), null, null, null).use {
            it.moveToFirst()
            ParcelFileDescriptor.open(File(it.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY)
        }

    companion object {
        @JvmStatic
        fun register(): MediaProvider = Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)

        /** A photo that the camera app has just taken into DCIM/Camera, as the media store lists it. */
        fun takePhoto(name: String, bytes: ByteArray): Uri {
            val app = RuntimeEnvironment.getApplication()
            val file = File(app.cacheDir, name).apply { writeBytes(bytes) }
            // The insert goes through TableProvider, which answers with the external images URI
            // plus the new row's _id.
            return app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put("_display_name", name)
                put("_size", bytes.size)
                put("_data", file.path)
                // The bucket id is the String hash of the folder path without its trailing slash,
                // so every photo taken this way shares one bucket.
                put("bucket_id", "DCIM/Camera".hashCode())
                put("bucket_display_name", "Camera")
                put("relative_path", "DCIM/Camera/")
                // datetaken is in milliseconds and date_added in seconds, the units these two
                // columns are kept in.
                put("datetaken", System.currentTimeMillis())
                put("date_added", System.currentTimeMillis() / 1000)
            })!!
        }
    }
}
