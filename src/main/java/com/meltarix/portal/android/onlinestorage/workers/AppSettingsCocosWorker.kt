/*
 * Runs the app-settings command from ApplyAppSettingsCommandProvider as periodic background work,
 * scheduled and cancelled through the nested Enqueuer under the single name WORK_NAME. The
 * provider is injected while the worker is being constructed. doWork then runs the command on an
 * IO dispatcher and reports success. Enqueuer uses a short period in debug builds and a three-hour
 * one otherwise, and both require a network connection.
 */
package com.meltarix.portal.android.onlinestorage.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb
import com.meltarix.portal.android.onlinestorage.config.cocos.ApplyAppSettingsCommandProvider
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.coroutines.CDispatchers
import com.meltarix.portal.android.onlinestorage.modules.HostBuildConfig
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.withContext

class AppSettingsCocosWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    /**
     * Filled by the application component in init, so it is set before WorkManager calls doWork.
     */
    @Inject
    internal lateinit var cocosCommandProvider: ApplyAppSettingsCommandProvider

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    /**
     * The result is always success, so WorkManager never retries a failed run; the next attempt is
     * simply the next period.
     */
    override suspend fun doWork(): Result = withContext(CDispatchers.IO) {
        CrashInfo.addBreadcrumb(GenericBreadcrumb("Running the: AppSettingsCocosWorker", "jobs"))
        cocosCommandProvider.applyAppSettingsCommand.doCommand()
        return@withContext Result.success() // periodic job, so failures are ignored
    }

    class Enqueuer(
        private val context: Context
    ) {

        fun enqueue() {
            CrashInfo.addBreadcrumb(GenericBreadcrumb("Scheduling: AppSettingsCocosWorker", "jobs"))
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED).build()

            // With KEEP, a request already queued under WORK_NAME stays unchanged, so switching
            // between these two intervals only takes effect after cancel().
            if (HostBuildConfig.isDebug()) {
                val request = PeriodicWorkRequestBuilder<AppSettingsCocosWorker>(15, TimeUnit.MINUTES, 5, TimeUnit.MINUTES)
                    .setConstraints(constraints)
                    .build()

                WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
            } else {
                // With a 3-hour period and a 15-minute flex, each run may start only in the last
                // 15 minutes of its window, that is, between 2h45 and 3h after the window opens.
                val request = PeriodicWorkRequestBuilder<AppSettingsCocosWorker>(3, TimeUnit.HOURS, 15, TimeUnit.MINUTES)
                    .setConstraints(constraints)
                    .build()

                WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
            }
        }

        fun cancel() {
            CrashInfo.addBreadcrumb(GenericBreadcrumb("Canceling: AppSettingsCocosWorker", "jobs"))
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
        }
    }

    companion object {
        const val WORK_NAME = "AppSettingsCocosWorker"
    }
}
