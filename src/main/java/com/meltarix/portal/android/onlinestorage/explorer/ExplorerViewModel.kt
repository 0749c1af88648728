/*
 * Drives a cloud folder explorer screen by keeping a navigation stack of folder segments and
 * feeding each folder's stored content, view mode and sort order into FolderContentStateMachine,
 * then asking the repository to refresh that folder from the server. Screen actions either run
 * repository calls in the view model's coroutine scope or post one-shot SingleLiveData events that
 * the screen turns into dialogs or activity launches. initialize must run before anything that
 * reads navigationManager, because it builds the stack and starts three long-running collectors:
 * local list changes, account changes and name-dialog results. Account events restart the
 * local-list collector, and onCleared cancels the whole scope.
 */
package com.meltarix.portal.android.onlinestorage.explorer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meltarix.portal.android.lib.architecture.SingleLiveData
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.account.events.GenericAccountEvent
import com.meltarix.portal.android.onlinestorage.activity.TargetOperationActivity
import com.meltarix.portal.android.onlinestorage.explorer.navigation.NavigationManager
import com.meltarix.portal.android.onlinestorage.explorer.navigation.NavigationManagerFactory
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogResult
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameError
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.coroutines.CDispatchers
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.NavigationSegment
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.fragment.ScrollPosition
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ContainerHelper
import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents
import com.meltarix.portal.android.onlinestorage.search.search.SearchActivity
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.toResource
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.DevicePerformanceIndicator
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * View Model for handling logic in Cloud explorer.
 * For every request of folder content, loading is done from DB and then
 * request is send to server to fetch the latest folder content.
 */
