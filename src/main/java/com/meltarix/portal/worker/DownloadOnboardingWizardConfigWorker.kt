/*
 * Keeps the onboarding UI config current by running onboardingUIConfigCommand from
 * CocosCommandProvider in a WorkManager job every 3 hours while online. Construction injects the
 * provider, doWork leaves a crash breadcrumb and runs the command on the IO dispatcher, and the
 * nested Enqueuer registers the unique periodic job under TAG.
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
 * Downloads the onboarding wizard config every 3 hours while a network connection is available.
 */
class DownloadOnboardingWizardConfigWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    @Inject
    lateinit var cocosCommandProvider: CocosCommandProvider

    companion object {
        private const val TAG = "DownloadOnboardingWizardConfigWorker"
    }

    init {
        // Must run before doWork, which reads the lateinit provider field.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        ComponentProvider.getApplicationComponent().getCrashManager().addBreadcrumb(
            GenericBreadcrumb(message = "Running the: $TAG", category = "Worker")
        )
        // Runs on the IO dispatcher set above; a thrown exception means Result.success below is
        // never reached.
        cocosCommandProvider.onboardingUIConfigCommand.doCommand()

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

            // 3 hours is 10,800,000 ms and the 5-minute flex is 300,000 ms, so a run becomes
            // eligible between 2 hours 55 minutes and 3 hours into each period, once a network is
            // connected.
            val repeatInterval = TimeUnit.HOURS.toMillis(3)
            val flexInterval = TimeUnit.MINUTES.toMillis(5)
            val request = PeriodicWorkRequest.Builder(
                DownloadOnboardingWizardConfigWorker::class.java,
                repeatInterval, TimeUnit.MILLISECONDS,
                flexInterval, TimeUnit.MILLISECONDS // flex the worker with 5 minutes starting interval
            )
                .setConstraints(constraints)
                .build()

            val workManager = RemoteWorkManager.getInstance(context)
            // With KEEP, calling enqueue again while the job exists neither duplicates nor
            // reschedules it.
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
