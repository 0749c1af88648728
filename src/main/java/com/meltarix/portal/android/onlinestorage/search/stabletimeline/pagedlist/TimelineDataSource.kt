package com.meltarix.portal.android.onlinestorage.search.stabletimeline.pagedlist

import com.meltarix.portal.android.onlinestorage.monitoring.categories.timelineinconsistency.TimelineInconsistency
import com.meltarix.portal.android.onlinestorage.monitoring.categories.timelineinconsistency.TimelineInconsistencyMonitoring
import com.meltarix.portal.android.onlinestorage.search.SearchRepository
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.FullTimelineDataSource
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.genericpaging.NetworkResponseInconsistencyDetector
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.DailyAggregationConverter as TimelineDailyAggregationConverter

/**
 * The stable photo timeline's data: the selected account's timeline, read from the server at each
 * (re)load, cut at the time of that load, grouped into day sections (the day counting and rows of
 * [DailyAggregationConverter], through the timeline's converter) and handed on page by page.
 */
class TimelineDataSource(
    searchRepository: SearchRepository,
    dailyAggregationConverter: DailyAggregationConverter,
    timelineInconsistencyMonitoring: TimelineInconsistencyMonitoring
) : FullTimelineDataSource(
    searchRepository,
    TimelineDailyAggregationConverter(dailyAggregationConverter),
    timelineInconsistencyMonitoring,
    TimelineInconsistency.STABLE,
    NetworkResponseInconsistencyDetector(timelineInconsistencyMonitoring)
)
