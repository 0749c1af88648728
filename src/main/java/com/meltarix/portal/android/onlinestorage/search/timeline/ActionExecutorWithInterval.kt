/*
 * Runs the most recent action on the Handler's thread, no sooner than the interval after the last
 * run, and drops any action still waiting.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

import android.os.Handler

class ActionExecutorWithInterval {

    private val handler = Handler()
    private var lastExecutionTimeMillis = 0L

    fun executeWithIntervalAndCancelNotYetExecutedAction(
        action: () -> Unit,
        intervalFromPreviousExecution: Long = 0L
    ): Boolean {
        handler.removeCallbacksAndMessages(null)
        // For an interval of 500 ms with the last run 200 ms ago, the delay is 300 ms, and it is
        // zero once the interval has passed.
        val delay = (intervalFromPreviousExecution - (System.currentTimeMillis() - lastExecutionTimeMillis))
            .coerceAtLeast(0)
        return handler.postDelayed({
            lastExecutionTimeMillis = System.currentTimeMillis()
            action.invoke()
        }, delay)
    }
}
