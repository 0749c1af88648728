/*
 * Reports the total and free bytes of the data partition and of primary external storage through
 * StatFs. External storage is read only while it is mounted. A path StatFs rejects, or unmounted
 * external storage, gives -1 instead of throwing.
 */
package com.meltarix.portal.trackingcrashes.sentry.provider

import android.os.Environment
import android.os.StatFs

import java.io.File

/**
 * Internal and external storage sizes in bytes for crash reports; -1 where a storage cannot be
 * read.
 */
class StorageInformationProvider {

    fun getTotalInternalStorage(): Long = totalBytes(Environment.getDataDirectory())

    fun getUnusedInternalStorage(): Long = availableBytes(Environment.getDataDirectory())

    fun getTotalExternalStorage(): Long =
        if (isExternalStorageMounted()) totalBytes(Environment.getExternalStorageDirectory()) else -1

    fun getUnusedExternalStorage(): Long =
        if (isExternalStorageMounted()) availableBytes(Environment.getExternalStorageDirectory()) else -1

    private fun isExternalStorageMounted() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    private fun totalBytes(path: File): Long = try {
        StatFs(path.path).totalBytes
    } catch (e: IllegalArgumentException) {
        -1
    }

    private fun availableBytes(path: File): Long = try {
        // availableBytes counts only the blocks that apps may use, so it can be lower than the
        // truly free space.
        StatFs(path.path).availableBytes
    } catch (e: IllegalArgumentException) {
        -1
    }
}
