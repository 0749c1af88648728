/*
 * Produces short timestamps for mail lists and a "last sync" label. The time and date formats are
 * taken from the device locale and its 12/24-hour setting when the object is constructed. format
 * shows the time of day when both instants fall on the same calendar day, and a date otherwise.
 */
package com.meltarix.portal.ui.utils

import android.content.Context
import com.meltarix.portal.helper.DateFormatter
import de.web.mobile.android.mail.R
import java.text.DateFormat
import java.util.Calendar
import java.util.GregorianCalendar

class MailTimeFormatter(private val context: Context) {
    private val timeFormat: DateFormat = android.text.format.DateFormat.getTimeFormat(context)
    private val dateFormat: DateFormat = android.text.format.DateFormat.getDateFormat(context)
    /**
     * These calendars are reused on every call to format. The instance therefore holds mutable
     * state, and calls must not overlap across threads.
     */
    private val thenCal: GregorianCalendar = GregorianCalendar()
    private val nowCal: GregorianCalendar = GregorianCalendar()

    /**
     * Formats time or date to locale specific short format
     */
    fun format(then: Long, now: Long): String {
        thenCal.timeInMillis = then
        nowCal.timeInMillis = now

        // Year, month and day are compared in the default time zone. For example, 23:50 yesterday
        // against 00:10 now yields the date form, though they are twenty minutes apart.
        val dateOrTimeFormat: DateFormat = if (
            thenCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) &&
            thenCal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH) &&
            thenCal.get(Calendar.DAY_OF_MONTH) == nowCal.get(Calendar.DAY_OF_MONTH)
        ) {
            timeFormat
        } else {
            dateFormat
        }

        return dateOrTimeFormat.format(thenCal.time)
    }

    fun getLastSyncText(lastChecked: Long): String {
        // A value of 0 is treated as never synced and shows "-" in place of a relative time.
        return if (lastChecked != 0L) {
            context.getString(
                R.string.lastSync,
                DateFormatter.getRelativeTimeSpan(
                    context,
                    lastChecked,
                    System.currentTimeMillis()
                )
            )
        } else {
            context.getString(R.string.lastSync, "-")
        }
    }
}
