/*
 * Passes the operation queue's retry signal on to the retry worker enqueuer, so the retry is
 * scheduled there instead of being run inside the callback.
 */
package com.meltarix.portal.android.mail.draftsync.operationqueue

import com.meltarix.portal.android.mail.operationqueue.OperationQueue

class RetryCommandsScheduler(
    private val draftSyncOperationQueueRetryWorkerEnqueuer: DraftSyncOperationQueueRetryWorker.Enqueuer
) : OperationQueue.RetryOperationsCallback {
    override fun onRetryNeeded() {
        draftSyncOperationQueueRetryWorkerEnqueuer.enqueue()
    }
}
