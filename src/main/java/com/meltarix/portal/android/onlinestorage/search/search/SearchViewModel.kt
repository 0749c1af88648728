/*
 * Runs a debounced search screen. search() records a SearchQuery and pushes it into a processor.
 * The pipeline built by subscribeToSearch() throttles those queries, runs searchForPhraseInFolder
 * on IO threads and publishes each resulting SearchState on the main thread. publishState compares
 * each new state with the stored searchState and writes only the changed parts to LiveData. Rename
 * and trash work runs on IO and then repeats the last query to refresh the list; other actions
 * only fire one-shot SingleLiveData events. subscribeToSearch() must run before queries are
 * processed, because the PublishProcessor does not replay queries offered before it has a
 * subscriber.
 */
package com.meltarix.portal.android.onlinestorage.search.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meltarix.portal.android.lib.architecture.SingleLiveData
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogResult
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameError
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents
import com.meltarix.portal.android.onlinestorage.search.LoadingState
import com.meltarix.portal.android.onlinestorage.search.SearchRepository
import com.meltarix.portal.android.onlinestorage.search.SearchState
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper
import com.meltarix.portal.android.onlinestorage.utils.Unique
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

internal class SearchViewModel(
    private val searchRepository: SearchRepository,
    private val resourceRepository: ResourceRepository,
    private val containerEvents: ContainerEvents,
    private val transferHelper: TransferHelper,
    private val throttleScheduler: Scheduler = Schedulers.computation()
) : ViewModel() {

    val resources: MutableLiveData<List<Resource>> = MutableLiveData()
    val loadingState: MutableLiveData<LoadingState> = MutableLiveData()
    val error: SingleLiveData<Throwable> = SingleLiveData()
    val queryHint: SingleLiveData<String> = SingleLiveData()

    val renameError = SingleLiveData<ResourceNameError>()

    val renameDialog = SingleLiveData<Resource>()
    val startShareDialog = SingleLiveData<Resource>()
    val moveActivity = SingleLiveData<Collection<Resource>>()
    val copyActivity = SingleLiveData<Collection<Resource>>()
    val resourceBrowserWithScrollingActivity = SingleLiveData<Resource>()
    val resourceBrowserActivity = SingleLiveData<Resource>()
    val viewFile = SingleLiveData<Pair<Resource, List<Resource>>>()
    val startShareDetailsActivity = SingleLiveData<Resource>()

    private val searchPublishProcessor = PublishProcessor.create<SearchQuery>()
    private val disposables = CompositeDisposable()
    /**
     * Last state passed to publishState. The builders in searchForPhraseInFolder copy it, and
     * open() uses its resource list.
     */
    private var searchState = SearchState()

    /**
     * Written by search() on the caller's thread and read by redoLastSearch() after IO callbacks,
     * hence volatile. The initial empty phrase in the root folder produces an EMPTY result without
     * a network call.
     */
    @Volatile
    private var lastSearchQuery = SearchQuery("", SmartDriveCommunicator.getAliases().root)

    fun search(searchPhrase: String, folderResourceId: String) {
        // Stored before offering so that redoLastSearch() can later repeat exactly this query.
        lastSearchQuery = SearchQuery(searchPhrase, folderResourceId)
        searchPublishProcessor.offer(lastSearchQuery)
    }

    private fun redoLastSearch() {
        searchPublishProcessor.offer(lastSearchQuery)
    }

    /**
     * Resolves the folder name on IO and posts it as the hint; on failure the hint is set to an
     * empty string.
     */
    fun setQueryHint(resourceId: String) {
        disposables.add(
            Single.fromCallable { resourceRepository.getResourceName(resourceId) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ queryHint.value = it }, {
                    Timber.e(it, "Error executing setQueryHint()")
                    queryHint.value = ""
                    Timber.d(it)
                })
        )
    }

    fun subscribeToSearch() {
        // Treats a non-empty disposables set as a sign that the subscriptions already exist, so
        // repeated calls do not double-subscribe.
        if (disposables.size() != 0) {
            return
        }

        // throttleLast keeps only the newest query in each 300 ms window, so typing "a", "ab",
        // "abc" inside one window searches only "abc". switchMap drops an in-flight search when a
        // newer query arrives, so stale results are never published. The error callback ends this
        // subscription, and later queries are then ignored.
        disposables.add(
            searchPublishProcessor
                .throttleLast(BETWEEN_SEARCHES_INTERVAL, TimeUnit.MILLISECONDS, throttleScheduler)
                .observeOn(Schedulers.io())
                .switchMap { searchForPhraseInFolder(it) }
                .onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { publishState(it) },
                    {
                        Timber.e(it, "Error while search")
                        CrashInfo.submitHandledCrash(it, "SearchViewModel.search() broken")
                    }
                )
        )

        // Listens for rename-dialog results tagged for search: a successful rename is applied, an
        // Error is surfaced, and other results are ignored.
        disposables.add(
            containerEvents.resourceRenameObservable(RENAME_DIALOG_EVENT_BUS_TAG)
                .subscribe(
                    {
                        if (it is ResourceNameDialogResult.SuccessRenaming) {
                            rename(it.resourceToRename, it.newName)
                        } else if (it is ResourceNameDialogResult.Error) {
                            renameError.value = it.error
                        }
                    },
                    { Timber.e(it) }
                )
        )
    }

    /**
     * Emits LOADING first, then DONE or EMPTY with the results, or an Error state. For "a" (length
     * 1) and for "  " (blank), the result is an empty list and EMPTY with no network call; "ab" is
     * sent to the server. The LOADING state is built when switchMap calls this function, while the
     * later states copy searchState only when they are produced.
     */
    private fun searchForPhraseInFolder(it: SearchQuery) = Flowable.fromCallable {
        // single-character phrases are not sent to the server
        if ((it.searchPhrase.length > 1) && !it.searchPhrase.isBlank()) {
            searchRepository.searchInNetwork(it.searchPhrase, it.folderResourceId)
        } else {
            emptyList<Resource>()
        }
    }
        .subscribeOn(Schedulers.io())
        .map {
            // An empty result list maps to EMPTY; anything else maps to DONE.
            return@map SearchState.Builder(searchState)
                .setResources(it)
                .setState(if (it.isEmpty()) LoadingState.EMPTY else LoadingState.DONE())
                .build()
        }
        .startWith(
            SearchState.Builder(searchState)
                .setState(LoadingState.LOADING())
                .build()
        )
        .onErrorReturn {
            // Turns a failure into a state instead of an error signal, so the outer switchMap
            // stream keeps running for later queries.
            Timber.w(it, "Error in search request")

            SearchState.Builder(searchState)
                .setState(LoadingState.Error(it))
                .setException(Unique(it))
                .build()
        }

    fun openCopyActivity(resources: Collection<Resource>) {
        copyActivity.value = resources
    }

    fun openMoveActivity(resources: Collection<Resource>) {
        moveActivity.value = resources
    }

    fun openShareDialog(resource: Resource) {
        startShareDialog.value = resource
    }

    fun openShareDetails(resource: Resource) {
        startShareDetailsActivity.value = resource
    }

    /**
     * On success, repeats the last query so that trashed items disappear from the results;
     * failures go to error.
     */
    fun moveToTrash(resources: Collection<Resource>) {
        disposables.add(
            Completable.fromCallable { resourceRepository.moveToTrash(resources) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Timber.d("Resource successfully moved to the trash")
                        redoLastSearch()
                    },
                    {
                        Timber.w(it, "Error in moving resource to the trash")
                        error.value = it
                    }
                )
        )
    }

    fun openRenameDialog(resource: Resource) {
        renameDialog.value = resource
    }

    fun openResourceBrowserActivity(resource: Resource) {
        resourceBrowserWithScrollingActivity.value = resource
    }

    /**
     * Containers open the resource browser. Files open the viewer together with the current result
     * list, so the viewer receives all current results.
     */
    fun open(resource: Resource) {
        if (resource.isContainer) {
            resourceBrowserActivity.value = resource
        } else {
            viewFile.value = Pair(resource, searchState.resources)
        }
    }

    fun rename(resource: Resource, newName: String) {
        disposables.add(
            Completable.fromCallable { resourceRepository.rename(resource, newName) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Timber.d("Rename finished successfully")
                        redoLastSearch() // update UI after renaming succeeded.
                    },
                    {
                        Timber.w(it, "Error while renaming")
                        error.value = it
                    }
                )
        )
    }

    /**
     * Comparing with the previous state avoids re-emitting unchanged LiveData. For example, going
     * from LOADING to DONE with the same exception but new resources updates only loadingState and
     * resources.
     */
    private fun publishState(newSearchState: SearchState) {
        Timber.d("publishState(): %s", newSearchState)
        // Captures the previous state before the field is overwritten at the end.
        val searchState = searchState

        if (searchState.exception != newSearchState.exception) {
            error.value = newSearchState.exception?.get()
        }

        if (searchState.state != newSearchState.state) {
            loadingState.value = newSearchState.state
        }

        if (searchState.resources != newSearchState.resources) {
            resources.value = newSearchState.resources
        }

        this.searchState = newSearchState
    }

    /**
     * Passes the selection straight to TransferHelper; no state in this class changes.
     */
    fun downloadFilesToDownloadFolder(selectedItems: Set<Resource>) {
        transferHelper.startDownload(selectedItems)
    }

    /**
     * Disposes all search, rename, trash and hint subscriptions so no callback touches LiveData
     * after the ViewModel is gone.
     */
    override fun onCleared() {
        disposables.clear()
    }

    private data class SearchQuery(val searchPhrase: String, val folderResourceId: String)

    companion object {
        /**
         * Tag shared with the rename dialog so that only its results reach this ViewModel.
         */
        const val RENAME_DIALOG_EVENT_BUS_TAG = "search"
        /**
         * Throttle window in milliseconds.
         */
        private const val BETWEEN_SEARCHES_INTERVAL = 300L
    }
}