class ExplorerViewModel(
    private val explorerRepository: ExplorerRepository,
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    val devicePerformanceIndicator: DevicePerformanceIndicator,
    private val containerEvents: ContainerEvents,
    private val folderContentStateMachine: FolderContentStateMachine,
    private val resourceRepository: ResourceRepository,
    private val transferHelper: TransferHelper,
    private val androidPermissions: AndroidPermissions,
    private val tracker: Tracker,
    private val applicationContext: Context,
    private val viewModelScope: CoroutineScope = CoroutineScope(CDispatchers.main + SupervisorJob())
) : ViewModel() {
    /**
     * Assigned only in initialize; any read before that, including currentResourceId, isRoot or
     * the scroll position, throws UninitializedPropertyAccessException.
     */
    internal lateinit var navigationManager: NavigationManager
    /**
     * Makes initialize run once; a later call returns early and keeps the first navigation stack
     * and collectors.
     */
    private var initialized = false
    /**
     * The folder load in flight, kept so a newer requestFolderContent can cancel it; reset to null
     * when a load ends without being cancelled.
     */
    private var folderLoadingJob: Job? = null
    /**
     * Local-list collector started by an account event, kept so the next account event can cancel
     * it before starting a replacement.
     */
    private var folderListObservingJob: Job? = null

    /**
     * Exposed straight from the state machine; this class changes it only through
     * setupContentState.
     */
    val folderContentLiveData: LiveData<FolderContentState> = folderContentStateMachine.folderContent

    private val showLoading = MutableLiveData<Boolean>()
    val showLoadingLiveData: LiveData<Boolean> = showLoading

    /**
     * Receives exceptions from folder loading, folder creation, renaming and trashing.
     */
    private val error = SingleLiveData<Throwable>()
    val errorLiveData: LiveData<Throwable> = error

    /**
     * Carries a string resource id, for example cloud_error_item_name when createDirectory returns
     * false.
     */
    private val snackbar = SingleLiveData<Int>()
    val snackbarLiveData: LiveData<Int> = snackbar

    private val title = SingleLiveData<String>()
    val titleLiveData: LiveData<String> = title

    private val activityLaunchRequest = SingleLiveData<ActivityLaunchRequest>()
    val activityLaunchRequestLiveData: LiveData<ActivityLaunchRequest> = activityLaunchRequest

    private val startShareDetailsActivity = SingleLiveData<Resource>()
    val startShareDetailsActivityLiveData: LiveData<Resource> = startShareDetailsActivity

    private val startShareDialog = SingleLiveData<Resource>()
    val startShareDialogLiveData: LiveData<Resource> = startShareDialog

    private val requestWritePermission = SingleLiveData<Boolean>()
    val requestWritePermissionLiveData: LiveData<Boolean> = requestWritePermission

    private val renameDialog = SingleLiveData<Resource>()
    val renameDialogLiveData: LiveData<Resource> = renameDialog

    /**
     * Has no payload; startCreateFolder fires it with call().
     */
    private val createDialog = SingleLiveData<Void>()
    val createDialogLiveData: LiveData<Void> = createDialog

    private val uploadDialog = SingleLiveData<UploadPayload>()
    val uploadDialogLiveData: LiveData<UploadPayload> = uploadDialog

    /**
     * Set by the name-dialog collector when the dialog reports an Error result.
     */
    internal val renameError = SingleLiveData<ResourceNameError>()
    val renameErrorLiveData: LiveData<ResourceNameError> = renameError

    /**
     * The request code goes with the launch: copy and move use TargetOperationActivity codes, the
     * upload picker 101, and the add and search launches 0.
     */
    data class ActivityLaunchRequest(val intent: Intent, val requestCode: Int)
    /**
     * targetFolderResourceId is the folder that was open when uploadSelectedFiles ran.
     */
    data class UploadPayload(val uris: List<Uri>, val accountId: AccountId, val targetFolderResourceId: String)

    /**
     * Reads and writes go straight to navigationManager; the view model keeps no copy of its own.
     */
    var currentScrollPosition: ScrollPosition?
        get() = navigationManager.currentScrollPosition
        set(value) {
            navigationManager.currentScrollPosition = value
        }

    /**
     * Id of the top navigation segment's resource; it is the target for loads, folder creation,
     * copy and move sources, uploads and search.
     */
    val currentResourceId: String
        get() = navigationManager.currentNavigationSegment.resource.resourceId

    fun isRoot() = navigationManager.isRoot

    fun initialize(arguments: Bundle?) {
        if (initialized) {
            return
        }
        initialized = true

        // Builds the stack from arguments, with a newly created root segment as the second input;
        // storeNavigation writes segments into the same kind of Bundle.
        navigationManager = NavigationManagerFactory.restoreOrCreate(arguments, NavigationManagerFactory.createRootSegment())
        // The collect call below suspends until the scope is cancelled, so each collector needs
        // its own launch; if they shared one block, the later collectors would never start.
        viewModelScope.launch {
            showLoading.value = false
            observeFolderListsDbChanges()
        }

        viewModelScope.launch {
            observerAccountChanges()
        }
        viewModelScope.launch {
            observeRenameOrCreateFolderDialog()
        }
    }

    /**
     * Creates folderName inside the current folder. A false result means the name was rejected, so
     * only the snackbar is shown and tracking is skipped. Exceptions become errorLiveData events,
     * and no reload is requested here.
     */
    internal suspend fun createFolder(folderName: String) {
        try {
            val created = resourceRepository.createDirectory(currentResourceId, folderName)
            if (!created) {
                snackbar.postValue(R.string.cloud_error_item_name)
                return
            }
            tracker.callTracker(TrackerSection.CREATE_NEW_FOLDER)
            Timber.d("Folder created successfully")
        } catch (exception: Exception) {
            Timber.w(exception, "Error while creating folder")
            // LiveData.setValue needs the main thread; this runs in the collector launched on the
            // main-dispatcher scope.
            error.value = exception
        }
    }

    /**
     * The repository call moves to the IO dispatcher; the catch runs after withContext returns to
     * the caller's context, so error.value is set on main.
     */
    internal suspend fun rename(resource: Resource, newName: String) {
        try {
            withContext(CDispatchers.IO) {
                resourceRepository.rename(resource, newName)
                Timber.d("Renamed successfully")
            }
        } catch (exception: Exception) {
            Timber.w(exception, "Error while renaming")
            error.value = exception
        }
    }

    /**
     * Navigates into the resource if it is a folder.
     */
    fun clickOnResource(resource: Resource) = viewModelScope.launch {
        if (resource.resourceType != ResourceType.FILE) {
            navigationManager.goDown(NavigationSegment(resource))
            requestFolderContent()
        }
    }

    /**
     * Sets the title at once, cancels any earlier load, and captures the id before launching, so
     * the load keeps its target even if navigation changes mid-load. For example, going quickly
     * from A into B cancels A's load, and only B's finally clears the loading flag.
     */
    fun requestFolderContent() {
        title.value = navigationManager.currentNavigationSegment.resource.name
        folderLoadingJob?.cancel()
        val resourceId: String = currentResourceId
        folderLoadingJob = viewModelScope.launch {
            try {
                showLoading.value = true
                try {
                    loadFolderContentFromDb(resourceId)
                    // Stored content is shown first, then the server refresh runs for the same
                    // captured id.
                    explorerRepository.requestFolderContent(resourceId)
                } catch (e: SmartDriveException) {
                    Timber.e(e)
                    error.value = e
                    val viewMode = explorerRepository.getFileViewModeFromDB(resourceId)
                    val sort = explorerRepository.getSortOrderFromDB(resourceId)
                    // Keeps the items already shown, re-reads view mode and sort for the folder,
                    // and marks the state as failed.
                    folderContentStateMachine.setupContentState(folderContentStateMachine.getCurrentFolderContent(), viewMode, sort, failure = true)
                }
            } finally {
                // Cleared in finally so a finished or failed load leaves no stale job reference;
                // a later request then has nothing to cancel. A cancelled load has been replaced
                // by a newer one, so it leaves the loading flag and job reference to that load.
                if (coroutineContext[Job]?.isCancelled != true) {
                    showLoading.value = false
                    folderLoadingJob = null
                }
            }
        }
    }

    /**
     * The default reads currentResourceId when called, which is how the DB collector reloads
     * whatever folder is open then.
     */
    private suspend fun loadFolderContentFromDb(resourceId: String = currentResourceId) {
        val viewMode = explorerRepository.getFileViewModeFromDB(resourceId)
        val sort = explorerRepository.getSortOrderFromDB(resourceId)
        folderContentStateMachine.setupContentState(
            explorerRepository.getFolderContentFromDB(resourceId),
            viewMode,
            sort
        )
    }

    /**
     * Returns true when a level was popped and a reload started; false at the root, leaving the
     * press to the caller.
     */
    fun backPressed(): Boolean {
        return if (navigationManager.goUp()) {
            requestFolderContent()
            true
        } else {
            false
        }
    }

    fun goBackToRoot() {
        // Compares against the root alias, so when the root is already open it neither navigates
        // nor reloads.
        if (currentResourceId != SmartDriveCommunicator.getAliases().root) {
            navigationManager.backToRoot()
            requestFolderContent()
        }
    }

    fun storeNavigation(args: Bundle) {
        NavigationManagerFactory.storeNavigationSegments(args, navigationManager.navigationSegments)
    }

    /**
     * Move the resources to the trash.
     */
    fun onActionMoveToTrash(resources: Set<Resource>) {
        // The loading flag covers only the trash call; no folder reload is requested here.
        viewModelScope.launch {
            showLoading.value = true
            try {
                moveResourcesToTrash(resources)
            } catch (exception: SmartDriveException) {
                Timber.w(exception, "Error in moving resource to the trash")
                error.value = exception
            } finally {
                showLoading.value = false
            }
        }
    }

    private suspend fun moveResourcesToTrash(resources: Set<Resource>) {
        resourceRepository.moveToTrashWithIoContext(resources)
    }

    private fun downloadFiles(resources: Set<Resource>) {
        transferHelper.startDownload(resources)
    }

    fun openShareDetails(resource: Resource) {
        startShareDetailsActivity.value = resource
    }

    fun startShareDialog(resource: Resource) {
        startShareDialog.value = resource
    }

    /**
     * Returns whether the download started. Without write permission it asks for permission and
     * returns false; the resources are not kept, so the action must be triggered again.
     */
    fun onActionDownload(resources: Set<Resource>): Boolean =
        if (androidPermissions.isWritePermissionGranted) {
            downloadFiles(resources)
            true
        } else {
            requestWritePermission.value = true
            false
        }

    fun onActionCopy(resources: Set<Resource>) {
        tracker.callTracker(TrackerSection.ITEM_COPY)
        activityLaunchRequest.value = ActivityLaunchRequest(
            TargetOperationActivity.getCopyIntent(applicationContext, resources, currentResourceId, false),
            TargetOperationActivity.CODE_SELECT_COPY_TARGET
        )
    }

    fun onActionMove(resources: Set<Resource>) {
        tracker.callTracker(TrackerSection.ITEM_MOVE)
        activityLaunchRequest.value = ActivityLaunchRequest(
            TargetOperationActivity.getMoveIntent(applicationContext, resources, currentResourceId),
            TargetOperationActivity.CODE_SELECT_MOVE_TARGET
        )
    }

    fun onActionRename(resource: Resource) {
        // Passes the result of toResource() to the dialog, not the resource it was given.
        renameDialog.value = resource.toResource()
    }

    /**
     * Reloads the folder content from the DB whenever the resource list of the current folder changes.
     */
    internal suspend fun observeFolderListsDbChanges() {
        // The filter compares each emitted id with currentResourceId at emission time, so after
        // navigation only changes to the newly open folder trigger a reload.
        explorerRepository.observeResourceList()
            .onEach { Timber.d("Resource list changed: $it") }
            .filter { it == currentResourceId }
            .collect {
                Timber.d("Collected value: $it")
                loadFolderContentFromDb()
            }
        // Reached only if the upstream flow completes.
        Timber.d("finished collection")
    }

    private suspend fun observeRenameOrCreateFolderDialog() {
        // With LATEST, results that arrive while the collector is busy (for example inside
        // createFolder) are dropped except for the newest.
        val flowable: Flowable<ResourceNameDialogResult> =
            containerEvents.resourceRenameObservable(EXPLORER_NAME_DIALOG_EVENT_BUS_TAG)
                .toFlowable(BackpressureStrategy.LATEST)
        flowable.asFlow()
            .catch { Timber.e(it) }
            .collect { result ->
                // A created folder has no resource yet; a rename names the renamed resource. A
                // rejected name is reported as the rename error.
                when (result) {
                    is ResourceNameDialogResult.SuccessCreating -> createFolder(result.newName)
                    is ResourceNameDialogResult.SuccessRenaming -> rename(result.resourceToRename, result.newName)
                    is ResourceNameDialogResult.Error -> renameError.value = result.error
                }
            }
    }

    private suspend fun observerAccountChanges() {
        containerEvents.accountChangesObservable().asFlow()
            .catch { Timber.e(it) }
            .collect { _: GenericAccountEvent ->
                folderListObservingJob?.cancel()
                folderListObservingJob = viewModelScope.launch {
                    observeFolderListsDbChanges()
                }
            }
    }

    fun getMainViewResourceId() = R.layout.cloud_fragment_resource_list

    /**
     * Any MIME type, openable documents only, multiple selection allowed, shown through a chooser.
     */
    fun openFileUploadPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            this.addCategory(Intent.CATEGORY_OPENABLE)
            this.type = "*/*"
            // Assigning flags replaces any flags already set on the intent instead of adding to
            // them.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        activityLaunchRequest.value = ActivityLaunchRequest(
            Intent.createChooser(intent, applicationContext.getString(R.string.cloud_get_content_chooser_title)),
            101
        )
    }

    fun uploadSelectedFiles(uris: List<Uri>) {
        // When the root is open, the URIs go to TargetOperationActivity's add intent instead of
        // the upload dialog.
        if (ContainerHelper.isRoot(currentResourceId)) {
            activityLaunchRequest.value =
                ActivityLaunchRequest(TargetOperationActivity.getAddIntent(applicationContext, uris), 0)
        } else {
            uploadDialog.value =
                UploadPayload(uris, onlineStorageAccountManager.selectedAccountId!!, currentResourceId)
        }
    }

    fun startCreateFolder() {
        createDialog.call()
    }

    /**
     * The local val pins the folder id at launch time. Null view mode becomes the default, GRID
     * becomes LIST and LIST becomes GRID. The new mode is stored, then the folder is reloaded from
     * the DB; on failure only a log line is written and the display stays as it was.
     */
    fun toggleViewMode() = viewModelScope.launch {
        val currentResourceId = currentResourceId
        tracker.callTracker(TrackerSection.GALLERY_TOGGLE)
        val folderViewMode = folderContentLiveData.value?.viewMode
        val newFileViewMode = when (folderViewMode) {
            null -> FileViewMode.DEFAULT_VIEW_MODE
            FileViewMode.GRID -> FileViewMode.LIST
            FileViewMode.LIST -> FileViewMode.GRID
        }
        try {
            explorerRepository.storeFolderDisplayMode(currentResourceId, newFileViewMode)
            loadFolderContentFromDb(currentResourceId)
        } catch (exception: SmartDriveException) {
            Timber.e(exception, "Unable to update for folder with id %s", currentResourceId)
        }
    }

    /**
     * Start the search activity.
     */
    fun startSearch() {
        activityLaunchRequest.value =
            ActivityLaunchRequest(SearchActivity.getStartIntent(applicationContext, currentResourceId), 0)
    }

    /**
     * Cancels every job, collectors included; a cancelled scope cannot launch new coroutines
     * afterwards.
     */
    override fun onCleared() {
        viewModelScope.cancel()
    }

    companion object {
        /**
         * Tag under which the name dialogs post results that observeRenameOrCreateFolderDialog
         * receives.
         */
        const val EXPLORER_NAME_DIALOG_EVENT_BUS_TAG = "EXPLORER_NAME_DIALOG_EVENT_BUS_TAG"
    }
}
