/*
 * Runs one node's operation on the scheduler and reports its OperationResult through one of the
 * three WorkerCallback methods. startAsync subscribes, and cleanup disposes that subscription once
 * the queue has handled the report. A RETRY result raises failedExecutions before it is reported,
 * and an exception thrown by the operation is handled as FAILED.
 */
package com.meltarix.portal.android.mail.operationqueue

import com.meltarix.portal.android.mail.operationqueue.graph.Node
import com.meltarix.portal.android.mail.operationqueue.graph.WorkerCallback
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Performs a single operation asynchronously and reports the result to the [WorkerCallback].
 */
class OperationQueueWorker(
    val node: Node,
    private val nodeStatusListener: WorkerCallback,
    private val scheduler: Scheduler
) {

    /**
     * Null until startAsync runs.
     */
    private var subscription: Disposable? = null

    fun cleanup() {
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
    }

    fun startAsync() {
        val operation = node.nodeParams.operation
        // There is no observeOn, so the result callbacks run on the scheduler thread that executed
        // the operation.
        subscription = Observable.fromCallable { operation.onExecute() }
            .subscribeOn(scheduler)
            .subscribe(
                { result ->
                    when (result) {
                        is OperationResult.SUCCESS -> {
                            nodeStatusListener.onWorkerFinished(this@OperationQueueWorker)
                        }
                        is OperationResult.RETRY -> {
                            operation.onError(result)
                            // Raised before the callback, so the queue already sees the new count
                            // when it handles the retry.
                            node.nodeParams.failedExecutions++
                            nodeStatusListener.onWorkerRetry(this@OperationQueueWorker, result.waitForInternet)
                        }
                        is OperationResult.FAILED -> {
                            operation.onError(result)
                            nodeStatusListener.onWorkerError(this@OperationQueueWorker)
                        }
                    }
                },
                { e ->
                    Timber.e(e, "Operation failed")
                    // A thrown exception becomes a FAILED result, so the operation's onError still
                    // runs and the node is dropped like any failure.
                    operation.onError(OperationResult.FAILED("Operation crashed unexpected"))
                    nodeStatusListener.onWorkerError(this@OperationQueueWorker)
                }
            )
    }
}
