/*
 * Schedules and runs a delayed one-time background job that resumes automatic media upload.
 * Enqueuer builds the request with the given delay and registers it under WORK_NAME with REPLACE,
 * so a new schedule supersedes any pending one, and cancel removes it by the same name. When the
 * job runs, doWork moves to the IO dispatcher, records a breadcrumb, asks AutoUploadManager to
 * resume and reports success.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.ui

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager
import com.meltarix.portal.android.onlinestorage.module.cloudcore.coroutines.CDispatchers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.withContext

class AutoUploadResumingWorker(ctx: Context, params: WorkerParameters) :
    CoroutineWorker(ctx, params) {

    companion object {
        const val WORK_NAME = "AutoUploadResumingWorker"
    }

    @Inject
    lateinit var autoUploadManager: AutoUploadManager

    init {
        // Injection happens in init, so autoUploadManager is set before WorkManager can call
        // doWork.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override suspend fun doWork(): Result = withContext(CDispatchers.IO) {
        CrashInfo.addBreadcrumb(GenericBreadcrumb("Running the: $WORK_NAME", "jobs"))
        autoUploadManager.resumeAutoUpload()
        // Success is reported whenever resumeAutoUpload returns without throwing, so WorkManager
        // does not retry this run.
        Result.success()
    }

    class Enqueuer(private val ctx: Context) {
        /**
         * runInMillis is a delay from now, e.g. 60000 lets the job start no earlier than about a
         * minute after enqueueing.
         */
        fun enqueue(runInMillis: Long) {
            val autoUploadResumingRequest =
                OneTimeWorkRequest.Builder(AutoUploadResumingWorker::class.java)
                    .setInitialDelay(runInMillis, TimeUnit.MILLISECONDS)
                    .build()

            CrashInfo.addBreadcrumb(
                GenericBreadcrumb("Scheduling: UploadQueueRetryingWorker", "jobs")
            )
            WorkManager.getInstance(ctx)
                .enqueueUniqueWork(
                    WORK_NAME,
                    ExistingWorkPolicy.REPLACE,
                    autoUploadResumingRequest
                )
        }

        fun cancel() {
            CrashInfo.addBreadcrumb(
                GenericBreadcrumb("Canceling: UploadQueueRetryingWorker", "jobs")
            )
            WorkManager.getInstance(ctx).cancelUniqueWork(WORK_NAME)
        }
    }
}
