/*
 * Truncates a millisecond timestamp to the start of its UTC day with a UTC Calendar, so the result
 * does not depend on the device's time zone.
 */
@file:JvmName("TimelineDates")

package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * The UTC day of a point in time, as the Date of that day's midnight UTC; the timeline groups and
 * stores its items by this day.
 */
fun unixTimeMillisToDateWithDayPrecission(timeMillis: Long): Date {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    calendar.timeInMillis = timeMillis
    // E.g. 90 000 000 ms, 25 hours after the epoch, becomes 86 400 000.
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time
}
