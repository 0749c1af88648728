package com.meltarix.portal.android.onlinestorage.search.stabletimeline.pagedlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline.TimelineSearchParams
import com.meltarix.portal.android.onlinestorage.monitoring.categories.timelineinconsistency.TimelineInconsistency
import com.meltarix.portal.android.onlinestorage.monitoring.categories.timelineinconsistency.TimelineInconsistencyMonitoring
import com.meltarix.portal.android.onlinestorage.search.LoadingState
import com.meltarix.portal.android.onlinestorage.search.SearchRepository
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.ResourceLight
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineItem
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.scrollbar.LegendState
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.toResourceLight
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.TimeZone
import java.util.TreeMap
import java.util.concurrent.Executors
import java.util.concurrent.Future
import timber.log.Timber

/**
 * The photo timeline as one list of day sections and photos, loaded page by page from the server as
 * the user scrolls towards its end. All pages are cut at the time of the first load, so that photos
 * added meanwhile do not shift the pages; a reload starts over.
 */
class TimelineDataSource(
    private val searchRepository: SearchRepository,
    private val dailyAggregationConverter: DailyAggregationConverter,
    private val timelineInconsistencyMonitoring: TimelineInconsistencyMonitoring
) {

    private val executor = Executors.newSingleThreadExecutor()
    private val resources = ArrayList<Resource>()
    private var totalCount = -1
    private var creationTimeRangeTo = 0L
    private var loadingPage: Future<*>? = null
    private var failed = false
    private var generation = 0

    private val pagedListData = MutableLiveData<List<TimelineItem>>()
    val pagedList: LiveData<List<TimelineItem>> = pagedListData
    val initialPageLoadingState = MutableLiveData<LoadingState>()
    val legendState = MutableLiveData<LegendState>()

    val loadedResources: List<ResourceLight>
        @Synchronized get() = resources.map { it.toResourceLight() }

    fun initialize() {
        invalidateSoft()
    }

    /**
     * Loads the timeline again from its first page, keeping what is shown until it arrives.
     */
    @Synchronized
    fun invalidateSoft() {
        generation++
        loadingPage?.cancel(true)
        loadingPage = null
        resources.clear()
        totalCount = -1
        failed = false
        creationTimeRangeTo = System.currentTimeMillis()
        initialPageLoadingState.postValue(LoadingState.LOADING())
        loadNextPage()
    }

    /**
     * Clears what is shown (another account) and loads the timeline again.
     */
    fun invalidateHard() {
        pagedListData.postValue(emptyList())
        invalidateSoft()
    }

    fun retryLastFailedPages() {
        synchronized(this) {
            if (!failed) return
            failed = false
        }
        loadNextPage()
    }

    /**
     * Loads the next page when the list shows one of the last items loaded.
     */
    @Synchronized
    fun onListScrolled(firstVisiblePosition: Int, lastVisiblePosition: Int) {
        val itemCount = pagedListData.value?.size ?: 0
        if (lastVisiblePosition >= itemCount - PREFETCH_DISTANCE) {
            loadNextPage()
        }
    }

    @Synchronized
    private fun loadNextPage() {
        if (loadingPage?.isDone == false || failed || (totalCount >= 0 && resources.size >= totalCount)) {
            return
        }
        val pageGeneration = generation
        val offset = resources.size
        val rangeTo = creationTimeRangeTo
        loadingPage = executor.submit {
            try {
                val (total, page) = searchRepository.getTimelinePage(offset, PAGE_SIZE, rangeTo, TimelineSearchParams())
                publishPage(pageGeneration, total, page)
            } catch (e: Exception) {
                Timber.w(e, "Loading the timeline failed")
                synchronized(this) {
                    if (pageGeneration == generation) {
                        failed = true
                        initialPageLoadingState.postValue(LoadingState.Error(e))
                    }
                }
            }
        }
    }

    @Synchronized
    private fun publishPage(pageGeneration: Int, total: Int, page: List<Resource>) {
        if (pageGeneration != generation) {
            return
        }
        resources.addAll(page)
        totalCount = if (page.isEmpty()) resources.size else total
        val dailyAggregation = aggregateByDay(resources)
        val items = dailyAggregationConverter.addSectionsToCurrentPage(dailyAggregation, resources, 0)
        if (total < resources.size) {
            timelineInconsistencyMonitoring.track(
                TimelineInconsistency(TimelineInconsistency.STABLE, total, resources.size, dailyAggregation.size)
            )
        }
        pagedListData.postValue(items)
        legendState.postValue(dailyAggregationConverter.transformToLegendState(dailyAggregation))
        initialPageLoadingState.postValue(if (resources.isEmpty()) LoadingState.EMPTY else LoadingState.DONE())
    }

    /**
     * Number of resources per day (GMT), newest day first.
     */
    private fun aggregateByDay(resources: List<Resource>): Map<Date, Int> {
        val aggregation = TreeMap<Date, Int>(Collections.reverseOrder())
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
        resources.forEach { resource ->
            calendar.timeInMillis = resource.creationMillis
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val day = calendar.time
            aggregation[day] = (aggregation[day] ?: 0) + 1
        }
        return aggregation
    }

    private companion object {
        const val PAGE_SIZE = 200
        const val PREFETCH_DISTANCE = 50
    }
}
