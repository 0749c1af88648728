/*
 * Controls media auto-upload: it reports whether backup is on, stores the cellular and charging
 * options, and starts, stops, pauses or resumes the backup pipeline. startOrStopAutoUpload is the
 * central switch. It picks the start or stop path from isAutoUploadEnabled, then turns the
 * advertisement media observer on only while backup is off. Pausing and resuming go through the
 * pausedUntil timestamp in AutoUploadStore, which isAutoUploadResumed compares with the current
 * time. They also act on the transfer queue and on a resume worker that is scheduled for timed
 * pauses. Each setting change adds a crash-report breadcrumb before it writes to the store.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup

import android.content.Context

import com.meltarix.portal.android.lib.commands.RxCommandExecutor
import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.config.AutobackupConfig
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertisingPreferences
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.MediaObservingServiceController
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.AutoUploadResumingWorker
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.CurrentTime
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.tracking.TrackerStore
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions

import java.util.concurrent.TimeUnit

import timber.log.Timber

class AutoUploadManager internal constructor(
        private val context: Context,
        private val trackerStore: TrackerStore,
        private val onlineStorageAccountManager: OnlineStorageAccountManager,
        private val syncDatabaseHelper: SyncDatabaseHelper,
        private val autoBackupAdvertisingPreferences: AutoBackupAdvertisingPreferences,
        private val rxCommandExecutor: RxCommandExecutor,
        private val transferQueueHelper: TransferQueueHelper,
        private val autoUploadStore: AutoUploadStore,
        private val currentTime: CurrentTime,
        private val mediaObservingServiceController: MediaObservingServiceController,
        private val autobackupConfig: AutobackupConfig,
        private val autoUploadResumingWorkerEnqueuer: AutoUploadResumingWorker.Enqueuer,
        private val androidPermissions: AndroidPermissions,
        private val singleEventStoragePermissionRevokedEventBus: SingleEventStoragePermissionRevokedEventBus,
        private val tracker: Tracker) {

    /**
     * True only while an autobackup account id is set and the configuration's hard kill flag is
     * off. Either condition alone makes it false.
     */
    val isAutoUploadEnabled: Boolean
        get() = onlineStorageAccountManager.getAutobackupAccountId() != null && !autobackupConfig.isAutoBackupHardKillOn

    fun setUsePhotoCellular(usePhotosOverCellular: Boolean) {
        // The breadcrumb carries the new value as a string, so a crash report shows the last
        // cellular choice made before the crash.
        CrashInfo.addBreadcrumb(GenericBreadcrumb("setUseCellularForPhoto", "autobackup",
                java.util.Collections.singletonMap("value", usePhotosOverCellular.toString())))
        autoUploadStore.isUsePhotoCellular = usePhotosOverCellular
    }

    fun setUseVideoCellular(useVideosOverCellular: Boolean) {
        CrashInfo.addBreadcrumb(GenericBreadcrumb("setUseCellularForVideo", "autobackup",
                java.util.Collections.singletonMap("value", useVideosOverCellular.toString())))
        autoUploadStore.isUseVideoCellular = useVideosOverCellular
    }

    val isUsePhotoCellular: Boolean
        get() = autoUploadStore.isUsePhotoCellular

    val isUseVideoCellular: Boolean
        get() = autoUploadStore.isUseVideoCellular

    fun setUploadWhileChargingOnly(backupWhileChargingOnly: Boolean) {
        CrashInfo.addBreadcrumb(GenericBreadcrumb("setBackupWhileChargingOnly", "autobackup",
                java.util.Collections.singletonMap("value", backupWhileChargingOnly.toString())))
        autoUploadStore.isUploadWhileChargingOnly = backupWhileChargingOnly
    }

    fun setUploadWhileRoaming(backupWhileRoaming: Boolean) {
        CrashInfo.addBreadcrumb(GenericBreadcrumb("setBackupWhileRoaming", "autobackup",
                java.util.Collections.singletonMap("value", backupWhileRoaming.toString())))
        autoUploadStore.isUploadWhileRoaming = backupWhileRoaming
    }

    val isUploadWhileChargingOnly: Boolean
        get() = autoUploadStore.isUploadWhileChargingOnly

    val isUploadWhileRoaming: Boolean
        get() = autoUploadStore.isUploadWhileRoaming

    /**
     * Compares the stored pause end with now. NOT_PAUSED (-1) is always in the past, so it reads
     * as resumed. Long.MAX_VALUE from pauseAutoUpload is never reached. A one-day pause reads as
     * resumed once the day has passed.
     */
    val isAutoUploadResumed: Boolean
        get() = autoUploadStore.pausedUntil < currentTime.millis

    /**
     * When backup is on but storage read access is missing, this pauses without an end, notifies
     * the event bus and tracks the case. When backup is off, nothing happens.
     */
    fun pauseMediaBackupIfMissingPermissions() {
        if (isAutoUploadEnabled && !androidPermissions.isReadPermissionGranted()) {
            pauseAutoUpload()
            /*
            Inform the user about missing permission
             */
            singleEventStoragePermissionRevokedEventBus.post(androidPermissions.isReadPermissionGranted())
            tracker.callTracker(TrackerSection.AUTO_UPLOAD_MISSING_PERMISSION)
        }
    }

    /**
     * With resumeIfPaused set, a stored pause is cleared before starting; otherwise starting
     * leaves any pause in place. The advertisement observer is switched afterwards, based on a
     * fresh read of isAutoUploadEnabled.
     */
    fun startOrStopAutoUpload(resumeIfPaused: Boolean = false) {
        if (isAutoUploadEnabled) {
            if (resumeIfPaused) {
                resumeAutoUpload()
            }
            startAutoUpload()
        } else {
            stopAutoUpload()
        }
        if (canShowAutoBackupAdvertisement()) {
            mediaObservingServiceController.startObservingMediaStoreForShowingMediaBackupAdvertisement()
        } else {
            mediaObservingServiceController.stopObservingMediaStoreForShowingMediaBackupAdvertisement()
        }
    }

    /**
     * The advertisement needs backup off, the advertising preference on and at least one account
     * present.
     */
    private fun canShowAutoBackupAdvertisement() = !isAutoUploadEnabled && autoBackupAdvertisingPreferences.isAutoBackupAdvertisingEnabled && onlineStorageAccountManager.getListOfAccounts().isNotEmpty()

    private fun startAutoUpload() {
        CrashInfo.addBreadcrumb(GenericBreadcrumb("toggleAutoBackup", "autobackup"))
        // -1 marks that no time was recorded, so only the first enabling time is kept across later
        // starts. Once the initial duration pixel is sent, no timestamp is written. This uses the
        // system clock directly, not currentTime.
        if (trackerStore.getAutoUploadEnabledTimestamp() == -1L && !trackerStore.isInitialAutoUploadDurationPixelSent) {
            trackerStore.setAutoUploadEnabledTimestamp(System.currentTimeMillis())
        }
        Timber.d("Backup enabled, service starts.")
        // Starts watching the media store, then hands one backup run of a new MediaUploader to
        // rxCommandExecutor.
        mediaObservingServiceController.startObservingMediaStoreForMediaBackup()
        rxCommandExecutor.execute {
            MediaUploader().startMediaBackup(context)
        }
    }

    /**
     * Undoes startAutoUpload and also drops any pause. Queued auto-upload items are marked
     * cancelled, pausedUntil returns to NOT_PAUSED and a pending resume worker is cancelled.
     */
    private fun stopAutoUpload() {
        mediaObservingServiceController.stopObservingMediaStoreForMediaBackup()
        cancelAutomaticBackups()
        autoUploadStore.pausedUntil = AutoUploadStore.NOT_PAUSED
        autoUploadResumingWorkerEnqueuer.cancel()
        // an autobackup account is still set although backup is off: reset the stored media ids
        if (onlineStorageAccountManager.getAutobackupAccountId() != null) {
            syncDatabaseHelper.resetAllMediaIds()
            Timber.d("server disabled autobackup")
        }
    }

    /**
     * Clears the pause and wakes the transfer services so waiting items continue. It also cancels
     * the scheduled resume worker so that it does not fire later.
     */
    fun resumeAutoUpload() {
        autoUploadStore.pausedUntil = AutoUploadStore.NOT_PAUSED
        transferQueueHelper.kickTransferServices()
        autoUploadResumingWorkerEnqueuer.cancel()
    }

    fun pauseAutoUploadForOneDay() {
        // Example: at currentTime 1,000 ms the pause ends at 1,000 + 86,400,000 = 86,401,000 ms.
        // The resume worker is enqueued with the same 86,400,000 ms delay.
        val alarmInterval = TimeUnit.DAYS.toMillis(1)
        val pausedUntil = currentTime.millis + alarmInterval
        autoUploadStore.pausedUntil = pausedUntil
        transferQueueHelper.pauseCurrentlyProcessedAutoUploadItems()
        autoUploadResumingWorkerEnqueuer.enqueue(alarmInterval)
    }

    /**
     * Long.MAX_VALUE keeps isAutoUploadResumed false until resumeAutoUpload or stopAutoUpload
     * resets the value. No resume worker is scheduled here.
     */
    fun pauseAutoUpload() {
        autoUploadStore.pausedUntil = Long.MAX_VALUE
        transferQueueHelper.pauseCurrentlyProcessedAutoUploadItems()
    }

    private fun cancelAutomaticBackups() {
        transferQueueHelper.markAutoUploadItemsCancelled()
    }

    private fun resetSettings() {
        autoUploadStore.clear()
    }

    /**
     * Cancels queued auto uploads and erases every key in the auto-upload preferences, including
     * the cellular, charging, roaming and pause values. It then deletes all folders through
     * syncDatabaseHelper.
     */
    fun clean() {
        cancelAutomaticBackups()
        resetSettings()
        syncDatabaseHelper.deleteAllFolders()
    }
}
