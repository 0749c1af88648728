/*
 * Schedules a single deferred auto-upload pass. Enqueuer queues one unique, network-bound request
 * after a random delay. The worker, injected at construction, calls
 * AutoUploadManager.startOrStopAutoUpload(false) on the IO dispatcher and always reports success.
 */
package com.meltarix.portal.android.onlinestorage.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AutoUploadWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    @Inject
    internal lateinit var autoUploadManager: AutoUploadManager

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        CrashInfo.addBreadcrumb(GenericBreadcrumb("Running the: AutoUploadWorker", "jobs"))
        autoUploadManager.startOrStopAutoUpload(false)
        return@withContext Result.success()
    }

    class Enqueuer(
        private val context: Context
    ) {
        /**
         * Built once per Enqueuer and reused by every enqueue() call.
         */
        private val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED).build()

        fun enqueue() {
            CrashInfo.addBreadcrumb(GenericBreadcrumb("Scheduling: AutoUploadWorker", "jobs"))
            // nextLong(1, 60) excludes 60, so the delay is 1 to 59 minutes. For example, a draw of
            // 37 starts the run no sooner than 37 minutes after enqueuing, and only once the
            // device is connected.
            val workRequest = OneTimeWorkRequestBuilder<AutoUploadWorker>()
                .setInitialDelay(Random.nextLong(1, 60), TimeUnit.MINUTES)
                .setConstraints(constraints).build()

            // With KEEP, calling enqueue() while a request is still pending or running leaves the
            // earlier one and its delay in place; after it finishes, the next call schedules a
            // fresh run.
            WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP, workRequest)
        }
    }

    companion object {
        const val WORK_NAME = "AutoUploadWorker"
    }
}
