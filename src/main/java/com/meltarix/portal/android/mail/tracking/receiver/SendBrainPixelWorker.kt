/*
 * Sends tracking pixels through WorkManager. Enqueuer schedules one unique periodic request
 * through RemoteWorkManager, and each run of doWork calls forceSend on the brain endpoint, which
 * it gets from TrackingModule's injection component when the run starts.
 */
package com.meltarix.portal.android.mail.tracking.receiver

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager

import com.meltarix.portal.android.mail.tracking.TrackingModule

import java.util.concurrent.TimeUnit

import timber.log.Timber

class SendBrainPixelWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        Timber.i("Going to send pixels to brain")
        TrackingModule.getTrackingInjectionComponent().brainEndpoint.forceSend()
        // The run reports success once forceSend returns, so WorkManager waits for the next period
        // rather than retrying this run.
        return Result.success()
    }

    class Enqueuer(private val context: Context) {
        fun enqueue() {
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            // The period is 3 hours (10,800,000 ms) with a 5-minute flex (300,000 ms), so each run
            // may start in the last five minutes of its period, and only while a network is
            // connected.
            val request = PeriodicWorkRequest.Builder(
                    SendBrainPixelWorker::class.java,
                    TimeUnit.HOURS.toMillis(3),
                    TimeUnit.MILLISECONDS, TimeUnit.MINUTES.toMillis(5),
                    TimeUnit.MILLISECONDS
            )
                    .setConstraints(constraints)
                    .build()
            // KEEP leaves a request already scheduled under this name in place, so calling enqueue
            // again does not reset its three-hour timer.
            RemoteWorkManager.getInstance(context).enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }

    companion object {
        private const val TAG = "BrainPixelWorker"
    }
}
