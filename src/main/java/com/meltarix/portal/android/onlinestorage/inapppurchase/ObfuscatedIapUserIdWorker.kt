package com.meltarix.portal.android.onlinestorage.inapppurchase

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider

import dagger.Reusable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Worker that downloads an obfuscated in-app purchase user id for every account
 * and stores it on the account.
 */
class ObfuscatedIapUserIdWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    @Inject
    lateinit var onlineStorageAccountManager: OnlineStorageAccountManager

    @Inject
    lateinit var requestExecutor: ObfuscatedIapUserIdNetworkExecutor

    /**
     * This fills the lateinit fields during construction, so both are set before doWork reads
     * them; without it doWork would throw UninitializedPropertyAccessException.
     */
    init {
        ComponentProvider
            .getApplicationComponent()
            .inject(this)
    }

    override suspend fun doWork(): Result {
        // Account reads and the network calls run on the IO dispatcher; getListOfAccounts sits
        // outside the try, so an exception from it is not caught here.
        withContext(Dispatchers.IO) {
            val accounts: Iterable<OnlineStorageAccount> = onlineStorageAccountManager.getListOfAccounts()

            for (account in accounts) {
                try {
                    val response = requestExecutor.requestObfuscatedUserId(account)
                    // A null response or null body gives null here, which goes to the empty branch
                    // below instead of throwing.
                    val obfuscatedUserId = response?.body()?.obfuscatedUserId

                    // A null or empty id leaves the account's current id untouched.
                    if (obfuscatedUserId.isNullOrEmpty()) {
                        Timber.e(
                            "Failed to update obfuscated user id for account: $account . The resulted id was empty"
                        )
                    } else {
                        Timber.d("Obfuscated user id: $obfuscatedUserId successfully downloaded for account: $account")
                        account.obfuscatedIapUserId = obfuscatedUserId
                    }
                } catch (exception: Exception) {
                    // An exception for one account is logged at debug level, and the loop moves on
                    // to the next account.
                    Timber.d(exception, "Failed to update obfuscated user id for account: $account")
                }
            }
        }
        // Success is returned even when every account failed, so these per-account failures never
        // make the job retry; a later enqueue call that still finds a missing id schedules a new
        // run.
        return Result.success()
    }

    /**
     * Class responsible for scheduling [ObfuscatedIapUserIdWorker]
     */
    @Reusable
    class Enqueuer @Inject constructor(
        private val context: Context,
        private val onlineStorageAccountManager: OnlineStorageAccountManager
    ) {

        @JvmOverloads
        fun enqueue(forceUpdate: Boolean = false) {
            // isUpdateNeeded runs first, so the account scan happens even when forceUpdate is
            // true. With forceUpdate false and every upsell account already holding an id, nothing
            // is enqueued.
            if (isUpdateNeeded() || forceUpdate) {
                // REPLACE under WORK_NAME cancels any pending or running job of that name.
                // Repeated calls therefore collapse into one run, starting 5 seconds after the
                // latest call once a network is connected.
                WorkManager.getInstance(context)
                    .enqueueUniqueWork(
                        WORK_NAME,
                        ExistingWorkPolicy.REPLACE,
                        OneTimeWorkRequest.Builder(ObfuscatedIapUserIdWorker::class.java)
                            .setInitialDelay(5L, TimeUnit.SECONDS)
                            .setConstraints(
                                Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build()
                            )
                            .build()
                    )
            }
        }

        // An update is needed when an upsell-enabled account has no obfuscated user id yet
        private fun isUpdateNeeded(): Boolean = onlineStorageAccountManager.getListOfAccounts().any {
            // Accounts without upsell are ignored, so an account that lacks an id but has upsell
            // disabled does not trigger the job.
            it.moduleAccountCapabilities.upsellEnabled() && it.obfuscatedIapUserId.isNullOrEmpty()
        }
    }

    companion object {
        /**
         * Every enqueue uses this as the unique-work name, which is what makes REPLACE collapse
         * them into one job.
         */
        const val WORK_NAME = "ObfuscatedIapUserIdWorker"
    }
}
