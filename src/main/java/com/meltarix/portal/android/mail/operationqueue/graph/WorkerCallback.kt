/*
 * Lets a worker report how its operation ended (finished, to be retried, or failed), passing
 * itself back.
 */
package com.meltarix.portal.android.mail.operationqueue.graph

import com.meltarix.portal.android.mail.operationqueue.OperationQueueWorker

/**
 * Told by a worker how its operation ended.
 */
interface WorkerCallback {
    fun onWorkerFinished(operationQueueWorker: OperationQueueWorker)
    fun onWorkerRetry(operationQueueWorker: OperationQueueWorker, waitForInternet: Boolean)
    fun onWorkerError(operationQueueWorker: OperationQueueWorker)
}
