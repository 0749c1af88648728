/*
 * Drives a share picker screen for one storage resource and exposes everything the screen needs as
 * LiveData fields. initialize must run first: it stores the resource, picks the starting sharing
 * state and loads the lists of apps that accept a text link or the file's MIME type.
 * maybeCreateAShare, onMakeShareableClicked and refreshSharingState fetch or create a share on the
 * io scheduler. Back on the main thread, they rewrite the held resource with the share data and
 * publish a ShareDetailModel or an error type. The click handlers read the latest share details to
 * decide whether to hand a link to an app or to animate the settings button.
 */
package com.meltarix.portal.android.onlinestorage.shares.picker

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meltarix.portal.android.lib.architecture.SingleLiveData
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ShareDetail
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.Result
import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider
import com.meltarix.portal.android.onlinestorage.shares.ShareUrlConstructor
import com.meltarix.portal.android.onlinestorage.shares.SharesRepository
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class SharingPickerViewModel(
    private val compatibleApps: CompatibleApps,
    private val shareUrlConstructor: ShareUrlConstructor,
    private val shareExpirityDecider: ShareExpirityDecider,
    private val sharesRepository: SharesRepository,
    private val tracker: Tracker
) : ViewModel() {

    /**
     * Replaced by a copy each time share data arrives, so later calls see isShared, the expiration
     * and the pin flag; reading it before initialize throws because it is lateinit.
     */
    lateinit var resource: Resource
    /**
     * Guards initialize so that repeated calls keep the first resource and state.
     */
    private var initialized: Boolean = false
    /**
     * Holds every subscription so onCleared can dispose them together.
     */
    private val disposables = CompositeDisposable()

    val compatibleAppsForLinkLiveData = MutableLiveData<List<PickerItem>>()
    val compatibleAppsForBinaryLiveData = MutableLiveData<List<PickerItem>>()
    val openShareDetailsLiveData = SingleLiveData<Resource>()
    val canShowBlockingDialogLiveData = SingleLiveData<Boolean>()
    val shareDetailsLiveData = MutableLiveData<ShareDetailModel>()
    val sharingStateLiveData = MutableLiveData<SharingState>()
    val shareCreationErrorLiveData = SingleLiveData<ErrorType>()
    val launchActivityForSharingLinkLiveData = SingleLiveData<Pair<ShareDetailModel, PickerItem.AppItem>>()
    val downloadForSharingBinaryLiveData = SingleLiveData<Pair<Resource, PickerItem.AppItem>>()
    val animateSettingButtonLiveData = SingleLiveData<Void>()

    /**
     * Runs once per instance: folders start in SEND_FOLDER_LINK, files start in SEND_FILE, and the
     * blocking dialog is enabled before any loading begins.
     */
    fun initialize(res: Resource) {
        if (initialized) {
            return
        }
        initialized = true
        this.resource = res
        canShowBlockingDialogLiveData.value = true
        sharingStateLiveData.value = if (res.isContainer) SharingState.SEND_FOLDER_LINK else SharingState.SEND_FILE
        initApplicationsLists()
    }

    /**
     * Loads the current resource from the repository and branches on its state. A shared resource
     * reads its share detail, an unshared folder gets a new share, and an unshared file yields
     * local fallback data without any share call.
     */
    fun maybeCreateAShare() {
        disposables.add(
            sharesRepository.getResourceForId(resource.resourceId, resource.parentResourceId)
                .flatMap {
                    // For a file, a failed detail read becomes a success holding only name and
                    // isShared, so a READING_SHARE error reaches the subscriber only for folders.
                    if (it.isShared) {
                        getShareDetail(it)
                            .map { result ->
                                if (result is Result.Error && it.isContainer.not()) {
                                    Result.Success(ShareDetailModel(name = it.name, isShared = it.isShared))
                                } else {
                                    result
                                }
                            }
                    } else if (it.isContainer) {
                        createShare(it)
                    } else {
                        // fallbackData is true here, which onSendLinkModeSelected checks later.
                        Single.just(Result.Success(ShareDetailModel(name = it.name, isShared = false, fallbackData = true)))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        when (result) {
                            is Result.Success -> shareDetailsLiveData.value = result.data
                            is Result.Error -> {
                                // A failed read is shown as NO_INTERNET and closes the dialog; a
                                // failed creation goes through handleLinkCreationError and shows
                                // LINK_CREATION_FAILED.
                                if (result.error.operationType == OperationType.READING_SHARE) {
                                    shareCreationErrorLiveData.postValue(ErrorType.NO_INTERNET)
                                    canShowBlockingDialogLiveData.value = false
                                } else {
                                    handleLinkCreationError(result.error.exception)
                                }
                            }
                        }
                    },
                    { throwable ->
                        handleLinkCreationError(throwable)
                        // Stream errors outside the Result type are also reported as handled
                        // crashes, in addition to the user-facing error.
                        CrashInfo.submitHandledCrash(throwable)
                    }
                )
        )
    }

    /**
     * On success, updates the held resource and tracks the creation before mapping the response; a
     * failure is wrapped with CREATING_SHARE so the subscriber can tell it apart from a read
     * failure.
     */
    private fun createShare(it: Resource): Single<Result<ShareDetailModel, ShareError>> =
        sharesRepository.createShareSingle(it)
            .map { result ->
                when (result) {
                    is Result.Success -> {
                        // hasSharePin is true only when the returned pin is non-null and not
                        // blank, so a pin of "  " counts as no pin.
                        updateResourceWithShareInformation(result.data.expirationDate, result.data.pin.isNullOrBlank().not())
                        trackShareCreation(resource)
                        Result.Success(mapNetworkResponseToShareDetailModel(result.data))
                    }
                    is Result.Error -> Result.Error(ShareError(OperationType.CREATING_SHARE, result.error))
                }
            }

    /**
     * Reads share details by resource id, updates the held resource on success and tags any
     * failure with READING_SHARE.
     */
    private fun getShareDetail(it: Resource): Single<Result<ShareDetailModel, ShareError>> =
        sharesRepository.getShareDetailSingle(it.resourceId)
            .map { result ->
                when (result) {
                    is Result.Success -> {
                        updateResourceWithShareInformation(result.data.expirationDate, result.data.pin.isNullOrBlank().not())
                        Result.Success(mapNetworkResponseToShareDetailModel(result.data))
                    }
                    is Result.Error -> Result.Error(ShareError(OperationType.READING_SHARE, result.error))
                }
            }

    /**
     * Pairs a repository exception with the operation that failed so subscribers can choose the
     * error shown.
     */
    private data class ShareError(val operationType: OperationType, val exception: Exception)

    /**
     * Queries apps for ACTION_SEND with text/plain for links and, for files only, with the
     * resource's MIME type for sending the file itself; failures are only logged and leave the
     * lists unset.
     */
    private fun initApplicationsLists() {
        disposables.add(
            Single.just(compatibleApps.getListOfCompatibleApps(Intent.ACTION_SEND, "text/plain"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { list -> compatibleAppsForLinkLiveData.value = list },
                    { e -> Timber.e(e) }
                )
        )

        if (resource.isContainer.not()) {
            disposables.add(
                Single.just(compatibleApps.getListOfCompatibleApps(Intent.ACTION_SEND, resource.mimeType))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { list -> compatibleAppsForBinaryLiveData.value = list },
                        { e -> Timber.e(e) }
                    )
            )
        }
    }

    /**
     * When fallbackData is true, the state becomes SEND_FOLDER_LINK for folders or SEND_LINK for
     * files; otherwise, including when no details have arrived yet, only a NO_INTERNET error is
     * emitted.
     */
    fun onSendLinkModeSelected() {
        if (shareDetailsLiveData.value?.fallbackData == true) {
            sharingStateLiveData.value =
                if (resource.isContainer) SharingState.SEND_FOLDER_LINK else SharingState.SEND_LINK
        } else {
            shareCreationErrorLiveData.value = ErrorType.NO_INTERNET
        }
    }

    fun onSendFileModeSelected() {
        sharingStateLiveData.value = SharingState.SEND_FILE
    }

    /**
     * Emits the held resource, including any share information merged into it.
     */
    fun onSettingsClicked() {
        openShareDetailsLiveData.value = resource
    }

    /**
     * Creates a share for the held resource without checking its current state; the blocking
     * dialog is shown first and closed in doFinally after success, error or disposal.
     */
    fun onMakeShareableClicked() {
        canShowBlockingDialogLiveData.postValue(true)
        disposables.add(
            sharesRepository.createShareSingle(resource)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { canShowBlockingDialogLiveData.value = false }
                .subscribe(
                    { result ->
                        when (result) {
                            is Result.Success -> {
                                updateResourceWithShareInformation(result.data.expirationDate, result.data.pin.isNullOrBlank().not())
                                shareDetailsLiveData.value = mapNetworkResponseToShareDetailModel(result.data)
                                trackShareCreation(resource)
                            }
                            is Result.Error -> handleLinkCreationError(result.error)
                        }
                    },
                    { throwable ->
                        handleLinkCreationError(throwable)
                        CrashInfo.submitHandledCrash(throwable)
                    }
                )
        )
    }

    /**
     * Re-reads the share detail for the held resource; a failure only logs a warning and leaves
     * the previous details in place.
     */
    fun refreshSharingState() {
        canShowBlockingDialogLiveData.postValue(true)
        disposables.add(
            getShareDetail(resource)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { canShowBlockingDialogLiveData.value = false }
                .subscribe(
                    { result ->
                        when (result) {
                            is Result.Success -> shareDetailsLiveData.value = result.data
                            is Result.Error -> Timber.w(result.error.exception, "Failed to refresh state")
                        }
                    },
                    { CrashInfo.submitHandledCrash(it, "failed to refresh sharing state") }
                )
        )
    }

    fun onAppSupportingLinksSharingClicked(pickerItem: PickerItem.AppItem) {
        // Hands over the link only when the details show a share that is exactly unexpired, so a
        // null isExpired also blocks it. For example, the fallback model for an unshared file has
        // isShared false and animates the settings button instead.
        if (shareDetailsLiveData.value?.isShared == true && shareDetailsLiveData.value?.isExpired == false) {
            launchActivityForSharingLinkLiveData.value = Pair(shareDetailsLiveData.value!!, pickerItem)
            // Reports the chosen app's package and class to compatibleApps after the launch event
            // is emitted.
            compatibleApps.onAppSelectedForSharing(pickerItem.packageName, pickerItem.className)
        } else {
            animateSettingButtonLiveData.call()
        }
    }

    /**
     * Emits the resource together with the chosen app so the file itself can be sent, with no
     * check of the share state.
     */
    fun onAppSupportingLinksSharingBinaryClicked(pickerItem: PickerItem.AppItem) {
        downloadForSharingBinaryLiveData.value = Pair(resource, pickerItem)
        compatibleApps.onAppSelectedForSharing(pickerItem.packageName, pickerItem.className)
    }

    /**
     * Common error path: logs a warning, closes the blocking dialog and emits
     * LINK_CREATION_FAILED.
     */
    private fun handleLinkCreationError(throwable: Throwable) {
        Timber.w(throwable, "Link creation failed")
        canShowBlockingDialogLiveData.value = false
        shareCreationErrorLiveData.value = ErrorType.LINK_CREATION_FAILED
    }

    override fun onCleared() {
        // Disposes all pending requests so that no callback writes LiveData after the ViewModel is
        // cleared.
        disposables.clear()
    }

    /**
     * Builds a model marked shared with fallbackData set, the expiry decided by
     * shareExpirityDecider and a URL built from the share id. The id must be non-null, or the !!
     * throws NullPointerException, and the name comes from the held resource rather than from the
     * response.
     */
    private fun mapNetworkResponseToShareDetailModel(
        shareDetail: ShareDetail
    ): ShareDetailModel {
        return ShareDetailModel(
            name = resource.name,
            isShared = true,
            isExpired = shareExpirityDecider.isExpired(shareDetail.expirationDate),
            shareUrl = shareUrlConstructor.constructShareUrl(shareDetail.shareId!!),
            writable = shareDetail.writable,
            expiration = shareDetail.expirationDate,
            fallbackData = true
        )
    }

    /**
     * Replaces the held resource with a copy marked shared, so later reads of it, such as in
     * onSettingsClicked, carry the expiry and the pin flag.
     */
    private fun updateResourceWithShareInformation(shareExpirationDateMillis: Long, hasSharePin: Boolean) {
        resource = resource.copy(
            isShared = true,
            shareExpirationDateMillis = shareExpirationDateMillis,
            hasSharePin = hasSharePin
        )
    }

    /**
     * Builds a fixed query-style string; for a folder the value sent is
     * sharecontent=createshare&sharestate=read_withoutpin_withoutlifetime&type=folder.
     */
    private fun trackShareCreation(resource: Resource) {
        var shareState = "sharestate=read"
        shareState += "_withoutpin"
        shareState += "_withoutlifetime"
        var trackedValues = "sharecontent=createshare"
        trackedValues += "&$shareState"
        trackedValues += "&type=${if (resource.isContainer) "folder" else "file"}"
        tracker.callTracker(TrackerSection.SHARE_SAVE, trackedValues)
    }

    enum class ErrorType {
        NO_INTERNET, LINK_CREATION_FAILED
    }

    enum class SharingState {
        SEND_FILE, SEND_LINK, SEND_FOLDER_LINK
    }

    /**
     * The defaults describe an unshared state, with null expiry and writability and a shareUrl of
     * "-" when no URL is known.
     */
    data class ShareDetailModel(
        val name: String,
        /**
         * Indicates the sharing state of a resource.
         */
        val isShared: Boolean,
        val isExpired: Boolean? = null,
        val shareUrl: String? = "-",
        val writable: Boolean? = null,
        val expiration: Long? = null,
        val fallbackData: Boolean = false
    )

    /**
     * Tags each ShareError so maybeCreateAShare can map read failures and creation failures to
     * different error types.
     */
    private enum class OperationType {
        CREATING_SHARE, READING_SHARE
    }

    companion object {
        private const val PIXEL_LABEL_SHARECONTENT = "sharecontent"
        private const val PIXEL_LABEL_SHARESTATE = "sharestate"
        private const val PIXEL_LABEL_TYPE = "type"
    }
}
