/*
 * Counts resources per GMT calendar day, then passes the counts and the resources to the stable
 * timeline's converter, which builds the section rows and the scroller legend. aggregateByDay must
 * run first, because both other methods take its map.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.scrollbar.LegendState
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.TimeZone
import java.util.TreeMap
import com.meltarix.portal.android.onlinestorage.search.stabletimeline.pagedlist.DailyAggregationConverter as StableDailyAggregationConverter

/**
 * Turns the resources of a timeline into its rows for the experimental timeline: a section per day
 * (GMT) and the day's photos and videos, newest first, and the legend of the fast scroller. The
 * work is the stable timeline's; this adds the counting per day.
 */
class DailyAggregationConverter(
    private val converter: StableDailyAggregationConverter = StableDailyAggregationConverter()
) {

    /**
     * Number of resources per day (GMT), newest day first.
     */
    fun aggregateByDay(resources: List<Resource>): Map<Date, Int> {
        // Reverse order makes the map iterate from the latest date to the earliest.
        val aggregation = TreeMap<Date, Int>(Collections.reverseOrder())
        // A single calendar is reused for all resources. It is local to the call, so concurrent
        // calls do not share it.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
        resources.forEach { resource ->
            calendar.timeInMillis = resource.creationMillis
            // Truncating to GMT midnight gives every time of one GMT date the same key. For
            // example, 00:30 and 23:30 GMT on the same date count together, while 01:00 local time
            // at GMT+2 falls on the previous GMT day.
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val day = calendar.time
            // A missing day starts at 0, so the first resource of a day stores 1.
            aggregation[day] = (aggregation[day] ?: 0) + 1
        }
        return aggregation
    }

    fun toTimelineItems(dailyAggregation: Map<Date, Int>, resources: List<Resource>): List<TimelineItem> =
        converter.addSectionsToCurrentPage(dailyAggregation, resources, 0)

    fun transformToLegendState(dailyAggregation: Map<Date, Int>): LegendState =
        converter.transformToLegendState(dailyAggregation)
}
