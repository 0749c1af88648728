/*
 * Reloads smart inbox permissions for one account in the background through WorkManager.
 * Enqueuer.enqueue writes the account id into the work input and schedules a one-time request that
 * needs a network connection, under a name unique to that account. When the request runs,
 * createWork reads the id back, looks the account up in Preferences, and maps the Boolean from
 * SmartInboxPermissionStore.reloadPermissions to success or failure. The worker and Enqueuer share
 * the input key, so the two must stay in step.
 */
package com.meltarix.portal.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SmartInboxPermissionsReloadWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {

    companion object {
        private const val TAG = "SmartInboxPermissionsUpdateWorker"
        /**
         * Enqueuer writes the id under this key and createWork reads it back, so both sides must
         * use the same key.
         */
        private const val KEY_ACCOUNT_ID = "account.id"
    }

    init {
        // Running the injection in init fills the lateinit fields before WorkManager calls
        // createWork. Reading them earlier would throw UninitializedPropertyAccessException.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    @Inject
    lateinit var smartInboxPermissionStore: SmartInboxPermissionStore

    @Inject
    lateinit var preferences: Preferences

    override fun createWork(): Single<Result> {
        val accountId = inputData.getLong(KEY_ACCOUNT_ID, -333)
        val account = preferences.getAccount(accountId)

        // If no account is found, the result is failure. WorkManager does not retry failed work.
        return if (account == null) {
            Single.just(Result.failure())
        } else {
            // A false from the store also ends as failure rather than retry.
            smartInboxPermissionStore.reloadPermissions(account.uuid)
                .map { isSuccess ->
                    when (isSuccess) {
                        true -> Result.success()
                        false -> Result.failure()
                    }
                }
                .subscribeOn(Schedulers.io())
        }
    }

    class Enqueuer(
        private val context: Context
    ) {

        fun enqueue(accountId: Long) {
            // Ids of -1 and below are dropped without scheduling anything or leaving a breadcrumb.
            if (accountId <= -1) {
                return
            }

            ComponentProvider.getApplicationComponent()
                .crashManager
                .addBreadcrumb(GenericBreadcrumb(message = "Scheduling: $TAG", category = "Worker"))

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val data = Data.Builder()
                .putLong(KEY_ACCOUNT_ID, accountId)
                .build()

            val work = OneTimeWorkRequestBuilder<SmartInboxPermissionsReloadWorker>()
                .setConstraints(constraints)
                .setInputData(data)
                .build()

            // REPLACE with the name TAG.accountId means that enqueueing account 5 twice cancels
            // the earlier request for 5 and keeps only the newest. Requests for other accounts are
            // not touched.
            RemoteWorkManager.getInstance(context)
                .enqueueUniqueWork(
                    "$TAG.$accountId",
                    ExistingWorkPolicy.REPLACE,
                    work
                )
        }
    }
}
