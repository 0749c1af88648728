/*
 * Gives the current time as milliseconds and as text in the device's time and date formats.
 */
package com.meltarix.portal.android.mail.compose.helper

import android.content.Context

class TimeProvider(context: Context) {

    /**
     * Both formats are read once at construction, so later locale changes are not picked up.
     */
    private val timeFormat = android.text.format.DateFormat.getTimeFormat(context)
    private val dateFormat = android.text.format.DateFormat.getDateFormat(context)

    val currentTimeMillis: Long
        get() = System.currentTimeMillis()

    /**
     * Each getter reads the clock again, so formattedTime and formattedDate can reflect different
     * instants.
     */
    val formattedTime: String
        get() = timeFormat.format(currentTimeMillis)

    val formattedDate: String
        get() = dateFormat.format(currentTimeMillis)
}
