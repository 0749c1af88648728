/*
 * Downloads the IAP configuration in a background WorkManager job and keeps it refreshed. Enqueuer
 * first schedules a one-time run with no constraints, after clearing both unique jobs when neither
 * is running. That run, whether it succeeds or fails, schedules a periodic run every three hours
 * that needs a network connection. Periodic runs carry an input flag, so doWork retries them on
 * failure instead of scheduling again.
 */
package com.meltarix.portal.android.inapppurchase.cocos

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkQuery
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager
import androidx.work.workDataOf
import com.meltarix.portal.coroutine.CustomScope
import com.meltarix.portal.android.inapppurchase.InAppPurchaseLibInitializer
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class DownloadIAPConfigWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    @Inject
    internal lateinit var iapConfigurationDownloader: IapConfigurationDownloader

    init {
        // Fills iapConfigurationDownloader from the library's component while the worker is built,
        // so the lateinit field is set before WorkManager calls doWork.
        InAppPurchaseLibInitializer.getInAppPurchaseComponent().inject(this)
    }

    class Enqueuer(private val context: Context) {
        private val scope = CustomScope()
        fun enqueue() {
            // Runs off the caller's thread because getWorkInfos blocks on the query future.
            scope.launch(Dispatchers.IO) {
                val request = OneTimeWorkRequestBuilder<DownloadIAPConfigWorker>()
                    .setConstraints(Constraints.NONE)
                    .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        10000,
                        TimeUnit.SECONDS
                    )
                    .build()

                val workManager = RemoteWorkManager.getInstance(context)
                val workInfos = getWorkInfos(workManager)
                val notRunning = !workInfos.any {
                    it.state == WorkInfo.State.RUNNING
                }
                // Cancelling only when nothing is running avoids interrupting a download in
                // progress. If the lookup failed, the empty list makes this true and both jobs are
                // cleared.
                if (notRunning) {
                    workManager.cancelUniqueWork(TAG)
                    workManager.cancelUniqueWork(NO_NETWORK_CONSTRAINT_TAG)
                }
                // KEEP leaves an unfinished one-time job under this name in place, so while one is
                // pending or running this call adds nothing.
                workManager.enqueueUniqueWork(
                    NO_NETWORK_CONSTRAINT_TAG,
                    ExistingWorkPolicy.KEEP,
                    request
                )
            }
        }

        private fun getWorkInfos(remoteWorkManager: RemoteWorkManager): List<WorkInfo> {
            return try {
                val workInfos = remoteWorkManager.getWorkInfos(
                    WorkQuery.Builder
                        .fromUniqueWorkNames(
                            listOf(
                                TAG,
                                NO_NETWORK_CONSTRAINT_TAG
                            )
                        )
                        .build()
                ).get()
                workInfos
            } catch (e: Exception) {
                Timber.e(e, "Exception while getting the list of work information")
                emptyList()
            }
        }

        fun enqueueWithNetworkConstraints() {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Three hours is 10,800,000 ms. The flex is the smallest WorkManager allows, so each
            // run falls near the end of its period.
            val repeatInterval = TimeUnit.HOURS.toMillis(3)
            val request = PeriodicWorkRequestBuilder<DownloadIAPConfigWorker>(
                repeatInterval, TimeUnit.MILLISECONDS,
                PeriodicWorkRequest.MIN_PERIODIC_FLEX_MILLIS, TimeUnit.MILLISECONDS
            )
                .setConstraints(constraints)
                .setInputData(workDataOf(KEY_NETWORK_CONSTRAINT to true))
                .build()

            // KEEP means the calls made after each run leave an already scheduled periodic job and
            // its timing unchanged.
            RemoteWorkManager
                .getInstance(context)
                .enqueueUniquePeriodicWork(
                    TAG,
                    ExistingPeriodicWorkPolicy.KEEP,
                    request
                )
        }

        fun enqueueNow() {
        }
    }

    companion object {
        private const val TAG = "DownloadIAPConfigWorker"
        /**
         * Resolves to "DownloadIAPConfigWorker_NoNetworkConstraint", a separate unique name, so
         * the one-time job and the periodic job under TAG don't replace each other.
         */
        private const val NO_NETWORK_CONSTRAINT_TAG = "${TAG}_NoNetworkConstraint"

        private const val KEY_NETWORK_CONSTRAINT = "network.constraint"
    }

    override suspend fun doWork(): Result =
        withContext(Dispatchers.IO) {
            // One-time requests never set this key, so they read false. Only periodic requests set
            // it to true.
            val enqueueNetworkConstraint = inputData.getBoolean(KEY_NETWORK_CONSTRAINT, false)
            try {
                iapConfigurationDownloader.download()
                Enqueuer(applicationContext).enqueueWithNetworkConstraints()
                Result.success()
            } catch (exception: Exception) {
                // Periodic runs rely on WorkManager's backoff to retry. A failed one-time run
                // instead hands off to the periodic schedule and ends as failed.
                if (enqueueNetworkConstraint) {
                    Result.retry()
                } else {
                    Enqueuer(applicationContext).enqueueWithNetworkConstraints()
                    Result.failure()
                }
            }
        }
}
