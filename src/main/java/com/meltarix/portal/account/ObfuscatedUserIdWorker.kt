package com.meltarix.portal.account

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.meltarix.portal.commands.mail.rest.ObfuscatedUserIdRequestExecutor
import com.meltarix.portal.coroutine.CustomScope
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.trackingcrashes.CrashManager
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb

import dagger.Reusable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class ObfuscatedUserIdWorker constructor(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var obfuscatedUserIdRequestExecutor: ObfuscatedUserIdRequestExecutor

    @Inject
    lateinit var crashManager: CrashManager

    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    init {
        // The worker is built with only a context and parameters, so its collaborators are
        // injected here; reading a lateinit field before this would throw.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override suspend fun doWork(): Result {
        crashManager.addBreadcrumb(
            GenericBreadcrumb(
                message = "Running the: $TAG",
                category = "Worker"
            )
        )

        try {
            if (shouldUpdate()) {
                // The timestamp is saved before any request runs, so a failed or partial run still
                // waits three days before the next unforced attempt.
                sharedPreferences
                    .edit()
                    .putLong(PREF_LAST_UPDATE_CHECK_TIME, System.currentTimeMillis())
                    .apply()

                // Only accounts where isEue is false and the id is null or empty get a request,
                // the same test the Enqueuer uses before scheduling.
                preferences.accounts
                    .filter { account -> !account.isEue && account.obfuscatedUserIdForIAP.isNullOrEmpty() }
                    .forEach { account -> obfuscatedUserIdRequestExecutor.updateObfuscatedUserId(account) }
            }
        } catch (e: Exception) {
            // An exception from any account stops the loop, and the remaining accounts wait for a
            // later run.
            Timber.d(e, "Failed to update obfuscated user id")
        }
        // Success is returned even after a failure, so WorkManager does not retry this job.
        return Result.success()
    }

    private fun shouldUpdate(): Boolean {
        if (!inputData.getBoolean(KEY_FORCE_UPDATE, false)) {
            val lastCheck = sharedPreferences.getLong(PREF_LAST_UPDATE_CHECK_TIME, 0)
            // Example: with the last check at day 0, a run at day 2 returns false and a run at day
            // 4 returns true; exactly three days still counts as too soon because of <=. A missing
            // timestamp reads as 0, so the first unforced run proceeds whenever accounts exist.
            if (preferences.accounts.isEmpty() || (System.currentTimeMillis() - lastCheck <= TimeUnit.DAYS.toMillis(3))) {
                return false
            }
        }
        return true
    }

    @Reusable
    class Enqueuer(
        private val context: Context,
        private val preferences: Preferences
    ) {
        private val coroutineScope: CoroutineScope = CustomScope()

        /**
         * This will schedule an job that will check if any of the configured accounts needs
         * to refresh its obfuscated user id field.
         *
         * @param forceUpdate Boolean value to force the update, even if it was not time depending on the logic.
         */
        @JvmOverloads
        fun enqueueNow(forceUpdate: Boolean = false) {
            // The account check runs asynchronously, so enqueueNow returns before anything is
            // scheduled.
            coroutineScope.launch {
                if (shouldScheduleUpdate()) {
                    ComponentProvider.getApplicationComponent().crashManager.addBreadcrumb(
                        GenericBreadcrumb(
                            message = "Scheduling: $TAG",
                            category = "Worker"
                        )
                    )
                    val request = OneTimeWorkRequest.Builder(ObfuscatedUserIdWorker::class.java)
                        .setInputData(
                            workDataOf(
                                KEY_FORCE_UPDATE to forceUpdate
                            )
                        )
                        .build()

                    // REPLACE cancels any existing work under the same name, so the most recent
                    // request and its force flag take effect.
                    WorkManager.getInstance(context)
                        .enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, request)
                }
            }
        }

        /**
         * @return True in case it should schedule update for Obfuscated User Id.
         *          Otherwise returns False.
         */
        private suspend fun shouldScheduleUpdate(): Boolean {
            return withContext(Dispatchers.IO) {
                preferences.accounts.any { account ->
                    !account.isEue && account.obfuscatedUserIdForIAP.isNullOrEmpty()
                }
            }
        }
    }

    companion object {
        private const val TAG = "ObfuscatedUserIdWorker"

        /**
         * It is used to update obfuscated user id forcefully, even if it is not time.
         */
        const val KEY_FORCE_UPDATE = "ObfuscatedUserId.ForceUpdate"

        /**
         * Last Check time. It will be used to ensure update is run only after specific days.
         */
        private const val PREF_LAST_UPDATE_CHECK_TIME = "ObfuscatedUserId.LastUpdateCheckTime"
    }
}
