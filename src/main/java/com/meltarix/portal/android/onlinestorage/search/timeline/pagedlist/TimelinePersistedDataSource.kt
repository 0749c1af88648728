/*
 * Adds the account's timeline store to full-timeline paging. loadPreview falls back to stored rows
 * while memory is empty, and onTimelineLoaded writes the store after each full read. Null
 * monitoring is passed to the parent, so count mismatches are not tracked for this source. Store
 * failures are logged and swallowed, so they never fail a load or a preview.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.monitoring.categories.timelineinconsistency.TimelineInconsistency
import com.meltarix.portal.android.onlinestorage.search.SearchRepository
import com.meltarix.portal.android.onlinestorage.search.timeline.TimeLineLoadingTimeTracker
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.genericpaging.NetworkResponseInconsistencyDetector
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.TimelineStoreItem
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.TimelineStoreProvider
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.room.toTimelineResource
import timber.log.Timber

/**
 * The experimental timeline of the selected account, also written to the account's timeline store
 * after each full read, so that the preview of the next start shows the stored timeline at once.
 */
class TimelinePersistedDataSource(
    searchRepository: SearchRepository,
    dailyAggregationConverter: DailyAggregationConverter,
    private val timelineStoreItemToTimelineItemConverter: TimelineStoreItemToTimelineItemConverter,
    private val timelineStoreProvider: TimelineStoreProvider,
    @Suppress("unused") private val timeLineLoadingTimeTracker: TimeLineLoadingTimeTracker,
    networkResponseInconsistencyDetector: NetworkResponseInconsistencyDetector
) : FullTimelineDataSource(
    searchRepository,
    dailyAggregationConverter,
    null,
    TimelineInconsistency.EXPERIMENTAL_PERSISTED,
    networkResponseInconsistencyDetector
) {

    override fun loadPreview(loadSize: Int): List<TimelineItem> {
        val fromMemory = super.loadPreview(loadSize)
        // The store is read only while no load has filled memory in this instance.
        if (fromMemory.isNotEmpty()) {
            return fromMemory
        }
        return try {
            // Reads loadSize rows from position 0 of the store's date order and turns each one
            // into a timeline row.
            timelineStoreProvider.provideSelectedAccountTimelineStore()
                .getItemsAtPositionSortedByDate(0, loadSize)
                .map { timelineStoreItemToTimelineItemConverter.mapToTimelineItem(it) }
        } catch (e: RuntimeException) {
            Timber.w(e, "Could not read the stored timeline")
            emptyList()
        }
    }

    override fun onTimelineLoaded(resources: List<Resource>, items: List<TimelineItem>) {
        try {
            val store = timelineStoreProvider.provideSelectedAccountTimelineStore()
            // cleanUpTimeline runs before insertItems. A failure in either call is caught below
            // and leaves the store as far as it got.
            store.cleanUpTimeline()
            // A resource that toTimelineResource cannot convert is dropped on its own instead of
            // aborting the whole write.
            store.insertItems(resources.mapNotNull { resource ->
                try {
                    TimelineStoreItem.Resource(resource.toTimelineResource())
                } catch (e: RuntimeException) {
                    null
                }
            })
        } catch (e: RuntimeException) {
            Timber.w(e, "Could not store the timeline")
        }
    }
}
