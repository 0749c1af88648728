/*
 * Loads a large list page by page on background threads and publishes snapshots of it to LiveData
 * on the main thread. initialize starts the flow with an optional preview and then the first page
 * via loadInitial. Only after that first page succeeds does it start listening to debounced scroll
 * events. Those events load pages from the scrolled page onward and cancel requests outside that
 * window. Each request is an RxJava Maybe kept in runningRequests under its page id; page results
 * go into the shared sourcePagedList and a clone is published to pagedList. Failed pages are kept
 * for retryLastFailedPages, and the invalidate variants cancel everything and restart from the
 * first page.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.genericpaging

import android.annotation.SuppressLint

import androidx.annotation.CallSuper
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData

import com.google.common.collect.EvictingQueue
import com.google.common.collect.Queues
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline.TimelineSearchParams
import com.meltarix.portal.android.onlinestorage.search.LoadingState
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineHasChangedException
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.scrollbar.LegendState
import com.meltarix.portal.android.onlinestorage.utils.Predicate

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

import java.io.InterruptedIOException
import java.text.ParseException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Subclasses supply the actual loading through the abstract members. pageSize fixes both the page
 * size and the request positions, and concurrentPageLoadThreshold is how many consecutive pages,
 * starting at the scrolled one, may load at the same time.
 */
