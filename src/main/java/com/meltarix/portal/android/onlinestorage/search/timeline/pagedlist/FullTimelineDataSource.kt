/*
 * Pages the experimental timeline. The initial load reads every resource in requests of
 * NETWORK_PAGE_SIZE, counts them per day, builds the rows, keeps them in loadedItems and returns
 * them already cut into pages. updateSearchParams stores new params and calls invalidateHard, so
 * the next initial load uses them. The state fields are volatile, so a value written on one thread
 * is seen by loads on another. Subclasses react to each full read through onTimelineLoaded.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

import androidx.lifecycle.MutableLiveData
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline.TimelineSearchParams
import com.meltarix.portal.android.onlinestorage.monitoring.categories.timelineinconsistency.TimelineInconsistency
import com.meltarix.portal.android.onlinestorage.monitoring.categories.timelineinconsistency.TimelineInconsistencyMonitoring
import com.meltarix.portal.android.onlinestorage.search.SearchRepository
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.genericpaging.InitialLoad
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.genericpaging.NetworkResponseInconsistencyDetector
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.genericpaging.PageLoad
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.genericpaging.PagedDataSource
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.scrollbar.LegendState
import com.meltarix.portal.android.onlinestorage.utils.Predicate

/**
 * The experimental timeline's data: the whole timeline of the selected account (or the photos
 * matching the search params) is read from the server in its initial load, grouped into day
 * sections and cut into pages. Later page loads have nothing left to fetch, so they answer
 * [PageLoad.NoDataChange]; a reload (invalidate) reads the timeline again.
 *
 * The server gives no per-day counts, so the days are counted here, which needs all resources;
 * the initial load of a large timeline therefore takes several requests.
 */
abstract class FullTimelineDataSource(
    private val searchRepository: SearchRepository,
    private val dailyAggregationConverter: DailyAggregationConverter,
    private val timelineInconsistencyMonitoring: TimelineInconsistencyMonitoring?,
    private val inconsistencyLocation: String,
    networkResponseInconsistencyDetector: NetworkResponseInconsistencyDetector
) : PagedDataSource<TimelineItem>(
    PAGE_SIZE,
    CONCURRENT_PAGE_LOAD_THRESHOLD,
    SCROLLBAR_REACTION_INTERVAL_MILLIS,
    networkResponseInconsistencyDetector,
    Predicate { it is TimelineItem.Placeholder }
) {

    @Volatile
    private var searchParams = TimelineSearchParams()

    @Volatile
    private var loadedItems: List<TimelineItem> = emptyList()

    @Volatile
    private var initialLoadDone = false

    override val ignoreNetworkConnectionErrors: Boolean = false

    override val legendState = MutableLiveData<LegendState>()

    override val isInitialLoadDone: Boolean
        get() = initialLoadDone

    override val isInitialLoadOfflineOnly: Boolean = false

    override fun updateSearchParams(timelineSearchParams: TimelineSearchParams) {
        searchParams = timelineSearchParams
        invalidateHard()
    }

    override fun loadInitial(requestedStartPosition: Int, pageSize: Int): InitialLoad<TimelineItem> {
        // The params are read once, so a single load uses one set of params even if
        // updateSearchParams runs meanwhile.
        val params = searchParams
        // rangeTo is taken once, so every request of this load passes the same upper bound.
        val rangeTo = System.currentTimeMillis()
        val resources = ArrayList<Resource>()
        var total: Int
        // The loop stops when a page comes back empty or the count reaches the total last
        // reported. An empty page ends it even if fewer resources than the total were read.
        do {
            // The offset is the number of resources read so far. With 1200 resources the requests
            // start at 0, 500 and 1000, and each answer's total replaces the previous one.
            val (pageTotal, page) = searchRepository.getTimelinePage(resources.size, NETWORK_PAGE_SIZE, rangeTo, params)
            total = pageTotal
            resources.addAll(page)
            // Checked after every request, so a cancelled load stops between requests instead of
            // reading the whole timeline.
            if (Thread.currentThread().isInterrupted) {
                throw InterruptedException("Timeline load cancelled")
            }
        } while (page.isNotEmpty() && resources.size < total)

        val dailyAggregation = dailyAggregationConverter.aggregateByDay(resources)
        // A mismatch, for example a total of 1200 with an empty page after 1000, is tracked with
        // both numbers and the day count when monitoring is present. The resources that were read
        // are still used.
        if (total != resources.size) {
            timelineInconsistencyMonitoring?.track(
                TimelineInconsistency(inconsistencyLocation, total, resources.size, dailyAggregation.size)
            )
        }
        val items = dailyAggregationConverter.toTimelineItems(dailyAggregation, resources)
        // postValue may be called from any thread, and the value reaches observers later on the
        // main thread.
        legendState.postValue(dailyAggregationConverter.transformToLegendState(dailyAggregation))
        // loadedItems is written before the volatile initialLoadDone, so a reader that sees the
        // flag as true also sees these items.
        loadedItems = items
        initialLoadDone = true
        // Runs on the loading thread before the result is returned, so a slow override delays the
        // first display.
        onTimelineLoaded(resources, items)
        // coerceAtLeast(1) keeps chunked from throwing on a page size of 0. For example, 250 rows
        // with a page size of 100 give pages of 100, 100 and 50.
        return InitialLoad.NetworkResult(
            pages = items.chunked(pageSize.coerceAtLeast(1)),
            totalCount = items.size,
            placeholderPages = emptyList()
        )
    }

    // Every row is already in the initial load's pages, so a range load has nothing to add.
    override fun loadRange(startPosition: Int, loadSize: Int, ignoreListsSizeInconsistency: Boolean): PageLoad =
        PageLoad.NoDataChange

    // Empty until the first initial load finishes; after that, the first loadSize rows of the
    // latest load.
    override fun loadPreview(loadSize: Int): List<TimelineItem> = loadedItems.take(loadSize)

    /**
     * Told each time the whole timeline was read.
     */
    protected open fun onTimelineLoaded(resources: List<Resource>, items: List<TimelineItem>) {
    }

    companion object {
        /**
         * PAGE_SIZE, the threshold and the interval go to the PagedDataSource constructor.
         * NETWORK_PAGE_SIZE is only the request size inside loadInitial.
         */
        const val PAGE_SIZE = 100
        const val NETWORK_PAGE_SIZE = 500
        const val CONCURRENT_PAGE_LOAD_THRESHOLD = 3
        const val SCROLLBAR_REACTION_INTERVAL_MILLIS = 150
    }
}
