/*
 * Counts items per day, keying each item by the day-precision Date derived from its millis, so
 * items on the same day share one count.
 */
@file:JvmName("TimelineStoreKt")

package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency

import java.util.Date

fun getDailyAggregation(itemsSortedByDate: List<TimelineStoreItem>): Map<Date, Int> {
    return itemsSortedByDate
            .asSequence()
            .map { unixTimeMillisToDateWithDayPrecission(it.date) }
            .groupingBy { it }
            .eachCount()
}
