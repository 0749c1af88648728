/*
 * A ViewModel that manages one account's Smart Inbox consent permissions.
 * loadSmartInboxPermissions downloads them from SmartInboxPermissionStore into permissionMap and
 * publishes a combined SmartInboxSettingsData through newDataReceivedLiveData. The four
 * set…Setting methods each upload a single permission, send tracker events, and on the result
 * republish the combined data with only that field changed. Failures go to networkErrorLiveData.
 * Every request sets isDoingNetworkRequest and registers this object for connectivity callbacks,
 * and onNetworkEnabled reloads only while no request is in flight. onCleared unregisters those
 * callbacks and disposes all pending subscriptions.
 */
package com.meltarix.portal.ui.smartinbox

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.commands.NoNetworkCommandException
import com.meltarix.portal.helper.ConnectivityBroadcastReceiver
import com.meltarix.portal.helper.NetworkWatcherWrapper
import com.meltarix.portal.tracking.MailTrackerSections

import de.web.mobile.android.mail.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * The ViewModel also acts as the connectivity callback: each request passes `this` to
 * networkWatcherWrapper, so onNetworkEnabled and onNetworkDisabled may run while the settings
 * screen is alive.
 */
@Suppress("TooManyFunctions")
class SmartInboxSettingsViewModel(
    private val accountUUid: String,
    val accountId: Long,
    brand: Int,
    private var trackerHelper: Tracker,
    private val smartInboxPermissionStore: SmartInboxPermissionStore,
    private val networkWatcherWrapper: NetworkWatcherWrapper,
    val accountCountryIso: String
) : ViewModel(), ConnectivityBroadcastReceiver.NetworkStateChangedCallback {

    /**
     * Holds the latest combined permission state. The smartInbox and packageTracking getters and
     * the defaults of postSmartInboxPermissionsInfo read its current value back, so it is both
     * output and shared state.
     */
    val newDataReceivedLiveData = MutableLiveData<SmartInboxSettingsData>()
    /**
     * Receives a PermissionError carrying a string resource for each failed load or upload and for
     * connectivity changes.
     */
    val networkErrorLiveData = MutableLiveData<PermissionError>()
    /**
     * Collects every download and upload subscription so onCleared can stop them all at once.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Set when a request starts and cleared in every success and error callback. Only
     * loadSmartInboxPermissions and onNetworkEnabled check it before starting work; the setters
     * set it unconditionally.
     */
    private var isDoingNetworkRequest = false
    /**
     * Maps each permission type to its last known PermissionData, taken from a download or from a
     * confirmed upload. The version checks at the end of the class read it.
     */
    private val permissionMap: MutableMap<PermissionType, PermissionData> = mutableMapOf()
    val smartInboxSettingsHelper = SmartInboxSettingsHelper(brand)
    /**
     * Falls back to UNKNOWN until the first value has been posted, so callers such as
     * resetMandatoryPermissions see UNKNOWN before the first load.
     */
    val smartInbox: PermissionStatus
        get() = newDataReceivedLiveData.value?.smartInbox ?: PermissionStatus.UNKNOWN

    val packageTracking: PermissionStatus
        get() = newDataReceivedLiveData.value?.packageTracking ?: PermissionStatus.UNKNOWN

    /**
     * Both accessors read the same flag and are exact opposites.
     */
    fun isDoingNetworkRequest() = isDoingNetworkRequest

    fun isNotDoingNetworkRequest() = !isDoingNetworkRequest

    /**
     * Starts a download only when no request is running, so repeated calls during a load do
     * nothing.
     */
    fun loadSmartInboxPermissions() {
        if (isNotDoingNetworkRequest()) {
            isDoingNetworkRequest = true
            networkWatcherWrapper.subscribeToNetworkChanges(this)
            // toList gathers every emitted PermissionData into one list, so the success callback
            // runs once with the whole set. If nothing is emitted, the list is empty: the map ends
            // up cleared and fromPermissionsList receives an empty list.
            val downloadPermissionsObservable = smartInboxPermissionStore
                .downloadPermissions(accountUUid)
                .toList()

            // No observeOn scheduler is applied, so the callbacks may run off the main thread.
            // That is why results are published with postValue rather than setValue.
            val downloadPermissionsDisposable = downloadPermissionsObservable
                .subscribeOn(Schedulers.io())
                .subscribe({ permissionsList: List<PermissionData> ->
                    permissionMap.clear()
                    for (item in permissionsList) {
                        permissionMap[item.type] = item
                    }
                    val data = SmartInboxSettingsData.fromPermissionsList(permissionsList)
                    // The flag is cleared before the value is posted, so an observer reacting to
                    // the new data already sees no request in flight.
                    isDoingNetworkRequest = false
                    newDataReceivedLiveData.postValue(data)
                }, {
                    isDoingNetworkRequest = false
                    Timber.e(it, "Could not load the permissions")
                    // Reposts the current values, or UNKNOWN for each field if nothing has loaded
                    // yet. Observers redraw their toggles from a known state before the error is
                    // delivered.
                    postSmartInboxPermissionsInfo()
                    networkErrorLiveData.postValue(
                        PermissionError(
                            R.string.smart_inbox_settings_network_error_load_permissions
                        )
                    )
                })

            // Without this, the callback could still post to LiveData after the ViewModel is
            // cleared.
            compositeDisposable.add(downloadPermissionsDisposable)
        }
    }

    /**
     * Each parameter defaults to the currently published value for its field, so a call with one
     * named argument changes only that field. For example, after a successful Smart Ads opt-out,
     * smartAds becomes the status produced by fromBoolean(false), while smartInbox,
     * optimizeQuality and packageTracking are copied from the current value.
     */
    private fun postSmartInboxPermissionsInfo(
        smartInboxPermission: PermissionStatus = smartInbox,
        optimizeQualityPermission: PermissionStatus = newDataReceivedLiveData.value?.optimizeQuality
            ?: PermissionStatus.UNKNOWN,
        packageTrackingPermission: PermissionStatus = packageTracking,
        smartAdsPermission: PermissionStatus = newDataReceivedLiveData.value?.smartAds
            ?: PermissionStatus.UNKNOWN
    ) {
        val smartInboxSettingsData = SmartInboxSettingsData(
            smartInboxPermission,
            optimizeQualityPermission,
            packageTrackingPermission,
            smartAdsPermission
        )

        newDataReceivedLiveData.postValue(smartInboxSettingsData)
    }

    @SuppressWarnings("NestedBlockDepth")
    fun setSmartInboxSetting(optIn: Boolean) {
        isDoingNetworkRequest = true
        networkWatcherWrapper.subscribeToNetworkChanges(this)

        val permissionType = PermissionType.SI_SMART_INBOX
        // For SI_SMART_INBOX this returns the enum's localVersion. Unlike the other setters, there
        // is no fallback when it is empty, so it is sent as is.
        val versionString = getVersionStringForPermission(permissionType)
        // The label takes the form "permversion=<version>", built from the companion constant.
        trackerHelper.callTracker(
            accountId,
            if (optIn) {
                MailTrackerSections.SMART_INBOX_PERMISSION_SELECTED
            } else {
                MailTrackerSections.SMART_INBOX_PERMISSION_UNSELECTED
            },
            "$PERMISSION_VERSION_LABEL_PREFIX=$versionString"
        )

        // The same status is used for the upload payload, the success tracking label and the value
        // posted on success.
        val permissionStatus = PermissionStatus.fromBoolean(optIn)
        val newPermissionData = PermissionData(
            permissionStatus,
            permissionType,
            versionString
        )
        val uploadPermissionObservable = smartInboxPermissionStore
            .uploadPermission(accountUUid, newPermissionData)

        val uploadPermissionDisposable = uploadPermissionObservable
            .subscribeOn(Schedulers.io())
            .subscribe({ isSuccessful ->
                isDoingNetworkRequest = false
                // The store reports a rejected upload as false rather than as an error, so both
                // outcomes are handled here.
                if (isSuccessful!!) {
                    // Produces a label such as "smartinboxoptin=<status value>" for the success
                    // event.
                    val trackingLabel = String.format(
                        "smartinboxoptin=%s",
                        permissionStatus.value
                    )
                    trackerHelper.callTracker(
                        accountId,
                        MailTrackerSections.SMART_INBOX_PERMISSION_SUCCESS,
                        trackingLabel
                    )
                    // The map is updated only after the server confirms. The version checks
                    // therefore reflect accepted consents, not attempted ones.
                    permissionMap[newPermissionData.type] = newPermissionData
                    postSmartInboxPermissionsInfo(smartInboxPermission = permissionStatus)
                } else {
                    Timber.e("Unsuccessful request by SmartInbox permission")
                    // The second constructor argument is true only on this path, where the server
                    // answered false. Thrown errors below pass just the message.
                    networkErrorLiveData.postValue(
                        PermissionError(
                            R.string.smart_inbox_settings_network_error_set_smart_inbox, true
                        )
                    )
                    // Republishes the unchanged state so the UI toggle returns to the last known
                    // value.
                    postSmartInboxPermissionsInfo()
                }
            }, { error ->
                isDoingNetworkRequest = false
                Timber.e(
                    error,
                    "Problems setting the SmartInbox permission in the server"
                )

                // Republishing first lets the UI revert the toggle before the error message
                // arrives.
                postSmartInboxPermissionsInfo()
                networkErrorLiveData.postValue(
                    PermissionError(
                        if (error is NoNetworkCommandException) {
                            R.string.smart_inbox_settings_network_disabled
                        } else {
                            R.string.smart_inbox_settings_network_error_set_smart_inbox
                        }
                    )
                )
            })

        compositeDisposable.add(uploadPermissionDisposable)
    }

    @SuppressWarnings("NestedBlockDepth")
    fun setOptimizeQualitySetting(optIn: Boolean) {
        isDoingNetworkRequest = true

        networkWatcherWrapper.subscribeToNetworkChanges(this)

        val permissionType = PermissionType.SI_MANUAL
        var versionString = getVersionStringForPermission(permissionType)
        // If the version is empty, or the user is opting in, the type's localVersion is used.
        // Since getVersionStringForPermission already returns localVersion for SI_MANUAL, the sent
        // version is localVersion in both cases.
        if (versionString.isEmpty() || optIn) {
            versionString = permissionType.localVersion
        }
        trackerHelper.callTracker(
            accountId,
            if (optIn) {
                MailTrackerSections.QUALITY_PERMISSION_SELECTED
            } else {
                MailTrackerSections.QUALITY_PERMISSION_UNSELECTED
            },

            "$PERMISSION_VERSION_LABEL_PREFIX=$versionString"
        )

        val permissionStatus = PermissionStatus.fromBoolean(optIn)
        val newPermissionData = PermissionData(
            permissionStatus,
            permissionType,
            versionString
        )

        val uploadPermissionObservable = smartInboxPermissionStore
            .uploadPermission(accountUUid, newPermissionData)

        val uploadPermissionDisposable = uploadPermissionObservable
            .subscribeOn(Schedulers.io())
            .subscribe({ isSuccessful ->
                isDoingNetworkRequest = false
                if (isSuccessful!!) {
                    val trackingLabel = String.format(
                        "manualoptin=%s",
                        permissionStatus.value
                    )
                    // The success event reuses SMART_INBOX_PERMISSION_SUCCESS. Only the
                    // "manualoptin=" label tells it apart from the other permissions.
                    trackerHelper.callTracker(
                        accountId,
                        MailTrackerSections.SMART_INBOX_PERMISSION_SUCCESS,
                        trackingLabel
                    )
                    permissionMap[newPermissionData.type] = newPermissionData
                    // Only the optimizeQuality field changes; the others are copied from the
                    // current value.
                    postSmartInboxPermissionsInfo(optimizeQualityPermission = permissionStatus)
                } else {
                    Timber.e("Unsuccessful request by quality optimization permission")
                    networkErrorLiveData.postValue(
                        PermissionError(
                            R.string.smart_inbox_settings_network_error_set_optimize_quality, true
                        )
                    )
                    postSmartInboxPermissionsInfo()
                }
            }, { error ->
                isDoingNetworkRequest = false
                Timber.e(
                    error,
                    "Problems setting the SmartInbox quality optimization permission in the server"
                )
                postSmartInboxPermissionsInfo()
                networkErrorLiveData.postValue(
                    PermissionError(
                        if (error is NoNetworkCommandException) {
                            R.string.smart_inbox_settings_network_disabled
                        } else {
                            R.string.smart_inbox_settings_network_error_set_optimize_quality
                        }
                    )
                )
            })
        compositeDisposable.add(uploadPermissionDisposable)
    }

    @SuppressWarnings("NestedBlockDepth")
    fun setPackageTrackingSetting(optIn: Boolean) {
        isDoingNetworkRequest = true
        networkWatcherWrapper.subscribeToNetworkChanges(this)

        val permissionType = PermissionType.SI_TRACK_AND_TRACE
        var permissionVersion = getVersionStringForPermission(permissionType)
        // The same version fallback as setOptimizeQualitySetting: empty or opting in selects
        // localVersion.
        if (permissionVersion.isEmpty() || optIn) {
            permissionVersion = permissionType.localVersion
        }
        val toggleTrackingLabel = if (optIn) {
            MailTrackerSections.PACKAGE_TRACKING_PERMISSION_SELECTED
        } else {
            MailTrackerSections.PACKAGE_TRACKING_PERMISSION_UNSELECTED
        }

        trackerHelper.callTracker(
            accountId,

            toggleTrackingLabel, "$PERMISSION_VERSION_LABEL_PREFIX=$permissionVersion"
        )

        val permissionStatus = PermissionStatus.fromBoolean(optIn)
        val newPermissionData = PermissionData(
            permissionStatus,
            permissionType,
            permissionVersion
        )
        val uploadPermissionObservable = smartInboxPermissionStore
            .uploadPermission(accountUUid, newPermissionData)

        val uploadPermissionDisposable = uploadPermissionObservable
            .subscribeOn(Schedulers.io())
            .subscribe({ isSuccessful ->
                isDoingNetworkRequest = false
                if (isSuccessful!!) {
                    // Produces a label such as "shoppingoptin=<status value>".
                    val trackingLabel = String.format(
                        "shoppingoptin=%s",
                        permissionStatus.value
                    )
                    trackerHelper.callTracker(
                        accountId, MailTrackerSections.SMART_INBOX_PERMISSION_SUCCESS,
                        trackingLabel
                    )
                    permissionMap[newPermissionData.type] = newPermissionData
                    // On success, only packageTracking is replaced in the published data.
                    postSmartInboxPermissionsInfo(packageTrackingPermission = permissionStatus)
                } else {
                    Timber.e("Unsuccessful request by package tracking permission")
                    networkErrorLiveData.postValue(
                        PermissionError(
                            R.string.smart_inbox_settings_network_error_set_package_tracking, true
                        )
                    )
                    postSmartInboxPermissionsInfo()
                }
            }, { error ->
                isDoingNetworkRequest = false
                Timber.e(
                    error,
                    "Problems setting the SmartInbox package tracking permission in the server"
                )
                postSmartInboxPermissionsInfo()
                networkErrorLiveData.postValue(
                    PermissionError(
                        if (error is NoNetworkCommandException) {
                            R.string.smart_inbox_settings_network_disabled
                        } else {
                            R.string.smart_inbox_settings_network_error_set_package_tracking
                        }
                    )
                )
            })
        compositeDisposable.add(uploadPermissionDisposable)
    }

    /**
     * Opts out of Smart Inbox and package tracking, each only when its published status is VALID.
     * If both are VALID, two uploads start without waiting for each other. If nothing has loaded
     * yet, both read UNKNOWN and nothing is sent.
     */
    fun resetMandatoryPermissions() {
        if (smartInbox === PermissionStatus.VALID) {
            setSmartInboxSetting(false)
        }
        if (packageTracking === PermissionStatus.VALID) {
            setPackageTrackingSetting(false)
        }
    }

    @SuppressWarnings("NestedBlockDepth")
    fun setSmartAdSetting(optIn: Boolean) {
        isDoingNetworkRequest = true

        networkWatcherWrapper.subscribeToNetworkChanges(this)
        val permissionType = PermissionType.SI_INTEREST_BASED_ADS
        var permissionVersion = getVersionStringForPermission(permissionType)
        if (permissionVersion.isEmpty() || optIn) {
            permissionVersion = permissionType.localVersion
        }

        val trackingLabel = if (optIn) {
            MailTrackerSections.SMART_AD_PERMISSION_SELECTED
        } else {
            MailTrackerSections.SMART_AD_PERMISSION_UNSELECTED
        }

        trackerHelper.callTracker(
            accountId,

            trackingLabel, "$PERMISSION_VERSION_LABEL_PREFIX=$permissionVersion"
        )

        val permissionStatus = PermissionStatus.fromBoolean(optIn)
        val newPermissionData = PermissionData(
            permissionStatus,
            permissionType,
            permissionVersion
        )
        val uploadPermissionObservable = smartInboxPermissionStore
            .uploadPermission(accountUUid, newPermissionData)

        val uploadPermissionDisposable = uploadPermissionObservable
            .subscribeOn(Schedulers.io())
            .subscribe({ isSuccessful ->
                isDoingNetworkRequest = false
                if (isSuccessful!!) {
                    // Produces a label such as "smartadoptin=<status value>".
                    val tracking = String.format("smartadoptin=%s", permissionStatus.value)
                    trackerHelper.callTracker(
                        accountId, MailTrackerSections.SMART_INBOX_PERMISSION_SUCCESS,
                        tracking
                    )
                    permissionMap[newPermissionData.type] = newPermissionData
                    // On success, only smartAds changes in the published data.
                    postSmartInboxPermissionsInfo(smartAdsPermission = permissionStatus)
                } else {
                    Timber.e("Unsuccessful request by Smart Ads permission")
                    networkErrorLiveData.postValue(
                        PermissionError(
                            R.string.smart_inbox_settings_network_error_set_smart_ads, true
                        )
                    )
                    postSmartInboxPermissionsInfo()
                }
            }, { error ->
                isDoingNetworkRequest = false
                Timber.e(
                    error,
                    "Problems setting the SmartInbox Smart Ads permission in the server"
                )
                postSmartInboxPermissionsInfo()
                networkErrorLiveData.postValue(
                    PermissionError(
                        if (error is NoNetworkCommandException) {
                            R.string.smart_inbox_settings_network_disabled
                        } else {
                            R.string.smart_inbox_settings_network_error_set_smart_ads
                        }
                    )
                )
            })
        compositeDisposable.add(uploadPermissionDisposable)
    }

    @StringRes
    fun getPermissionResourceId(permission: PermissionType): Int {
        return when (permission) {
            PermissionType.SI_SMART_INBOX -> R.string.smart_inbox_settings_message_v1_2
            PermissionType.SI_MANUAL -> R.string.smart_inbox_settings_quality_message_v1_0_3
            PermissionType.SI_TRACK_AND_TRACE -> R.string.smart_inbox_settings_package_tracking_message_v1_0_3
            PermissionType.SI_INTEREST_BASED_ADS -> R.string.smart_inbox_smart_ad_message_v1_1_0
            else -> -1
        }
    }

    /**
     * Returns the enum's localVersion for the four Smart Inbox types and "0" for any other type.
     * The comparison is by enum name.
     */
    fun getVersionStringForPermission(permission: PermissionType): String {
        var permissionVersionString = "0"

        when (permission.name) {
            PermissionType.SI_MANUAL.name -> permissionVersionString = PermissionType.SI_MANUAL.localVersion
            PermissionType.SI_INTEREST_BASED_ADS.name -> permissionVersionString =
                PermissionType.SI_INTEREST_BASED_ADS.localVersion
            PermissionType.SI_TRACK_AND_TRACE.name -> permissionVersionString =
                PermissionType.SI_TRACK_AND_TRACE.localVersion
            PermissionType.SI_SMART_INBOX.name -> permissionVersionString =
                PermissionType.SI_SMART_INBOX.localVersion
        }

        return permissionVersionString
    }

    /**
     * Posts a PermissionError built with two extra flags (false, true), unlike the failure paths,
     * which pass at most one. It then reloads the permissions only if no request is running, so an
     * in-flight upload is not overtaken by a download.
     */
    override fun onNetworkEnabled() {
        Timber.d("Network enabled.")
        networkErrorLiveData.postValue(
            PermissionError(
                R.string.smart_inbox_settings_network_error_set_smart_ads,
                false,
                true
            )
        )
        if (isNotDoingNetworkRequest()) {
            loadSmartInboxPermissions()
        }
    }

    /**
     * Posts the offline message. Nothing is cancelled or retried here.
     */
    override fun onNetworkDisabled() {
        Timber.d("Network disabled.")
        networkErrorLiveData.postValue(
            PermissionError(
                R.string.smart_inbox_settings_network_disabled
            )
        )
    }

    /**
     * Unregisters the connectivity callback, then disposes pending requests, so neither the
     * callbacks nor the subscriptions reach this ViewModel after it is cleared.
     */
    override fun onCleared() {
        networkWatcherWrapper.unsubscribeToNetworkChanges()
        compositeDisposable.dispose()
        super.onCleared()
    }

    @Suppress(names = ["unused"])
    fun isLocalSmartInboxPermissionVersionHigher(): Boolean {
        var permConsentVersion = 0
        val permissionData = permissionMap[PermissionType.SI_SMART_INBOX]
        if (permissionData != null) {
            permConsentVersion = permissionData.versionInt
        }

        return (permConsentVersion < SmartInboxSettingsHelper.SI_PERMISSION_VERSION_INT)
    }

    /**
     * Applies the same comparison to the track-and-trace consent, against
     * SI_TRACK_AND_TRACE_VERSION_INT. Before any load, the stored version counts as 0.
     */
    fun isLocalTnTPermissionVersionHigher(): Boolean {
        var permConsentVersion = 0
        val permissionData = permissionMap[PermissionType.SI_TRACK_AND_TRACE]
        if (permissionData != null) {
            permConsentVersion = permissionData.versionInt
        }

        return (permConsentVersion < SmartInboxSettingsHelper.SI_TRACK_AND_TRACE_VERSION_INT)
    }

    /**
     * Compares the ads consent version, defaulting to 0 when missing, with
     * SmartInboxSettingsHelper.SI_INTEREST_BASED_ADS.
     */
    fun isLocalAdvertisementPermissionVersionHigher(): Boolean {
        var permConsentVersion = 0
        val permissionData = permissionMap[PermissionType.SI_INTEREST_BASED_ADS]
        if (permissionData != null) {
            permConsentVersion = permissionData.versionInt
        }
        return (permConsentVersion < SmartInboxSettingsHelper.SI_INTEREST_BASED_ADS)
    }

    /**
     * Compares the SI_MANUAL consent version, defaulting to 0 when missing, with
     * SI_MANUAL_PERMISSION_VERSION_INT.
     */
    fun isLocalManualPermissionVersionHigher(): Boolean {
        var permConsentVersion = 0
        val permissionData = permissionMap[PermissionType.SI_MANUAL]
        if (permissionData != null) {
            permConsentVersion = permissionData.versionInt
        }
        return (permConsentVersion < SmartInboxSettingsHelper.SI_MANUAL_PERMISSION_VERSION_INT)
    }

    companion object {
        /**
         * The key in the "permversion=<version>" label that each setter sends with its selected or
         * unselected tracking event.
         */
        private const val PERMISSION_VERSION_LABEL_PREFIX = "permversion"
    }
}
