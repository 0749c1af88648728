/*
 * Turns transfer-service events into calls on TransferNotificationBuilder, keyed by one of the
 * three type constants in the companion. A batch goes from started, through progress per item and
 * per queue, to paused or finished. onBatchFinished also sends one tracking call after the first
 * automatic upload batch with successes; TrackerStore remembers that it was sent.
 */
package com.meltarix.portal.android.onlinestorage.transfer.notification

import android.content.Context
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.tracking.TrackerStore
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper

/**
 * Keeps the notifications of a transfer batch up to date: started, per-file progress, the batch's
 * counts, and the result when the batch ends.
 */
class TransferNotificationManager(
    private val context: Context,
    private val transferQueueHelper: TransferQueueHelper,
    private val trackerStore: TrackerStore,
    private val tracker: Tracker,
    private val transferNotificationBuilder: TransferNotificationBuilder
) {

    fun onBatchStarted(type: Int) {
        transferNotificationBuilder.hidePausedNotification(type)
        transferNotificationBuilder.showSingleItemNotification(type)
    }

    fun onItemProgress(type: Int, percentage: Int, fileName: String) {
        transferNotificationBuilder.showDetailedNotification(type, percentage, fileName)
    }

    /**
     * Shows how many uploads of the queue are done and left.
     */
    fun onUploadQueueProgress(type: Int) {
        // Counts come from the automatic queue only for TYPE_AUTO_UPLOAD; any other type reads the
        // manual upload counts.
        val automatic = type == TYPE_AUTO_UPLOAD
        val total = transferQueueHelper.getNumberOfUploadItems(automatic)
        val finished = transferQueueHelper.getNumberOfFinishedUploadItems(automatic)
        val left = transferQueueHelper.getNumberOfNonFinishedUploadItems(automatic)
        transferNotificationBuilder.showProgressNotification(type, NotificationData(total, finished, left))
    }

    fun onDownloadProgress(total: Int, finished: Int) {
        // Items left are derived here: total 6 and finished 4 give 2 left.
        transferNotificationBuilder.showProgressNotification(TYPE_DOWNLOAD, NotificationData(total, finished, total - finished))
    }

    fun onBatchPaused(type: Int) {
        transferNotificationBuilder.hideProgressNotification(type)
        transferNotificationBuilder.showPausedNotification(type)
    }

    fun onBatchFinished(type: Int, succeeded: Int, failed: Int) {
        transferNotificationBuilder.hideProgressNotification(type)
        // Failures take precedence: 3 successes and 1 failure show only the failed notice.
        // Automatic uploads never get a success notice. A batch with neither successes nor
        // failures shows nothing once the progress notice is hidden.
        if (failed > 0) {
            transferNotificationBuilder.showFailedNotification(type, failed)
        } else if (succeeded > 0 && type != TYPE_AUTO_UPLOAD) {
            transferNotificationBuilder.showSuccessfulNotification(type, succeeded)
        }
        // The flag is set after the tracking call, so the event fires no more than once while the
        // stored flag stays set.
        if (type == TYPE_AUTO_UPLOAD && succeeded > 0 && !trackerStore.isInitialAutoUploadPixelSent) {
            tracker.callTracker(TrackerSection.UPLOAD_SUCCESSFUL)
            trackerStore.setInitialAutoUploadPixelSent()
        }
    }

    companion object {
        const val TYPE_UPLOAD = 1337
        const val TYPE_DOWNLOAD = 1339
        const val TYPE_AUTO_UPLOAD = 1341
    }
}
