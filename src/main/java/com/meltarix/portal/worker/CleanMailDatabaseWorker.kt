/*
 * Runs a background vacuum of the mail database through MailDbCompressor and schedules it as a
 * unique periodic WorkManager job. The worker gets its dependency from the application component
 * at construction, leaves a crash breadcrumb, then vacuums on the IO dispatcher; nothing runs
 * until Enqueuer.enqueue is called.
 */
package com.meltarix.portal.worker

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager
import com.meltarix.portal.commands.housekeeping.MailDbCompressor
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Clean mail database.
 *
 * Vacuums the mail database once a week while the device is idle and charging.
 */
class CleanMailDatabaseWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    /**
     * Set by the inject call in init, before WorkManager can call doWork.
     */
    @Inject
    lateinit var mailDbCompressor: MailDbCompressor

    companion object {
        /**
         * Used both in breadcrumbs and as the unique work name, so renaming it would start a
         * second schedule beside the old one.
         */
        private const val TAG = "CleanMailDatabaseWorker"
    }

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    /**
     * Dispatchers.IO keeps the blocking vacuum off the default dispatcher; an exception from
     * executeVacuum skips the success result.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        ComponentProvider.getApplicationComponent().getCrashManager().addBreadcrumb(
            GenericBreadcrumb(message = "Running the: $TAG", category = "Worker")
        )
        mailDbCompressor.executeVacuum()
        Result.success()
    }

    class Enqueuer(private val context: Context) {

        @SuppressLint("IdleBatteryChargingConstraints")
        fun enqueue(): Unit {
            ComponentProvider.getApplicationComponent().getCrashManager().addBreadcrumb(
                GenericBreadcrumb(message = "Scheduling: $TAG", category = "Worker")
            )
            val constraints = Constraints.Builder()
                .setRequiresDeviceIdle(true)
                .setRequiresCharging(true)
                .build()

            // A 7-day interval with a 1-hour flex makes each run eligible only between 6 days 23
            // hours and 7 days into its period, and it still waits for idle and charging.
            val request = PeriodicWorkRequest.Builder(
                CleanMailDatabaseWorker::class.java,
                7, TimeUnit.DAYS, // execute every week
                1, TimeUnit.HOURS // flex the worker with 1 hour start interval
            )
                .setConstraints(constraints)
                .build()

            val workManager = RemoteWorkManager.getInstance(context)
            // KEEP leaves an existing job under this name untouched, so repeated enqueue calls do
            // not reset the timer.
            workManager.enqueueUniquePeriodicWork(
                TAG,
                ExistingPeriodicWorkPolicy.KEEP,
                request
            )
        }
    }
}
