/*
 * Refreshes one mail folder as a one-time background job. Enqueuer puts the account and folder IDs
 * into the request's input data under the companion keys. It requires a connected network and
 * submits the request under a name built from the folder ID. When the job runs, doWork reads the
 * IDs back and fails without doing any work unless both are positive. Otherwise it runs that
 * folder's refresher and then triggers the operation queue.
 */
package com.meltarix.portal.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager
import com.meltarix.portal.android.mail.operationqueue.OperationQueue
import com.meltarix.portal.helper.refresh.MailRefresherProvider
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.trackingcrashes.CrashManager
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb
import javax.inject.Inject

class RefreshFolderWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    companion object {
        private const val TAG = "RefreshFolderWorker"
        /**
         * Enqueuer.enqueue writes both keys and doWork reads them. If a key is renamed on only one
         * side, doWork reads the -1 default and the job fails.
         */
        private const val KEY_ACCOUNT_ID_EXTRA = "account.id"
        private const val KEY_FOLDER_ID = "folder.id"
    }

    @Inject
    internal lateinit var crashManager: CrashManager

    @Inject
    internal lateinit var mailRefresherProvider: MailRefresherProvider

    @Inject
    internal lateinit var operationQueue: OperationQueue

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override suspend fun doWork(): Result {
        ComponentProvider.getApplicationComponent().crashManager.addBreadcrumb(GenericBreadcrumb(message = "Running the: RefreshFolderWorker", category = "Worker"))
        // -1 is returned when a key is absent. The check below also rejects zero, so enqueue(5, 0)
        // ends in failure.
        val folderId = inputData.getLong(KEY_FOLDER_ID, -1)
        val accountId = inputData.getLong(KEY_ACCOUNT_ID_EXTRA, -1)
        if (folderId > 0 && accountId > 0) {
            mailRefresherProvider.getRefresher(accountId, folderId, 7, true, false).refresh()
            // This runs after refresh() returns, so queued operations are started once the refresh
            // call has finished.
            operationQueue.triggerQueueWork()
            return Result.success()
        } else return Result.failure()
    }

    class Enqueuer(private val context: Context) {

        fun enqueue(accountId: Long, folderId: Long) {
            ComponentProvider.getApplicationComponent().crashManager.addBreadcrumb(GenericBreadcrumb(message = "Scheduling: RefreshFolderWorker", category = "Worker"))
            val constraintsBuilder = Constraints.Builder()
            constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED)
            val constraints = constraintsBuilder.build()
            val dataBuilder = Data.Builder()
            dataBuilder.putLong(KEY_ACCOUNT_ID_EXTRA, accountId)
                .putLong(KEY_FOLDER_ID, folderId)
            val data = dataBuilder.build()

            val builder = OneTimeWorkRequestBuilder<RefreshFolderWorker>()

            val oneTimeWork = builder
                .setConstraints(constraints)
                .setInputData(data)
                .build()

            // Each folder ID gets its own name. A second enqueue for the same folder cancels the
            // earlier request and puts this one in its place, while requests for different folders
            // run independently.
            RemoteWorkManager.getInstance(context).enqueueUniqueWork(
                "RefreshFolderWorker.${folderId}",
                ExistingWorkPolicy.REPLACE,
                oneTimeWork
            )
        }
    }
}
