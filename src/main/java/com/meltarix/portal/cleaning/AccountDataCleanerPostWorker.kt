/*
 * Removes what is left of an account's local data in a background job. Enqueuer schedules one
 * unique WorkManager request per account UUID and passes the numeric id and the UUID as input
 * data. The worker injects its services when it is built, reads that input on the IO dispatcher
 * and hands it to AccountDataPostCleaner with those services. The cleaner removes per-account
 * records, keys, permissions and the cloud database, refreshes both widgets, and wipes app-wide
 * data once no account remains.
 */
package com.meltarix.portal.cleaning

import android.content.Context
import android.database.sqlite.SQLiteException

import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import androidx.work.multiprocess.RemoteWorkManager

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversRepo
import com.meltarix.portal.database.providers.clients.AccountProviderClient
import com.meltarix.portal.helpandfeedback.db.FeedbackDataRepository
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.manager.PayMailManager
import com.meltarix.portal.trackingcrashes.CrashManager
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb
import com.meltarix.portal.ui.appwidget.AppWidgetProvider
import com.meltarix.portal.ui.appwidget.CompactAppWidgetProvider
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * [CoroutineWorker] to post clean account data.
 */
class AccountDataCleanerPostWorker(
    private val context: Context,
    private val params: WorkerParameters,
) : CoroutineWorker(context, params) {

    @Inject
    internal lateinit var accountProviderClient: AccountProviderClient

    @Inject
    internal lateinit var payMailManager: PayMailManager

    @Inject
    internal lateinit var preferences: Preferences

    @Inject
    internal lateinit var crashManager: CrashManager

    @Inject
    internal lateinit var feedbackDataRepository: FeedbackDataRepository

    @Inject
    internal lateinit var knownReceiversRepo: KnownReceiversRepo

    @Inject
    internal lateinit var permissionStore: SmartInboxPermissionStore

    private val accountDeletionHelper = AccountDeletionHelper()

    init {
        // Fills the lateinit fields above at construction; doWork reads crashManager and the
        // others, and any of them read before this injection would throw.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    /**
     * Runs on Dispatchers.IO because the cleanup touches the database, content providers and
     * files; success is reported once clean returns.
     */
    override suspend fun doWork() = withContext(Dispatchers.IO) {
        crashManager.addBreadcrumb(
            GenericBreadcrumb(message = "Running the: $TAG", category = "Worker")
        )

        // A missing UUID becomes an empty string and a missing id becomes -1; neither value is
        // checked before both reach clean.
        val accountUuid = params.inputData.getString(KEY_ACCOUNT_UUID).orEmpty()
        val accountId = params.inputData.getLong(KEY_ACCOUNT_ID, -1L)

        val accountDataCleaner = AccountDataPostCleaner(
            payMailManager,
            preferences,
            accountProviderClient,
            accountDeletionHelper,
            feedbackDataRepository,
            knownReceiversRepo,
            context,
            permissionStore
        )

        accountDataCleaner.clean(accountId, accountUuid)

        Result.success()
    }

    /**
     * Enqueues the [AccountDataCleanerPostWorker].
     */
    class Enqueuer(private val context: Context) {

        fun enqueue(accountId: Long, accountUuid: String) {
            // The name is TAG with the UUID appended directly, so UUID "abc" gives
            // "AccountDataCleanerPostWorkerabc" and each account gets its own unique work slot.
            val workerUniqueName = TAG + accountUuid

            ComponentProvider.getApplicationComponent().getCrashManager().addBreadcrumb(
                GenericBreadcrumb(message = "Scheduling: $workerUniqueName", category = "Worker")
            )

            val workRequest = OneTimeWorkRequest.Builder(AccountDataCleanerPostWorker::class.java)
                .setInputData(
                    workDataOf(
                        KEY_ACCOUNT_ID to accountId, // required from doWork()
                        KEY_ACCOUNT_UUID to accountUuid // required from doWork()
                    )
                )
                .build()

            val work = RemoteWorkManager.getInstance(context)

            // REPLACE cancels any pending or running cleanup with the same name and keeps only
            // this request, so repeated calls for one account do not stack.
            work.enqueueUniqueWork(
                workerUniqueName,
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
        }
    }

    /**
     * Used to process actual data clean.
     */
    class AccountDataPostCleaner(
        private val payMailManager: PayMailManager,
        private val preferences: Preferences,
        private val accountProviderClient: AccountProviderClient,
        private val accountDeletionHelper: AccountDeletionHelper,
        private val feedbackDataRepository: FeedbackDataRepository,
        private val knownReceiversRepo: KnownReceiversRepo,
        private val context: Context,
        private val permissionStore: SmartInboxPermissionStore,
    ) {
        /**
         * The entry point method to implement cleaning. The [AccountDataCleanerPostWorker] calls it while it run.
         */
        fun clean(accountId: Long, accountUuid: String) {
            try {
                // Only SQLiteException is swallowed, so a failed row removal does not stop the
                // steps below; any other exception ends clean early.
                accountProviderClient.removeAccount(accountId)
            } catch (_: SQLiteException) {
                /* no-op */
            }

            // These three steps are unguarded, so an exception from any of them skips everything
            // after it.
            accountDeletionHelper.removePgpKeysForAccount(context, accountId)
            payMailManager.invalidateAccountList()
            permissionStore.cleanPermissionsForAccount(accountUuid)

            // deleting restFS database in its own content provider
            try {
                // Every exception here is caught and logged, so the widget refresh and the
                // last-account wipe still run.
                val result = accountDeletionHelper.removeCloudDbForAccount(context, accountUuid)
                Timber.i("RestFS DB deletion is success: %s", result)
            } catch (e: Exception) {
                Timber.w(e, "Failure while deleting cloud database")
            }

            // Both widget types are asked for a complete refresh so they stop showing the removed
            // account.
            context.sendBroadcast(AppWidgetProvider.getCompleteRefreshBroadcastIntent(context))
            context.sendBroadcast(CompactAppWidgetProvider.getCompleteRefreshBroadcastIntent(context))

            // Checked after the per-account steps; app-wide data is wiped only when preferences
            // list no accounts.
            if (preferences.accounts.isEmpty()) {
                //Clear some data if the last account was removed.
                feedbackDataRepository.deleteAllItems()
                // After this, every entry of the cache directory is deleted recursively, nothing
                // is deleted if the listing is null, and the directory itself stays.
                knownReceiversRepo.deleteAllKnownReceivers()
                // Deletes the content of the cache dir.
                context.cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
            }
        }
    }

    companion object {
        private const val TAG = "AccountDataCleanerPostWorker"

        /**
         * Input-data keys that Enqueuer writes and doWork reads back.
         */
        private const val KEY_ACCOUNT_UUID = "AccountUUID"
        private const val KEY_ACCOUNT_ID = "AccountId"
    }
}