@Suppress("AnnotationUseSiteTarget")
abstract class PagedDataSource<T>(
    private val pageSize: Int,
    private val concurrentPageLoadThreshold: Int,
    private val scrollbarReactionIntervalMillis: Int,
    private val networkResponseInconsistencyDetector: NetworkResponseInconsistencyDetector,
    private val isPlaceholderPredicate: Predicate<T>
) {

    /**
     * When true, a network connection error on page 0 does not put initialPageLoadingState into an
     * error state.
     */
    abstract val ignoreNetworkConnectionErrors: Boolean

    @get:UiThread
    abstract val legendState: MutableLiveData<LegendState>

    /**
     * Read together with isInitialLoadOfflineOnly in loadInitialPage to decide whether the list
     * already held can be reused instead of calling loadInitial again.
     */
    @get:WorkerThread
    abstract val isInitialLoadDone: Boolean

    @get:WorkerThread
    abstract val isInitialLoadOfflineOnly: Boolean

    @UiThread
    @CallSuper
    abstract fun updateSearchParams(timelineSearchParams: TimelineSearchParams = TimelineSearchParams())

    /**
     * Called on an io thread with start 0 and one page size; its totalCount sizes the new
     * sourcePagedList.
     */
    @WorkerThread
    @Throws(SmartDriveException::class, InterruptedIOException::class, ParseException::class)
    abstract fun loadInitial(requestedStartPosition: Int, pageSize: Int): InitialLoad<T>

    @WorkerThread
    @Throws(
        SmartDriveException::class,
        InterruptedIOException::class,
        TimelineHasChangedException::class,
        ParseException::class
    )
    /**
     * ignoreListsSizeInconsistency receives ignoreTimelineInconsistency, which is switched on once
     * the detector reports too many inconsistent responses.
     */
    abstract fun loadRange(startPosition: Int, loadSize: Int, ignoreListsSizeInconsistency: Boolean): PageLoad

    /**
     * Called with three pages' worth of items, e.g. 150 for a page size of 50; the result is
     * published before the first real page loads.
     */
    @WorkerThread
    abstract fun loadPreview(loadSize: Int): List<T>

    /**
     * Total item count reported by the latest initial load, or the previous value when the held
     * list is reused.
     */
    @get:UiThread
    var mediaItemsCount = MutableLiveData<Int>()

    /**
     * Receives clones of sourcePagedList, so the UI never holds the list that worker threads keep
     * writing into.
     */
    @get:UiThread
    val pagedList = MutableLiveData<List<T>>()

    /**
     * Master copy written from io threads and read in the scroll pipeline; it is replaced
     * wholesale on each fresh initial load.
     */
    private var sourcePagedList: PagedList<T> = PagedList(0, pageSize)

    /**
     * Starts in LOADING and is moved to DONE, EMPTY or Error by the load callbacks.
     */
    @get:UiThread
    val initialPageLoadingState = MutableLiveData<LoadingState>(LoadingState.LOADING())

    /**
     * Once set by the inconsistency detector, it stays on until an invalidate call asks for it to
     * be reset.
     */
    private var ignoreTimelineInconsistency = false

    /**
     * Keyed by page id, or by INITIAL_LOAD for the first-page request; entries are removed on
     * completion or cancellation, and a key's presence stops the same page from loading twice.
     */
    private val runningRequests = ConcurrentHashMap<Int, Disposable>()
    /**
     * Events offered before loadPagesBasedOnScrollEvents subscribes are not replayed.
     */
    private val scrollEventsEmitter = PublishProcessor.create<Scroll>()

    // to track what was the last user's view state so that if view is destroyed client still knows positions
    private var lastSeenPageId = 0

    /**
     * Holds at most the two most recent failures; older ones are evicted, so a retry can only
     * cover those two.
     */
    private var lastFailedPages = Queues.synchronizedQueue(EvictingQueue.create<Int>(2))

    /**
     * Counts TimelineHasChangedException occurrences across page loads; it is only reset when the
     * limit trips.
     */
    private var timelineHasChangedExceptionCounter = 0

    /**
     * Holds the scroll subscription and the preview load; page requests are tracked separately in
     * runningRequests.
     */
    private val disposables = CompositeDisposable()

    companion object {
        private const val TIMELINE_HAS_CHANGED_INFINITE_LOOP_BREAKING_THRESHOLD = 50
        // Both sentinels are negative, unlike the page ids used as runningRequests keys.
        private const val INITIAL_LOAD = -1
        // Never stored in runningRequests; it only tells cancelOtherPageRequests to cancel every
        // entry.
        private const val ALL_PAGES_AND_LOADS = -2
    }

    /**
     * Debouncing means only the last scroll within each quiet interval of
     * scrollbarReactionIntervalMillis is acted on. Positions outside 0 until the list size are
     * dropped before a page id is looked up.
     */
    private fun loadPagesBasedOnScrollEvents() {
        disposables.add(scrollEventsEmitter
            .subscribeOn(Schedulers.computation())
            .debounce(scrollbarReactionIntervalMillis.toLong(), TimeUnit.MILLISECONDS)
            .filter { t -> t.toPosition < sourcePagedList.size() && t.toPosition >= 0 }
            .doOnNext {
                val newPageId = sourcePagedList.getPageId(it.toPosition)
                lastSeenPageId = newPageId
                loadPagesIfNeeded(newPageId)
                // Runs after the new loads are started, so the pages just requested sit inside the
                // kept window and survive the cancellation.
                cancelOtherPageRequests(newPageId)
            }
            .subscribe({
                Timber.d("Received a scroll event at position: ${it.toPosition}")
            }, {
                CrashInfo.submitHandledCrash(it, "Error while observing scroll Events")
            }))
    }

    /**
     * With firstPageId 3 and a threshold of 2, pages 3 and 4 are checked. Pages past the end,
     * pages already in flight and pages already synced are skipped.
     */
    private fun loadPagesIfNeeded(firstPageId: Int) {
        val lastPageId = firstPageId + concurrentPageLoadThreshold
        for (pageId in firstPageId until lastPageId) {
            when {
                shouldLoadPage(pageId) -> loadPage(pageId)
            }
        }
    }

    private fun shouldLoadPage(pageId: Int) = pageId < sourcePagedList.numberOfPages &&
            !runningRequests.containsKey(pageId) && !sourcePagedList.isPageSynced(pageId)

    private fun cancelRequests() {
        cancelOtherPageRequests(ALL_PAGES_AND_LOADS)
    }

    /**
     * With currentPageId 3 and a threshold of 2, requests for pages 3 and 4 are kept while pages 0
     * to 2 and 5 onward are disposed. A running initial load, keyed -1, is cancelled by any scroll
     * to page 0 or later because every such id exceeds -1.
     */
    private fun cancelOtherPageRequests(
        currentPageId: Int
    ) {
        val each = runningRequests.entries.iterator()
        while (each.hasNext()) {
            val pageEntry = each.next()
            val pageId = pageEntry.key
            val request = pageEntry.value
            // if currentPageId is ALL_PAGES_AND_LOADS, every request is cancelled
            // if its already being loaded or will load in the future, never cancel, else cancel any on and off screen running requests
            if (currentPageId == ALL_PAGES_AND_LOADS || currentPageId > pageId || pageId >= currentPageId + concurrentPageLoadThreshold) {
                if (!request.isDisposed) {
                    Timber.d("Disposing page: $currentPageId")
                    request.dispose()
                }
                // Removal goes through the iterator so the concurrent map can be modified while it
                // is being walked.
                each.remove()
            }
        }
    }

    private fun loadPreview() {
        disposables.add(Single.fromCallable {
            Timber.d("Starting loadPreInitial")
            loadPreview(pageSize * 3)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("Publishing preInitial list for. New list size: ${it.size}")
                // An empty preview keeps the plain loading state; a non-empty one flags loading
                // with content already shown.
                initialPageLoadingState.value = if (it.isEmpty()) LoadingState.LOADING() else LoadingState.LOADING(true)
                pagedList.value = it
                // Chained here so the first real page is requested only after the preview has been
                // published.
                loadInitialPage(afterLoadingPreview = true)
            }, {
                CrashInfo.submitHandledCrash(it, "Error while loading preInitial page")
            })
        )
    }

    /**
     * publishNetworkOnly suppresses publishing of local results. loadNetworkOnly allows the held
     * list to be reused when it came from storage, and afterLoadingPreview is passed on into the
     * DONE state.
     */
    private fun loadInitialPage(
        publishNetworkOnly: Boolean = false,
        loadNetworkOnly: Boolean = false,
        afterLoadingPreview: Boolean = false
    ) {
        val requestStartPosition = 0
        val requestLoadSize = pageSize
        runningRequests[INITIAL_LOAD] =
            Maybe.create<LoadInitialPageResult<T>> {
                try {

                    // The held list counts as reusable only if the last initial load was
                    // offline-only, is finished and left items behind.
                    val isTimelineLoadedFromStorage =
                        isInitialLoadOfflineOnly && isInitialLoadDone && sourcePagedList.isNotEmpty()
                    if (isTimelineLoadedFromStorage && loadNetworkOnly) {
                        // Emits the existing list without publishing it, so only mediaItemsCount
                        // is refreshed on the main thread.
                        it.onSuccess(
                            LoadInitialPageResult(
                                list = sourcePagedList,
                                publishInitialPageToUi = false,
                                isStillLoading = false,
                                mediaItemsCount = mediaItemsCount.value
                            )
                        )
                        // Clamps the last seen page into range; e.g. page 7 with 5 pages becomes
                        // 4, and with no pages the resulting -1 is raised to 0.
                        val pageId = lastSeenPageId.coerceAtMost(sourcePagedList.numberOfPages - 1).coerceAtLeast(0)
                        loadPage(pageId)
                    } else {
                        val initialLoad = loadInitial(requestStartPosition, requestLoadSize)
                        sourcePagedList = createPagedListWithFirstPageLoaded(initialLoad)
                        // A clone is emitted because sourcePagedList is still written by the page
                        // load started just below.
                        it.onSuccess(
                            LoadInitialPageResult(
                                list = sourcePagedList.clone(),
                                publishInitialPageToUi = canPublish(
                                    publishNetworkOnly,
                                    initialLoad is InitialLoad.NetworkResult
                                ),
                                isStillLoading = initialLoad is InitialLoad.LocalResultUnavailable,
                                mediaItemsCount = initialLoad.totalCount
                            )
                        )
                        // Local results, and results whose local data was unavailable, are
                        // followed by a load of the last seen page, clamped to the number of
                        // returned pages, so that page gets fetched next.
                        if (initialLoad is InitialLoad.LocalResult || initialLoad is InitialLoad.LocalResultUnavailable) {
                            val lastDownloadedPageId = lastSeenPageId.coerceAtMost(initialLoad.pages.size - 1).coerceAtLeast(0)
                            loadPage(lastDownloadedPageId)
                        }
                    }
                } catch (ex: Exception) {
                    when (ex) {
                        is SmartDriveException -> {
                            // Recorded so that retryLastFailedPages runs the initial load again
                            // instead of a page load.
                            lastFailedPages.add(INITIAL_LOAD)
                            initialPageLoadingState.postValue(LoadingState.Error(ex))
                            Timber.d(ex, "Initial page loading, probably network error")
                            it.onComplete()
                        }
                        is InterruptedIOException, is InterruptedException -> {
                            Timber.d(ex, "Initial page loading interrupted")
                            it.onComplete()
                        }
                        else -> if (!it.isDisposed) throw ex
                    }
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mediaItemsCount.value = it.mediaItemsCount
                    if (it.publishInitialPageToUi) {
                        Timber.d("Publishing new list for page 0. New list size: ${it.list.size}")
                        initialPageLoadingState.value = when {
                            it.isStillLoading -> LoadingState.LOADING()
                            it.list.isEmpty() -> LoadingState.EMPTY
                            else -> LoadingState.DONE(afterLoadingPreview)
                        }
                        pagedList.value = it.list
                    }
                    runningRequests.remove(INITIAL_LOAD)
                    // Scroll handling starts only after a successful first page; a completion
                    // without a result leaves it off.
                    loadPagesBasedOnScrollEvents()
                }, {
                    CrashInfo.submitHandledCrash(it, "Error while loading initial page")
                }, {
                    Timber.d("Load initial page completed without publishing new page")
                    runningRequests.remove(INITIAL_LOAD)
                })
    }

    /**
     * Sizes the list from totalCount and fills in the returned pages; a zero count leaves it
     * empty.
     */
    private fun createPagedListWithFirstPageLoaded(initialLoad: InitialLoad<T>): PagedList<T> {
        val sourceList = PagedList<T>(initialLoad.totalCount, pageSize)
        if (initialLoad.totalCount > 0) {
            // the first page is always fetched
            initialLoad.pages.forEachIndexed { index, pageContent ->
                sourceList.setPage(
                    pageIndex = index,
                    list = pageContent,
                    isLoadedFromNetwork = initialLoad is InitialLoad.NetworkResult
                )
            }

            // Placeholder pages replace every page after the first, indexed by page id, so
            // placeholderPages needs at least numberOfPages entries.
            if (initialLoad is InitialLoad.NetworkResult && initialLoad.placeholderPages.isNotEmpty()) {
                for (i in 1 until sourceList.numberOfPages) {
                    sourceList.setPage(i, initialLoad.placeholderPages[i], false)
                }
            }
        }
        return sourceList
    }

    private fun loadPage(pageId: Int) {
        Timber.d("Loading page with Id: $pageId")
        // The page's first item position; e.g. page 3 with a page size of 50 starts at 150.
        val pageStartPosition = pageSize * pageId
        runningRequests[pageId] =
            Maybe.create<List<T>> {
                try {
                    when (val pageLoad = loadRange(
                            pageStartPosition,
                            pageSize,
                            ignoreTimelineInconsistency
                        )) {
                        is PageLoad.NoDataChange -> {
                            // A reused, non-empty list only has the page marked as network-loaded;
                            // nothing is published for this case.
                            if(sourcePagedList.isNotEmpty()) {
                                sourcePagedList.setPageLoadedFromNetworkWithoutChangingContent(pageId)
                            }
                            it.onComplete()
                        }
                        is PageLoad.Result<*> -> {
                            // An empty page 0 is not written into the list, but the clone is still
                            // published and leads to the EMPTY state.
                            val isTimelineEmptyInTheRest = pageId == 0 && pageLoad.list.isEmpty()
                            if (!isTimelineEmptyInTheRest) {
                                @Suppress("UNCHECKED_CAST")
                                sourcePagedList.setPage(pageId, (pageLoad as PageLoad.Result<T>).list, true)
                            }
                            it.onSuccess(sourcePagedList.clone())
                        }
                    }
                    // Reached after any result without an exception, so one successful page clears
                    // the pending retries.
                    lastFailedPages.clear()
                } catch (ex: Exception) {
                    when (ex) {
                        is SmartDriveException -> {
                            if (!it.isDisposed) { // it may be invalidated by other loadPage(), then it's disposed
                                lastFailedPages.add(pageId)
                                if (pageId == 0) {
                                    // Network connection errors are surfaced on page 0 only when
                                    // they are not ignored, while every other error type is always
                                    // surfaced.
                                    if (ex.type == ErrorType.GENERAL_NETWORK_CONNECTION_ERROR && !ignoreNetworkConnectionErrors) {
                                        initialPageLoadingState.postValue(LoadingState.Error(ex))
                                    } else if (ex.type != ErrorType.GENERAL_NETWORK_CONNECTION_ERROR) {
                                        initialPageLoadingState.postValue(LoadingState.Error(ex))
                                    }
                                }
                            }
                            it.onComplete()
                        }
                        is InterruptedIOException, is InterruptedException -> {
                            Timber.i("Interrupted page {$pageId} loading")
                            it.onComplete()
                        }
                        is TimelineHasChangedException -> {
                            Timber.d(ex, "list changed while loading page {$pageId}")
                            if (!it.isDisposed) { // it may be invalidated by other loadPage(), then it's disposed
                                if (networkResponseInconsistencyDetector.incrementCounterAndAreManyResponsesInconsistent()) {
                                    Timber.e(ex, "Timeline response inconsistency detected")
                                    ignoreTimelineInconsistency = true
                                }
                                // The counter is post-incremented, so the exception is thrown on
                                // the 52nd occurrence. Maybe.create routes it to the error
                                // callback, which reports it and sets an Error state.
                                if (timelineHasChangedExceptionCounter++ > TIMELINE_HAS_CHANGED_INFINITE_LOOP_BREAKING_THRESHOLD) {
                                    timelineHasChangedExceptionCounter = 0
                                    throw RuntimeException("TimelineHasChangedException was thrown more than the limit. Is it infinite loop?")
                                }
                                // This cancels every running request, including this one, and
                                // restarts the initial load without clearing the shown list.
                                invalidateToRetry()
                            }
                            it.onComplete()
                        }
                        else -> if (!it.isDisposed) throw ex
                    }
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ // called when it.onSuccess() was called
                    // A published result breaks the run of inconsistent responses, so the detector
                    // starts counting again from zero.
                    networkResponseInconsistencyDetector.resetCounter()
                    Timber.d("Publishing new list for page $pageId New list size: ${it.size} sourcePagedList.isEmpty() ${it.isEmpty()}")
                    initialPageLoadingState.value = if (it.isEmpty()) {
                        LoadingState.EMPTY
                    } else {
                        LoadingState.DONE()
                    }
                    pagedList.value = it
                    runningRequests.remove(pageId)
                }, {
                    CrashInfo.submitHandledCrash(it, "Error while loading page: $pageId")
                    initialPageLoadingState.value = LoadingState.Error(it)
                }, { // called when it.onComplete() was called
                    Timber.d("Load page $pageId completed without publishing new page")
                    runningRequests.remove(pageId)
                    initialPageLoadingState.value =
                            if (sourcePagedList.isEmpty()) LoadingState.EMPTY else LoadingState.DONE()
                })
    }

    @UiThread
    fun onListScrolled(toPosition: Int, scrollSpeed: Int) {
        scrollEventsEmitter.offer(Scroll(toPosition, scrollSpeed))
    }

    /**
     * The queue is copied and cleared first, because the reloads started below may record new
     * failures into it.
     */
    fun retryLastFailedPages() {
        val lastFailedPages = lastFailedPages.toMutableList()
        this.lastFailedPages.clear()
        lastFailedPages.forEach { failedPage ->
            if (failedPage != INITIAL_LOAD) {
                loadPage(failedPage)
            } else {
                loadInitialPage()
            }
        }
    }

    @SuppressLint("BinaryOperationInTimber")
    @UiThread
    @CallSuper
    protected open fun invalidate(
        resetSyncPoint: Boolean,
        initializeFromNetworkOnly: Boolean,
        resetLastSeenPageId: Boolean,
        resetIgnoreTimelineInconsistency: Boolean,
        showPreview: Boolean
    ) {
        Timber.d("invalidate(resetSyncPoint: $resetSyncPoint, initializeFromNetworkOnly: $initializeFromNetworkOnly, resetLastSeenPageId: $resetLastSeenPageId, resetIgnoreTimelineInconsistency: $resetIgnoreTimelineInconsistency, showPreview: $showPreview)")
        // The list is cleared only when a preview will replace it; otherwise it is kept so it can
        // still be reused and published.
        onCleared(resetLastSeenPageId, showPreview)
        initialize(
            showPreview = showPreview,
            publishNetworkOnly = initializeFromNetworkOnly,
            loadNetworkOnly = resetSyncPoint && initializeFromNetworkOnly
        )
        // Applied after the new loads have been started, and only when requested, so
        // invalidateToRetry keeps the flag as it is.
        if (resetIgnoreTimelineInconsistency) ignoreTimelineInconsistency = false
    }

    /**
     * Clears the list shown to the user and the last seen page, and downloads the fresh timeline
     * data from the very beginning
     *
     * tries to complete [loadInitial] method from scratch
     */
    @UiThread
    fun invalidateHard() {
        invalidate(
            resetSyncPoint = true,
            initializeFromNetworkOnly = false,
            resetLastSeenPageId = true,
            resetIgnoreTimelineInconsistency = true,
            showPreview = true
        )
    }

    /**
     * Doesn't clear the list shown to the user, downloads the minimal
     * fresh timeline data with the timeline sync point reset
     *
     * tries to complete [loadInitial] method from scratch
     */
    @UiThread
    fun invalidateSoft() {
        invalidate(
            resetSyncPoint = true,
            initializeFromNetworkOnly = true,
            resetLastSeenPageId = false,
            resetIgnoreTimelineInconsistency = true,
            showPreview = false
        )
    }

    /**
     * Reloads the timeline without clearing the list shown to the user and without resetting the sync point
     */
    @UiThread
    fun invalidateToRetry() {
        invalidate(
            resetSyncPoint = false,
            initializeFromNetworkOnly = true,
            resetLastSeenPageId = false,
            resetIgnoreTimelineInconsistency = false,
            showPreview = false
        )
    }

    @UiThread
    fun onCleared(
        clearLastSeenPageId: Boolean = true,
        clearTheList: Boolean = true
    ) {
        // Clearing disposables also stops the scroll subscription, which is only restarted by a
        // successful initial page.
        disposables.clear()
        cancelRequests()
        lastFailedPages.clear()
        if (clearLastSeenPageId) lastSeenPageId = 0
        if (clearTheList) {
            sourcePagedList.clear()
        } else {
            sourcePagedList.clearLoadedFromNetworkFlag() // because the list will be still used for soft invalidation and publishing
        }
    }

    @UiThread
    fun initialize(
        showPreview: Boolean = false,
        publishNetworkOnly: Boolean = false,
        loadNetworkOnly: Boolean = false
    ) {
        // With a preview, the initial page is loaded afterwards from the preview callback, using
        // the default publishing flags.
        if (showPreview) {
            loadPreview()
        } else {
            loadInitialPage(publishNetworkOnly, loadNetworkOnly)
        }
    }

    /**
     * Without publishNetworkOnly every result is published; with it, only network results are.
     */
    private fun canPublish(publishNetworkOnly: Boolean, isNetworkResult: Boolean) =
        if (!publishNetworkOnly) true else isNetworkResult

    /**
     * Carries the outcome of the initial load from the io thread to the main-thread callback.
     * publishInitialPageToUi set to false means only the count is applied.
     */
    private data class LoadInitialPageResult<T>(
        val list: List<T>,
        val publishInitialPageToUi: Boolean,
        val isStillLoading: Boolean,
        val mediaItemsCount: Int?
    )
}
