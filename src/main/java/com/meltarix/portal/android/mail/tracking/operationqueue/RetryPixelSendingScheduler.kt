/*
 * Implements the queue's retry callback by scheduling SendBrainPixelWorker as one WorkManager job
 * that runs only on a connected network.
 */
package com.meltarix.portal.android.mail.tracking.operationqueue

import android.content.Context

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.meltarix.portal.android.mail.operationqueue.OperationQueue
import com.meltarix.portal.android.mail.tracking.receiver.SendBrainPixelWorker

/**
 * When a batch could not be sent, runs the brain pixel worker once the network is back; it sends
 * what is left in the queue.
 */
class RetryPixelSendingScheduler(private val context: Context) : OperationQueue.RetryOperationsCallback {

    override fun onRetryNeeded() {
        val request = OneTimeWorkRequest.Builder(SendBrainPixelWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // Unique work under TAG with KEEP: while a retry job is still pending, further failures
        // add no second job, so repeated failures collapse into one retry.
        WorkManager.getInstance(context).enqueueUniqueWork(TAG, ExistingWorkPolicy.KEEP, request)
    }

    companion object {
        /**
         * Name of the unique work; a different name here would let an old pending job and a new
         * one coexist.
         */
        private const val TAG = "RetryPixelSending"
    }
}
