/*
 * Periodically puts failed automatic uploads back in the queue so the transfer services try them
 * again. Its two collaborators, AutoUploadManager and TransferQueueHelper, are injected from the
 * application component when the worker is constructed. Enqueuer schedules the worker as unique
 * periodic work that needs a connected network. It also offers a one-off unconstrained run through
 * enqueueDebug and can cancel whatever is registered under WORK_NAME.
 */
package com.meltarix.portal.android.onlinestorage.workers

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager
import com.meltarix.portal.android.onlinestorage.module.cloudcore.coroutines.CDispatchers
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.withContext

class UploadQueueRetryingWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    @Inject
    internal lateinit var autoUploadManager: AutoUploadManager

    @Inject
    internal lateinit var transferQueueHelper: TransferQueueHelper

    /**
     * Injection happens in the constructor, so both lateinit fields are set before WorkManager
     * calls doWork; reading them any earlier would throw.
     */
    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override suspend fun doWork(): Result = withContext(CDispatchers.IO) {
        CrashInfo.addBreadcrumb(GenericBreadcrumb("Running the: $WORK_NAME", "jobs"))

        // Nothing happens unless auto upload is on and no failed item is marked as quota exceeded.
        // Failed items are set back to pending first, and only then are the transfer services
        // kicked to pick them up.
        if (autoUploadManager.isAutoUploadEnabled && !transferQueueHelper.hasQuotaExceededFailedItem()) {
            transferQueueHelper.markAllFailedAutoUploadItemsPending()
            transferQueueHelper.kickTransferServices()
        }

        // Reports success whether or not any items were re-queued, so WorkManager never retries an
        // individual run.
        Result.success()
    }

    class Enqueuer(private val context: Context) {

        private val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        /**
         * Runs once without the network constraint. REPLACE cancels any work already registered
         * under WORK_NAME so that this run starts fresh.
         */
        fun enqueueDebug() {

            CrashInfo.addBreadcrumb(GenericBreadcrumb("Scheduling: $WORK_NAME", "jobs"))

            val req = OneTimeWorkRequestBuilder<UploadQueueRetryingWorker>()
                    .build()

            WorkManager.getInstance(context).enqueueUniqueWork(
                    WORK_NAME,
                    ExistingWorkPolicy.REPLACE,
                    req)
        }

        fun enqueue() {

            CrashInfo.addBreadcrumb(GenericBreadcrumb("Scheduling: $WORK_NAME", "jobs"))

            // Repeats every 8 days with a 2-day flex window, so each run falls in the last 2 days
            // of its period, between day 6 and day 8.
            val req = PeriodicWorkRequestBuilder<UploadQueueRetryingWorker>(8, TimeUnit.DAYS, 2, TimeUnit.DAYS)
                    .setConstraints(constraints)
                    .build()

            // KEEP leaves an existing schedule untouched, so calling enqueue again does not
            // restart the 8-day period.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                    WORK_NAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    req)
        }

        fun cancel() {
            CrashInfo.addBreadcrumb(GenericBreadcrumb("Canceling: $WORK_NAME", "jobs"))
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
        }
    }

    companion object {
        const val WORK_NAME = "UploadQueueRetryingWorker"
    }
}
