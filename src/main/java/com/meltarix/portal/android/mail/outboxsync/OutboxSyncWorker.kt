/*
 * Sends an account's pending outbox mails from a WorkManager worker, first moving mails from an
 * older outbox store into the repository once per install. Enqueuer starts a run without
 * constraints under the "OutboxSyncWorkerNoNetworkConstraint.<id>" unique name. If that run hits a
 * NonPermanentException, doWork enqueues a network-constrained copy under "OutboxSyncWorker.<id>"
 * and fails itself. The companion's LiveData watches both unique names. Work is scheduled through
 * RemoteWorkManager, while the LiveData query uses WorkManager.
 */
package com.meltarix.portal.android.mail.outboxsync

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LiveData
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager
import androidx.work.workDataOf
import com.meltarix.portal.android.mail.outboxsync.notification.MailErrorsNotificationHelper
import com.meltarix.portal.android.mail.outboxsync.operation.OutboxSyncOperation
import com.meltarix.portal.android.mail.outboxsync.operation.exception.NonPermanentException
import com.meltarix.portal.android.mail.outboxsync.tracking.MAIL_SEND_ENQUEUE
import com.meltarix.portal.android.mail.outboxsync.tracking.MAIL_SEND_EXCEPTION
import com.meltarix.portal.android.mail.outboxsync.tracking.NetworkStateTrackingHelper
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.coroutine.CustomScope
import dagger.Reusable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

