/*
 * Drives the screen for browsing an external share identified by an owner id and share hash.
 * Folder listings are loaded through ExternalShareNetworkRequest on the IO scheduler, and results,
 * errors and UI flags are published as LiveData on the main thread. Initialization sets the share
 * context and account, can restore navigation and UI state from a Bundle, then fetches the current
 * folder and subscribes to the upload, rename, create-folder and trash-confirmation event buses.
 * Each successful fetch records the share and its resources in ExternalShareContextEditor and
 * creates the NavigationManager that tracks the folder path if it does not exist yet; at the root
 * it also connects the share to the account once. Pin, expiry and not-found failures become
 * distinct content states and update the connected-shares repository. Rename, folder creation,
 * trashing and uploads reuse the stored pin and the current folder, and each success reloads the
 * listing.
 */
package com.meltarix.portal.android.onlinestorage.shares.link

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meltarix.portal.android.lib.architecture.SingleLiveData
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.explorer.navigation.NavigationManager
import com.meltarix.portal.android.onlinestorage.explorer.navigation.NavigationManagerFactory
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogEventBus
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogEventBus
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogResult
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameError
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.NavigationSegment
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.SortOrder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.converter.ToResourceConverter
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseShare
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.fragment.ScrollPosition
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.shares.ConnectedSharesRepository
import com.meltarix.portal.android.onlinestorage.shares.link.network.ExternalShareNetworkRequest
import com.meltarix.portal.android.onlinestorage.transfer.Source
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * initialize() must run before any other call, because shareContext and accountId are lateinit and
 * most operations read them.
 */
