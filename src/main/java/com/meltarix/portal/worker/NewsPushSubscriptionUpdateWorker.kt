/*
 * Keeps the default account's breaking-news push subscription in line with a feature toggle, as a
 * background job. Enqueuer schedules one run that needs a network connection, under a fixed unique
 * name. doWork then reads the stored subscription type and either registers the account for
 * NEWS_BADGE pushes or unregisters it. An exception from either command makes the job retry a
 * bounded number of times before it fails, while having no default account counts as success.
 */
package com.meltarix.portal.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.magazine.preferences.MagazinePreferenceManager
import com.meltarix.portal.magazine.push.RegisterNewsPushCommand
import com.meltarix.portal.magazine.push.SubscriptionType
import com.meltarix.portal.magazine.push.UnregisterNewsPushCommand
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb
import dagger.Reusable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewsPushSubscriptionUpdateWorker(
    context: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(context, workerParameters) {
    @Inject
    internal lateinit var preferences: Preferences

    @Inject
    internal lateinit var featureManager: FeatureManager

    private val magazinePreferenceManager = MagazinePreferenceManager()

    /**
     * Fills the lateinit fields in the constructor, so they are set before doWork reads them.
     */
    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        ComponentProvider.getApplicationComponent().crashManager.addBreadcrumb(
            GenericBreadcrumb(message = "Running the: $TAG", category = "Worker"),
        )
        // With no default account the block is skipped and the job reports success without
        // touching any subscription.
        preferences.defaultAccount?.apply {
            try {
                // Toggle on: only an account that is NOT_SUBSCRIBED gets registered, and any other
                // stored type is left alone. Toggle off: only a NEWS_BADGE subscription is
                // removed, and other types are kept.
                if (featureManager.isFeatureEnabled(FeatureEnum.BREAKING_NEWS_ALWAYS_SUBSCRIBED)) {
                    if (magazinePreferenceManager.subscriptionType == SubscriptionType.NOT_SUBSCRIBED) {
                        RegisterNewsPushCommand(this, SubscriptionType.NEWS_BADGE).doCommand()
                    }
                } else {
                    if (magazinePreferenceManager.subscriptionType == SubscriptionType.NEWS_BADGE) {
                        UnregisterNewsPushCommand(this, magazinePreferenceManager.subscriptionType).doCommand()
                    }
                }
            } catch (e: Exception) {
                // return@withContext leaves both apply and doWork, so the success result below is
                // not reached after an exception.
                return@withContext retryOrFailJobWorker()
            }
        }
        return@withContext Result.success()
    }

    private fun retryOrFailJobWorker(): Result {
        // runAttemptCount starts at 0, so runs with counts 0 to 4 retry and the run with count 5
        // fails, giving at most six runs.
        return if (runAttemptCount < RETRY_ATTEMPT_COUNT) {
            Result.retry()
        } else {
            Result.failure()
        }
    }

    @Reusable
    class Enqueuer(private val context: Context) {
        fun enqueue() {
            ComponentProvider.getApplicationComponent().crashManager.addBreadcrumb(
                GenericBreadcrumb(
                    message = "Scheduling: $TAG",
                    category = "Worker"
                )
            )
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val request = OneTimeWorkRequest.Builder(NewsPushSubscriptionUpdateWorker::class.java)
                .setConstraints(constraints)
                .build()
            // REPLACE under the fixed TAG cancels any pending or running instance, so only the
            // latest request stays queued. RemoteWorkManager sends the request through the
            // multiprocess WorkManager.
            RemoteWorkManager.getInstance(context)
                .enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, request)
        }
    }

    companion object {
        private const val TAG = "NewsPushSubscriptionUpdateWorker"
        private const val RETRY_ATTEMPT_COUNT = 5
    }
}
