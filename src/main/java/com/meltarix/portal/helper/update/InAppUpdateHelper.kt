/*
 * Wraps the Play Core app update manager to offer only flexible updates, turning its install
 * states into UpdateStatus values and passing them to two optional listeners. Creating an instance
 * registers an install-state listener with the manager; unregister drops both listeners and
 * removes that registration. checkFlexibleUpdateAvailability queries the update info and tells the
 * availability listener whether an update is offered, already under way or absent.
 * startFlexibleUpdateIfAvailable queries again, sends a tracking event and launches the flow;
 * completeUpdate then asks the manager to install the downloaded update.
 */
package com.meltarix.portal.helper.update

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.ktx.requestAppUpdateInfo
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.tracking.MailTrackerSections
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

class InAppUpdateHelper(
    private val appUpdateManager: AppUpdateManager,
    private val bgDispatcher: CoroutineDispatcher,
    private val tracker: Tracker
) {

    companion object {
        /**
         * Request code passed to the update flow, so the Activity's result callback can recognise
         * this flow's result.
         */
        const val REQUEST_CODE_FLEXIBLE_UPDATE = 901
        private const val STALENESS_MEDIUM_DAYS = 3
        private const val STALENESS_OLD_DAYS = 10
    }

    /**
     * Listener that allows to hear about app update availability.
     */
    private var updateAvailabilityListener: UpdateAvailabilityListener? = null
    /**
     * Listener that allows to hear about app update status changes.
     */
    private var updateStatusListener: UpdateStatusListener? = null

    /**
     * Url: https://developer.android.com/guide/app-bundle/in-app-updates
     *
     * We're using only Flexible In-App updates. That allows to always
     * download the update in the background. That means that the user can use the app while the update
     * is active.
     */
    private val listener = InstallStateUpdatedListener { state ->
        updateStatusListener?.onStatusChanged(mapInstallStatusToUpdateStatus(state.installStatus()))
    }

    init {
        appUpdateManager.registerListener(listener)
    }

    /**
     * Checks whether a flexible update is available and notifies the availability listener.
     */
    suspend fun checkFlexibleUpdateAvailability() {
        // The query runs on the background dispatcher, and the listener callbacks are invoked
        // there too, not on the caller's dispatcher.
        withContext(bgDispatcher) {
            val appUpdateInfo = appUpdateManager.requestAppUpdateInfo()
            val updateStatus = mapInstallStatusToUpdateStatus(appUpdateInfo.installStatus())
            val isFlexibleUpdateAvailable = isFlexibleUpdateAvailable(appUpdateInfo)

            if (isFlexibleUpdateAvailable) {
                try {
                    updateAvailabilityListener?.onFlexibleUpdateAvailable(
                        getStaleness(appUpdateInfo.clientVersionStalenessDays())
                    )
                } catch (exception: Exception) {
                    updateAvailabilityListener?.onFlexibleUpdateAvailable(UpdateAvailabilityListener.Staleness.LOW)
                }
            } else if (updateStatus == UpdateStatus.IN_PROGRESS || updateStatus == UpdateStatus.DOWNLOADED) {
                updateAvailabilityListener?.onFlexibleUpdateInComplete(updateStatus)
            } else {
                updateAvailabilityListener?.onFlexibleUpdateNotAvailable()
            }
        }
    }

    /**
     * Start Flexible Update.
     * @return - whether the update flow was started if an update is available, otherwise the listener result
     */
    suspend fun startFlexibleUpdateIfAvailable(activity: Activity): Any? {
        // The result is whatever the block yields: the update manager's result when the flow
        // starts, otherwise the value of the listener call, which is null when no listener is set.
        return withContext(bgDispatcher) {
            try {
                val appUpdateInfo = appUpdateManager.requestAppUpdateInfo()
                if (isFlexibleUpdateAvailable(appUpdateInfo)) {
                    // The tracking label comes from the same staleness mapping used for the
                    // availability callback.
                    tracker.callAccountIndependentTracker(
                        MailTrackerSections.IN_APP_UPDATE_VIEW_EVENT,
                        "uivariant=${getStaleness(appUpdateInfo.clientVersionStalenessDays()).pixelLabel}"
                    )
                    return@withContext appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        activity,
                        REQUEST_CODE_FLEXIBLE_UPDATE
                    )
                }

                updateAvailabilityListener?.onFlexibleUpdateNotAvailable()
            } catch (exception: Exception) {
                updateStatusListener?.onStatusChanged(UpdateStatus.FAILED)
            }
        }
    }

    fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }

    fun setStatusListener(updateStatusListener: UpdateStatusListener) {
        this.updateStatusListener = updateStatusListener
    }

    fun setAvailabilityListener(updateAvailabilityListener: UpdateAvailabilityListener) {
        this.updateAvailabilityListener = updateAvailabilityListener
    }

    fun unregister() {
        updateAvailabilityListener = null
        updateStatusListener = null
        // Both listeners are cleared first, so an install-state event that still arrives finds no
        // status listener and is dropped.
        appUpdateManager.unregisterListener(listener)
    }

    private fun isFlexibleUpdateAvailable(appUpdateInfo: AppUpdateInfo): Boolean {
        return appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
    }

    private fun mapInstallStatusToUpdateStatus(installStatus: Int): UpdateStatus {
        return when (installStatus) {
            InstallStatus.DOWNLOADING,
            InstallStatus.PENDING,
            InstallStatus.INSTALLING -> UpdateStatus.IN_PROGRESS
            InstallStatus.DOWNLOADED -> UpdateStatus.DOWNLOADED
            InstallStatus.CANCELED -> UpdateStatus.CANCELED
            InstallStatus.FAILED -> UpdateStatus.FAILED
            else -> {
                // Any status not listed above is logged at debug level and mapped to IGNORED.
                Timber.d("InstallStatus is not handled: $installStatus")
                UpdateStatus.IGNORED
            }
        }
    }

    private fun getStaleness(clientVersionStalenessDays: Int?): UpdateAvailabilityListener.Staleness {
        // The thresholds are strict. More than 10 days is HIGH, 4 to 10 days is MEDIUM, and 3 days
        // or fewer, or a null count, is LOW. For example, 10 days gives MEDIUM and 11 gives HIGH.
        return when {
            clientVersionStalenessDays == null -> UpdateAvailabilityListener.Staleness.LOW
            clientVersionStalenessDays > STALENESS_OLD_DAYS -> UpdateAvailabilityListener.Staleness.HIGH
            clientVersionStalenessDays > STALENESS_MEDIUM_DAYS -> UpdateAvailabilityListener.Staleness.MEDIUM
            else -> UpdateAvailabilityListener.Staleness.LOW
        }
    }
}
