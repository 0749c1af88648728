package com.meltarix.portal.testsupport

import android.content.Context
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.meltarix.portal.android.inapppurchase.InAppPurchaseLibInitializer
import com.meltarix.portal.android.inapppurchase.api.InAppPurchaseApi
import com.meltarix.portal.android.inapppurchase.cocos.DownloadIAPConfigWorker
import java.util.UUID
import java.util.concurrent.Executor
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking

/** Parameters for running a worker's doWork directly, on the calling thread, as WorkManager would hand them. */
fun workerParameters(input: Data = Data.EMPTY): WorkerParameters {
    val inline = Executor { it.run() }
    return WorkerParameters(
        UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, inline,
        WorkManagerTaskExecutor(inline), WorkerFactory.getDefaultWorkerFactory(),
        ProgressUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
        ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } }
    )
}

/**
 * The product config that [app] downloads when it starts, run here on a thread of its own: an earlier test's app may have
 * left its download running in the JVM's WorkManager, which keeps this app's queued, and the purchase API object bound
 * to its database, so the API is bound to this app's graph first.
 */
fun downloadProductConfig(app: Context) {
    InAppPurchaseLibInitializer.getInAppPurchaseComponent().inject(InAppPurchaseApi)
    thread { runBlocking { DownloadIAPConfigWorker(app, workerParameters()).doWork() } }
}
