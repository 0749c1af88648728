/*
 * Titles day sections whose timestamps are GMT midnights. Each timestamp is shifted to local
 * midnight of the same date before DateUtils.isToday compares it with the local current day.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

import android.content.Context
import android.text.format.DateUtils
import com.meltarix.portal.android.onlinestorage.module.R
import java.text.DateFormat
import java.util.Date
import java.util.TimeZone

/**
 * The title of a day's section in the timeline: "Today", "Yesterday" or the date.
 */
class SectionDatePrinter(private val context: Context, private val dateFormat: DateFormat) {

    /**
     * Changes the zone of the DateFormat object that was passed in, so any other user of that
     * object sees GMT too.
     */
    init {
        // The section timestamps are days in GMT.
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
    }

    fun print(timestamp: Long): String = when {
        // At GMT+2, midnight GMT minus two hours is local midnight of the same date, which isToday
        // can test.
        DateUtils.isToday(toLocalDay(timestamp)) -> context.getString(R.string.cloud_timeline_section_today)
        // Adding one day moves yesterday's section onto today, so the same test recognises
        // yesterday.
        DateUtils.isToday(toLocalDay(timestamp + DateUtils.DAY_IN_MILLIS)) -> context.getString(R.string.cloud_timeline_section_yesterday)
        else -> dateFormat.format(Date(timestamp))
    }

    // Moves a GMT day start to the start of the same calendar day in the local time zone.
    private fun toLocalDay(timestamp: Long): Long = timestamp - TimeZone.getDefault().getOffset(timestamp)
}
