/*
 * WorkManager worker that only starts BulkDownloadService from the application context and then
 * reports success.
 */
package com.meltarix.portal.android.onlinestorage.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkDownloadService

/**
 * Starts the download service again once the conditions of a waiting download are met.
 */
class DownloadServiceStartingWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        BulkDownloadService.startService(applicationContext)
        // Success is returned straight away without waiting for the service, so WorkManager never
        // retries this work.
        return Result.success()
    }

    companion object {
        const val TAG = "DownloadServiceStartingWorker"
    }
}
