/*
 * Turns epoch-millisecond timestamps into display text: either a relative span at minute
 * resolution, or a fixed-pattern timestamp with milliseconds. Both timestamp methods share one
 * formatter and set its time zone right before formatting, so each call replaces the zone left
 * behind by the previous call.
 */
package com.meltarix.portal.helper

import android.content.Context
import android.text.format.DateUtils
import androidx.annotation.VisibleForTesting
import de.web.mobile.android.mail.R
import java.sql.Date
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object DateFormatter {

    private val tz = TimeZone.getTimeZone("UTC")
    private val dateFormatWithMillis = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.GERMAN)

    fun getRelativeTimeSpan(context: Context, oldDate: Long, currentTimeMillis: Long): String {
        // A gap under 60,000 ms yields the localized just-now text instead of a span. For example,
        // a 30,000 ms gap does, and so does a future oldDate, whose gap is negative.
        return if (currentTimeMillis - oldDate < DateUtils.MINUTE_IN_MILLIS) {
            getJustNowString(context)
        } else {
            formatRelativeTimeSpan(oldDate, currentTimeMillis)
        }
    }

    @VisibleForTesting
    fun formatRelativeTimeSpan(oldDate: Long, currentTimeMillis: Long) =
        DateUtils.getRelativeTimeSpanString(oldDate, currentTimeMillis, DateUtils.MINUTE_IN_MILLIS).toString()

    @VisibleForTesting
    fun getJustNowString(context: Context): String = context.getString(R.string.txtSyncJustNow)

    @VisibleForTesting
    fun getTimeFormattedISO8601ForUTC(currentTimeMillis: Long = System.currentTimeMillis()): String {
        dateFormatWithMillis.timeZone = tz
        return dateFormatWithMillis.format(Date(currentTimeMillis))
    }

    @VisibleForTesting
    fun getTimeFormattedISO8601ForLocalTimezone(currentTimeMillis: Long = System.currentTimeMillis()): String {
        dateFormatWithMillis.timeZone = TimeZone.getDefault()
        return dateFormatWithMillis.format(Date(currentTimeMillis))
    }
}
