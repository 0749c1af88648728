/*
 * Runs stored operations through a dependency graph, with at most four running at once. addToQueue
 * stores an operation, adds it to the graph and can start a distribution pass.
 * triggerQueueWorkAsync runs that pass on the scheduler while holding waitLock: it takes ready
 * nodes from the graph and hands each one to an OperationQueueWorker. Workers report back through
 * the WorkerCallback methods, which remove or reset the node and signal internalWaitCondition so
 * the pass can go on. triggerQueueWork blocks its caller on externalWaitCondition until the pass
 * sets distributionPassFinished, and the graph is rebuilt from the store whenever it is empty.
 */
package com.meltarix.portal.android.mail.operationqueue

import android.annotation.SuppressLint
import com.meltarix.portal.android.mail.operationqueue.di.OperationQueueScope
import com.meltarix.portal.android.mail.operationqueue.graph.NodeParams
import com.meltarix.portal.android.mail.operationqueue.graph.NodeStatus
import com.meltarix.portal.android.mail.operationqueue.graph.OperationGraph
import com.meltarix.portal.android.mail.operationqueue.graph.WorkerCallback
import com.meltarix.portal.android.mail.operationqueue.persistence.OperationStore
import io.reactivex.Completable
import io.reactivex.Scheduler
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import timber.log.Timber

