/*
 * Formats epoch milliseconds either for display in the device locale and time zone or as a fixed
 * UTC timestamp.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Formats the times of resources for the lists and the log.
 */
object DateFormatUtils {

    /**
     * Date and time in the user's locale and time zone.
     */
    @JvmStatic
    fun formatDate(timeInMillis: Long): String =
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(timeInMillis))

    /**
     * The instant in UTC, for logs ("2021-03-04T05:06:07.089").
     */
    @JvmStatic
    fun formatDateWithoutTimezone(timeInMillis: Long): String {
        // A new SimpleDateFormat is made per call because instances are not thread safe; Locale.US
        // keeps the digits ASCII in any locale.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(timeInMillis))
    }
}
