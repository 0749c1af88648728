/*
 * Runs PollController.reschedulePoll as background work, started without delay through the nested
 * enqueuer under a fixed unique name. Unlike PollWorker, it shows no foreground notification and
 * sets no initial delay. It only logs a breadcrumb and delegates, with its controller injected in
 * init before doWork runs.
 */
package com.meltarix.portal.poll

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager

import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb

import javax.inject.Inject

class ReschedulePollWorker internal constructor(context: Context, params: WorkerParameters) : CoroutineWorker(
    context,
    params
) {

    @Inject
    internal lateinit var pollController: PollController

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override suspend fun doWork(): Result {
        ComponentProvider.getApplicationComponent().crashManager.addBreadcrumb(GenericBreadcrumb(message = "Running the: $TAG", category = "Worker"))
        // Success is returned once reschedulePoll returns, and no retry is ever requested here.
        pollController.reschedulePoll()
        return Result.success()
    }

    class Enqueuer(private val context: Context) {
        fun enqueue() {
            ComponentProvider.getApplicationComponent().crashManager.addBreadcrumb(GenericBreadcrumb(message = "Scheduling: $TAG", category = "Worker"))
            val request = OneTimeWorkRequestBuilder<ReschedulePollWorker>()
                .build()

            // With REPLACE, a second enqueue before the first runs cancels it, so repeated
            // requests collapse into one reschedule.
            RemoteWorkManager.getInstance(context)
                .enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, request)
        }
    }

    companion object {
        private const val TAG = "ReschedulePollWorker"
    }
}
