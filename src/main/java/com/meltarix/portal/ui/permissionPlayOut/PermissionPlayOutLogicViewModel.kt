/*
 * Decides on a background coroutine whether to show a permission play-out dialog for one account,
 * and reports the outcome to the UI through LiveData events. checkPermissionPlayOut picks the
 * eligible account whose last check is oldest and sends timing tracking.
 * checkPermissionPlayOutInternal then either builds the dialog settings directly or first asks for
 * a forced layer. A non-empty forced layer leads to a blocking path that shows progress and
 * fetches settings under a timeout. Exceptions are logged and reported to the crash manager, not
 * thrown. An AtomicBoolean allows one check at a time, and currentAccountId is written by that
 * check and read later in it.
 */
package com.meltarix.portal.ui.permissionPlayOut

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.appmon.events.SingleDurationEvent
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.appmon.MailAppMonProxy
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.helper.ConnectivityManagerWrapper
import com.meltarix.portal.manager.PermissionPlayOutMode
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.trackingcrashes.CrashManager
import com.meltarix.portal.util.TimeTracker
import com.meltarix.portal.util.viewmodel.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

/**
 * The backgroundDispatcher defaults to Dispatchers.IO and can be swapped for another context, so
 * the whole check runs off the main thread.
 */
class PermissionPlayOutLogicViewModel(
    private val preferences: Preferences,
    private val tracker: Tracker,
    private val permissionPlayOutHelper: PermissionPlayOutHelper,
    private val connectivityManagerWrapper: ConnectivityManagerWrapper,
    private val timeTracker: TimeTracker,
    private val appMonProxy: MailAppMonProxy,
    private val featureManager: FeatureManager,
    private val crashManager: CrashManager,
    private val backgroundDispatcher: CoroutineContext = Dispatchers.IO
) : ViewModel() {

    /**
     * Every event is sent with postValue, because the values are produced on the background
     * dispatcher and setValue would require the main thread.
     */
    val showPPPDialogEvent = MutableLiveData<Event<PPPDialogInfoWrapper>>()
    val showProgressEvent = MutableLiveData<Event<Any>>()
    val hideProgressEvent = MutableLiveData<Event<Any>>()
    val debugToastEvent = MutableLiveData<Event<String>>()

    // -333 marks "no account selected"
    private var currentAccountId: Long = -333L
    /**
     * Set while a check runs, so that overlapping calls cannot pick and check accounts at the same
     * time.
     */
    private val checkInProgress = AtomicBoolean()

    fun checkPermissionPlayOut() {
        // A call made while a check is running is dropped, not queued.
        if (checkInProgress.compareAndSet(false, true)) {
            viewModelScope.launch(backgroundDispatcher) {
                currentAccountId = getAccountIdOfNextAccountToCheck()
                Timber.v("checkPermissionPlayOut for account $currentAccountId")
                val durationActivityCreate = timeTracker.trackIntermediate("HostActivity.onCreate")
                val durationActivityResume = timeTracker.trackIntermediate("HostActivity.onResume")
                tracker.callTracker(currentAccountId, MailTrackerSections.HOSTACTIVITY_CHECK_FOR_PPP, "durationsincecreate=$durationActivityCreate&durationsinceresume=$durationActivityResume")
                appMonProxy.sendEvent(SingleDurationEvent("ppp_duration_from_activity_create_to_ppp_init", durationActivityCreate))
                appMonProxy.sendEvent(SingleDurationEvent("ppp_duration_from_activity_resume_to_ppp_init", durationActivityResume))
                checkPermissionPlayOutInternal()
                // Cleared once the check has finished, so the next call to checkPermissionPlayOut
                // can start a new check.
                checkInProgress.set(false)
            }
        }
    }

    /**
     * Among accounts with the feature active, picks the one with the largest time since its last
     * check. For example, at time 10000 an account last checked at 1000 (elapsed 9000) wins over
     * one checked at 5000 (elapsed 5000). Returns -333 when no account qualifies.
     */
    private fun getAccountIdOfNextAccountToCheck(): Long {
        return preferences.accounts
            .filter { account ->
                featureManager.isFeatureActivatedForAccount(account, FeatureEnum.PERMISSION_PLAY_OUT)
            }
            .maxByOrNull { account ->
                System.currentTimeMillis() - permissionPlayOutHelper.getLastChecked(account.uuid)
            }?.id ?: -333L
    }

    private suspend fun checkPermissionPlayOutInternal() {
        // If no account matches the id, for example -333, nothing runs and setChecked is not
        // called.
        preferences.getAccount(currentAccountId)?.let { account ->
            Timber.v("checkPermissionPlayOut.launch for account %s", account)
            // This return leaves the whole function, not just the let block, so a refused account
            // is not marked as checked.
            if (!permissionPlayOutHelper.canInitPpp(account.uuid)) {
                return
            }
            if (isForceModeAllowed()) {
                checkForForcedLayer(account)
            } else {
                initializePPP(account)
            }
            // Reached after both paths, even when they failed, because they catch their own
            // exceptions; the account therefore counts as checked either way.
            permissionPlayOutHelper.setChecked(account.uuid)
        }
    }

    /**
     * Builds the campaign settings with no forced layer and no timeout, and posts them straight to
     * the view.
     */
    private fun initializePPP(account: Account) {
        Timber.v("initializePPP for account %s", account)
        try {
            val trackerName = "durationsinceaccesstoken"
            timeTracker.trackStart(trackerName)
            val pppSettings = permissionPlayOutHelper.getPPPSettings(account)

            //ppp send info to the view
            val pppDialogInfoWrapper = PPPDialogInfoWrapper(
                pppSettings,
                account.uuid,
                account.id
            )
            showPPPDialogEvent.postValue(Event(pppDialogInfoWrapper))
        } catch (e: Exception) {
            Timber.e(e, "Error while initializing PPP")
            crashManager.submitHandledCrash(
                PermissionPlayOutException(e.message, e),
                "Error while creating PPPSettings"
            )
        }
    }

    /**
     * Asks for a forced layer, tracks the request with its duration, mode, layer and network type,
     * then chooses the next step.
     */
    private suspend fun checkForForcedLayer(account: Account) {
        Timber.v("checkForForcedLayer for account %s", account)
        try {
            tracker.callTracker(account.id, MailTrackerSections.PPP_LAYER_REQUEST_TRACO_START)
            val trackerName = "durationsincetracocall"
            timeTracker.trackStart(trackerName)
            val forcedLayer = permissionPlayOutHelper.getForcedLayer(account)
            val connectionType = connectivityManagerWrapper.getActiveNetworkTypeName()?.lowercase(Locale.getDefault()) ?: "unknown"
            // An empty forced layer string is what marks campaign mode here.
            val permmode = if (forcedLayer.isEmpty()) "campaign" else "forced"
            tracker.callTracker(
                account.id,
                MailTrackerSections.PPP_LAYER_REQUEST_TRACO_DONE,
                "$trackerName=${timeTracker.trackEnd(trackerName)}" +
                        "&permmode=$permmode" +
                        "&permtype=$forcedLayer" +
                        "&connectionType=$connectionType"
            )
            // A non-empty layer takes the blocking path. An empty layer shows the campaign dialog
            // only in ALL mode, and in other modes nothing is shown.
            when {
                forcedLayer.isNotEmpty() -> initializePPPBlocking(account, forcedLayer)
                isCampaignModeFallbackAllowed() -> initializePPP(account)
            }
        } catch (e: Exception) {
            Timber.e(e, "Error while checking for force PPP layer")
            crashManager.submitHandledCrash(
                PermissionPlayOutException(e.message, e),
                "Error while checking for force PPP layer"
            )
        }
    }

    /**
     * Shows a progress indicator, then fetches the settings for the forced layer within the time
     * limit set by the helper.
     */
    private suspend fun initializePPPBlocking(account: Account, forcedLayer: String) {
        Timber.v("initializePPPBlocking for account %s with layer '%s'", account, forcedLayer)

        val networkType = connectivityManagerWrapper.getActiveNetworkTypeName()?.lowercase(Locale.getDefault()) ?: "unknown"
        tracker.callTracker(
            account.id,
            MailTrackerSections.PPP_LAYER_SHOW_BLOCKING_PROGRESS,
            "permmode=forced&permtype=$forcedLayer&connectionType=$networkType"
        )
        showProgressEvent.postValue(Event(Any()))
        // Marked as shown before the settings are fetched, so the mark stays even if the fetch
        // later fails or times out.
        permissionPlayOutHelper.setShown(account.uuid)
        try {
            // withTimeout takes milliseconds. When time runs out it throws
            // TimeoutCancellationException, which the catch below handles.
            withTimeout(permissionPlayOutHelper.maxTimeForAccessTokenCreation) {
                val trackerName = "durationsinceaccesstoken"
                timeTracker.trackStart(trackerName)
                val pppSettings = permissionPlayOutHelper.getPPPSettings(account, forcedLayer)

                //ppp send info to the view
                val pppDialogInfoWrapper = PPPDialogInfoWrapper(
                    pppSettings,
                    account.uuid,
                    account.id

                )
                showPPPDialogEvent.postValue(Event(pppDialogInfoWrapper))
            }
        } catch (e: Exception) {
            // Hidden only on failure. On success the progress stays up for the view that receives
            // the dialog event.
            hideProgressEvent.postValue(Event(Any()))
            // Only a timeout sends the timeout tracking call and the debug toast. Other errors are
            // just logged and reported.
            if (e is TimeoutCancellationException) {
                tracker.callTracker(
                    account.id,
                    MailTrackerSections.PPP_LAYER_TIME_OUT_REACHED,
                    "pppstep=token&permtype=$forcedLayer&permmode=forced"
                )
                debugToastEvent.postValue(Event("AccessToken Timeout reached"))
            }
            Timber.e(e, "Error while initializing PPP blocking")
            crashManager.submitHandledCrash(
                PermissionPlayOutException(e.message, e),
                "Error while initializing PPP blocking"
            )
        }
    }

    /**
     * Every mode except CAMPAIGN tries the forced layer first, so CAMPAIGN skips straight to
     * initializePPP.
     */
    private fun isForceModeAllowed(): Boolean {
        return permissionPlayOutHelper.getPPPMode() != PermissionPlayOutMode.CAMPAIGN
    }

    /**
     * Only ALL falls back to the campaign dialog when no forced layer is returned.
     */
    private fun isCampaignModeFallbackAllowed(): Boolean {
        return permissionPlayOutHelper.getPPPMode() == PermissionPlayOutMode.ALL
    }
}
