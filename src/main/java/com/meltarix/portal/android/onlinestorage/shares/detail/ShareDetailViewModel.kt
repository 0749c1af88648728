/*
 * Drives a share's detail screen: it creates or loads the share for a resource, changes its
 * permissions, pin and expiration date, and stops sharing, with repository calls on background
 * schedulers. All screen data lives in one ShareDetailState held in `state`. Each action builds a
 * new state from it with ShareDetailState.Builder and passes it to publishState, which pushes only
 * the changed, non-null fields to their LiveData and then replaces `state`. initialize must run
 * first, because the permission, pin and expiration methods read state.shareDetail with !!. Every
 * subscription is kept in one CompositeDisposable, cleared in onCleared.
 */
package com.meltarix.portal.android.onlinestorage.shares.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meltarix.portal.android.lib.architecture.SingleLiveData
import com.meltarix.portal.android.lib.string.StringUtils
import com.meltarix.portal.android.onlinestorage.config.AppSettingsPreferences
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogEventBus
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment.ConfirmationDialogEvent
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ShareDetail
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.Result
import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider
import com.meltarix.portal.android.onlinestorage.shares.ShareUrlConstructor
import com.meltarix.portal.android.onlinestorage.shares.SharesRepository
import com.meltarix.portal.android.onlinestorage.shares.detail.ShareDetailActivity.IndicatorState
import com.meltarix.portal.android.onlinestorage.shares.detail.SharePermissionPinValidity.PIN_REQUIRED
import com.meltarix.portal.android.onlinestorage.shares.detail.SharePermissionPinValidity.VALID_PIN
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.Unique
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The repository does the share network work. The URL constructor and expiry decider turn share
 * data into a link and an expired flag. The event bus delivers the stop-share dialog result, the
 * preferences supply the global push setting, and the tracker records edits.
 */
