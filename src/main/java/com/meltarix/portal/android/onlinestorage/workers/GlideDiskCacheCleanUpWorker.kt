/*
 * Clears Glide's on-disk image cache on a long WorkManager schedule. Enqueuer either registers a
 * unique periodic request or, through enqueueDebug, a one-time request, both under WORK_NAME.
 * WorkManager then runs doWork, which logs a breadcrumb and wipes the cache.
 */
package com.meltarix.portal.android.onlinestorage.workers

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.bumptech.glide.Glide
import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.coroutines.CDispatchers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

class GlideDiskCacheCleanUpWorker(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(
    context,
    params
) {

    override suspend fun doWork(): Result = withContext(CDispatchers.IO) {
        CrashInfo.addBreadcrumb(GenericBreadcrumb("Running the: $WORK_NAME", "jobs"))

        // Glide requires clearDiskCache to run off the main thread, which the IO dispatcher above
        // ensures.
        Glide.get(context).clearDiskCache()
        Result.success()
    }

    class Enqueuer(private val context: Context) {

        fun enqueue() {
            CrashInfo.addBreadcrumb(GenericBreadcrumb("Scheduling: $WORK_NAME", "jobs"))

            // The interval is 120 days with a 15-day flex window, so each run lands between day
            // 105 and day 120 of its period. There are no constraints, so it runs regardless of
            // network state.
            val periodicTaskRequest = PeriodicWorkRequest.Builder(
                GlideDiskCacheCleanUpWorker::class.java,
                FOUR_MONTHS,
                TimeUnit.DAYS,
                FIFTEEN_DAYS,
                TimeUnit.DAYS
            ).build()

            // KEEP keeps an existing schedule under this name, so calling enqueue again does not
            // postpone the next clean-up.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                periodicTaskRequest
            )
        }

        /**
         * Unlike enqueue, this uses REPLACE, which cancels unfinished work under the same name, so
         * each call queues a fresh single run.
         */
        @VisibleForTesting
        fun enqueueDebug() {
            CrashInfo.addBreadcrumb(GenericBreadcrumb("Scheduling: $WORK_NAME", "jobs"))

            val oneTimeTaskRequest = OneTimeWorkRequest.Builder(GlideDiskCacheCleanUpWorker::class.java).build()

            WorkManager.getInstance(context).enqueueUniqueWork(
                WORK_NAME,
                ExistingWorkPolicy.REPLACE,
                oneTimeTaskRequest
            )
        }
    }

    companion object {
        const val WORK_NAME = "GlideDiskCacheCleanUpWorker"

        private const val FOUR_MONTHS = 120L
        private const val FIFTEEN_DAYS = 15L
    }
}
