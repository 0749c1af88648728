/*
 * Tracks the submitted futures so that all of them can be cancelled together; both methods lock
 * the instance.
 */
package com.meltarix.portal.android.onlinestorage.transfer

import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

/**
 * Runs the work that prepares transfers (queueing files, starting the services) one after another
 * off the main thread; [cancelAll] drops what has not started yet and interrupts what runs.
 */
class CancellableExecutor(private val executorService: ExecutorService) {

    private val futures = mutableListOf<Future<*>>()

    @Synchronized
    fun execute(task: Runnable) {
        // Prunes finished futures first, so the list cannot grow with completed work.
        futures.removeAll { it.isDone }
        futures.add(executorService.submit(task))
    }

    @Synchronized
    fun cancelAll() {
        // cancel(true) stops queued tasks from starting and interrupts running ones; tasks
        // submitted later are unaffected.
        futures.forEach { it.cancel(true) }
        futures.clear()
    }
}