class ExternalShareViewModel(
    private val externalShareNetworkRequest: ExternalShareNetworkRequest,
    private val transferHelper: TransferHelper,
    private val externalShareContextEditor: ExternalShareContextEditor,
    private val listSorter: ResourceListSorter,
    private val externalShareAlteredEventBus: ExternalShareAlteredEventBus,
    private val resourceNameDialogEventBus: ResourceNameDialogEventBus,
    private val confirmationDialogEventBus: ConfirmationDialogEventBus,
    private val connectedSharesRepository: ConnectedSharesRepository
) : ViewModel() {

    /**
     * Collects the event-bus and share-detail subscriptions so that onCleared() can dispose them
     * together.
     */
    private var disposables = CompositeDisposable()

    /**
     * Holds the owner id, the share hash and the last pin used. getShareDetails replaces it by
     * copy() whenever it receives a pin, so later write requests send that pin.
     */
    private lateinit var shareContext: ExternalShareContextWithPin
    private lateinit var accountId: AccountId
    /**
     * Tracks the folder path inside the share. It stays null until a bundle restore or the first
     * successful fetch creates it, and several methods treat null as being at the root or ignore
     * the call.
     */
    private var navigationManager: NavigationManager? = null
    /**
     * Once assigned, this is never cleared, so the share is connected to the account at most once
     * per ViewModel.
     */
    private var connectShareToAccountDisposable: Disposable? = null
    /**
     * Shared by updateShareHasExpired and updateShareHasPin. Whichever runs first claims it, so at
     * most one of those repository updates happens per ViewModel.
     */
    private var updateConnectedShareOnErrorDisposable: Disposable? = null
    /**
     * Becomes true once the header has been expanded. From then on parseShareInfo keeps the user's
     * expansion choice instead of forcing the header open.
     */
    private var shareHeaderHasBeenShown: Boolean = false
    /**
     * Guards initialize(), so a view that is created again and reuses this ViewModel does not
     * re-read the bundle or subscribe a second time.
     */
    private var initialized = false

    /**
     * Errors for the view from fetches and from rename, create-folder and trash requests.
     */
    private val error = SingleLiveData<Throwable>()
    val errorLiveData: LiveData<Throwable> = error

    private val shareContentState = MutableLiveData<ShareContentState>()
    val shareContentStateLiveData: LiveData<ShareContentState> = shareContentState

    private val title = MutableLiveData<String>()
    val titleLiveData: LiveData<String> = title

    private val shareInfo = MutableLiveData<ShareInfo>()
    val shareInfoLiveData: LiveData<ShareInfo> = shareInfo

    private val writableActionsVisibility = MutableLiveData<Boolean>()
    val writableActionsVisibilityLiveData: LiveData<Boolean> = writableActionsVisibility

    private val connectShareError = SingleLiveData<ConnectingShareErrorType>()
    val connectShareErrorLiveData: LiveData<ConnectingShareErrorType> = connectShareError

    private val resourceNameError = SingleLiveData<ResourceNameError>()
    val resourceNameErrorLiveData: LiveData<ResourceNameError> = resourceNameError

    private val moveToTrashConfirmationDialog = SingleLiveData<ConfirmationDialogFragment.ConfirmationDialogEvent>()
    val moveToTrashConfirmationDialogLiveData: LiveData<ConfirmationDialogFragment.ConfirmationDialogEvent> =
        moveToTrashConfirmationDialog

    private val gotoAllSharesVisibility = MutableLiveData<Boolean>()
    val gotoAllSharesVisibilityLiveData: LiveData<Boolean> = gotoAllSharesVisibility

    /**
     * Applied on the client in mapResponseToResources, and saved and restored through its string
     * value.
     */
    private var sortOrder: SortOrder = SortOrder.MODIFICATION_DATE_DESC
    val currentSortOrder: SortOrder get() = sortOrder

    var isFileViewModeList = false

    /**
     * Both accessors assert that navigationManager is non-null. Use them only after the first
     * folder has loaded or navigation was restored.
     */
    var currentScrollPosition: ScrollPosition?
        get() = navigationManager!!.currentScrollPosition
        set(value) {
            navigationManager!!.currentScrollPosition = value
        }

    fun initialize(
        savedInstanceState: Bundle?,
        ownerId: String,
        shareHash: String,
        accountId: AccountId,
        allowGotoAllShares: Boolean = true
    ) {
        if (!initialized) {
            initialized = true
            this.accountId = accountId

            // A bundle means the state is being restored. Navigation is rebuilt only if segments
            // were stored, while the share context and sort order are read unconditionally and
            // must be present, or the non-null assertions throw.
            if (savedInstanceState != null) {
                if (NavigationManagerFactory.isRestorableFromBundle(savedInstanceState)) {
                    navigationManager =
                        NavigationManagerFactory.restoreOrCreate(
                            savedInstanceState,
                            NavigationManagerFactory.createRootSegment()
                        )
                }
                shareContext = savedInstanceState.getParcelable(STATE_SHARE_CONTEXT)!!
                sortOrder = SortOrder.fromString(savedInstanceState.getString(STATE_SORT_ORDER))!!
                writableActionsVisibility.value =
                    savedInstanceState.getBoolean(STATE_WRITABLE_ACTIONS_VISIBILITY)
                title.value = savedInstanceState.getString(STATE_TITLE)
                shareHeaderHasBeenShown = savedInstanceState.getBoolean(STATE_SHARE_HEADER_SHOWN)
            } else {
                // A fresh screen starts with no pin; the first fetch shows whether one is needed.
                shareContext = ExternalShareContextWithPin(ExternalShareContext(ownerId, shareHash), null)
            }
            // Set on every initialization path, including restore.
            gotoAllSharesVisibility.value = allowGotoAllShares
            // Runs after shareContext is set in either branch, so the share is registered before
            // the first fetch.
            externalShareContextEditor.addExternalShare(shareContext.externalShareContext)

            // The fetch must follow the assignments of accountId and shareContext, because both
            // the fetch and its root-level connection step read them.
            requestFolderContent()
            observeExternalShareAlteration()
            observeRenameDialog()
            observeCreateFolderNameDialog()
            observeMoveToTrashConfirmationDialog()
        }
    }

    /**
     * Reloads the listing when an upload lands in the folder now on screen. The filter drops
     * events that arrive before navigationManager exists.
     */
    private fun observeExternalShareAlteration() {
        this.disposables.add(
            externalShareAlteredEventBus.events
                // only uploads into the currently displayed folder trigger a refresh
                .filter { (eventType, parentResourceId) ->
                    navigationManager?.let { manager ->
                        eventType == ExternalShareAlteredEventBus.EventType.FILE_UPLOADED &&
                            parentResourceId == manager.currentNavigationSegment.resource.resourceId
                    } ?: false
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ refresh() }) { Timber.e(it) }
        )
    }

    /**
     * Fetches details for resourceId (the root alias by default) with the given pin, which
     * defaults to the stored one. The map step runs on the IO thread, so the helpers called there
     * post their LiveData values. The main-thread subscriber publishes the listing and header
     * info, and maps each failure type to a content state.
     */
    fun getShareDetails(
        resourceId: String = SmartDriveCommunicator.getAliases().root,
        pin: String? = shareContext.pin
    ) {
        // The pin is stored first, so a pin typed by the user is kept for later rename, create and
        // trash calls even if this request fails.
        this.shareContext = shareContext.copy(pin = pin)
        // The flag is true only for the very first load, before any folder is known.
        shareContentState.value = ShareContentState.LOADING(navigationManager == null)

        this.disposables.add(
            Single.fromCallable {
                externalShareNetworkRequest
                    .getShareDetails(
                        shareContext.externalShareContext.ownerId,
                        shareContext.externalShareContext.shareHash,
                        resourceId,
                        pin
                    )
            }
                .map { info ->
                    externalShareContextEditor.addExternalShare(
                        shareContext.externalShareContext,
                        pin
                    )
                    // Only a root fetch triggers the one-time account connection and builds the
                    // header from the share metadata. Subfolders get a placeholder ShareInfo with
                    // expiry -1 that is neither writable nor expandable.
                    val shareInfo: ShareInfo = if (resourceId == SmartDriveCommunicator.getAliases().root) {
                        connectExternalShareToAccountIfNeeded(info)
                        parseShareInfo(info)
                    } else {
                        ShareInfo(-1, isWritable = false, isExpandable = false, isExpanded = false)
                    }
                    // Must run before decideWritableActionsVisibility, so that its isRoot() check
                    // consults the manager created from this response.
                    initializeNavigationManagerIfNeeded(resourceId, info)
                    decideWritableActionsVisibility(info)

                    // Produces the children for a folder, or the single item for a file, and
                    // records them against this share in the context editor.
                    val resources = mapResponseToResources(info)
                    externalShareContextEditor.addExternalResources(
                        resources,
                        shareContext.externalShareContext
                    )

                    ExternalShareState(resources, shareInfo)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ externalShareState ->
                    shareContentState.value = ShareContentState.LOADED(externalShareState.resources)
                    shareInfo.value = externalShareState.shareInfo
                }, {
                    // Any failure hides the write actions until a later root fetch shows them
                    // again.
                    writableActionsVisibility.postValue(false)
                    // A missing pin also marks the connected share as pin-protected, and an
                    // expired share is recorded in the repository. A not-found share is handled
                    // off the main thread by handleNotFoundShare.
                    if (it is ExternalShareNetworkRequest.PinMissingException) {
                        shareContentState.value = ShareContentState.REQUIRE_PIN
                        updateShareHasPin()
                    } else if (it is ExternalShareNetworkRequest.WrongPinException) {
                        shareContentState.value = ShareContentState.WRONG_PIN
                    } else if (it is ExternalShareNetworkRequest.ExpiredShareException) {
                        shareContentState.value = ShareContentState.ERROR.EXPIRED_SHARE
                        updateShareHasExpired()
                    } else if (it is ExternalShareNetworkRequest.NotFoundException) {
                        handleNotFoundShare()
                    } else if (it is SmartDriveException) {
                        // Network failures set CONNECTION_PROBLEM and pass the raw error to the
                        // view. Other SmartDriveException types take the unknown-error path, which
                        // includes a crash report.
                        if (it.type.isNetworkException()) {
                            shareContentState.value = ShareContentState.ERROR.CONNECTION_PROBLEM
                            error.value = it
                        } else {
                            handleGetDetailsUnknownException(it)
                        }
                    } else {
                        handleGetDetailsUnknownException(it)
                    }
                })
        )
    }

    /**
     * Reads the first entry of the share list and asserts that it and its writable flag are
     * present; a missing expiry becomes -1. The header stays expanded unless it was expanded
     * earlier, in which case the current value is kept. After an expand and then a collapse, a
     * refresh keeps it collapsed; before any expand it is reopened.
     */
    private fun parseShareInfo(info: ResponseInfo): ShareInfo {
        val timestamp = info.share!!.share[0]!!.expirationMillis?.toLong() ?: -1
        val isWritable = info.share!!.share[0]!!.resourcePermission.writable!!
        val isExpanded = if (shareHeaderHasBeenShown) shareInfo.value?.isExpanded ?: true else true
        return ShareInfo(timestamp, isWritable, isExpandable = true, isExpanded = isExpanded)
    }


    /**
     * Renames only while a listing is loaded and only when the new name differs. Dialog errors are
     * forwarded to resourceNameErrorLiveData.
     */
    private fun observeRenameDialog() {
        this.disposables.add(
            resourceNameDialogEventBus.getEvents("EXTERNAL_SHARE_RENAME_TAG")
                .subscribe({ resourceNameResult ->
                    if (resourceNameResult is ResourceNameDialogResult.SuccessRenaming) {
                        val loadedContent = shareContentState.value
                        if (loadedContent is ShareContentState.LOADED &&
                            isNameChanged(loadedContent, resourceNameResult)
                        ) {
                            rename(resourceNameResult)
                        }
                    } else if (resourceNameResult is ResourceNameDialogResult.Error) {
                        resourceNameError.value = resourceNameResult.error
                    }
                }, { Timber.e(it) })
        )
    }

    /**
     * Passes the confirmation result to the view unchanged, delivered on the main thread.
     */
    private fun observeMoveToTrashConfirmationDialog() {
        this.disposables.add(
            confirmationDialogEventBus.getEvents("MOVE_TO_TRASH_CONFIRMATION_TAG")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    moveToTrashConfirmationDialog.value = it
                }, { Timber.e(it) })
        )
    }

    private fun observeCreateFolderNameDialog() {
        this.disposables.add(
            resourceNameDialogEventBus.getEvents("EXTERNAL_SHARE_CREATE_FOLDER_TAG")
                .subscribe({ resourceNameResult ->
                    if (resourceNameResult is ResourceNameDialogResult.SuccessCreating) {
                        // A LOADED state means a fetch succeeded and created navigationManager, so
                        // the non-null assertion in createFolder holds.
                        if (shareContentState.value is ShareContentState.LOADED) {
                            createFolder(resourceNameResult.newName)
                        }
                    } else if (resourceNameResult is ResourceNameDialogResult.Error) {
                        resourceNameError.value = resourceNameResult.error
                    }
                }, { Timber.e(it) })
        )
    }

    /**
     * Sends the rename with the stored pin and reloads the folder on success; failures go to
     * errorLiveData.
     */
    @SuppressLint("CheckResult")
    private fun rename(
        resourceNameResult: ResourceNameDialogResult.SuccessRenaming
    ) {
        Completable.fromAction {
            externalShareNetworkRequest.renameResource(
                shareContext.externalShareContext.ownerId,
                shareContext.externalShareContext.shareHash,
                resourceNameResult.resourceToRename.resourceId,
                resourceNameResult.newName,
                shareContext.pin
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refresh()
            }, { error.value = it })
    }

    /**
     * Returns false when a loaded resource with the same id already has the new name. For example,
     * renaming 'a.txt' to 'a.txt' sends no request.
     */
    private fun isNameChanged(
        contentState: ShareContentState.LOADED,
        resourceNameResult: ResourceNameDialogResult.SuccessRenaming
    ): Boolean {
        return !contentState.resources.any { resource ->
            resource.resourceId == resourceNameResult.resourceToRename.resourceId &&
                resource.name == resourceNameResult.newName
        }
    }

    /**
     * Skipped if this method or updateShareHasPin has already run; the result is only logged.
     */
    private fun updateShareHasExpired() {
        if (updateConnectedShareOnErrorDisposable == null) {
            updateConnectedShareOnErrorDisposable = Single.fromCallable {
                connectedSharesRepository.updateConnectedShareOnError(
                    accountId,
                    shareContext.externalShareContext,
                    shareExpirationMillis = 1L
                )
            }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    Timber.v("Share expiration millis updated!")
                }, {
                    Timber.e(it, "Couldn't update share expiration millis")
                })
        }
    }

    /**
     * Uses the same once-only guard as updateShareHasExpired, and flags the connected share as
     * having a pin.
     */
    private fun updateShareHasPin() {
        if (updateConnectedShareOnErrorDisposable == null) {
            updateConnectedShareOnErrorDisposable = Single.fromCallable {
                connectedSharesRepository.updateConnectedShareOnError(
                    accountId,
                    shareContext.externalShareContext,
                    hasPin = true
                )
            }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    Timber.v("Share hasPin set to true!")
                }, {
                    Timber.e(it, "Couldn't set hasPin value")
                })
        }
    }

    /**
     * Runs on IO, so it uses postValue. A connected share that is gone is deleted by hash and a
     * CONNECTED_SHARE_MODIFIED event is posted. A share that is not connected just shows
     * NOT_FOUND, which is also the fallback if the lookup throws.
     */
    @SuppressLint("CheckResult")
    private fun handleNotFoundShare() {
        Completable.fromAction {
            if (connectedSharesRepository.isShareConnected(
                    shareContext.externalShareContext
                )
            ) {
                shareContentState.postValue(ShareContentState.ERROR.NOT_FOUND_CONNECTED)
                connectedSharesRepository.deleteShare(shareContext.externalShareContext.shareHash)
                externalShareAlteredEventBus.post(
                    ExternalShareAlteredEventBus.Event(
                        ExternalShareAlteredEventBus.EventType.CONNECTED_SHARE_MODIFIED
                    )
                )
            } else {
                shareContentState.postValue(ShareContentState.ERROR.NOT_FOUND)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({}, {
                shareContentState.postValue(ShareContentState.ERROR.NOT_FOUND)
                Timber.w(it, "Error while trying to figure out if share is connected")
            })
    }

    /**
     * Called from the IO map step of a root fetch. Failures are mapped to a
     * ConnectingShareErrorType and published, and UNKNOWN and LIMIT_REACHED are also reported as
     * handled crashes.
     */
    private fun connectExternalShareToAccountIfNeeded(info: ResponseInfo) {
        if (connectShareToAccountDisposable == null) {
            connectShareToAccountDisposable = Single.fromCallable {
                connectedSharesRepository.createOrUpdateConnectedShare(
                    accountId,
                    shareContext.externalShareContext,
                    info
                )
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.v("Share connected to the account!")
                }, {
                    val error = ConnectingShareErrorType.fromThrowable(it)
                    connectShareError.value = error

                    if (error == ConnectingShareErrorType.UNKNOWN) {
                        CrashInfo.submitHandledCrash(it, "Share couldn't connect to the account")
                    } else if (error == ConnectingShareErrorType.LIMIT_REACHED) {
                        CrashInfo.submitHandledCrash(
                            it,
                            "Share couldn't connect to the account. Limit reached"
                        )
                    }
                })
        }
    }

    /**
     * Only a root response with at least one share entry changes the visibility; subfolder fetches
     * leave the last value in place.
     */
    private fun decideWritableActionsVisibility(info: ResponseInfo) {
        val share = info.share

        if (isRoot() && share != null && share.share.isNotEmpty()) {
            writableActionsVisibility.postValue(
                share.share[0].resourcePermission.writable
            )
        }
    }

    /**
     * Marks the content as failed, passes the error to the view and reports it.
     */
    private fun handleGetDetailsUnknownException(exception: Throwable) {
        shareContentState.value = ShareContentState.ERROR.UNKNOWN
        error.value = exception
        CrashInfo.submitHandledCrash(exception, "Unknown exception when getSharedDetails")
    }

    /**
     * Created once, with the first successfully fetched resource as its root segment. The title is
     * posted because this runs on the IO thread.
     */
    private fun initializeNavigationManagerIfNeeded(resourceId: String, info: ResponseInfo) {
        if (navigationManager == null) {
            navigationManager = NavigationManagerFactory.restoreOrCreate(
                null,
                NavigationManagerFactory.createSegment(resourceId, info.info.name)
            ).also {
                title.postValue(it.currentNavigationSegment.resource.name)
            }
        }
    }

    /**
     * Folders yield their children sorted by sortOrder, so a change of order needs a new fetch. A
     * non-container yields a one-element list holding the item itself.
     */
    private fun mapResponseToResources(info: ResponseInfo): List<Resource> {
        return if (info.info.isContainer()) {
            val collections = ToResourceConverter.convert(info.info.children, true)
            listSorter.getSortedList(collections, sortOrder)
        } else {
            listOf(ToResourceConverter.convert(info))
        }
    }

    /**
     * Fetching the current folder again applies the new order; choosing the order already in use
     * does nothing.
     */
    fun changeSortOrder(sortOrder: SortOrder) {
        if (this.sortOrder != sortOrder) {
            this.sortOrder = sortOrder
            requestFolderContent()
        }
    }

    @SuppressLint("CheckResult")
    private fun createFolder(folderName: String) {
        Completable.fromAction {
            externalShareNetworkRequest.createContainerResource(
                shareContext.externalShareContext.ownerId,
                shareContext.externalShareContext.shareHash,
                navigationManager!!.currentNavigationSegment.resource.resourceId,
                folderName, shareContext.pin
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refresh()
            }, {
                // Duplicate names, invalid names and network errors are only shown; any other
                // failure is also reported as a handled crash.
                if (it is SmartDriveException &&
                    (
                        it.type == ErrorType.GENERAL_DUPLICATE_FOLDER ||
                            it.type == ErrorType.GENERAL_NAME_NOT_VALID ||
                            it.type.isNetworkException()
                        )
                ) {
                    error.value = it
                } else {
                    error.value = it
                    CrashInfo.submitHandledCrash(
                        it,
                        "Unknown exception when creating a folder in external share"
                    )
                }
            }
            )
    }

    @SuppressLint("CheckResult")
    fun moveResourcesToTrash(resourceIds: List<String>) {
        Completable.fromAction {
            externalShareNetworkRequest.moveResourcesToTrash(
                shareContext.externalShareContext.ownerId,
                shareContext.externalShareContext.shareHash,
                resourceIds, shareContext.pin
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refresh()
            }, {
                if (it is SmartDriveException &&
                    it.type.isNetworkException()
                ) {
                    error.value = it
                } else if (it is SmartDriveException &&
                    it.type == ErrorType.GENERAL_MULTIPART_PARTIAL_ERROR
                ) {
                    error.value = it
                    refresh()
                } else {
                    error.value = it
                    CrashInfo.submitHandledCrash(
                        it,
                        "Unknown exception when trashing resources in external share"
                    )
                }
            })
    }

    @SuppressLint("CheckResult")
    fun downloadResources(resources: Set<Resource>) {
        transferHelper.startDownloadOfExternalResource(resources, shareContext)
    }

    /**
     * Uploads into the folder currently displayed; before navigation exists the call is only
     * logged.
     */
    fun uploadResources(uris: List<Uri>) {
        if (navigationManager != null) {
            transferHelper.startManualUploadIntoSharedFolder(
                Source.fromUris(uris),
                navigationManager!!.currentNavigationSegment.resource.resourceId,
                shareContext
            )
        } else {
            Timber.e("Trying to uploadResources() before initializing navigationManager")
        }
    }

    /**
     * Returns true and reloads when the manager could move up a level. It returns false at the
     * root or before navigation exists, leaving the back press to the caller.
     */
    fun backPressed(): Boolean {
        return if (navigationManager != null && navigationManager!!.goUp()) {
            requestFolderContent()
            true
        } else {
            false
        }
    }

    /**
     * Treats the state before any navigation exists as the root.
     */
    fun isRoot(): Boolean {
        return if (navigationManager != null) {
            navigationManager!!.isRoot
        } else {
            true
        }
    }

    /**
     * With navigation, shows the current segment's name at once and fetches that folder; without
     * it, fetches the share root.
     */
    private fun requestFolderContent() {
        if (navigationManager != null) {
            title.value = navigationManager!!.currentNavigationSegment.resource.name
            getShareDetails(navigationManager!!.currentNavigationSegment.resource.resourceId)
        } else {
            getShareDetails()
        }
    }

    fun refresh() {
        requestFolderContent()
    }

    /**
     * Saves the scroll position of the folder being left before descending, so going back can
     * restore it. The call is ignored before navigation exists.
     */
    fun openFolder(resource: Resource, scrollPosition: ScrollPosition?) {
        if (navigationManager != null) {
            storeCurrentScrollPosition(scrollPosition)
            navigationManager!!.goDown(NavigationSegment(resource))
            requestFolderContent()
        }
    }

    fun storeCurrentScrollPosition(scrollPosition: ScrollPosition?) {
        navigationManager?.currentScrollPosition = scrollPosition
    }

    fun onShareHeaderStateChanged(expanded: Boolean) {
        // Once any expand has been seen the flag stays true; for example, true followed by false
        // leaves it true.
        this.shareHeaderHasBeenShown = this.shareHeaderHasBeenShown || expanded
        shareInfo.value = shareInfo.value?.copy(isExpanded = expanded)
    }

    /**
     * Segments are written only when navigation exists, which matches the isRestorableFromBundle
     * check in initialize. A missing writable flag is saved as false and a missing title as an
     * empty string.
     */
    fun onSaveInstanceState(outState: Bundle) {
        if (navigationManager != null) {
            NavigationManagerFactory.storeNavigationSegments(
                outState,
                navigationManager!!.navigationSegments
            )
        }
        outState.putParcelable(STATE_SHARE_CONTEXT, shareContext)
        outState.putString(STATE_SORT_ORDER, sortOrder.value)
        outState.putBoolean(
            STATE_WRITABLE_ACTIONS_VISIBILITY,
            writableActionsVisibility.value ?: false
        )
        outState.putString(STATE_TITLE, title.value ?: "")

        outState.putBoolean(STATE_SHARE_HEADER_SHOWN, shareHeaderHasBeenShown)
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the event-bus and fetch subscriptions held in disposables.
        disposables.dispose()
    }

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and initialize; the two must stay in step.
         */
        private const val STATE_SHARE_CONTEXT = "state_share_context"
        private const val STATE_SORT_ORDER = "state_sort_order"
        private const val STATE_WRITABLE_ACTIONS_VISIBILITY = "state_writable_actions_visibility"
        private const val STATE_TITLE = "state_title"
        private const val STATE_SHARE_HEADER_SHOWN = "STATE_SHARE_HEADER_SHOWN"
    }
}
