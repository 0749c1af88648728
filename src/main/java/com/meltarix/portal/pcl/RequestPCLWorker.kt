/*
 * Schedules and runs a periodic background job that refreshes product communication layers and
 * then updates local display filters. The nested Enqueuer registers one uniquely named periodic
 * request through the multiprocess WorkManager. When the job runs, the worker has already been
 * injected at construction; it builds a configuration from the accounts and mail manager, triggers
 * the refresh, then updates four display filters in a fixed order. Breadcrumbs are recorded both
 * when scheduling and when running.
 */
package com.meltarix.portal.pcl

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager
import com.meltarix.android.pcl.controller.PCLDownloaderFactory
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.manager.PayMailManager
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class RequestPCLWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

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
            // The period is three hours with a one-hour flex, so each run is placed in the last
            // hour of its period, roughly between hour two and hour three.
            val workRequest = PeriodicWorkRequest.Builder(
                RequestPCLWorker::class.java,
                TimeUnit.HOURS.toMillis(3), // Repeat interval
                TimeUnit.MILLISECONDS,
                TimeUnit.HOURS.toMillis(1), // Flex interval
                TimeUnit.MILLISECONDS
            ).setConstraints(constraints)
                .build()
            // With KEEP, calling enqueue again while this unique work exists leaves the existing
            // request and its timing unchanged.
            RemoteWorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.KEEP, workRequest)
        }

        fun enqueueNow() {

        }
    }

    @Inject
    internal lateinit var pclConfigurationProvider: PclConfigurationProvider

    @Inject
    internal lateinit var okHttpClient: OkHttpClient

    @Inject
    internal lateinit var preferences: Preferences

    @Inject
    internal lateinit var pclLocalDisplayFilterManager: PclLocalDisplayFilterManager

    @Inject
    internal lateinit var payMailManager: PayMailManager

    init {
        // Injection runs in init so every lateinit field is set before doWork reads it; reading
        // one without this would throw UninitializedPropertyAccessException.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    /**
     * Returns success whenever every step finishes without throwing; an exception from any step
     * leaves doWork without reaching the success result.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        ComponentProvider.getApplicationComponent().crashManager.addBreadcrumb(
            GenericBreadcrumb(
                message = "Running the: $TAG",
                category = "Worker"
            )
        )
        // The configuration is rebuilt from the current accounts on each run, so account changes
        // take effect on the next run.
        val pclConfiguration = pclConfigurationProvider.getPclConfiguration(payMailManager, preferences.accounts)

        // Refresh all product communication layers
        PCLDownloaderFactory()
            .createCocosInstance(pclConfiguration, applicationContext, okHttpClient)
            .refreshProductCommunicationLayers()

        // The filters are updated only after the refresh call returns.
        pclLocalDisplayFilterManager.updateMailUpsellPclDisplayFilter()
        pclLocalDisplayFilterManager.updatePostAviseSunrisePclDisplayFilter()
        pclLocalDisplayFilterManager.updatePostAviseTanReminderPclDisplayFilter()
        pclLocalDisplayFilterManager.updateOneInboxPclDisplayFilter() //TODO: Remove this after confirming.

        Result.success()
    }

    companion object {
        /**
         * Used both as the unique work name and in the breadcrumb messages.
         */
        private const val TAG = "RequestPCLWorker"
    }
}
