/*
 * Builds WorkerParameters by hand, so a worker can be constructed and its doWork called without
 * WorkManager.
 */
package com.meltarix.portal.testsupport

import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.UUID
import java.util.concurrent.Executor

/** Parameters for running a worker's doWork directly, on the calling thread, as WorkManager would hand them. */
fun workerParameters(input: Data = Data.EMPTY): WorkerParameters {
    // Runs each task at once on the calling thread; it serves both as the background executor and
    // inside the task executor.
    val inline = Executor { it.run() }
    // Gives a fresh random id, no tags, and a run attempt and generation of 0. Both updaters
    // answer with a future that is already complete, so setProgress and setForeground return at
    // once.
    return WorkerParameters(
        UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, inline,
        WorkManagerTaskExecutor(inline), WorkerFactory.getDefaultWorkerFactory(),
        ProgressUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
        ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } }
    )
}
