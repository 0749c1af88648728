/*
 * Holds a WorkManager worker and its Enqueuer. enqueue schedules one unique run that waits for a
 * network connection, and that run asks the draft sync component's enqueuer to trigger the queued
 * draft operations. Because the work has a unique name and uses KEEP, repeated retry requests
 * collapse into a single pending run.
 */
package com.meltarix.portal.android.mail.draftsync.operationqueue

import android.content.Context

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.meltarix.portal.android.mail.draftsync.DraftSyncModule

/**
 * Runs the draft queue again once the network is back, after an operation asked for a retry.
 */
class DraftSyncOperationQueueRetryWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        DraftSyncModule.getDraftSyncComponent().getDraftOperationEnqueuer().triggerDraftOperations()
        // Success is returned whenever triggering returns, so WorkManager never reschedules this
        // run; a further retry needs a new enqueue.
        return Result.success()
    }

    class Enqueuer(private val context: Context) {
        /**
         * A retry that is already waiting is kept.
         */
        fun enqueue() {
            // CONNECTED holds the run until any network is available; no other constraint is set.
            val request = OneTimeWorkRequest.Builder(DraftSyncOperationQueueRetryWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            // KEEP ignores this request while a run under the same name is still enqueued or
            // running. For example, three operations asking for a retry in a row yield one run.
            WorkManager.getInstance(context).enqueueUniqueWork(TAG, ExistingWorkPolicy.KEEP, request)
        }
    }

    companion object {
        /**
         * Serves as the unique work name, not as a work tag.
         */
        private const val TAG = "DraftSyncOperationQueueRetry"
    }
}
