/*
 * Coordinates paged-list loads per request type. runIfNotRunning marks a type RUNNING, tells the
 * listeners, then runs the request on the calling thread. The request later reports through its
 * Callback into recordResult, which sets SUCCESS or FAILED. A failed request is kept, so that
 * retryAllFailed can resubmit it on the retry executor. All queue state is changed under one lock,
 * but listeners are called outside it with a snapshot StatusReport.
 */
package com.meltarix.portal.android.mail.trackandtrace.paging

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/**
 * Runs the network requests of a paged list: at most one request per type (first page, page
 * before, page after) at a time, keeps the last failed request of each type to retry it, and
 * tells the listeners the state of all types after every change.
 */
class PagingRequestHelper(private val retryService: Executor) {

    /**
     * The order of the constants matters: StatusReport reads errors by ordinal, and the errors
     * array is built in values() order.
     */
    enum class RequestType {
        INITIAL,
        BEFORE,
        AFTER
    }

    /**
     * A request; it must call recordSuccess or recordFailure on its callback exactly once.
     */
    fun interface Request {
        fun run(callback: Callback)

        class Callback internal constructor(
            private val helper: PagingRequestHelper,
            private val type: RequestType,
            private val request: Request
        ) {
            fun recordSuccess() = helper.recordResult(type, request, null)

            fun recordFailure(throwable: Throwable) = helper.recordResult(type, request, throwable)
        }
    }

    fun interface Listener {
        fun onStatusChange(report: StatusReport)
    }

    /**
     * State of one request type; status starts as SUCCESS, so a type that never ran reads as
     * SUCCESS.
     */
    private class RequestQueue {
        var running: Request? = null
        var failed: Request? = null
        var lastError: Throwable? = null
        var status: Status = Status.SUCCESS
    }

    /**
     * Guards every queue field; the queue objects are changed only while holding it.
     */
    private val lock = Any()
    /**
     * One queue per RequestType, created up front, so getValue never misses.
     */
    private val queues = RequestType.values().associateWith { RequestQueue() }
    /**
     * Copy-on-write, so listeners can be added while a report is being dispatched, and dispatch
     * iterates a stable snapshot.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener): Boolean = listeners.add(listener)

    /**
     * Runs the request on the calling thread unless one of the same type is running; returns
     * whether it was run.
     */
    fun runIfNotRunning(type: RequestType, request: Request): Boolean {
        val report: StatusReport
        // The check and the claim happen under the lock, so two threads cannot both start a
        // request of the same type.
        synchronized(lock) {
            val queue = queues.getValue(type)
            if (queue.running != null) return false
            queue.running = request
            queue.status = Status.RUNNING
            // Starting a type clears its earlier failure, so a new report shows no stale error for
            // it.
            queue.failed = null
            queue.lastError = null
            report = prepareStatusReport()
        }
        // Listeners see RUNNING before the request starts, and are called without the lock, so
        // they may call back into the helper.
        dispatchReport(report)
        // Runs synchronously; a request that does its work elsewhere returns at once and calls the
        // callback later.
        request.run(Request.Callback(this, type, request))
        return true
    }

    /**
     * Runs the failed requests again on the retry executor; returns whether there was any.
     */
    fun retryAllFailed(): Boolean {
        // Collected under the lock but run after it, so the lock is not held while tasks are
        // submitted.
        val toBeRetried = mutableListOf<Pair<RequestType, Request>>()
        synchronized(lock) {
            queues.forEach { (type, queue) ->
                queue.failed?.let { toBeRetried.add(type to it) }
                // Clearing failed now means a second retryAllFailed before the retry starts finds
                // nothing, so each failure is resubmitted once. The status stays FAILED until the
                // retry runs.
                queue.failed = null
            }
        }
        // Each retry goes through runIfNotRunning again, so if a request of that type is running
        // by then, the retry returns false and is dropped.
        toBeRetried.forEach { (type, request) ->
            retryService.execute { runIfNotRunning(type, request) }
        }
        return toBeRetried.isNotEmpty()
    }

    private fun recordResult(type: RequestType, request: Request, throwable: Throwable?) {
        val report: StatusReport
        synchronized(lock) {
            val queue = queues.getValue(type)
            // Frees the type at once, so a new runIfNotRunning of this type may start right after
            // the result is recorded.
            queue.running = null
            if (throwable == null) {
                queue.status = Status.SUCCESS
                queue.failed = null
                queue.lastError = null
            } else {
                queue.status = Status.FAILED
                queue.failed = request
                queue.lastError = throwable
            }
            // Built under the lock, so the three statuses and errors come from one consistent
            // moment.
            report = prepareStatusReport()
        }
        dispatchReport(report)
    }

    /**
     * errors is filled in RequestType.values() order, so index 0 is INITIAL, 1 BEFORE, 2 AFTER,
     * which is what getErrorFor reads by ordinal.
     */
    private fun prepareStatusReport(): StatusReport = StatusReport(
        initial = queues.getValue(RequestType.INITIAL).status,
        before = queues.getValue(RequestType.BEFORE).status,
        after = queues.getValue(RequestType.AFTER).status,
        errors = RequestType.values().map { queues.getValue(it).lastError }.toTypedArray()
    )

    private fun dispatchReport(report: StatusReport) {
        listeners.forEach { it.onStatusChange(report) }
    }
}

/**
 * The state of all request types at one moment.
 */
class StatusReport(
    val initial: Status,
    val before: Status,
    val after: Status,
    private val errors: Array<Throwable?>
) {
    /**
     * True while any of the three types has a request in flight.
     */
    fun hasRunning(): Boolean = initial == Status.RUNNING || before == Status.RUNNING || after == Status.RUNNING

    /**
     * True if any type's last request failed and has not been run again since.
     */
    fun hasError(): Boolean = initial == Status.FAILED || before == Status.FAILED || after == Status.FAILED

    /**
     * The error of the last request of this type, null unless it failed.
     */
    fun getErrorFor(type: PagingRequestHelper.RequestType): Throwable? = errors[type.ordinal]
}
