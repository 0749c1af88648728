/*
 * Decides by the end of a folder path alone whether a media folder looks like a camera folder.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup

import java.util.Locale

/**
 * Tells whether a media folder is likely where the device's camera stores its pictures, so that
 * the backup can switch it on by default.
 */
class CameraFolderDetector {

    fun isPossibleCameraFolder(path: String?): Boolean {
        // Lower-casing and trimming trailing slashes turns "/storage/X/DCIM/Camera/" into a string
        // that ends with "dcim/camera". A null path returns false.
        val normalized = path?.lowercase(Locale.ROOT)?.trimEnd('/') ?: return false
        return CAMERA_FOLDERS.any { normalized.endsWith(it) }
    }

    private companion object {
        val CAMERA_FOLDERS = listOf("dcim/camera", "dcim/100andro", "dcim/100media", "dcim/100apple", "dcim")
    }
}
