/*
 * Makes sure a directory exists before files are written into it.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.util

import java.io.File
import java.io.IOException

/**
 * File system helpers of the transfers.
 */
object SmartDriveFileUtils {

    /**
     * Creates the directory with its parents; fails when it cannot be made.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun createDirectoryIfNeeded(directory: File?) {
        // A null directory is ignored. The second isDirectory check accepts a directory that
        // appeared while mkdirs failed, so only a real absence throws.
        if (directory != null && !directory.isDirectory && !directory.mkdirs() && !directory.isDirectory) {
            throw IOException("Could not create directory $directory")
        }
    }
}