@OperationQueueScope
@SuppressLint("CheckResult")
class OperationQueue(
    private val operationGraph: OperationGraph,
    private val operationStore: OperationStore,
    private val scheduler: Scheduler,
    private val retryCommandsScheduler: RetryOperationsCallback,
    private val adapter: OperationQueueModuleAdapter
) : WorkerCallback {

    /**
     * Set under queueLock when a pass starts and cleared when the pass completes or errors; while
     * it is true, further triggers return false instead of starting a second pass.
     */
    private var distributerRunning = false
    private val workers = ArrayList<OperationQueueWorker>()
    /**
     * Cleared by onWorkerRetry to stop the distribution loop after its current step, and set back
     * to true when the pass ends.
     */
    private var shouldWorkOnQueue = true
    /**
     * Volatile because triggerQueueWork reads it on the caller's thread while the pass writes it
     * on a scheduler thread.
     */
    @Volatile
    private var distributionPassFinished = true
    /**
     * Guards only the check-and-set of distributerRunning.
     */
    private val queueLock = Any()
    /**
     * Held by the distribution pass for its whole run; internalWaitCondition wakes the pass when a
     * worker finishes, and externalWaitCondition wakes synchronous callers when the pass ends.
     */
    private val waitLock = ReentrantLock()
    private val externalWaitCondition: Condition = waitLock.newCondition()
    private val internalWaitCondition: Condition = waitLock.newCondition()
    /**
     * Checked once at the start of each pass; the default lets every pass run.
     */
    private var executingConstraint: () -> Boolean = { true }

    /**
     * Add a new operation to the queue.
     * Optionally triggers the queue work. Defaults to true.
     */
    fun addToQueue(operation: Operation<*>, triggerQueueWork: Boolean = true) {
        adapter.addBreadCrumb(
            "Adding new operation",
            BREADCRUMB_CATEGORY,
            mapOf(Pair("operation-data", operation.data.toString()))
        )
        // The work runs on the scheduler, and graph changes are synchronized on operationGraph so
        // adds and rebuilds do not interleave.
        Completable.fromAction {
            val storedOperation = synchronized(operationGraph) {
                // The rebuild runs before store(); if it ran after, the operation just stored
                // could be read back from the store and then added a second time.
                createGraphFromStoreIfNeeded()
                val storedOperation = operationStore.store(operation)
                val nodeParams = NodeParams(storedOperation.id, storedOperation)
                operationGraph.addNode(nodeParams)
                storedOperation
            }
            // Runs after the graph lock is released, so slow work here does not block other graph
            // access.
            storedOperation.preQueueStep()
        }.doFinally {
            // doFinally runs on success or error, so a pass can start even if storing failed, as
            // long as the graph has nodes and triggering was requested.
            if (!operationGraph.isEmpty() && triggerQueueWork) {
                triggerQueueWorkAsync()
            }
        }
            .subscribeOn(scheduler)
            .subscribe(
                { Timber.i("Item added to queue") },
                { e -> Timber.e(e, "Something went wrong adding an item to the queue") }
            )
    }

    /**
     * A new constraint takes effect on the next pass, not on one already running.
     */
    fun setExecutingConstraint(constraint: () -> Boolean) {
        this.executingConstraint = constraint
    }

    /**
     * Starts the queue work asynchronously.
     * Returns false if the queue work is already running, true otherwise.
     */
    fun triggerQueueWorkAsync(): Boolean {
        // The check-and-set is atomic, so of two concurrent callers only one starts a pass and the
        // other gets false.
        synchronized(queueLock) {
            if (distributerRunning) {
                Timber.v("Queue already running, return, (%s)", this)
                return false
            }
            distributerRunning = true
            // Cleared before the pass is scheduled, so a triggerQueueWork caller that locks
            // waitLock before the pass begins still waits.
            distributionPassFinished = false
        }
        Timber.i("Starting operation distribution to the queue (%s)", this)
        Completable.fromAction {
            // waitLock is released only while awaiting internalWaitCondition and in the finally
            // block, which is what lets removeOldWorker signal from worker threads.
            waitLock.lock()
            Timber.v("Waitlock is held by current thread " + waitLock.isHeldByCurrentThread + " (%s)", this)
            try {
                synchronized(operationGraph) {
                    createGraphFromStoreIfNeeded()
                }
                operationGraph.resetNodes()
                // The loop ends when the graph is empty, when a worker asks for a retry, or when
                // workOnQueue returns false.
                if (executingConstraint.invoke()) {
                    while (!operationGraph.isEmpty() && shouldWorkOnQueue) {
                        if (!workOnQueue()) break
                    }
                } else {
                    // When the constraint fails, no node runs and the retry callback is asked to
                    // schedule a later pass.
                    retryCommandsScheduler.onRetryNeeded()
                }
            } finally {
                Timber.v("Signalling all external waiting conditions (%s)", this)
                // The flag is set before signalAll under waitLock, so a woken waiter that rechecks
                // it sees true; being in finally, this also runs when the pass throws.
                distributionPassFinished = true
                externalWaitCondition.signalAll()
                waitLock.unlock()
            }
        }.subscribeOn(scheduler).subscribe(
            {
                Timber.i("Queue work finished (%s)", this)
                // Both flags are reset, so the next trigger may start a new pass and a retry stops
                // only the pass that hit it.
                shouldWorkOnQueue = true
                distributerRunning = false
            },
            { ex ->
                Timber.e(ex, "Something went wrong while working on the queue (%s)", this)
                shouldWorkOnQueue = true
                distributerRunning = false
            }
        )
        return true
    }

    /**
     * Returns true if the queue should continue working
     * returns false when there is no node to work on and no need to wait, i.e. the graph is empty
     * or the retry capping is hit
     */
    private fun workOnQueue(): Boolean {
        val nextNodeToWorkOn = operationGraph.nextNodeToWorkOn
        if (nextNodeToWorkOn != null) {
            adapter.addBreadCrumb(
                "Starting work on next node",
                BREADCRUMB_CATEGORY,
                mapOf(Pair(BREADCRUMB_NODE_DATA, nextNodeToWorkOn.nodeParams.toString()))
            )
            // Example: when a fifth node is ready while four workers run, it is marked PENDING
            // again and the loop waits; after a worker signals, the next iteration asks the graph
            // for a node again.
            if (workers.size < MAX_WORKERS) {
                val newWorker = OperationQueueWorker(nextNodeToWorkOn, this, scheduler)
                workers.add(newWorker)
                newWorker.startAsync()
                Timber.i("Started work on node %s", nextNodeToWorkOn.nodeParams)
            } else {
                Timber.i("Will wait for free worker")
                nextNodeToWorkOn.nodeParams.nodeStatus = NodeStatus.PENDING
                // we have reached max workers, wait for one to finish and readd the node
                internalWaitCondition.await() // will wait until one worker has finished work
                Timber.i("Worker should be free continue...")
            }
        } else if (shouldWaitForParentNodes()) {
            // there are no nodes ready but there could be parent nodes (with children) currently
            // be processed. Await one worker has finished work to start new nodes.
            Timber.i("Will wait for worker to return since there are nodes left but they still have dependencies which are currently processed")
            internalWaitCondition.await()
            Timber.i("Worker should be free continue...")
        } else {
            // There is no ready node, and either the graph is empty or retry capping is hit, so
            // the pass ends.
            return false
        }
        return true
    }

    /**
     * Waiting is chosen only while nodes remain and retry capping is not hit; otherwise
     * workOnQueue returns false.
     */
    private fun shouldWaitForParentNodes(): Boolean {
        return !operationGraph.isEmpty() && !operationGraph.isRetryCappingHit
    }

    /**
     * Both callers hold the operationGraph monitor; nodes are loaded only when the graph is empty,
     * so existing nodes are not added again.
     */
    private fun createGraphFromStoreIfNeeded() {
        if (operationGraph.isEmpty()) {
            val operations = operationStore.getOperations()
            adapter.addBreadCrumb(
                "Recreating operations from store",
                BREADCRUMB_CATEGORY,
                mapOf(Pair("stored-operation-count", operations.size.toString()))
            )
            for (operation in operations) {
                val nodeParams = NodeParams(operation.id, operation)
                operationGraph.addNode(nodeParams)
            }
        }
    }

    /**
     * Tries to add nodes to the graph if needed and waits until the queue is finished.
     */
    fun triggerQueueWork() {
        // Waits only when this call started the pass; if a pass was already running, it returns at
        // once without waiting for that pass.
        if (triggerQueueWorkAsync()) {
            waitLock.lock()
            try {
                // Only waits while the distribution pass has not finished; if it already finished
                // and signalled, awaiting here would block with no further signal coming.
                while (!distributionPassFinished) {
                    Timber.v("Distribution pass not finished, awaiting (%s)", this)
                    externalWaitCondition.await()
                }
            } catch (e: Exception) {
                // On interruption or any other exception, the method logs and returns, whether or
                // not the pass has finished.
                Timber.e(e, "external wait condition crashed")
            } finally {
                waitLock.unlock()
            }
            Timber.i("Synchronous Queue finished (%s)", this)
        }
    }

    /**
     * On success, the node leaves both the graph and the store, so a later rebuild from the store
     * will not recreate it.
     */
    override fun onWorkerFinished(operationQueueWorker: OperationQueueWorker) {
        Timber.i("Work finished removing node %s", operationQueueWorker.node.nodeParams)
        adapter.addBreadCrumb(
            "Worker success",
            BREADCRUMB_CATEGORY,
            mapOf(Pair(BREADCRUMB_NODE_DATA, operationQueueWorker.node.nodeParams.toString()))
        )
        operationGraph.removeNode(operationQueueWorker.node)
        operationStore.remove(operationQueueWorker.node.nodeParams.operation)
        removeOldWorker(operationQueueWorker)
    }

    override fun onWorkerRetry(operationQueueWorker: OperationQueueWorker, waitForInternet: Boolean) {
        Timber.i("Work finished with temp error resetting node")
        adapter.addBreadCrumb(
            "Worker retry",
            BREADCRUMB_CATEGORY,
            mapOf(Pair(BREADCRUMB_NODE_DATA, operationQueueWorker.node.nodeParams.toString()))
        )
        // Stops the distribution loop; the node goes back to PENDING and stays in the graph and
        // store, so a later pass runs it again.
        shouldWorkOnQueue = false
        operationQueueWorker.node.nodeParams.nodeStatus = NodeStatus.PENDING
        removeOldWorker(operationQueueWorker)
        // Asks for a retry only when the worker needs connectivity and retry capping has not been
        // hit.
        if (waitForInternet && !operationGraph.isRetryCappingHit) {
            retryCommandsScheduler.onRetryNeeded()
        }
    }

    override fun onWorkerError(operationQueueWorker: OperationQueueWorker) {
        Timber.i("Work finished with error removing node")
        adapter.addBreadCrumb(
            "Worker error",
            BREADCRUMB_CATEGORY,
            mapOf(Pair(BREADCRUMB_NODE_DATA, operationQueueWorker.node.nodeParams.toString()))
        )
        // A failed operation is dropped from graph and store just like a successful one and is not
        // retried.
        operationGraph.removeNode(operationQueueWorker.node)
        operationStore.remove(operationQueueWorker.node.nodeParams.operation)
        removeOldWorker(operationQueueWorker)
    }

    /**
     * Removes a worker which has finished and notifies the waiting queue distribution.
     *
     * @param operationQueueWorker the worker to finish
     */
    private fun removeOldWorker(operationQueueWorker: OperationQueueWorker) {
        // Called from worker result callbacks on scheduler threads; it blocks until the
        // distribution pass releases waitLock, and signal wakes that pass if it is awaiting a free
        // worker.
        waitLock.lock()
        try {
            workers.remove(operationQueueWorker)
            operationQueueWorker.cleanup()
            internalWaitCondition.signal()
        } finally {
            waitLock.unlock()
        }
    }

    interface RetryOperationsCallback {
        fun onRetryNeeded()
    }

    companion object {
        private const val MAX_WORKERS = 4
        private const val BREADCRUMB_CATEGORY = "Operation Queue"
        private const val BREADCRUMB_NODE_DATA = "node-data"
        const val MAX_OPERATION_RETRIES = 3
        const val QUEUE_THREAD_POOL_SIZE = 6
    }
}
