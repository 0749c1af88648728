/*
 * Fetches the trusted-dialog configuration in the background through TrustedDialogRepo, and
 * provides a nested scheduler that registers that job with the multiprocess WorkManager.
 * Enqueuer.enqueue sets up a daily run that needs a network connection. It also adds an immediate
 * one-time run when the repo holds no stored config. Both classes inject their repo from the
 * application component at construction, so that component must exist before either is created.
 */
package com.meltarix.portal.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo
import com.meltarix.portal.coroutine.CustomScope
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadTrustedDialogConfigWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    companion object {
        private const val TAG = "DownloadTrustedDialogConfigWorker"
        /**
         * A separate unique name keeps the one-time run from replacing or colliding with the
         * periodic run registered under TAG.
         */
        private const val TAG_ONETIME = "${TAG}OneTime"
    }

    @Inject
    lateinit var trustedDialogRepo: TrustedDialogRepo

    init {
        // The constructor takes only the two WorkManager arguments, so the repo is filled in by
        // field injection here, before doWork can use it.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        ComponentProvider.getApplicationComponent().crashManager
        .addBreadcrumb(GenericBreadcrumb(message = "Running the: $TAG", category = "Worker"))
        trustedDialogRepo.downloadConfig()
        // Success is reported whenever downloadConfig returns; an exception thrown from it ends
        // the run before this line.
        Result.success()
    }

    class Enqueuer(private val context: Context) {

        @Inject
        lateinit var trustedDialogRepo: TrustedDialogRepo

        private val customScope = CustomScope()

        init {
            ComponentProvider.getApplicationComponent().inject(this)
        }

        fun enqueueNow() {
            ComponentProvider.getApplicationComponent().crashManager
            .addBreadcrumb(
                GenericBreadcrumb(
                    message = "Scheduling: $TAG",
                    category = "Worker"
                )
            )
            val worker = OneTimeWorkRequest.Builder(DownloadTrustedDialogConfigWorker::class.java).build()
            // REPLACE cancels any pending or running one-time run with this name, so repeated
            // calls leave one fresh download.
            RemoteWorkManager.getInstance(context).enqueueUniqueWork(TAG_ONETIME, ExistingWorkPolicy.REPLACE, worker)
        }

        fun enqueue() {
            // Download right away when no config has been stored yet
            customScope.launch(Dispatchers.IO) {
                // This check runs asynchronously, so enqueue goes on to schedule the periodic work
                // before the check finishes.
                if (trustedDialogRepo.isEmpty()) {
                    enqueueNow()
                }
            }
            ComponentProvider.getApplicationComponent().crashManager
            .addBreadcrumb(
                GenericBreadcrumb(
                    message = "Scheduling: $TAG",
                    category = "Worker"
                )
            )

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // One day is 86,400,000 ms.
            val interval = TimeUnit.DAYS.toMillis(1)

            // The flex is the library minimum, so each run may start only within that final window
            // of its 24-hour period.
            val worker = PeriodicWorkRequest.Builder(
                DownloadTrustedDialogConfigWorker::class.java,
                interval,
                TimeUnit.MILLISECONDS,
                PeriodicWorkRequest.MIN_PERIODIC_FLEX_MILLIS,
                TimeUnit.MILLISECONDS
            )
                .setConstraints(constraints)
                .build()

            // KEEP leaves an existing periodic job with this name untouched, so calling enqueue
            // repeatedly does not reset its timer.
            RemoteWorkManager.getInstance(context).enqueueUniquePeriodicWork(
                TAG,
                ExistingPeriodicWorkPolicy.KEEP,
                worker
            )
        }
    }
}
