/*
 * Refreshes the FAQ config by running the FAQ command from CocosCommandProvider in a WorkManager
 * job, with a nested Enqueuer that registers it as a unique periodic job needing a network
 * connection. The provider is injected at construction, doWork logs a breadcrumb and runs the
 * command on the IO dispatcher, and the schedule is keyed by TAG.
 */
package com.meltarix.portal.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager
import com.meltarix.portal.commands.CocosCommandProvider
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads the FAQ config once a week while a network connection is available.
 */
class DownloadFAQConfigWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    @Inject
    lateinit var cocosCommandProvider: CocosCommandProvider

    companion object {
        /**
         * Distinct from the other workers' tags, so their unique schedules do not replace one
         * another.
         */
        private const val TAG = "DownloadFAQConfigWorker"
    }

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        ComponentProvider.getApplicationComponent().getCrashManager().addBreadcrumb(
            GenericBreadcrumb(message = "Running the: $TAG", category = "Worker")
        )
        // Any return value of doCommand is ignored; only an exception stops success from being
        // returned.
        cocosCommandProvider.faqConfigCommand.doCommand()
        Result.success()
    }

    class Enqueuer(private val context: Context) {

        fun enqueue(): Unit {
            ComponentProvider.getApplicationComponent().getCrashManager().addBreadcrumb(
                GenericBreadcrumb(message = "Scheduling: $TAG", category = "Worker")
            )
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // 7 days is 604,800,000 ms and 5 minutes is 300,000 ms; both are passed in
            // milliseconds, so each run becomes eligible only in the last 5 minutes of every
            // week-long period.
            val repeatInterval = TimeUnit.DAYS.toMillis(7)
            val flexInterval = TimeUnit.MINUTES.toMillis(5)
            val request = PeriodicWorkRequest.Builder(
                DownloadFAQConfigWorker::class.java,
                repeatInterval, TimeUnit.MILLISECONDS,
                flexInterval, TimeUnit.MILLISECONDS // flex the worker with 5 minutes starting interval
            )
                .setConstraints(constraints)
                .build()

            val workManager = RemoteWorkManager.getInstance(context)
            // KEEP ignores this request when a job with this name already exists.
            workManager.enqueueUniquePeriodicWork(
                TAG,
                ExistingPeriodicWorkPolicy.KEEP,
                request
            )
        }

        fun enqueueNow() {
        }
    }
}
