/*
 * Both formats are read from the context once, at construction. A later change of locale or
 * 24-hour setting needs a new instance. format receives the Long millis as a Number.
 */
package com.meltarix.portal.android.mail.compose.helper

import android.content.Context
import android.text.format.DateFormat

/**
 * Formats a point in time (milliseconds) as date or time in the device's locale and 12/24-hour
 * setting.
 */
class DateTimeFormatter(context: Context) {
    private val dateFormat = DateFormat.getDateFormat(context)
    private val timeFormat = DateFormat.getTimeFormat(context)

    fun formatToDate(timeMillis: Long): String = dateFormat.format(timeMillis)

    fun formatToTime(timeMillis: Long): String = timeFormat.format(timeMillis)
}
