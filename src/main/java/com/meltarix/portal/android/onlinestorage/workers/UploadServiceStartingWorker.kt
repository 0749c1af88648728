/*
 * WorkManager worker that only starts BulkUploadService from the application context and then
 * reports success.
 */
package com.meltarix.portal.android.onlinestorage.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkUploadService

/**
 * Starts the upload service again once the conditions of a waiting upload are met.
 */
class UploadServiceStartingWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        BulkUploadService.startService(applicationContext)
        // Success is reported without waiting for the service, so this work is never retried.
        return Result.success()
    }

    companion object {
        const val TAG = "UploadServiceStartingWorker"
    }
}
