/*
 * Runs as WorkManager background work and sends the entries that MonitoringLogStore holds. It
 * first reads all entries and finds the endpoint through the selected account's login session. It
 * then posts each entry on its own and deletes only the accepted ones. The Enqueuer schedules,
 * forces or cancels this work under one unique name.
 */
package com.meltarix.portal.android.onlinestorage.monitoring

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.remotelogger.RemoteLoggerRequestPerformer
import com.meltarix.portal.android.remotelogger.RemoteLoggerResult
import javax.inject.Inject
import timber.log.Timber

/**
 * Sends the stored monitoring entries to the monitoring service that the selected account's
 * mobile context names, and removes each one that was accepted. Entries that fail stay for the
 * next run.
 */
class MonitoringLogWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    /**
     * These fields are filled in init, so they are set before doWork runs.
     */
    @Inject
    lateinit var monitoringLogStore: MonitoringLogStore

    @Inject
    lateinit var remoteLoggerConfig: RemoteLoggerConfig

    @Inject
    lateinit var onlineStorageAccountManager: OnlineStorageAccountManager

    init {
        // Injection happens in the constructor because WorkManager, not Dagger, creates this
        // worker.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun doWork(): Result {
        CrashInfo.addBreadcrumb(GenericBreadcrumb("Running the: $WORK_NAME", "jobs"))
        val entries = monitoringLogStore.getAll()
        // With nothing stored, the run succeeds without looking up an account or using the
        // network.
        if (entries.isEmpty()) {
            return Result.success()
        }
        // Without an endpoint every entry stays stored, and retry asks WorkManager to run the work
        // again later.
        val endPoint = getEndPoint() ?: return Result.retry()
        // One performer serves all entries of this run, using the endpoint and the header values
        // from RemoteLoggerConfig.
        val performer = RemoteLoggerRequestPerformer(
            endPoint,
            remoteLoggerConfig.useAgent,
            remoteLoggerConfig.xUiAppHeader,
            remoteLoggerConfig.appVersionCode,
            null
        )
        var allSent = true
        // Each entry is sent on its own, so one failure does not stop the others.
        for ((uuid, document) in entries) {
            try {
                // The stored JSON string is sent unchanged as the request body.
                val result = performer.formatResponse(performer.preformRemoteLoggerRequest(document))
                if (result is RemoteLoggerResult.Success) {
                    // Only accepted entries are deleted. For example, if three are sent and the
                    // second fails, only the second is left for the next run, which calls getAll
                    // again.
                    monitoringLogStore.remove(uuid)
                } else {
                    allSent = false
                    Timber.w("Monitoring entry $uuid not accepted: $result")
                }
            } catch (e: Exception) {
                allSent = false
                Timber.w(e, "Sending monitoring entry $uuid failed")
            }
        }
        // A single rejected or failed entry is enough to make the whole run return retry.
        return if (allSent) Result.success() else Result.retry()
    }

    /**
     * Returns null when no account is selected, the account or its login session is missing, the
     * monitoring base uri is empty, or the mobile context request throws.
     */
    private fun getEndPoint(): String? {
        val accountId = onlineStorageAccountManager.selectedAccountId ?: return null
        val loginSession = onlineStorageAccountManager.getAccount(accountId)?.smartDriveCommunicator?.loginSession
            ?: return null
        return try {
            if (!loginSession.isMobileContextAvailable) {
                // Requests the mobile context only when the session does not have one yet; the
                // monitoring uri is read from it afterwards.
                loginSession.requestMobileContext()
            }
            // An empty uri is turned into null, so doWork returns retry instead of sending to "".
            loginSession.pacExposer?.monitoringBaseUri?.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            Timber.w(e, "No mobile context for monitoring")
            null
        }
    }

    class Enqueuer(private val context: Context) {

        fun enqueue() {
            // This normal request waits until the device has a connected network.
            val request = OneTimeWorkRequest.Builder(MonitoringLogWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()
            // APPEND_OR_REPLACE keeps one pending run behind a running one, so entries added while
            // sending are sent too.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
        }

        /**
         * Sends right away, on any network, for trying out monitoring from the developer menu.
         */
        fun enqueueDebug() {
            // REPLACE cancels any pending or running work under this name. This request has no
            // network constraint.
            WorkManager.getInstance(context).enqueueUniqueWork(
                WORK_NAME,
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(MonitoringLogWorker::class.java).build()
            )
        }

        fun cancel() {
            // Cancels the pending and running work under this name; stored entries stay on disk.
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
        }
    }

    companion object {
        /**
         * enqueue, enqueueDebug and cancel all use this name, so they act on the same chain of
         * work; the breadcrumb uses it as well.
         */
        const val WORK_NAME = "MonitoringLogWorker"
    }
}
