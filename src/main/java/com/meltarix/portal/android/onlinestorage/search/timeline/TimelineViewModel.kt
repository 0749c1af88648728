/*
 * Drives the photo timeline screen by exposing a paged data source as LiveData and turning user
 * actions and app-wide events into one-shot UI events. initialize must run first: it subscribes to
 * the account, folder, timeline, rename and connectivity streams of containerEvents and starts
 * either a regular or a search timeline. Folder or timeline changes, finished trash moves and
 * renames all go through reloadPhotoTimeline, which sets LOADING, soft-invalidates the data source
 * and clears the selection. Blocking repository work runs on the io scheduler and its result comes
 * back on the main thread. onCleared undoes these subscriptions and the forever observer.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.portal.android.lib.architecture.SingleLiveData
import com.meltarix.portal.android.lib.util.Optional
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.advertising.pcl.CloudPclProvider
import com.meltarix.portal.android.onlinestorage.advertising.pcl.PCLDisplayFilterValidator
import com.meltarix.portal.android.onlinestorage.advertising.pcl.PclLocation
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogResult
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameError
import com.meltarix.portal.android.onlinestorage.module.cloudcore.coroutines.CDispatchers
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceBasic
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline.TimelineSearchParams
import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository
import com.meltarix.portal.android.onlinestorage.restfsrepository.UserInfoRepository
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents
import com.meltarix.portal.android.onlinestorage.search.LoadingState
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.ResourceLight
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineItem
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.toResource
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.genericpaging.PagedDataSource
import com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight.TimelineSearchSpotlight
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The default viewModelScope runs on CDispatchers.Main with a SupervisorJob, so a failing launched
 * coroutine does not cancel the others started from displayPcl or startSearch.
 */
