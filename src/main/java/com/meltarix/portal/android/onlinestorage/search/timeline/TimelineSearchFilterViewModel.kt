/*
 * Holds the timeline search filter state (a list of selectable years plus the current search
 * params) and forwards every change of the params to the event bus. `initialize` runs once per
 * instance. It either restores the year list and params from a saved Bundle, or reads the store's
 * min and max dates on the IO dispatcher to build defaults. The year and media type handlers copy
 * the current params with one field changed and post the result. `onSaveInstanceState` writes both
 * values under the keys that `initialize` reads back.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meltarix.portal.android.onlinestorage.module.cloudcore.coroutines.CDispatchers
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline.SearchMediaType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline.TimelineSearchParams
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.RoomTimelineStore
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import java.util.Calendar
import java.util.GregorianCalendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimelineSearchFilterViewModel(
    internal val roomTimelineStore: RoomTimelineStore,
    private val timelineSearchEventBus: TimelineSearchEventBus,
    private val tracker: Tracker,
    private val ioDispatcher: CoroutineDispatcher = CDispatchers.IO,
    private val viewModelScope: CoroutineScope = CoroutineScope(CDispatchers.Main + SupervisorJob())
) : ViewModel() {

    /**
     * Guards `initialize`, so the bus observer is registered only once and defaults are built only
     * once for this instance.
     */
    private var initialized = false

    internal val timelineSearchParams = MutableLiveData<TimelineSearchParams>()
    val timelineSearchParamsLiveData: LiveData<TimelineSearchParams>
        get() = timelineSearchParams

    internal val yearRange = MutableLiveData<ArrayList<Int>>()
    val yearRangeLiveData: LiveData<ArrayList<Int>>
        get() = yearRange

    fun initialize(state: Bundle?, searchParams: TimelineSearchParams?) {
        if (initialized) {
            return
        }

        initialized = true

        // The observer has no lifecycle owner, so every value set or posted here, including a null
        // read from a Bundle, goes to the bus while this ViewModel lives.
        timelineSearchParams.observeForever { timelineSearchEventBus.post(it) }

        when {
            // A saved year list is what marks a restorable state; the params are then read from
            // the same Bundle under their own key.
            state?.getIntegerArrayList(STATE_YEAR_RANGE) != null -> {
                yearRange.value = state.getIntegerArrayList(STATE_YEAR_RANGE)
                timelineSearchParams.value = state.getParcelable(STATE_SEARCH_PARAMS)
            }
            else -> {
                initDefaultSearchParams(searchParams)
            }
        }
    }

    /**
     * Launches on the Main scope and switches to the IO dispatcher for the store reads, which is
     * why the results are delivered with `postValue` rather than `value`.
     */
    private fun initDefaultSearchParams(searchParams: TimelineSearchParams?) = viewModelScope.launch {
        withContext(ioDispatcher) {
            val calendar = GregorianCalendar.getInstance()

            // `maxDate` and `minDate` are epoch milliseconds reduced to calendar years in the
            // default time zone. For example, a min in 2015 and a max in 2018 give the list [2015,
            // 2016, 2017, 2018]; if `minYear` were greater than `maxYear`, the list would be
            // empty.
            calendar.timeInMillis = roomTimelineStore.maxDate
            val maxYear = calendar[Calendar.YEAR]
            calendar.timeInMillis = roomTimelineStore.minDate
            val minYear = calendar[Calendar.YEAR]

            val tempList = ArrayList<Int>()
            for (i in minYear..maxYear) {
                tempList.add(i)
            }

            var tempParams = searchParams ?: TimelineSearchParams()
            if (tempParams.toYear == null && tempParams.fromYear == null) {
                tempParams = tempParams.copy(
                    fromYear = minYear,
                    toYear = maxYear
                )
            }
            // Missing bounds are filled from the store's range. For example, passing fromYear 2017
            // with no toYear and the range above gives 2017 to 2018.
            if (tempParams.fromYear == null) {
                tempParams = tempParams.copy(fromYear = minYear)
            }
            if (tempParams.toYear == null) {
                tempParams = tempParams.copy(toYear = maxYear)
            }
            if (searchParams?.geoSearchByText != null && !searchParams.geoSearchByText.isNullOrBlank() && tempParams.geoSearchByText == null) {
                tempParams = tempParams.copy(geoSearchByText = searchParams.geoSearchByText)
            }
            if (searchParams?.geoSearchByIds != null) {
                tempParams = tempParams.copy(geoSearchByIds = searchParams.geoSearchByIds)
            }
            // The year list is posted before the params, so on the main thread it arrives first.
            yearRange.postValue(tempList)
            timelineSearchParams.postValue(tempParams)
        }
    }

    /**
     * Only a changed year is applied. Tracking fires only when a to year was already set, so the
     * first assignment from defaults is not counted.
     */
    fun toYearSelected(toYear: Int) {
        if (toYear != timelineSearchParams.value?.toYear) {
            if (timelineSearchParams.value?.toYear != null) {
                tracker.callTracker(TrackerSection.TIMELINE_FILTER_TO_CLICKED)
            }
            onTimeRangeChanged(timelineSearchParams.value?.fromYear!!, toYear)
        }
    }

    fun fromYearSelected(fromYear: Int) {
        if (fromYear != timelineSearchParams.value?.fromYear) {
            if (timelineSearchParams.value?.fromYear != null) {
                tracker.callTracker(TrackerSection.TIMELINE_FILTER_FROM_CLICKED)
            }
            onTimeRangeChanged(fromYear, timelineSearchParams.value?.toYear!!)
        }
    }

    private fun onTimeRangeChanged(fromPeriod: Int, toPeriod: Int) {
        timelineSearchParams.postValue(
            timelineSearchParams.value?.copy(
                fromYear = fromPeriod,
                toYear = toPeriod
            )
        )
    }

    fun toggleVideos() {
        toggleSearchMediaType(SearchMediaType.VIDEOS)
    }

    fun togglePhotos() {
        toggleSearchMediaType(SearchMediaType.PHOTOS)
    }

    /**
     * Clicking the type that is already active falls back to ALL. For example, with mType PHOTOS,
     * `togglePhotos` gives ALL, while `toggleVideos` gives VIDEOS.
     */
    private fun toggleSearchMediaType(clickedType: SearchMediaType) {
        var type = clickedType
        if (clickedType == timelineSearchParams.value?.mType) {
            type = SearchMediaType.ALL
        }
        timelineSearchParams.postValue(
            timelineSearchParams.value?.copy(
                mType = type
            )
        )
    }

    /**
     * The year list key is the one `initialize` tests to decide between restoring and rebuilding
     * defaults.
     */
    fun onSaveInstanceState(outState: Bundle) {
        outState.putIntegerArrayList(STATE_YEAR_RANGE, yearRange.value)
        outState.putParcelable(STATE_SEARCH_PARAMS, timelineSearchParams.value)
    }

    /**
     * The scope is passed in rather than taken from androidx, so it is cancelled here; this stops
     * a pending default load.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    companion object {
        const val STATE_YEAR_RANGE = "STATE_YEAR_RANGE"
        const val STATE_SEARCH_PARAMS = "STATE_SEARCH_PARAMS"
    }
}
