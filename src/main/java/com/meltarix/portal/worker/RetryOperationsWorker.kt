/*
 * Retries pending mail operations once a network is available. RetryOperationsScheduler passes the
 * operation queue's retry callback on to Enqueuer.enqueue. That method submits a one-time job
 * under a fixed unique name, with a connected-network constraint. When the job runs, doWork
 * triggers the operation queue and then processes the persisted commands of each account by UUID.
 * If any exception escapes, it asks WorkManager to run the job again.
 */
package com.meltarix.portal.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.operationqueue.OperationQueue
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.service.PersistentCommandEnqueuer
import com.meltarix.portal.trackingcrashes.CrashManager
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb
import dagger.Reusable
import timber.log.Timber
import javax.inject.Inject

class RetryOperationsWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    @Inject
    lateinit var operationQueue: OperationQueue

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var crashManager: CrashManager

    @Inject
    lateinit var persistentCommandEnqueuer: PersistentCommandEnqueuer

    /**
     * Injection has to happen here, before doWork uses the lateinit fields.
     */
    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    companion object {
        private const val TAG = "RefreshFolderWorker"
    }

    override suspend fun doWork(): Result {
        ComponentProvider.getApplicationComponent().crashManager.addBreadcrumb(GenericBreadcrumb(message = "Running the: RefreshFolderWorker", category = "Worker"))
        // An exception from the queue trigger or from any account stops the loop. Later accounts
        // then wait for the rerun, which starts again from the queue trigger.
        try {
            operationQueue.triggerQueueWork()
            // Process the pending persisted commands of every account
            val accounts = preferences.accounts
            for (account in accounts) {
                persistentCommandEnqueuer.processPendingCommands(account.getUuid())
            }
        } catch (e: Exception) {
            Timber.e(e, "Could not retry commands")
            // Result.retry makes WorkManager schedule the job again under its backoff policy
            // instead of dropping it.
            return Result.retry()
        }
        return Result.success()
    }

    @Reusable
    class Enqueuer(private val context: Context) {

        fun enqueue() {
            ComponentProvider.getApplicationComponent().crashManager.addBreadcrumb(GenericBreadcrumb(message = "Scheduling: RefreshFolderWorker", category = "Worker"))
            val constraintsBuilder = Constraints.Builder()
            constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED)
            val constraints = constraintsBuilder.build()

            val builder = OneTimeWorkRequestBuilder<RetryOperationsWorker>()

            val oneTimeWork = builder
                .setConstraints(constraints)
                .build()

            // REPLACE collapses repeated retry requests into one: a pending or running job under
            // this name is cancelled and replaced by the new request.
            RemoteWorkManager.getInstance(context).enqueueUniqueWork(
                "RefreshFolderWorker",
                ExistingWorkPolicy.REPLACE,
                oneTimeWork
            )
        }
    }
}
