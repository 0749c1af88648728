/*
 * Runs the FAQ command as periodic background work. Enqueuer registers the worker with WorkManager
 * under the unique name WORK_NAME, and only when a network is connected. Each run logs a
 * breadcrumb and executes the command from the injected FaqCommandProvider on the IO dispatcher.
 * Debug builds use a shorter period than release builds.
 */
package com.meltarix.portal.android.onlinestorage.preferences.help

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.coroutines.CDispatchers
import com.meltarix.portal.android.onlinestorage.modules.HostBuildConfig
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.withContext

class FaqCocosWorker(context: Context,
                     params: WorkerParameters) : CoroutineWorker(context, params) {

    @Inject
    lateinit var commandProvider: FaqCommandProvider

    init {
        // Injection runs during construction, so commandProvider is set before WorkManager can
        // call doWork. Reading the lateinit field before this point would throw
        // UninitializedPropertyAccessException.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override suspend fun doWork(): Result = withContext(CDispatchers.IO) {
        CrashInfo.addBreadcrumb(GenericBreadcrumb("Running the: $WORK_NAME", "jobs"))
        // Result.success() is reached only if doCommand() returns without throwing.
        commandProvider.command.doCommand()
        return@withContext Result.success()
    }

    /**
     * Calling enqueue repeatedly adds no duplicate schedules, because the work is unique and uses
     * the KEEP policy.
     */
    class Enqueuer(private val context: Context) {

        fun enqueue() {
            CrashInfo.addBreadcrumb(GenericBreadcrumb("Scheduling: $WORK_NAME", "jobs"))
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            if (HostBuildConfig.isDebug()) {
                // Fifteen minutes is the shortest period WorkManager allows, so debug runs as
                // often as the API permits.
                val syncWorkRequest =
                    // Run every 15 minutes with a flex interval of 5 minutes
                    @Suppress("DEPRECATION")
                    PeriodicWorkRequest.Builder(
                        FaqCocosWorker::class.java,
                        15,
                        TimeUnit.MINUTES,
                        5,
                        TimeUnit.MINUTES
                    )
                        .setConstraints(constraints)
                        .build()

                // KEEP leaves any work already scheduled under WORK_NAME in place. A change to the
                // interval therefore takes effect only after the existing work is cancelled.
                WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                    WORK_NAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    syncWorkRequest
                )
            } else {
                // The flex window lets each run fall anywhere in the last 15 minutes of every
                // 3-hour period, which means 2h45 to 3h after the period starts.
                val syncWorkRequest =
                    // Run every 3 hours with a flex interval of 15 minutes
                    @Suppress("DEPRECATION")
                    PeriodicWorkRequest.Builder(
                        FaqCocosWorker::class.java,
                        3,
                        TimeUnit.HOURS,
                        15,
                        TimeUnit.MINUTES
                    )
                        .setConstraints(constraints)
                        .build()

                WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                    WORK_NAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    syncWorkRequest
                )
            }
        }
    }

    companion object {
        /**
         * Doubles as the unique-work key. Work scheduled under an earlier name would not be
         * replaced by enqueue.
         */
        const val WORK_NAME = "FaqCocosWorker"
    }
}
