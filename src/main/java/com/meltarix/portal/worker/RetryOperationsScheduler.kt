package com.meltarix.portal.worker

import com.meltarix.portal.android.mail.operationqueue.OperationQueue
import dagger.Reusable

/**
 *
 *
 * Scheduler that executes retrying of pending operations at a later point in time.
 *
 *
 */
@Reusable
class RetryOperationsScheduler(private val retryOperationsWorkerEnqueuer: RetryOperationsWorker.Enqueuer) : OperationQueue.RetryOperationsCallback {
    /**
     * Only enqueues work. The retry itself runs later in the worker, once the network constraint
     * is met.
     */
    override fun onRetryNeeded() {
        retryOperationsWorkerEnqueuer.enqueue()
    }
}
