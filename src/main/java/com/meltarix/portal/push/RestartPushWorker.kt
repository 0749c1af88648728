/*
 * Re-runs push setup as background work that waits for a network connection. The enqueuer stores
 * forceRegistration in the request's input data under KEY_FORCE_REGISTRATION. doWork reads it
 * back, falling back to false when absent, and passes it to PushController.setupPushers on the IO
 * dispatcher. All requests share one unique name with REPLACE, so only the flag from the latest
 * call is used.
 */
package com.meltarix.portal.push

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager

import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestartPushWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    /**
     * Each worker instance builds its own PushController directly instead of having one injected.
     */
    private val pushController: PushController = PushController()

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        ComponentProvider.getApplicationComponent().crashManager.addBreadcrumb(GenericBreadcrumb(message = "Running the: $TAG", category = "Worker"))
        // The false default applies when the input data lacks the key.
        pushController.setupPushers(inputData.getBoolean(KEY_FORCE_REGISTRATION, false))

        // Success follows as soon as setupPushers returns; an exception from it is not caught
        // here.
        Result.success()
    }

    class Enqueuer(private val context: Context) {
        fun enqueue(forceRegistration: Boolean) {
            ComponentProvider.getApplicationComponent().crashManager.addBreadcrumb(GenericBreadcrumb(message = "Scheduling: $TAG", category = "Worker"))
            // The request stays enqueued until a connected network is available.
            val constraints =
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            val data =
                Data.Builder()
                    .putBoolean(KEY_FORCE_REGISTRATION, forceRegistration)
                    .build()

            // Linear backoff grows by 30 seconds per attempt whenever WorkManager retries: 30, 60,
            // then 90 seconds.
            val request =
                OneTimeWorkRequestBuilder<RestartPushWorker>()
                    .setConstraints(constraints)
                    .setInputData(data)
                    .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        30L,
                        TimeUnit.SECONDS
                    ).build()

            RemoteWorkManager.getInstance(context)
                .enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, request)
        }
    }

    companion object {
        private const val TAG = "RestartPushWorker"
        private const val KEY_FORCE_REGISTRATION = "force.registration"
    }
}
