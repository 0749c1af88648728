/*
 * Runs a one-shot background request that raises the storage quota for one account, identified by
 * a uid carried in the work input. Enqueuer builds the request with that uid under
 * ACCOUNT_UID_KEY, a connected-network constraint and linear backoff, and registers it as unique
 * work under WORK_NAME. doWork later reads the uid back, runs IncreaseQuotaCommand through the
 * application's QuotaNetworkExecutor and maps the command's three outcomes to success, retry or
 * failure.
 */
package com.meltarix.portal.android.onlinestorage.workers

import android.content.Context
import android.text.TextUtils

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb
import com.meltarix.portal.android.onlinestorage.account.quota.IncreaseQuotaCommand
import com.meltarix.portal.android.onlinestorage.account.quota.IncreaseQuotaCommand.ExecutionResult
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.coroutines.CDispatchers
import com.meltarix.portal.android.onlinestorage.network.QuotaNetworkExecutor

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.withContext

import timber.log.Timber

class IncreaseQuotaWorker(context: Context, private val params: WorkerParameters) : CoroutineWorker(context, params) {

    /**
     * Switches the whole body to CDispatchers.IO before the command runs; the worker's Result is
     * whatever the when branch below yields.
     */
    override suspend fun doWork(): Result = withContext(CDispatchers.IO) {
        CrashInfo.addBreadcrumb(GenericBreadcrumb("Running the: $WORK_NAME", "jobs"))

        val accountUid = params.inputData.getString(ACCOUNT_UID_KEY)
        val quotaNetworkExecutor: QuotaNetworkExecutor = ComponentProvider.getApplicationComponent().getQuotaNetworkExecutor()

        when {
            // TextUtils.isEmpty is true for both null and an empty string, so a missing uid ends
            // in failure and WorkManager does not retry it.
            !TextUtils.isEmpty(accountUid) -> {
                val increaseQuotaCommand = IncreaseQuotaCommand(accountUid, quotaNetworkExecutor)
                val result = increaseQuotaCommand.doCommand()
                decideOnJobResult(result)
            }
            else -> Result.failure()
        }
    }

    /**
     * Retry makes WorkManager run the job again after the backoff set in Enqueuer, while failure
     * ends it for good.
     */
    private fun decideOnJobResult(result: ExecutionResult): Result {
        return when (result) {
            ExecutionResult.SUCCESS -> {
                Timber.d("IncreaseQuotaJob finished successfully")
                Result.success()
            }
            ExecutionResult.RECOVERABLE_FAILURE -> {
                Timber.d("IncreaseQuotaJob failed, we will reschedule")
                Result.retry()
            }
            ExecutionResult.NON_RECOVEREABLE_FAILURE -> {
                Timber.d("IncreaseQuotaJob failed permanently")
                Result.failure()
            }
        }
    }

    class Enqueuer(private val context: Context) {

        fun enqueue(accountUid: String) {

            CrashInfo.addBreadcrumb(GenericBreadcrumb("Scheduling: $WORK_NAME", "jobs"))

            // With LINEAR backoff each retry waits the base delay times the attempt number, so the
            // third attempt waits three base delays.
            val backoffTimeInMillis = 30L
            val retryPolicy = BackoffPolicy.LINEAR

            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            val req = OneTimeWorkRequestBuilder<IncreaseQuotaWorker>()
                    .setBackoffCriteria(retryPolicy, backoffTimeInMillis, TimeUnit.MILLISECONDS)
                    .setConstraints(constraints)
                    .setInputData(
                        workDataOf(ACCOUNT_UID_KEY to accountUid)
                    )
                    .build()

            // With KEEP, this request is dropped while work named WORK_NAME is still pending or
            // running, even if it carries a different accountUid.
            WorkManager.getInstance(context).enqueueUniqueWork(
                WORK_NAME,
                ExistingWorkPolicy.KEEP,
                req
            )
        }
    }

    companion object {
        const val WORK_NAME = "IncreaseQuotaWorker"
        const val ACCOUNT_UID_KEY = "accountUid"
    }
}
