/*
 * Derives the new name by inserting an underscore and the clock's time, formatted to the second in
 * the default time zone, before the last extension.
 */
package com.meltarix.portal.android.onlinestorage.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Gives a file whose name is taken another one: the time is added before the extension, for
 * example "photo.jpg" becomes "photo_20210304_050607.jpg".
 */
class FilenameConflictResolver(private val now: () -> Long = { System.currentTimeMillis() }) {

    fun getNonConflictingFileName(fileName: String): String {
        val suffix = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date(now()))
        val dot = fileName.lastIndexOf('.')
        // Requiring dot > 0 means a leading dot is no extension: ".profile" becomes
        // ".profile_yyyyMMdd_HHmmss", and "a.tar.gz" gets the time before ".gz".
        return if (dot > 0) {
            fileName.substring(0, dot) + "_" + suffix + fileName.substring(dot)
        } else {
            fileName + "_" + suffix
        }
    }
}
