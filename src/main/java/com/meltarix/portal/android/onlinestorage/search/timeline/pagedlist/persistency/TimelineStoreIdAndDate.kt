/*
 * Pairs a timeline id with its date in millis and orders the pairs by calendar day, then by id.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency

import android.text.format.DateUtils
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.DateFormatUtils

data class TimelineStoreIdAndDate(
    val date: Long,
    val id: Long
) : Comparable<TimelineStoreIdAndDate>
{
    override fun compareTo(other: TimelineStoreIdAndDate): Int {
        // We also make it sensible to the date, not to seconds
        val dayComparison = (date / DateUtils.DAY_IN_MILLIS).compareTo(other.date / DateUtils.DAY_IN_MILLIS)

        // Example: 1,000 ms and 80,000,000 ms both fall in day 0 under integer division, so their
        // ids decide the order.
        if (dayComparison == 0) {
            return id.compareTo(other.id)
        }

        return dayComparison
    }

    override fun toString(): String {
        return "TimelineStoreIdAndDate(id=$id, date=${DateFormatUtils.formatDateWithoutTimezone(date)})"
    }
}
