package com.meltarix.portal.android.onlinestorage.search.stabletimeline

import androidx.lifecycle.Observer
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
import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository
import com.meltarix.portal.android.onlinestorage.restfsrepository.UserInfoRepository
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents
import com.meltarix.portal.android.onlinestorage.search.LoadingState
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.ResourceLight
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineItem
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.toResource
import com.meltarix.portal.android.onlinestorage.search.stabletimeline.pagedlist.TimelineDataSource
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * State and actions of the regular photo timeline: its loaded sections and photos, the actions on
 * selected photos, the PCL card and the reactions to changes of account, folders and connectivity.
 */
class TimelineViewModel(
    private val resourceRepository: ResourceRepository,
    private val pclProvider: CloudPclProvider,
    private val containerEvents: ContainerEvents,
    private val transferHelper: TransferHelper,
    private val timelineDataSource: TimelineDataSource,
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val userInfoRepository: UserInfoRepository,
    private val viewModelScope: CoroutineScope = CoroutineScope(CDispatchers.Main + SupervisorJob())
) : ViewModel() {

    companion object {
        const val RENAME_DIALOG_EVENT_BUS_TAG = "timeline"
    }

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
     * The timeline's day sections and photos as far as they are loaded.
     */
    val pagedResources = timelineDataSource.pagedList
    val loadingState = timelineDataSource.initialPageLoadingState
    val legend = timelineDataSource.legendState
    private val disposables = CompositeDisposable()
    /**
     * Any failure that is not a SmartDriveException is reported as a SmartDriveException with
     * NETWORK_RESPONSE_UNKNOWN_ERROR, so the error observers only ever receive SmartDriveException
     * from this path. Non-error states are ignored.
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
     * Runs only once per ViewModel. Later calls, for example after a configuration change, are
     * ignored even if they pass a different timelineType or different search params.
     */
    fun initialize() {
        if (!initialized) {
            initialized = true
            observeAccountChanges()
            observeFolderChanges()
            observeTimelineChanges()
            observeRenameDialog()
            observeInternetConnectivityAndRetryFailedPagesWhenConnected()
            timelineDataSource.initialize()
            loadingState.observeForever(httpConnectionErrorObserver)
        }
    }

    fun onAccountChanged() {
        // An account switch invalidates the data hard and drops any selection, because items
        // selected under the previous account would be stale.
        timelineDataSource.invalidateHard()
        clearSelection.call()
    }

    fun reloadPhotoTimeline() {
        // Uses setValue, so this must run on the main thread. The observers that call it observe
        // on the main thread for that reason.
        loadingState.value = LoadingState.LOADING()
        timelineDataSource.invalidateSoft()
        clearSelection.call()
    }

    /**
     * Any change to the timeline triggers a full soft reload rather than an incremental update.
     */
    private fun observeTimelineChanges() = disposables.add(containerEvents.timelineAlteredObservable()
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { reloadPhotoTimeline() },
            { e ->
                CrashInfo.submitHandledCrash(e, "Error while observing timeline changes")
            }
        ))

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

    fun displayPcl() {
        // The scope uses a SupervisorJob, so a failure in one launched job does not cancel the
        // others.
        viewModelScope.launch {
            try {
                val pclDisplayValidator = PCLDisplayFilterValidator(PclLocation.TIMELINE)
                val pclMessage = pclProvider.getMessageToDisplay(pclDisplayValidator)
                // An empty Optional posts nothing, so observers keep whatever message they had
                // before.
                if (pclMessage.isPresent()) {
                    this@TimelineViewModel.pclMessage.postValue(pclMessage)
                }
            } catch (e: Exception) {
                Timber.w(e, "Failed to fetch the pcl to display it")
                CrashInfo.submitHandledCrash(e, "Failed to fetch the pcl to display")
            }
        }
    }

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

    fun onListScrolled(firstVisiblePosition: Int, lastVisiblePosition: Int) {
        timelineDataSource.onListScrolled(firstVisiblePosition, lastVisiblePosition)
    }

    fun openCopyActivity(resources: Collection<ResourceLight>) {
        copyActivity.value = resources.map { it.toResource() }
    }

    fun openMoveActivity(resources: Collection<ResourceLight>) {
        moveActivity.value = resources.map { it.toResource() }
    }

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

    fun open(resource: ResourceLight) {
        // The viewer gets a snapshot of the items loaded at this moment. Pages loaded later are
        // not included.
        viewFile.value = resource.toResource() to getLoadedResources()
    }

    fun startSearch() {
        viewModelScope.launch {
            // Runs on the Main dispatcher by default, which is why setValue can be used here after
            // the repository call returns.
            startSearch.value = userInfoRepository.isGeoDataExtracted(
                onlineStorageAccountManager.getSelectedAccountId()
            )
        }
    }

    /**
     * Footer items and any other non-resource items are skipped. If no list has been emitted yet,
     * the result is an empty list.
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

    fun downloadFilesWithDownloadManager(selectedItems: Set<ResourceLight>) {
        transferHelper.startDownload(selectedItems.map(ResourceLight::toResource).toSet())
    }

    override fun onCleared() {
        // clear() disposes every running subscription, including renames and trash moves that are
        // still in progress, so their success reloads never run.
        disposables.clear()
        loadingState.removeObserver(httpConnectionErrorObserver)
    }
}