open class TimelineViewModel(
    private val resourceRepository: ResourceRepository,
    private val pclProvider: CloudPclProvider,
    private val containerEvents: ContainerEvents,
    private val transferHelper: TransferHelper,
    private val timelineSearchEventBus: TimelineSearchEventBus,
    private val timelineDataSource: PagedDataSource<TimelineItem>,
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val userInfoRepository: UserInfoRepository,
    private val timelineSearchSpotlight: TimelineSearchSpotlight,
    private val viewModelScope: CoroutineScope = CoroutineScope(CDispatchers.Main + SupervisorJob())
) : ViewModel() {

    companion object {
        /**
         * Passed as the tag to resourceRenameObservable in observeRenameDialog.
         */
        const val RENAME_DIALOG_EVENT_BUS_TAG = "timeline"
    }

    /**
     * Guards initialize so its subscriptions and the observeForever registration happen at most
     * once per instance, even if initialize is called again.
     */
    private var initialized = false
    val error = SingleLiveData<Throwable>()
    val renameError: SingleLiveData<ResourceNameError> = SingleLiveData()
    val renameDialog: SingleLiveData<Resource> = SingleLiveData()
    val pclMessage = SingleLiveData<Optional<PCLMessage>>()
    val moveActivity = SingleLiveData<Collection<Resource>>()
    val copyActivity = SingleLiveData<Collection<Resource>>()
    val resourceBrowserWithScrollingActivity = SingleLiveData<Resource>()
    val resourceBrowserActivity = SingleLiveData<Resource>()
    val viewFile = SingleLiveData<Pair<Resource, List<ResourceBasic>>>()
    val startShareDialog = SingleLiveData<Resource>()
    val startSearch = SingleLiveData<Boolean>()
    val accountChanged = SingleLiveData<Boolean>()
    val clearSelection = SingleLiveData<Void>()
    /**
     * Each new paged list passes through addFooter before observers see it, so the footer is never
     * stored in the data source itself.
     */
    val pagedResources = timelineDataSource.pagedList.map { addFooter(it) }
    val loadingState = timelineDataSource.initialPageLoadingState
    val legend = timelineDataSource.legendState
    val searchSpotlightShow = SingleLiveData<Void>()
    val mediaItemCount = timelineDataSource.mediaItemsCount
    private val disposables = CompositeDisposable()
    /**
     * Turns any LoadingState.Error into an error event. A SmartDriveException is forwarded as is,
     * and any other exception is wrapped as NETWORK_RESPONSE_UNKNOWN_ERROR. postValue lets
     * loadingState change on any thread.
     */
    private val httpConnectionErrorObserver = Observer<LoadingState> {
        if (it is LoadingState.Error) {
            if (it.exception is SmartDriveException) {
                error.postValue(it.exception)
            } else {
                error.postValue(SmartDriveException(ErrorType.NETWORK_RESPONSE_UNKNOWN_ERROR))
            }
        }
    }

    /**
     * showPreview is only used for TIMELINE_REGULAR. For TIMELINE_SEARCH with null params nothing
     * loads until the search event bus emits. Any other type only gets the shared observers.
     */
    fun initialize(showPreview: Boolean, timelineType: TimelineType, timelineSearchParams: TimelineSearchParams? = null) {
        if (!initialized) {
            initialized = true
            observeAccountChanges()
            observeFolderChanges()
            observeTimelineChanges()
            observeRenameDialog()
            observeInternetConnectivityAndRetryFailedPagesWhenConnected()
            if (timelineType == TimelineType.TIMELINE_REGULAR) {
                timelineDataSource.initialize(showPreview)
            } else if (timelineType == TimelineType.TIMELINE_SEARCH) {
                observeTimelineSearchParamChanges()
                if (timelineSearchParams != null) {
                    // LOADING is set before the search is started so the screen shows progress
                    // right away. Assigning value requires the main thread.
                    loadingState.value = LoadingState.LOADING()
                    timelineDataSource.updateSearchParams(timelineSearchParams)
                }
            }
            // Registered without a lifecycle owner, so it stays active until onCleared removes it.
            loadingState.observeForever(httpConnectionErrorObserver)
        }
    }

    /**
     * The spotlight check runs on the io thread. If the spotlight should show, it is marked as
     * displayed before the Maybe succeeds, and searchSpotlightShow then fires on the main thread.
     * An InterruptedException counts as "don't show". Any other exception reaches the error
     * callback and is reported as a handled crash.
     */
    fun maybeShowTimelineSearchSpotlight() {
        disposables.add(Maybe.create<Boolean> {
            try {
                if (timelineSearchSpotlight.shouldDisplayTimelineSearchSpotlight()) {
                    timelineSearchSpotlight.onTimelineSearchSpotlightDisplayed()
                    it.onSuccess(true)
                } else {
                    it.onComplete()
                }
            } catch (e: InterruptedException) {
                it.onComplete()
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    searchSpotlightShow.call()
                },
                { e ->
                    CrashInfo.submitHandledCrash(e, "Failed decide weather show timeline search spotlight")
                }
            ))
    }

    /**
     * Uses invalidateHard, unlike the invalidateSoft in reloadPhotoTimeline, and does not set
     * LOADING. Both paths clear the selection because the items shown change.
     */
    fun onAccountChanged() {
        timelineDataSource.invalidateHard()
        clearSelection.call()
    }

    /**
     * Sets loadingState with setValue, so it must be called on the main thread. This is why every
     * stream that calls it observes on the main thread, as does the success path of moveToTrash
     * and rename.
     */
    fun reloadPhotoTimeline() {
        loadingState.value = LoadingState.LOADING()
        timelineDataSource.invalidateSoft()
        clearSelection.call()
    }

    private fun observeTimelineChanges() = disposables.add(containerEvents.timelineAlteredObservable()
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { reloadPhotoTimeline() },
            { e ->
                CrashInfo.submitHandledCrash(e, "Error while observing timeline changes")
            }
        ))

    /**
     * Each new set of search params restarts the search with a LOADING state and drops the current
     * selection.
     */
    private fun observeTimelineSearchParamChanges() = disposables.add(timelineSearchEventBus.getEvents()
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
                loadingState.value = LoadingState.LOADING()
                timelineDataSource.updateSearchParams(it)
                clearSelection.call()
            },
            { e ->
                CrashInfo.submitHandledCrash(e, "Error while observing timeline search params changes")
            }
        ))

    /**
     * Only SuccessRenaming and Error results are handled, and other result types are ignored. A
     * successful dialog result starts the repository rename, which then reloads the timeline.
     */
    private fun observeRenameDialog() {
        disposables.add(
            containerEvents.resourceRenameObservable(RENAME_DIALOG_EVENT_BUS_TAG).subscribe({ result ->
                if (result is ResourceNameDialogResult.SuccessRenaming) {
                    rename(result.resourceToRename, result.newName)
                } else if (result is ResourceNameDialogResult.Error) {
                    renameError.value = result.error
                }
            }, { e -> Timber.e(e) })
        )
    }

    /**
     * postValue is used because this stream has no observeOn, so emissions may come on any thread.
     */
    private fun observeAccountChanges() {
        disposables.add(
            containerEvents.accountChangesObservable()
                .subscribe(
                    { accountChanged.postValue(true) },
                    { e ->
                        Timber.e(e, "Error while account changes")
                        CrashInfo.submitHandledCrash(e, "Error while account changes")
                    }
                )
        )
    }

    private fun observeFolderChanges() {
        disposables.add(
            containerEvents.folderChangesObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        reloadPhotoTimeline()
                    },
                    { e ->
                        Timber.e(e, "Error while reloading timeline after copy or move")
                        CrashInfo.submitHandledCrash(e, "Error while reloading timeline after copy or move")
                    }
                )
        )
    }

    /**
     * Runs in viewModelScope. Only a present message is posted, so observers never get an empty
     * Optional from here. Failures are logged and reported, not shown to the user.
     */
    fun displayPcl() {
        viewModelScope.launch {
            try {
                val pclDisplayValidator = PCLDisplayFilterValidator(PclLocation.TIMELINE)
                val pclMessage = pclProvider.getMessageToDisplay(pclDisplayValidator)
                if (pclMessage.isPresent()) {
                    this@TimelineViewModel.pclMessage.postValue(pclMessage)
                }
            } catch (e: Exception) {
                Timber.w(e, "Failed to fetch the pcl to display it")
                CrashInfo.submitHandledCrash(e, "Failed to fetch the pcl to display")
            }
        }
    }

    /**
     * Each time connectivity reports available, the data source retries the pages that failed
     * before. The filter drops the unavailable events.
     */
    private fun observeInternetConnectivityAndRetryFailedPagesWhenConnected() {
        disposables.add(
            containerEvents.internetConnectivityObservable()
                .subscribeOn(Schedulers.io())
                .filter { it.available() }
                .subscribe(
                    {
                        timelineDataSource.retryLastFailedPages()
                    },
                    {
                            e ->
                        CrashInfo.submitHandledCrash(e, "Error while observing account changes")
                    }
                )
        )
    }

    fun onListScrolled(toPosition: Int, scrollSpeed: Int) {
        timelineDataSource.onListScrolled(toPosition, scrollSpeed)
    }

    /**
     * Converts the light items to full Resource objects before they are handed to the copy screen.
     * openMoveActivity does the same.
     */
    fun openCopyActivity(resources: Collection<ResourceLight>) {
        copyActivity.value = resources.map { it.toResource() }
    }

    fun openMoveActivity(resources: Collection<ResourceLight>) {
        moveActivity.value = resources.map { it.toResource() }
    }

    /**
     * The repository call blocks, so it runs in fromCallable on io. On success the timeline is
     * reloaded on the main thread. On failure the throwable goes straight to error.
     */
    fun moveToTrash(resources: Collection<ResourceLight>) {
        disposables.add(Completable.fromCallable {
            resourceRepository.moveToTrash(resources.map { it.toResource() })
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Timber.d("moveToTrash finished successfully")
                    reloadPhotoTimeline()
                },
                {
                    Timber.w(it, "Error in moveToTrash")
                    error.value = it
                }
            )
        )
    }

    fun openRenameDialog(resource: ResourceLight) {
        renameDialog.value = resource.toResource()
    }

    fun openResourceBrowserActivity(resource: ResourceLight) {
        resourceBrowserWithScrollingActivity.value = resource.toResource()
    }

    fun startShareDialog(resource: ResourceLight) {
        startShareDialog.value = resource.toResource()
    }

    /**
     * Pairs the tapped resource with every resource already loaded in the paged list, found by
     * getLoadedResources. Items that are not loaded yet are not included.
     */
    fun open(resource: ResourceLight) {
        viewFile.value = resource.toResource() to getLoadedResources()
    }

    /**
     * The coroutine runs on the scope's main dispatcher, so startSearch.value can be assigned
     * directly. It emits whether geo data has been extracted for the currently selected account.
     */
    fun startSearch() {
        viewModelScope.launch {
            startSearch.value = userInfoRepository.isGeoDataExtracted(
                onlineStorageAccountManager.getSelectedAccountId()
            )
        }
    }

    /**
     * Keeps only TimelineItem.Resource entries, skipping the footer and any other item kind.
     * Returns an empty list when pagedResources has no value yet.
     */
    private fun getLoadedResources(): List<ResourceLight> {
        val loadedResourceLights = arrayListOf<ResourceLight>()
        pagedResources.value?.toList()?.forEach {
            if (it is TimelineItem.Resource) {
                loadedResourceLights.add(it.resource)
            }
        }

        return loadedResourceLights
    }

    /**
     * Same flow as moveToTrash: a blocking rename on io, then a reload on success or an error
     * event on failure, both on the main thread.
     */
    private fun rename(resource: Resource, newName: String) {
        disposables.add(Completable.fromCallable {
            resourceRepository.rename(resource, newName)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Timber.d("Rename finished successfully")
                    reloadPhotoTimeline()
                },
                {
                    Timber.w(it, "Error while renaming")
                    error.value = it
                }
            )
        )
    }

    /**
     * Turning the list into a set collapses any duplicate resources before the download starts.
     */
    fun downloadFilesWithDownloadManager(selectedItems: Set<ResourceLight>) {
        transferHelper.startDownload(selectedItems.map(ResourceLight::toResource).toSet())
    }

    /**
     * A null media count counts as 0, so no footer is added. Example: 120 items with a count of
     * 100 gives the 120 items plus a footer with the last item's timestamp and 100. 100 items with
     * a count of 100, or any list with a count of 30, is returned unchanged. When a footer is
     * added, the size is greater than a count above 30, so last() never sees an empty list.
     */
    private fun addFooter(timelineItemList: List<TimelineItem>): List<TimelineItem> {
        val totalMediaItemsCount = timelineDataSource.mediaItemsCount.value ?: 0

        // Footer only when the list is longer than the media count and that count exceeds 30
        if (timelineItemList.size <= totalMediaItemsCount || totalMediaItemsCount <= 30) {
            return timelineItemList
        }

        return timelineItemList + TimelineItem.Footer(
            timelineItemList.last().timestamp,
            totalMediaItemsCount
        )
    }

    /**
     * Disposing the Rx subscriptions and removing the forever observer stops events and
     * loadingState from reaching a cleared view model. timelineDataSource.onCleared lets the data
     * source do its own cleanup.
     */
    override fun onCleared() {
        disposables.clear()
        timelineDataSource.onCleared()
        loadingState.removeObserver(httpConnectionErrorObserver)
    }
}
