package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

import com.meltarix.portal.android.onlinestorage.monitoring.categories.timelineinconsistency.TimelineInconsistency
import com.meltarix.portal.android.onlinestorage.monitoring.categories.timelineinconsistency.TimelineInconsistencyMonitoring
import com.meltarix.portal.android.onlinestorage.search.SearchRepository
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.genericpaging.NetworkResponseInconsistencyDetector

/**
 * The experimental timeline kept in memory only, for search results: nothing is stored, so each
 * screen reads the timeline anew.
 */
class TimelineMemoryDataSource(
    networkResponseInconsistencyDetector: NetworkResponseInconsistencyDetector,
    searchRepository: SearchRepository,
    dailyAggregationConverter: DailyAggregationConverter,
    timelineInconsistencyMonitoring: TimelineInconsistencyMonitoring
) : FullTimelineDataSource(
    searchRepository,
    dailyAggregationConverter,
    timelineInconsistencyMonitoring,
    TimelineInconsistency.EXPERIMENTAL_MEMORY,
    networkResponseInconsistencyDetector
)
