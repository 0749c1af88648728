/*
 * Refreshes rating-dialog data in the background on a repeating schedule. Enqueuer registers one
 * periodic job under a fixed unique name, and the job only runs while a network is connected.
 * WorkManager then builds the worker, whose init block fills the injected fields from the
 * application component. doWork moves to the IO dispatcher and calls RatingDialogRequestExecutor
 * with a new RatingDialogStorage, the configuration from ratingConfigurationProvider and the
 * injected OkHttpClient, then reports success once that call returns.
 */
package com.meltarix.portal.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager
import com.meltarix.portal.android.rating.backend.RatingDialogRequestExecutor
import com.meltarix.portal.android.rating.backend.RatingDialogStorage
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class RatingDialogWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    @Inject
    internal lateinit var context: Context

    @Inject
    internal lateinit var ratingConfigurationProvider: RatingConfigurationProvider

    @Inject
    internal lateinit var okHttpClient: OkHttpClient

    init {
        // This must run in the constructor because doWork reads the lateinit fields, and reading
        // one before injection throws UninitializedPropertyAccessException.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    /**
     * The refresh call is given an OkHttpClient and a storage object, so it runs on IO threads
     * instead of the worker's default dispatcher.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val crashManager = ComponentProvider.getApplicationComponent().crashManager
        crashManager.addBreadcrumb(GenericBreadcrumb(message = "Running the: $TAG", category = "Worker"))

        RatingDialogRequestExecutor().refreshRatingDialog(
            RatingDialogStorage(context),
            ratingConfigurationProvider.getCocosConfiguration(),
            false,
            okHttpClient
        )
        return@withContext Result.success()
    }

  class Enqueuer(private val context: Context) {

        fun enqueue() {
            val crashManager = ComponentProvider.getApplicationComponent().crashManager
            crashManager.addBreadcrumb(GenericBreadcrumb(message = "Scheduling: RatingDialogWorker", category = "Worker"))
            val constraintsBuilder = Constraints.Builder()
            constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED)
            val constraints = constraintsBuilder.build()

            // Three hours is 10,800,000 ms and the flex is 3,600,000 ms, so each run may start at
            // any point in the last hour of its three-hour period.
            val repeatInterval = TimeUnit.HOURS.toMillis(3)
            val repeatIntervalFlex = TimeUnit.HOURS.toMillis(1)
            val periodicWork = PeriodicWorkRequestBuilder<RatingDialogWorker>(
                repeatInterval, TimeUnit.MILLISECONDS,
                repeatIntervalFlex, TimeUnit.MILLISECONDS
            )
                .setConstraints(constraints)
                .build()

            // KEEP leaves a job that is already scheduled, and its timing, untouched. Calling
            // enqueue again, for example on each app start, therefore does not restart the period.
            RemoteWorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "RatingDialogWorker",
                ExistingPeriodicWorkPolicy.KEEP,
                periodicWork
            )
        }

        fun enqueueNow() {
        }
    }

    companion object {
        private const val TAG = "RatingDialogWorker"
    }
}
