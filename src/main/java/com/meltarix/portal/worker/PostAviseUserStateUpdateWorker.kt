/*
 * Runs on the IO dispatcher and filters the stored accounts down to those with POST_AVISE active.
 * For each of them it asks PostAviseRequestManager for the status and stores the result on the
 * account. One account's failure does not stop the others, but it makes the whole run request a
 * retry. Enqueuer schedules the worker as unique periodic work named TAG.
 */
package com.meltarix.portal.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.manager.TimeoutConfigBlock
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb
import com.meltarix.portal.ui.post.PostAviseRequestManager
import dagger.Reusable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Fetches the letter notice ("PostAvise") state of every account that has the feature and stores
 * it with the account; runs periodically at the rate the remote config gives.
 */
class PostAviseUserStateUpdateWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    @Inject
    lateinit var postAviseRequestManager: PostAviseRequestManager

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var featureManager: FeatureManager

    /**
     * WorkManager's default factory creates workers through this two-argument constructor, so the
     * fields are filled from the application component here, before doWork() can run.
     */
    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        ComponentProvider.getApplicationComponent().crashManager.addBreadcrumb(
            GenericBreadcrumb(message = "Running the: $TAG", category = "Worker"),
        )
        // Set by any account that throws. The loop goes on, so one account's error does not hold
        // back the others.
        var failed = false
        preferences.accounts
            .filter { featureManager.isFeatureActivatedForAccount(it, FeatureEnum.POST_AVISE) }
            .forEach { account ->
                try {
                    account.storePostAviseState(postAviseRequestManager.getPostAviseStatus(account.uuid))
                } catch (exception: Exception) {
                    Timber.w(exception, "Could not update the post avise state of %s", account.uuid)
                    failed = true
                }
            }
        // On retry the next attempt walks all accounts again, including those that succeeded this
        // time.
        if (failed) Result.retry() else Result.success()
    }

    @Reusable
    class Enqueuer(private val context: Context) {

        /**
         * Schedules the periodic update; [runImmediately] replaces a scheduled one, so the new
         * rate applies and the first run comes at once.
         */
        fun enqueue(runImmediately: Boolean) {
            // Raised to WorkManager's 15-minute minimum, so a configured 5 minutes becomes 15
            // minutes.
            val interval = TimeoutConfigBlock.getPostAviseTimeout(context)
                .coerceAtLeast(PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS)
            val request = PeriodicWorkRequestBuilder<PostAviseUserStateUpdateWorker>(interval, TimeUnit.MILLISECONDS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            // With KEEP, a request that is already scheduled keeps its old rate even if the remote
            // timeout has changed since.
            RemoteWorkManager.getInstance(context).enqueueUniquePeriodicWork(
                TAG,
                if (runImmediately) ExistingPeriodicWorkPolicy.REPLACE else ExistingPeriodicWorkPolicy.KEEP,
                request
            )
        }
    }

    companion object {
        /**
         * Serves as the unique work name and appears in the breadcrumb. Renaming it would leave
         * periodic work scheduled under the old name untouched.
         */
        const val TAG = "PostAviseUserStateUpdateWorker"
    }
}