@Suppress("EXPERIMENTAL_API_USAGE")
class OutboxSyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    /**
     * Holds the one-time migration flag that both the early-exit check in doWork and
     * migrateOldOutbox read.
     */
    private val migrationPreferences = context.getSharedPreferences(PREFERENCE_OUTBOX_MIGRATION, Context.MODE_PRIVATE)

    @Inject
    internal lateinit var outboxRepo: OutboxRepo

    @Inject
    internal lateinit var outboxSyncOperation: OutboxSyncOperation

    @Inject
    internal lateinit var mailsErrorsNotificationHelper: MailErrorsNotificationHelper

    @Inject
    internal lateinit var outboxSyncModuleAdapter: OutboxSyncModuleAdapter

    @Inject
    internal lateinit var networkStateTrackingHelper: NetworkStateTrackingHelper

    @Inject
    internal lateinit var tracker: Tracker

    init {
        // Injection runs in the constructor, so every lateinit field below is set before
        // WorkManager calls doWork.
        OutboxSyncModule.getOutboxSyncComponent().inject(this)
    }

    override suspend fun doWork(): Result {
        // Falls back to -333L when the input has no account id, and that value is passed on
        // unchanged.
        val accountId = inputData.getLong(KEY_ACCOUNT_ID, -333L)
        // Enqueuer sends false and the rescheduled copy sends true, which decides between retrying
        // and rescheduling below.
        val hasNetworkConstraint = inputData.getBoolean(KEY_NETWORK_CONSTRAINT, false)
        try {
            mailsErrorsNotificationHelper.removeAllMailSendErrorNotifications()
            // Both conditions must hold to skip: with an empty outbox but no migration flag yet,
            // the run continues so the old outbox still gets migrated.
            if (!outboxRepo.areMailsInOutbox(accountId) && migrationPreferences.getBoolean(OLD_OUTBOX_MIGRATED, false)) {
                return Result.success()
            }

            // Promotes the worker to the foreground before the possibly long migration and sync
            // begin.
            setForeground(createForegroundInfo())

            migrateOldOutbox(accountId)

            outboxSyncOperation.syncOutbox(accountId)

            return Result.success()
        } catch (e: NonPermanentException) {
            Timber.e(e)
            return if (hasNetworkConstraint) {
                // The constrained copy retries with its exponential backoff: 30s, then 60s, 120s
                // and so on.
                Result.retry()
            } else {
                // The replacement carries the network constraint and a different unique name, so
                // failing this run does not cancel it.
                reScheduleWorkerWithNetworkConstraint(accountId)
                Result.failure()
            }
        } catch (e: Exception) {
            Timber.e(e)
            outboxSyncModuleAdapter.reportHandledCrash(OutboxSyncException(e))
            // Produces, for example, "connectiontype=<label>&errtype=IOException".
            val additionalParams = "$CONNECTION_TYPE_LABEL${networkStateTrackingHelper.getNetworkConnectionLabel()}&errtype=${e::class.java.simpleName}"
            tracker.callTracker(accountId, MAIL_SEND_EXCEPTION, additionalParams)
        }

        // Only reached after the generic catch, since every other path returns inside the try
        // block.
        return Result.failure()
    }

    /*
     * rescheduling the worker so that it will try again if going online
     */
    private fun reScheduleWorkerWithNetworkConstraint(accountId: Long) {
        val networkConstraint = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest = OneTimeWorkRequestBuilder<OutboxSyncWorker>()
            .setInputData(workDataOf(KEY_ACCOUNT_ID to accountId, KEY_NETWORK_CONSTRAINT to true))
            .setConstraints(networkConstraint)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .build()

        val uniqueWorkName = "$TAG.$accountId"

        // APPEND_OR_REPLACE chains the request after any unfinished work under this name, or
        // replaces that work if it already failed or was cancelled.
        RemoteWorkManager.getInstance(applicationContext).enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest)
    }

    private suspend fun migrateOldOutbox(accountId: Long) {
        // Once the flag is set, this is a no-op for every account, because the flag is not keyed
        // by account id.
        if (migrationPreferences.getBoolean(OLD_OUTBOX_MIGRATED, false)) {
            return
        }

        Timber.v("Start migrateOldOutbox for account %s", accountId)

        try {
            // An exception here skips both saving and cleanup, but the finally block still sets
            // the flag.
            val outboxMails = outboxRepo.getMailDbOutboxMails(accountId)
            Timber.v("Found %s mails for migration", outboxMails.size)
            var allSaved = true
            // A mail that cannot be saved does not stop the others from being migrated.
            outboxMails.forEach { (uid, message) ->
                try {
                    outboxRepo.saveMail(uid, message)
                } catch (any: Exception) {
                    allSaved = false
                    Timber.e(any, "migrateOldOutbox for account %s", accountId)
                }
            }

            // The old outbox is cleaned only after every mail was saved. A mail that could not be
            // saved keeps the cleanup from running.
            if (allSaved) {
                outboxRepo.cleanMailDbOutbox(accountId)
            }
        } catch (any: Exception) {
            Timber.e(any, "migrateOldOutbox for account %s", accountId)
        } finally {
            // Runs on success and failure alike, so migration is attempted once; mails left
            // uncleaned after a partial failure are not migrated again. commit() writes
            // synchronously, so the flag is stored before the sync starts.
            with(migrationPreferences.edit()) {
                putBoolean(OLD_OUTBOX_MIGRATED, true)
                commit()
            }
        }
    }

    private fun createForegroundInfo(): ForegroundInfo {
        val notification = NotificationCompat.Builder(applicationContext, MISC_NOTIFICATION_CHANNEL_ID)
            .setContentTitle(applicationContext.getString(R.string.outbox_sync_notification_content_title))
            .setContentText(applicationContext.getString(R.string.outbox_sync_notification_content_text))
            .setSmallIcon(R.drawable.notification_icon_outbox_sync)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .setAutoCancel(false)
            .setLocalOnly(true)
            .build()
        // A fixed id means each run updates the same notification rather than stacking new ones.
        return ForegroundInfo(FOREGROUND_NOTIFICATION_ID, notification)
    }

    companion object {

        private const val TAG = "OutboxSyncWorker"

        const val NOTIFICATION_TAG = "outbox_sync"

        private const val TAG_NO_NETWORK_CONSTRAINT = "OutboxSyncWorkerNoNetworkConstraint"

        private const val CONNECTION_TYPE_LABEL = "connectiontype="

        const val MISC_NOTIFICATION_CHANNEL_ID = "misc_channel"

        private const val KEY_NETWORK_CONSTRAINT = "network.constraint"
        private const val KEY_ACCOUNT_ID = "account.id"

        private const val OLD_OUTBOX_MIGRATED = "is_migrated"

        private const val PREFERENCE_OUTBOX_MIGRATION = "outbox_migration"

        private const val FOREGROUND_NOTIFICATION_ID = 957654389

        @JvmStatic
        fun getOutboxSyncWorkerStatusLiveData(context: Context, accountId: Long): LiveData<List<WorkInfo>> {
            val workManager = WorkManager.getInstance(context)
            val workQuery = WorkQuery.Builder
                .fromUniqueWorkNames(
                    listOf("$TAG.$accountId", "$TAG_NO_NETWORK_CONSTRAINT.$accountId")
                )
                .build()
            return workManager.getWorkInfosLiveData(workQuery)
        }
    }

    @Reusable
    class Enqueuer(
        context: Context,
        private val tracker: Tracker,
        private val networkStateTrackingHelper: NetworkStateTrackingHelper
    ) {

        /**
         * Enqueue work runs in this scope, so enqueue returns without waiting for it.
         */
        private val scope = CustomScope()

        private val workManager = RemoteWorkManager.getInstance(context)

        /**
         * Serializes the query, cancel and enqueue steps of concurrent enqueue calls on this
         * instance, so one call cannot cancel work that another has just added.
         */
        private val mutex = Mutex()

        fun enqueue(accountId: Long) {
            scope.launch(Dispatchers.IO) {

                mutex.withLock {

                    // Sets no constraints so sending starts at once; a NonPermanentException in
                    // this run leads to the network-constrained reschedule in doWork.
                    val workRequest = OneTimeWorkRequestBuilder<OutboxSyncWorker>()
                        .setInputData(workDataOf(KEY_ACCOUNT_ID to accountId, KEY_NETWORK_CONSTRAINT to false))
                        .setConstraints(Constraints.NONE)
                        .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
                        .build()

                    val uniqueWorkName = "$TAG.$accountId"
                    val uniqueWorkNameNoConstraints = "$TAG_NO_NETWORK_CONSTRAINT.$accountId"

                    // Cancel the pending workers of this account unless one of them is already running
                    val allWorkRunning = workManager.getWorkInfos(
                        WorkQuery.Builder.fromUniqueWorkNames(listOf(uniqueWorkName, uniqueWorkNameNoConstraints)).build()
                    ).get().any { it.state == WorkInfo.State.RUNNING }

                    // When a run is in progress, nothing is cancelled and the new request is
                    // appended after it, so mails added during that run still get sent.
                    if (!allWorkRunning) {
                        workManager.cancelUniqueWork(uniqueWorkName)
                        workManager.cancelUniqueWork(uniqueWorkNameNoConstraints)
                    }

                    // After the cancellations the old chain is cancelled, so APPEND_OR_REPLACE
                    // starts a fresh one instead of appending.
                    workManager.enqueueUniqueWork(uniqueWorkNameNoConstraints, ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest)

                    tracker.callTracker(accountId, MAIL_SEND_ENQUEUE, "$CONNECTION_TYPE_LABEL${networkStateTrackingHelper.getNetworkConnectionLabel()}")
                }
            }
        }
    }
}
