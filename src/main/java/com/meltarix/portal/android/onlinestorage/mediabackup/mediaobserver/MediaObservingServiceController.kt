/*
 * Turns the two kinds of media watching on and off. The backup pair schedules or cancels the
 * JobScheduler job of MediaContentObserverJobService, and the advertising pair starts or stops
 * MediaBackupService. Calling a start again is harmless: schedule replaces the pending job.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver

import android.content.Context
import android.content.Intent
import com.meltarix.portal.android.onlinestorage.mediabackup.MediaBackupService
import timber.log.Timber

/**
 * Starts and stops watching the media store: for the automatic backup through a job that runs on
 * each change, for the backup advertising through [MediaBackupService].
 */
class MediaObservingServiceController(private val context: Context) {

    fun startObservingMediaStoreForMediaBackup() {
        MediaContentObserverJobService.schedule(context)
    }

    /**
     * Cancels by job id, so any pending job with that id is removed.
     */
    fun stopObservingMediaStoreForMediaBackup() {
        MediaContentObserverJobService.cancel(context)
    }

    fun startObservingMediaStoreForShowingMediaBackupAdvertisement() {
        try {
            context.startService(Intent(context, MediaBackupService::class.java))
        } catch (e: IllegalStateException) {
            // The app is in the background; the next start of the app tries again.
            Timber.w(e, "Media observing for the backup advertising not started")
        }
    }

    fun stopObservingMediaStoreForShowingMediaBackupAdvertisement() {
        // Stopping a service that is not running has no effect.
        context.stopService(Intent(context, MediaBackupService::class.java))
    }
}
