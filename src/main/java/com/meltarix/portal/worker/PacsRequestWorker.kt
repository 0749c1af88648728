/*
 * Asks the mail backend for an account's PAC data in the background and logs whether Track & Trace
 * is active in the response. Enqueuer puts the account id into the work input, can delay the start
 * by five minutes, and schedules a unique request that needs a network connection. doWork reads
 * the id back, resolves it to an account UUID through Preferences and calls requestPAC on that
 * account's mail communicator. A negative or absent id makes the job fail without any network
 * call.
 */
package com.meltarix.portal.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.TimeUnit

class PacsRequestWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {
    @Inject
    lateinit var mailCommunicatorProvider: MailCommunicatorProvider

    @Inject
    lateinit var preferences: Preferences

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        ComponentProvider.getApplicationComponent().crashManager.addBreadcrumb(
            GenericBreadcrumb(message = "Running the: $TAG", category = "Worker"),
        )

        // -333 is the fallback when the key is absent. Any value of 0 or above counts as an id: 0
        // passes the check, while -1 and -333 lead to failure.
        val accountId = (inputData.getLong(KEY_ACCOUNT_ID, -333))
        if (accountId > -1) {
            Timber.v("Pacs for Smart Inbox permissions requested for account: $accountId")
            requestPacs(accountId)
            // Success is reported as soon as requestPacs returns, whatever the response holds.
            Result.success()
        } else {
            Timber.v("Pacs for Smart Inbox permissions requested without Account UUID")
            Result.failure()
        }
    }

    private fun requestPacs(accountId: Long) {
        // An id with no stored account throws here, and doWork does not catch it, so the exception
        // leaves the worker.
        val accountUuid = preferences.getAccount(accountId)?.uuid ?: throw java.lang.IllegalArgumentException("accountId invalid $accountId")
        val pacsResponse = mailCommunicatorProvider.getMailCommunicator(accountUuid).requestPAC(true)
        // Prints <null> when either the response or its flag is null.
        Timber.v("Pacs for Smart Inbox permissions received.Is Track & Trace active: ${pacsResponse?.trackAndTraceV3IsActive ?: "<null>"}")
    }

    class Enqueuer(private val context: Context) {
        @JvmOverloads
        fun enqueue(accountId: Long, withDelay: Boolean = false) {
            ComponentProvider.getApplicationComponent().crashManager.addBreadcrumb(
                GenericBreadcrumb(
                    message = "Scheduling: $TAG",
                    category = "Worker"
                )
            )
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val accountDataWrapper = Data.Builder()
                .putLong(KEY_ACCOUNT_ID, accountId)
                .build()

            val oneTimeWorkRequestBuilder = OneTimeWorkRequest.Builder(PacsRequestWorker::class.java)
            if (withDelay) {
                oneTimeWorkRequestBuilder.setInitialDelay(5, TimeUnit.MINUTES)
            }

            val request = oneTimeWorkRequestBuilder
                .setInputData(accountDataWrapper)
                .setConstraints(constraints)
                .build()
            // All accounts share the unique name TAG with REPLACE. Enqueuing for one account
            // therefore cancels a pending request for another, and only the latest id runs.
            RemoteWorkManager.getInstance(context)
                .enqueueUniqueWork(
                    TAG,
                    ExistingWorkPolicy.REPLACE,
                    request
                )
        }
    }

    companion object {
        private const val KEY_ACCOUNT_ID = "account.id"
        private const val TAG = "PacsRequestWorker"
    }
}