class ShareDetailViewModel(private val sharesRepository: SharesRepository,
                           private val shareUrlConstructor: ShareUrlConstructor,
                           private val shareExpirityDecider: ShareExpirityDecider,
                           private val confirmationDialogEventBus: ConfirmationDialogEventBus,
                           private val appSettingsPreferences: AppSettingsPreferences,
                           private val tracker: Tracker) : ViewModel() {

    /**
     * Guards initialize, so a second call on the same instance neither reloads the share nor adds
     * another preference subscription.
     */
    private var isViewModelInitialized: Boolean = false

    private val shareUri = MutableLiveData<String>()
    val shareUriLiveData: LiveData<String> = shareUri

    private val generalError = SingleLiveData<ErrorType>()
    val generalErrorLiveData: LiveData<ErrorType> = generalError

    private val createShareError = MutableLiveData<ErrorType>()
    val createShareErrorLiveData: LiveData<ErrorType> = createShareError

    private val showPermission = MutableLiveData<SharePermissions>()
    val showPermissionLiveData: LiveData<SharePermissions> = showPermission

    private val expirationDate = MutableLiveData<Long>()
    val expirationDateLiveData: LiveData<Long> = expirationDate

    private val stateIndicator = MutableLiveData<IndicatorState>()
    val stateIndicatorLiveData: LiveData<IndicatorState> = stateIndicator

    /**
     * Starts as VALID_PIN, so observers see a valid pin until a permission check publishes
     * something else.
     */
    private val permissionPinValidity = MutableLiveData(Unique(VALID_PIN))
    val permissionPinValidityLiveData: LiveData<Unique<SharePermissionPinValidity>> = permissionPinValidity

    private val finishOnSuccess = MutableLiveData<Boolean>()
    val finishOnSuccessLiveData: LiveData<Boolean> = finishOnSuccess

    private val pinDialog = SingleLiveData<PinDialogState>()
    val pinDialogLivedata: LiveData<PinDialogState> = pinDialog

    private val stopShareConfirmationDialog = MutableLiveData<ConfirmationDialogEvent>()
    val stopShareConfirmationDialogLiveData: LiveData<ConfirmationDialogEvent> = stopShareConfirmationDialog

    /**
     * Stays false until pushEnabledObserver emits its first value.
     */
    private val notificationGloballyEnabled = MutableLiveData(false)
    val notificationGloballyEnabledLiveData: LiveData<Boolean> = notificationGloballyEnabled

    private val disposables = CompositeDisposable()

    /**
     * Last published snapshot. publishState compares each new state against it to decide which
     * LiveData to update.
     */
    private var state = ShareDetailState()

    /**
     * Only the first call has any effect; later calls with another resource are ignored. Use
     * requestShareDetail to load again.
     */
    fun initialize(shareItem: Resource) {
        if (!isViewModelInitialized) {
            this.isViewModelInitialized = true
            requestShareDetail(shareItem)
            observerGlobalNotificationState()
        }
    }

    /**
     * The preference stream is observed on the main thread, so the LiveData is set with `value`
     * directly; errors are only reported, and the flag keeps its last value.
     */
    private fun observerGlobalNotificationState() {
        disposables.add(appSettingsPreferences.pushEnabledObserver
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            notificationGloballyEnabled.value = it
                        },
                        {
                            CrashInfo.submitHandledCrash(it)
                        }
                ))
    }

    /**
     * The LOADING state is published first, so inside let the field `state` already holds the new
     * resource. That is why createShare and fetchShareDetail read the field, not `it`. An unshared
     * resource gets a new share; a shared one has its existing detail fetched.
     */
    fun requestShareDetail(shareItem: Resource) {
        ShareDetailState.Builder(state)
                .setResource(shareItem)
                .setStateIndicator(IndicatorState.LOADING)
                .build()
                .let {
                    publishState(it)

                    if (!shareItem.isShared) {
                        createShare(state)
                    } else {
                        fetchShareDetail(state)
                    }
                }

        // Runs on every call, including a reload, so each call adds another bus subscription to
        // the disposables.
        observeStopShareConfirmationDialog()
    }

    /**
     * The repository call is wrapped in Single.fromCallable so it runs on the io scheduler. Both a
     * Result.Error and a thrown exception end in a create-share error state, but only the thrown
     * one is also reported as a handled crash.
     */
    private fun createShare(state: ShareDetailState) {
        disposables.add(Single.fromCallable { sharesRepository.createShare(state.resource) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            when (it) {
                                is Result.Success<*, *> -> {
                                    val newShareDetail = it.data as ShareDetail

                                    createShareDetailStateBasedOnNewShareDetail(state, newShareDetail)
                                            .let { publishState(it) }
                                }
                                is Result.Error -> {
                                    // The cast assumes Result.Error always carries an Exception;
                                    // any other type throws ClassCastException inside the success
                                    // callback.
                                    val error = it.error as Exception

                                    createShareErrorState(state, error)
                                            .let { publishState(it) }

                                    Timber.w(error)
                                }
                            }
                        },
                        {
                            createShareErrorState(state, it)
                                    .let { publishState(it) }

                            CrashInfo.submitHandledCrash(it)
                        }
                ))
    }

    /**
     * Only a SmartDriveException that carries a type keeps it. Anything else, or one with a null
     * type, becomes UNKNOWN and is reported, so the user always gets some error type.
     */
    private fun mapErrorType(throwable: Throwable): ErrorType {
        var type = ErrorType.UNKNOWN

        if (throwable is SmartDriveException && throwable.type != null) {
            type = throwable.type
        } else {
            CrashInfo.submitHandledCrash(throwable, "exception not mapped for user")
        }

        return type
    }

    /**
     * Sets ERROR, hides any open pin dialog and sets the general error; this is the failure state
     * for fetch, update and stop-sharing.
     */
    private fun createGeneralErrorState(oldState: ShareDetailState, throwable: Throwable): ShareDetailState {
        return ShareDetailState.Builder(oldState)
                .setStateIndicator(IndicatorState.ERROR)
                .setShowPinDialog(Unique(PinDialogState.HideDialog))
                .setGeneralError(Unique(mapErrorType(throwable)))
                .build()
    }

    /**
     * Same as the general error state, but fills createShareError, which has its own LiveData, so
     * the screen can tell a failed creation from other failures.
     */
    private fun createShareErrorState(oldState: ShareDetailState, throwable: Throwable): ShareDetailState {
        return ShareDetailState.Builder(oldState)
                .setStateIndicator(IndicatorState.ERROR)
                .setShowPinDialog(Unique(PinDialogState.HideDialog))
                .setCreateShareError(Unique(mapErrorType(throwable)))
                .build()
    }

    /**
     * Used for both a created and a fetched share. shareId must be non-null or the !! throws. A
     * null or empty URL still stores the detail and writable flag, but ends in ERROR with an
     * UNKNOWN create-share error instead of a link.
     */
    private fun createShareDetailStateBasedOnNewShareDetail(oldState: ShareDetailState, shareDetail: ShareDetail): ShareDetailState {
        val shareUrl = shareUrlConstructor.constructShareUrl(shareDetail.shareId!!)

        return if (shareUrl.isNullOrEmpty()) {
            ShareDetailState.Builder(oldState)
                    .setShareDetail(shareDetail)
                    .setSpinnerWritable(shareDetail.writable)
                    .setStateIndicator(IndicatorState.ERROR)
                    .setCreateShareError(Unique(ErrorType.UNKNOWN))
                    .build()
        } else {
            ShareDetailState.Builder(oldState)
                    .setShareDetail(shareDetail)
                    .setSpinnerWritable(shareDetail.writable)
                    .setStateIndicator(IndicatorState.DONE)
                    .setShareUrl(shareUrl)
                    .build()
        }
    }

    /**
     * Events arrive for the fixed dialog tag. Each one is stored in the current `state`, so
     * publishState forwards it to stopShareConfirmationDialog when it differs from the last one.
     */
    private fun observeStopShareConfirmationDialog() {
        disposables.add(confirmationDialogEventBus.getEvents("STOP_SHARE_CONFIRMATION_DIALOG_TAG")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Reads the field `state` when the event arrives, not a snapshot, so
                            // it keeps whatever the other actions have published meanwhile.
                            ShareDetailState.Builder(state)
                                    .setStopShareConfirmationDialogEvent(it)
                                    .build()
                                    .let { publishState(it) }
                        },
                        {
                            Timber.e(it)
                        }
                ))
    }

    /**
     * The parameter `state` shadows the field, so the result and error states are built from this
     * snapshot. publishState still compares them against the field as it is when the response
     * arrives.
     */
    private fun fetchShareDetail(state: ShareDetailState) {
        ShareDetailState.Builder(state)
                .setStateIndicator(IndicatorState.LOADING)
                .build()
                .let { publishState(it) }

        disposables.add(sharesRepository.getShareDetailSingle(state.resource.resourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            when (it) {
                                is Result.Success<*, *> -> {
                                    val newShareDetail = it.data as ShareDetail

                                    createShareDetailStateBasedOnNewShareDetail(state, newShareDetail)
                                            .let { publishState(it) }
                                }
                                is Result.Error -> {
                                    val error = it.error as Exception

                                    createGeneralErrorState(state, error)
                                            .let { publishState(it) }

                                    Timber.w(error, "Was not able to fetch the Share information")
                                }
                            }
                        },
                        {
                            createGeneralErrorState(state, it)
                                    .let { publishState(it) }

                            CrashInfo.submitHandledCrash(it)
                        }
                ))
    }

    /**
     * Only the main-thread hop is set here, so which thread stopSharing runs on is decided by the
     * repository's Completable or Single. On success finishOnSuccess becomes true once; a later
     * state with the same true value is not re-emitted.
     */
    fun requestStopSharing(shareItem: Resource) {
        ShareDetailState.Builder(state)
                .setStateIndicator(IndicatorState.LOADING)
                .build()
                .let { newState ->
                    publishState(newState)
                }

        disposables.add(sharesRepository.stopSharing(shareItem.resourceId, shareItem.parentResourceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ShareDetailState.Builder(state)
                            .setStateIndicator(IndicatorState.DONE)
                            .setFinishOnSuccess(true)
                            .build()
                            .let { newState ->
                                publishState(newState)
                            }
                }, { throwable ->
                    createGeneralErrorState(state, throwable)
                            .let { newState ->
                                publishState(newState)
                            }

                    Timber.e(throwable)
                }))
    }

    @JvmOverloads
    fun updatePermissions(sharePermissions: SharePermissions, closeDialogOnSuccess: Boolean = false) {
        // The result decides the whole flow. PIN_REQUIRED opens the writable pin dialog and sends
        // nothing. VALID_PIN sends the update to the server. Any other result only publishes the
        // validity and the spinner value.
        val permissionPinValidity = SharePermissionPinValidator.checkPermissionPinValidity(sharePermissions)
        val showPinDialog = permissionPinValidity == PIN_REQUIRED

        ShareDetailState.Builder(state)
                .setPermissionPinValidity(Unique(permissionPinValidity))
                .setSpinnerWritable(sharePermissions.isWritable)
                .apply {
                    // The dialog's hasPin comes from the stored share detail, not from the
                    // requested permissions, so it shows whether the share already had a pin.
                    if (showPinDialog) setShowPinDialog(Unique(PinDialogState.WritableShare(state.shareDetail!!.hasPin)))
                }
                .build()
                .let { newState ->
                    publishState(newState)
                }

        if (VALID_PIN == permissionPinValidity) {
            performUpdatePermission(state.shareDetail!!, sharePermissions, closeDialogOnSuccess)
        }
    }

    /**
     * Makes no server call. It closes the pin dialog and publishes the validity. When a pin is
     * still required, the spinner falls back to read-only, because a writable share cannot be
     * saved without one.
     */
    fun verifyPermissionPin(sharePermissions: SharePermissions) {
        val permissionPinValidity = SharePermissionPinValidator.checkPermissionPinValidity(sharePermissions)

        ShareDetailState.Builder(state)
                .setShowPinDialog(Unique(PinDialogState.HideDialog))
                .setPermissionPinValidity(Unique(permissionPinValidity))
                .apply {
                    if (permissionPinValidity == PIN_REQUIRED) setSpinnerWritable(false)
                }
                .build()
                .let { publishState(it) }
    }

    /**
     * The pin sent is null when the new pin is empty or equals the marker value, so the request
     * carries no pin change. Writable, hasPin and notification flags come from the permissions;
     * ids and expiration are kept from the stored detail.
     */
    private fun performUpdatePermission(shareDetail: ShareDetail, sharePermissions: SharePermissions, closeDialogOnSuccess: Boolean) {
        // The marker pin means "keep the current pin", so it is not sent to the server
        val newShareDetail = ShareDetail(shareDetail.resourceId, shareDetail.shareId,
                if (!StringUtils.isEmpty(sharePermissions.pin) && "Yeah, there needs to be some way to flag when we don't intend to change pin." != sharePermissions.pin) sharePermissions.pin else null,
                shareDetail.expirationDate, sharePermissions.isWritable, sharePermissions.hasPin, sharePermissions.notificationsEnabled)

        ShareDetailState.Builder(state)
                .setStateIndicator(IndicatorState.LOADING)
                .build()
                .let { publishState(it) }

        disposables.add(sharesRepository.updateShare(newShareDetail)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Stores the detail that was sent as the new truth. publishState then
                            // emits the expiration date and rebuilds SharePermissions from it,
                            // with the spinner value already in state.
                            val builder = ShareDetailState.Builder(state)
                                    .setStateIndicator(IndicatorState.DONE)
                                    .setShareDetail(newShareDetail)

                            if (closeDialogOnSuccess) builder.setShowPinDialog(Unique(PinDialogState.HideDialog))
                            builder.build().let { publishState(it) }

                            // Compares the old pin with the pin field actually sent. With a marker
                            // or empty pin that field is null, so any existing pin counts as
                            // different here.
                            if (!StringUtils.areEqual(shareDetail.pin, newShareDetail.pin)) {
                                tracker.callTracker(TrackerSection.SHARE_PIN_CHANGED)
                            }

                            trackShareModification(newShareDetail)
                        },
                        {
                            createGeneralErrorState(state, it)
                                    .let { publishState(it) }

                            Timber.e(it)
                        }))
    }

    /**
     * Requires a loaded share detail, since !! throws otherwise. Only the expiration changes;
     * every other field, including the stored pin, is sent back as it was.
     */
    fun updateExpirationDate(newExpirationDate: Long) {
        val shareDetail = state.shareDetail!!
        val newShareDetail = ShareDetail(shareDetail.resourceId, shareDetail.shareId, shareDetail.pin,
                newExpirationDate, shareDetail.writable, shareDetail.hasPin, shareDetail.notificationsEnabled)

        ShareDetailState.Builder(state)
                .setStateIndicator(IndicatorState.LOADING)
                .build()
                .let { publishState(it) }

        disposables.add(sharesRepository.updateShare(newShareDetail)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            ShareDetailState.Builder(state)
                                    .setStateIndicator(IndicatorState.DONE)
                                    .setShareDetail(newShareDetail)
                                    .build()
                                    .let { publishState(it) }

                            trackShareModification(newShareDetail)
                        },
                        {
                            createGeneralErrorState(state, it)
                                    .let { publishState(it) }

                            Timber.e(it)
                        }))
    }

    /**
     * Builds a query-style label. For example, a writable share with pin "1234", expiration -1 on
     * a folder gives "sharecontent=editshare&sharestate=write_pin_lifetime&type=folder". Any
     * expiration other than -1 gives "withoutlifetime".
     */
    private fun trackShareModification(newShareDetail: ShareDetail) {
        var section = "$PIXEL_LABEL_SHARE_CONTENT=editshare"
        section += "&$PIXEL_LABEL_SHARE_STATE=" + (if (newShareDetail.writable) "write" else "read")
        section += "_" + if (StringUtils.isEmpty(newShareDetail.pin)) "withoutpin" else "pin"
        section += "_" + if (-1L == newShareDetail.expirationDate) "lifetime" else "withoutlifetime"

        section += "&$PIXEL_LABEL_TYPE=" + if (state.resource.isContainer) "folder" else "file"

        tracker.callTracker(TrackerSection.SHARE_SAVE, section)
    }

    /**
     * Works field by field: a LiveData is set only when the new value is non-null and unequal to
     * the stored one, so a repeated LOADING is not re-emitted and no field can be cleared back to
     * null. `state` is replaced last, because every comparison above reads the old snapshot.
     */
    private fun publishState(newState: ShareDetailState) {
        if (areDifferentAndValid(state.createShareError, newState.createShareError))
            createShareError.value = newState.createShareError!!.get()

        if (areDifferentAndValid(state.generalError, newState.generalError))
            generalError.value = newState.generalError!!.get()

        if (areDifferentAndValid(state.shareDetail, newState.shareDetail)) {
            expirationDate.value = newState.shareDetail!!.expirationDate

            // SharePermissions needs isSpinnerWritable, which is set together with the share
            // detail in createShareDetailStateBasedOnNewShareDetail. A detail published without it
            // would throw here.
            showPermission.value = SharePermissions(newState.isSpinnerWritable!!, newState.shareDetail!!.pin,
                    newState.resource.isContainer, newState.shareDetail!!.notificationsEnabled, newState.shareDetail!!.hasPin)
        }

        // A spinner change alone also rebuilds the permissions, and so needs shareDetail to be
        // present. When both changed, the same permissions are set twice.
        if (areDifferentAndValid(state.isSpinnerWritable, newState.isSpinnerWritable)) {
            showPermission.value = SharePermissions(newState.isSpinnerWritable!!, newState.shareDetail!!.pin,
                    newState.resource.isContainer, newState.shareDetail!!.notificationsEnabled, newState.shareDetail!!.hasPin)
        }

        if (areDifferentAndValid(state.stateIndicator, newState.stateIndicator))
            stateIndicator.value = newState.stateIndicator

        if (areDifferentAndValid(state.shareUrl, newState.shareUrl))
            shareUri.value = newState.shareUrl

        if (areDifferentAndValid(state.permissionPinValidity, newState.permissionPinValidity))
            permissionPinValidity.value = newState.permissionPinValidity

        if (areDifferentAndValid(state.finishOnSuccess, newState.finishOnSuccess))
            finishOnSuccess.value = newState.finishOnSuccess

        if (areDifferentAndValid(state.pinDialogState, newState.pinDialogState))
            pinDialog.value = newState.pinDialogState!!.get()

        if (areDifferentAndValid(state.stopShareConfirmationDialogEvent, newState.stopShareConfirmationDialogEvent))
            stopShareConfirmationDialog.value = newState.stopShareConfirmationDialogEvent

        state = newState
    }

    /**
     * Uses equals, so whether a freshly wrapped Unique counts as new depends on how Unique
     * compares. Plain values such as enums and Booleans compare by value.
     */
    private fun areDifferentAndValid(oldObject: Any?, newObject: Any?): Boolean {
        return (newObject != null) && (newObject != oldObject)
    }

    /**
     * Disposes every pending repository, preference and bus subscription, so no callback writes to
     * LiveData after the ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.clear()
    }

    @Deprecated("Use live data instead")
    fun hasShareDetail(): Boolean {
        return state.shareDetail != null
    }

    /**
     * Needs permissions to have been shown already, because of the !!. It re-checks the last shown
     * permissions with the marker pin, which means keep the current pin, and closes the pin dialog
     * through verifyPermissionPin.
     */
    fun onPinEditCompleted() {
        val oldPermissions = showPermission.value!!
        val newPermissions = oldPermissions.copy(pin = "Yeah, there needs to be some way to flag when we don't intend to change pin.")

        verifyPermissionPin(newPermissions)
    }

    /**
     * Chooses the dialog variant from the share's current writability; hasPin is passed through
     * unchanged.
     */
    fun onEditPinRequested(hasPin: Boolean, isWritable: Boolean) {
        showPinDialog(if (isWritable) PinDialogState.WritableShare(hasPin) else PinDialogState.ReadableShare(hasPin))
    }

    private fun showPinDialog(pinDialogState: PinDialogState) {
        ShareDetailState.Builder(state)
                .setShowPinDialog(Unique(pinDialogState))
                .build()
                .let { publishState(it) }
    }

    /**
     * Reads the last emitted expiration date, so it is false until a share detail has been
     * published.
     */
    @Deprecated("Use live data instead")
    val isShareExpired: Boolean
        get() {
            val expirationDate = this.expirationDate.value
            return expirationDate != null && shareExpirityDecider.isExpired(expirationDate)
        }

    companion object {
        /**
         * Parameter names used as keys in the tracking labels built by trackShareModification.
         */
        private const val PIXEL_LABEL_SHARE_CONTENT = "sharecontent"
        private const val PIXEL_LABEL_SHARE_STATE = "sharestate"
        private const val PIXEL_LABEL_TYPE = "type"
    }
}
