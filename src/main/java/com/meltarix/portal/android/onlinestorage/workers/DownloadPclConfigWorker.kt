/*
 * Refreshes the PCL communication layers in the background on a recurring WorkManager schedule.
 * Enqueuer registers a unique periodic request under WORK_NAME that runs only while the device has
 * a network connection. WorkManager later builds the worker, whose init block fills
 * pclConfiguration through injection before doWork hands that configuration to a Cocos instance
 * from PCLDownloaderFactory. Both scheduling and running leave a crash-tracking breadcrumb.
 */
package com.meltarix.portal.android.onlinestorage.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.meltarix.android.pcl.controller.CocosPCLConfiguration
import com.meltarix.android.pcl.controller.PCLDownloaderFactory
import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.coroutines.CDispatchers
import com.meltarix.portal.android.onlinestorage.modules.HostBuildConfig
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.withContext

class DownloadPclConfigWorker(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(
    context,
    params
) {

    /**
     * The init block must set this before doWork reads it, or the lateinit access throws.
     */
    @Inject
    lateinit var pclConfiguration: CocosPCLConfiguration

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    /**
     * Runs on the IO dispatcher so the refresh stays off the caller's thread, and it reports
     * success whenever refreshProductCommunicationLayers returns, without checking any result.
     */
    override suspend fun doWork(): Result = withContext(CDispatchers.IO) {
        CrashInfo.addBreadcrumb(GenericBreadcrumb("Running the: $WORK_NAME", "jobs"))
        PCLDownloaderFactory().createCocosInstance(
            pclConfiguration,
            context
        ).refreshProductCommunicationLayers()

        Result.success()
    }

    class Enqueuer(private val context: Context) {

        fun enqueue() {
            CrashInfo.addBreadcrumb(GenericBreadcrumb("Scheduling: $WORK_NAME", "jobs"))
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Debug builds use a 15-minute interval with a 5-minute flex, so a run falls between
            // minutes 10 and 15 of each period. Release builds use 3 hours with a 15-minute flex,
            // so a run falls between 2h45 and 3h.
            if (HostBuildConfig.isDebug()) {
                val periodicTaskRequest = PeriodicWorkRequest.Builder(
                    DownloadPclConfigWorker::class.java,
                    FIFTEEN_MIN,
                    TimeUnit.MINUTES,
                    FIVE_MIN,
                    TimeUnit.MINUTES
                ).setConstraints(constraints).build()

                // KEEP leaves any request already scheduled under WORK_NAME in place, so repeated
                // calls do not reset its timing.
                WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                    WORK_NAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    periodicTaskRequest
                )
            } else {
                val periodicTaskRequest = PeriodicWorkRequest.Builder(
                    DownloadPclConfigWorker::class.java,
                    THREE_HOURS,
                    TimeUnit.HOURS,
                    FIFTEEN_MIN,
                    TimeUnit.MINUTES
                ).setConstraints(constraints).build()

                WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                    WORK_NAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    periodicTaskRequest
                )
            }
        }
    }

    companion object {
        private const val FIVE_MIN = 5L
        private const val FIFTEEN_MIN = 15L
        private const val THREE_HOURS = 3L

        const val WORK_NAME = "DownloadPclConfigWorker"
    }
}
