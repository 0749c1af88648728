/*
 * Backs the onboarding wizard for one mail account: it loads which permission screens to show,
 * uploads each permission the user toggles, and exposes the results as one-shot events through
 * LiveData. At construction a coroutine on the given dispatcher asks the flow repository whether
 * the wizard is disabled, posts that answer, and only when the wizard is enabled loads the screen
 * list and signals that the order is ready. Each toggle runs an upload on the RxJava io scheduler,
 * reports tracking, and reposts a combined settings snapshot whose unchanged fields come from the
 * last snapshot. All Rx work lives in one CompositeDisposable that onCleared disposes.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meltarix.portal.cocosconfig.onboardingconfig.OnboardingScreenJson
import com.meltarix.portal.cocosconfig.onboardingconfig.OnboardingWizardConfigDocument
import com.meltarix.portal.commands.NoNetworkCommandException
import com.meltarix.portal.helper.ConnectivityBroadcastReceiver
import com.meltarix.portal.helper.NetworkWatcherWrapper
import com.meltarix.portal.manager.OnboardingWizardConfigSharedPrefWrapper
import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingFlow
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingFlowRepository
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingScreenRepository
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingScreens
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingTrackerHelper
import com.meltarix.portal.ui.smartinbox.PermissionData
import com.meltarix.portal.ui.smartinbox.PermissionError
import com.meltarix.portal.ui.smartinbox.PermissionStatus
import com.meltarix.portal.ui.smartinbox.PermissionType
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsData
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsHelper
import com.meltarix.portal.util.viewmodel.Event

import de.web.mobile.android.mail.R

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.launch

import timber.log.Timber

class OnboardingViewModel(
        private val accountUuid: String,
        val accountId: Long,
        private val smartInboxPermissionStore: SmartInboxPermissionStore,
        private val networkWatcherWrapper: NetworkWatcherWrapper,
        val brand: Int,
        val countryIso: String,
        private val mailCommunicatorProvider: MailCommunicatorProvider,
        private val onboardingTrackerHelper: OnboardingTrackerHelper,
        private val campaign: String?,
        private val onboardingWizardConfigSharedPrefWrapper: OnboardingWizardConfigSharedPrefWrapper,
        private val onboardingScreenRepository: OnboardingScreenRepository,
        private val onboardingFlowRepository: OnboardingFlowRepository,
        backgroundDispatcher: CoroutineContext
) : ViewModel(), ConnectivityBroadcastReceiver.NetworkStateChangedCallback {

    /**
     * Holds every upload and the success timer, so that disposing it in onCleared cancels whatever
     * is still pending.
     */
    private val compositeDisposable = CompositeDisposable()

    val networkConnectedLiveData = MutableLiveData<Event<Boolean>>()
    val permissionErrorLiveData = MutableLiveData<Event<PermissionError>>()
    /**
     * The latest combined permission snapshot. The four status getters below read it back, so it
     * is both the UI output and the view model's only record of the current permission states.
     */
    val newDataReceivedLiveData = MutableLiveData<Event<SmartInboxSettingsData>>()
    val countDownLiveData = MutableLiveData<Event<Any>>()
    val screenOrderReadyLiveData = MutableLiveData<Event<Any>>()
    val wizardDisabledLiveData = MutableLiveData<Event<Boolean>>()

    val smartInboxSettingsHelper: SmartInboxSettingsHelper = SmartInboxSettingsHelper(brand)

    /**
     * Read synchronously from shared preferences while the view model is being constructed, keyed
     * by the campaign, which may be null.
     */
    private val onboardingWizardConfig: OnboardingWizardConfigDocument =
        onboardingWizardConfigSharedPrefWrapper.getOnBoardingWizardConfigDocument(campaign)

    /**
     * Written by the init coroutine on the background dispatcher; until screenOrderReadyLiveData
     * fires it stays OnboardingScreens.None.
     */
    private var screenTypes: OnboardingScreens = OnboardingScreens.None

    /**
     * True once the init coroutine has posted the ready event and LiveData has applied it; stays
     * false for ever when the wizard is disabled, because that path returns before posting.
     */
    val areScreensReady: Boolean
        get() = screenOrderReadyLiveData.value != null

    /**
     * Falls back to UNKNOWN while no snapshot has been applied yet. Because postValue applies
     * values later on the main thread, a snapshot posted but not yet delivered is not seen here.
     */
    private val smartInboxCurrentStatus get() = newDataReceivedLiveData.value?.peekContent()?.smartInbox ?: PermissionStatus.UNKNOWN

    private val packageTrackingCurrentStatus get() = newDataReceivedLiveData.value?.peekContent()?.packageTracking ?: PermissionStatus.UNKNOWN

    private val optimizeQualityCurrentStatus get() = newDataReceivedLiveData.value?.peekContent()?.optimizeQuality ?: PermissionStatus.UNKNOWN

    private val smartAdsCurrentStatus get() = newDataReceivedLiveData.value?.peekContent()?.smartAds ?: PermissionStatus.UNKNOWN

    init {
        // Load the screen order unless the wizard is disabled for this account
        viewModelScope.launch(backgroundDispatcher) {
            val flow = onboardingFlowRepository.flowByAccount(accountUuid)
            val wizardDisabled = flow == OnboardingFlow.WIZARD_DISABLED
            // Posted before the early return, so observers learn the outcome whether or not
            // screens get loaded.
            wizardDisabledLiveData.postValue(Event(wizardDisabled))
            if (wizardDisabled) {
                return@launch
            }

            screenTypes = onboardingScreenRepository.screens(accountUuid)
            screenOrderReadyLiveData.postValue(Event(Any()))
        }
    }

    /**
     * Package tracking is treated as depending on smart inbox: VALID tracking with smart inbox
     * UNKNOWN or anything other than VALID counts as illegal.
     */
    fun isSmartInboxPermissionInIllegalState() = packageTrackingCurrentStatus == PermissionStatus.VALID && smartInboxCurrentStatus != PermissionStatus.VALID

    /**
     * Matches the config screen's permissionName against the enum constant name, ignoring case, so
     * "si_manual" finds SI_MANUAL. It returns null when the config has no screens or none match.
     */
    fun getScreenJsonFor(permissionType: PermissionType): OnboardingScreenJson? = onboardingWizardConfig.screens?.find { it.permissionName.equals(permissionType.name, true) }

    fun activatePermission(permissionType: PermissionType, activated: Boolean) {
        // SI_MANUAL is the permission stored as "optimize quality"; any type outside these four is
        // only logged.
        when (permissionType) {
            PermissionType.SI_SMART_INBOX -> setSmartInboxSetting(activated, permissionType)
            PermissionType.SI_MANUAL -> setOptimizeQualitySetting(activated, permissionType)
            PermissionType.SI_TRACK_AND_TRACE -> setPackageTrackingSetting(activated, permissionType)
            PermissionType.SI_INTEREST_BASED_ADS -> setSmartAdSetting(activated, permissionType)
            else -> Timber.d("Unexpected PermissionType: $permissionType")
        }
    }

    private fun trackPermissionChange(permissionType: PermissionType, isSuccessful: Boolean) {
        // The label joins the helper's tracking label with the outcome and the campaign part. For
        // example, success with campaign "spring" gives "<label>=1&campaign=spring", and failure
        // with no campaign gives "<label>=0&".
        onboardingTrackerHelper.callTracker(accountId, permissionType, "event.smartinbox.wizard.%s.success",
                onboardingTrackerHelper.getTrackingLabel(permissionType) + "=" + (if (isSuccessful) 1 else 0) + "&" + getCampaignTrackerLabel())
    }

    private fun setSmartInboxSetting(activated: Boolean, permissionType: PermissionType) {
        // Starts network callbacks so that networkConnectedLiveData reports connectivity changes
        // while the upload runs; the same call is made for each permission type.
        networkWatcherWrapper.subscribeToNetworkChanges(this)
        val permission = PermissionStatus.fromBoolean(activated)
        compositeDisposable.add(smartInboxPermissionStore.uploadPermission(accountUuid, PermissionData(permission, PermissionType.SI_SMART_INBOX))
                .subscribeOn(Schedulers.io())
                .doOnSuccess { isSuccessful ->
                    if (isSuccessful) {
                        // The PAC request only follows a successful upload. Its exceptions are
                        // caught and logged so they cannot turn a successful upload into the error
                        // branch.
                        try {
                            mailCommunicatorProvider.getMailCommunicator(accountUuid).requestPAC(true)
                        } catch (e: Exception) {
                            Timber.w(e, "Getting PACS after giving tracking permission failed")
                        }
                    }
                    trackPermissionChange(permissionType, isSuccessful)
                }
                .subscribe({ isSuccessful ->
                    if (isSuccessful) {
                        postSmartInboxPermissionsInfo(permission = permission)
                    } else {
                        permissionErrorLiveData.postValue(Event(PermissionError(R.string.smart_inbox_settings_network_error_set_smart_inbox,
                                true)))
                        // Reposts the unchanged statuses after the error so the UI can snap its
                        // toggle back to the last confirmed state.
                        postSmartInboxPermissionsInfo()
                    }

                }, { throwable ->
                    Timber.e(throwable, "Problems setting the SmartInbox permission in the server")
                    postSmartInboxPermissionsInfo()
                    permissionErrorLiveData.postValue(Event(PermissionError(
                            when (throwable) {
                                is NoNetworkCommandException -> R.string.smart_inbox_settings_network_disabled
                                else -> R.string.smart_inbox_settings_network_error_set_smart_inbox
                            }
                    )))
                }))
    }

    private fun setPackageTrackingSetting(activated: Boolean, permissionType: PermissionType) {
        networkWatcherWrapper.subscribeToNetworkChanges(this)
        val permission = PermissionStatus.fromBoolean(activated)
        compositeDisposable.add(smartInboxPermissionStore.uploadPermission(accountUuid, PermissionData(permission, PermissionType.SI_TRACK_AND_TRACE))
                .subscribeOn(Schedulers.io())
                .subscribe({ isSuccessful ->
                    if (isSuccessful) {
                        // Only the package tracking field takes the new value; the other three are
                        // copied from the current snapshot through the default arguments.
                        postSmartInboxPermissionsInfo(packageTrackingPermission = permission)
                    } else {
                        permissionErrorLiveData.postValue(Event(PermissionError(
                                R.string.smart_inbox_settings_network_error_set_package_tracking,
                                true)))
                        postSmartInboxPermissionsInfo()
                    }
                    // Unlike smart inbox, tracking here happens after the snapshot is posted, and
                    // still only for a completed upload, not for an error.
                    trackPermissionChange(permissionType, isSuccessful)

                }, { throwable ->
                    Timber.e(throwable, "Error while saving permission for 'Parcel Tracking'")
                    postSmartInboxPermissionsInfo()
                    permissionErrorLiveData.postValue(Event(PermissionError(
                            when (throwable) {
                                is NoNetworkCommandException -> R.string.smart_inbox_settings_network_disabled
                                else -> R.string.smart_inbox_settings_network_error_set_package_tracking
                            }
                    )))
                }))
    }

    private fun setOptimizeQualitySetting(activated: Boolean, permissionType: PermissionType) {
        networkWatcherWrapper.subscribeToNetworkChanges(this)
        val permission = PermissionStatus.fromBoolean(activated)
        compositeDisposable.add(smartInboxPermissionStore.uploadPermission(accountUuid,
                PermissionData(permission, PermissionType.SI_MANUAL))
                .subscribeOn(Schedulers.io())
                .subscribe({ isSuccessful ->
                    if (isSuccessful) {
                        postSmartInboxPermissionsInfo(optimizeQualityPermission = permission)
                    } else {
                        permissionErrorLiveData.postValue(Event(PermissionError(
                                R.string.smart_inbox_settings_network_error_set_optimize_quality,
                                true)))
                        postSmartInboxPermissionsInfo()
                    }
                    trackPermissionChange(permissionType, isSuccessful)
                }, { throwable ->
                    postSmartInboxPermissionsInfo()
                    permissionErrorLiveData.postValue(Event(PermissionError(
                            when (throwable) {
                                is NoNetworkCommandException -> R.string.smart_inbox_settings_network_disabled
                                else -> R.string.smart_inbox_settings_network_error_set_optimize_quality
                            }
                    )))
                }))
    }

    private fun setSmartAdSetting(activated: Boolean, permissionType: PermissionType) {
        networkWatcherWrapper.subscribeToNetworkChanges(this)
        val permission = PermissionStatus.fromBoolean(activated)
        compositeDisposable.add(smartInboxPermissionStore.uploadPermission(accountUuid,
                PermissionData(permission, PermissionType.SI_INTEREST_BASED_ADS))
                .subscribeOn(Schedulers.io())
                .subscribe({ isSuccessful ->
                    if (isSuccessful) {
                        postSmartInboxPermissionsInfo(smartAdsPermission = permission)
                    } else {
                        permissionErrorLiveData.postValue(Event(PermissionError(
                                R.string.smart_inbox_settings_network_error_set_smart_ads,
                                true)))
                        postSmartInboxPermissionsInfo()
                    }
                    trackPermissionChange(permissionType, isSuccessful)
                }, { throwable ->
                    postSmartInboxPermissionsInfo()
                    permissionErrorLiveData.postValue(Event(PermissionError(
                            when (throwable) {
                                is NoNetworkCommandException -> R.string.smart_inbox_settings_network_disabled
                                else -> R.string.smart_inbox_settings_network_error_set_smart_ads
                            }
                    )))
                }))
    }

    /**
     * Both network callbacks post a Boolean event, so the observer can tell the two states apart
     * from a single LiveData.
     */
    override fun onNetworkEnabled() {
        Timber.d("Network enabled.")
        networkConnectedLiveData.postValue(Event(true))
    }

    override fun onNetworkDisabled() {
        Timber.d("Network disabled.")
        networkConnectedLiveData.postValue(Event(false))
    }

    /**
     * Each default argument reads the last applied snapshot. A caller therefore names only the
     * field that changed, and a call with no arguments just reposts the current state.
     */
    private fun postSmartInboxPermissionsInfo(
        permission: PermissionStatus = smartInboxCurrentStatus,
        optimizeQualityPermission: PermissionStatus = optimizeQualityCurrentStatus,
        packageTrackingPermission: PermissionStatus = packageTrackingCurrentStatus,
        smartAdsPermission: PermissionStatus = smartAdsCurrentStatus
    ) {
        newDataReceivedLiveData.postValue(Event(SmartInboxSettingsData(permission, optimizeQualityPermission, packageTrackingPermission, smartAdsPermission)))
    }

    /**
     * Repairs the illegal combination by uploading package tracking as switched off, through the
     * same path and tracking as a user toggle.
     */
    fun resetMandatoryPermissionsIfNecessary() {
        if (isSmartInboxPermissionInIllegalState()) {
                setPackageTrackingSetting(false, PermissionType.SI_TRACK_AND_TRACE)
        }
    }

    /**
     * Callbacks are unsubscribed before the disposables are disposed, so connectivity events stop
     * reaching this cleared view model.
     */
    override fun onCleared() {
        networkWatcherWrapper.unsubscribeToNetworkChanges()
        compositeDisposable.dispose()
        super.onCleared()
    }

    /**
     * After 1250 ms on a fresh thread, emits one event into countDownLiveData. Calling this again
     * adds another independent timer.
     */
    fun startSuccessTimer() {
        compositeDisposable.add(Observable
                .just(Event(Any()))
                .delay(1250L, TimeUnit.MILLISECONDS, Schedulers.newThread())
                .subscribe { o -> countDownLiveData.postValue(o) })
    }

    fun getCampaignTrackerLabel(): String {
        // A null, empty or whitespace-only campaign gives an empty label; otherwise, for example,
        // "campaign=spring".
        if (!campaign.isNullOrBlank()) {
            return "campaign=$campaign"
        }
        return ""
    }

    fun incrementShownCount() {
        onboardingWizardConfigSharedPrefWrapper.incrementShownCount()
    }

    /**
     * Indexes the screen list loaded in init, so it is only meaningful after
     * screenOrderReadyLiveData has fired; with position 0, it returns the first loaded screen's
     * permission type.
     */
    fun permissionTypeAt(position: Int) = screenTypes[position]

    /**
     * Every permission except smart inbox may be skipped, in line with package tracking depending
     * on it.
     */
    fun canBeSkipped(permission: PermissionType) = permission != PermissionType.SI_SMART_INBOX

    /**
     * Reflects the loaded screen list and is only meaningful once screenOrderReadyLiveData has
     * fired.
     */
    val numberOfPermissions get() = screenTypes.size
}
