/*
 * Runs the draft operation queue on one background thread while a foreground notification is
 * shown. Each start command raises the notification first, then queues one call of
 * triggerQueueWork on the single-thread executor, so runs never overlap: two quick starts give two
 * runs, one after the other. When a run ends, stopSelf with that run's start id ends the service
 * only if no later start has arrived.
 */
package com.meltarix.portal.android.mail.draftsync

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.meltarix.portal.android.mail.outboxsync.R

import java.util.concurrent.Executors

import timber.log.Timber

/**
 * Works through the draft operation queue (uploads and deletions of drafts) as a foreground
 * service, so that a draft saved while leaving the app still reaches the server. The service stops
 * itself once the queue is done; a start while it runs only triggers the running queue again.
 */
class DraftSyncForegroundService : Service() {

    /**
     * One thread, so queue runs follow each other in start order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // startForeground comes before the work is queued, because a service started through
        // startForegroundService has to enter the foreground promptly.
        startForeground(NOTIFICATION_ID, createNotification())
        executor.execute {
            try {
                DraftSyncModule.getDraftSyncComponent().getDraftOperationQueue().triggerQueueWork()
            } catch (e: Exception) {
                Timber.e(e, "Draft operation queue failed")
            } finally {
                // Only the last start stops the service, so a start during the run is not lost
                stopSelf(startId)
            }
        }
        // Not sticky: the system does not restart a killed service, and the next
        // startDraftSyncService call runs the queue again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // shutdown lets a run that is already queued finish but accepts no new ones.
        executor.shutdown()
        super.onDestroy()
    }

    private fun createNotification() =
        NotificationCompat.Builder(this, MISC_NOTIFICATION_CHANNEL_ID)
            .setContentTitle(getString(R.string.draft_sync_notification_content_title))
            .setSmallIcon(R.drawable.notification_icon_outbox_sync)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .build()

    companion object {
        private const val NOTIFICATION_ID = 4711
        private const val MISC_NOTIFICATION_CHANNEL_ID = "misc_channel"

        @JvmStatic
        fun startDraftSyncService(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, DraftSyncForegroundService::class.java))
        }
    }
}
