/*
 * Fetches Traco consents for one account in the background through WorkManager. Enqueuer.enqueue
 * writes the account id into the input data and schedules a one-time request that needs a network
 * connection, named per account. doWork reads the id back on the IO dispatcher and calls
 * TracoConsentUpdater.getTracoConsents. A missing or negative id makes the work fail outright,
 * while any exception thrown during the call asks WorkManager to retry later.
 */
package com.meltarix.portal.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.consents.TracoConsentUpdater
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class TracoUpdateWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    companion object {
        private const val TAG = "TracoUpdateWorker"
        private const val KEY_ACCOUNT_ID = "account.id"
    }

    init {
        // Injection in init fills the lateinit fields before doWork reads them.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    @Inject
    internal lateinit var preferences: Preferences

    @Inject
    internal lateinit var tracoConsentUpdater: TracoConsentUpdater

    @Inject
    internal lateinit var featureManager: FeatureManager

    /**
     * Running on Dispatchers.IO lets the consent call block without holding the caller's thread.
     * Each run leaves a crash-report breadcrumb first.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        ComponentProvider.getApplicationComponent()
            .crashManager
            .addBreadcrumb(GenericBreadcrumb(message = "Running the: $TAG", category = "Worker"))

        try {
            val accountId = inputData.getLong(KEY_ACCOUNT_ID, -1)
            // With the default -1 and the test > -1, a missing key and any negative id both end as
            // failure, while an id of 0 still runs.
            if (accountId > -1) {
                tracoConsentUpdater.getTracoConsents(accountId)
                return@withContext Result.success()
            } else {
                return@withContext Result.failure()
            }
        } catch (e: Exception) {
            // Catching Exception turns any error from the updater into retry, which follows
            // WorkManager's backoff. Only the id check above produces failure.
            Timber.w(e, "failed to request traco, lets retry")
            return@withContext Result.retry()
        }
    }

    class Enqueuer(
        private val context: Context
    ) {

        /**
         * This method has no id check, so a negative id is still scheduled and then fails when
         * doWork runs.
         */
        fun enqueue(accountId: Long) {
            ComponentProvider.getApplicationComponent()
                .crashManager
                .addBreadcrumb(GenericBreadcrumb(message = "Scheduling: $TAG", category = "Worker"))

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val data = Data.Builder()
                .putLong(KEY_ACCOUNT_ID, accountId)
                .build()

            val work = OneTimeWorkRequestBuilder<TracoUpdateWorker>()
                .setConstraints(constraints)
                .setInputData(data)
                .build()

            // REPLACE under TAG.accountId keeps only the newest request per account. An earlier
            // pending or running request for the same id is cancelled.
            RemoteWorkManager.getInstance(context)
                .enqueueUniqueWork(
                    "$TAG.$accountId",
                    ExistingWorkPolicy.REPLACE,
                    work
                )
        }
    }
}
