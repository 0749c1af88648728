/*
 * Wipes the module's locally stored data, either for the whole module through clean or for one
 * account through cleanForAccount. clean runs four steps in order. The shared-preference,
 * auto-upload and video-cache steps are subscribed on the RxJava io scheduler and are not awaited,
 * so clean can return before they finish. The PCL database is closed and deleted on the calling
 * thread. Failures in the background steps go to CrashInfo.submitHandledCrash instead of being
 * thrown, while cleanForAccount calls every cleaner directly on the caller's thread.
 */
package com.meltarix.portal.android.onlinestorage.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import com.meltarix.android.pcl.persistance.PCLDatabase
import com.meltarix.android.pcl.persistance.PCLSQLiteDatabase
import com.meltarix.android.pcl.persistance.PclDatabaseProvider
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager
import com.meltarix.portal.android.onlinestorage.mediabackup.SyncDatabaseHelper
import com.meltarix.portal.android.onlinestorage.mediabrowser.video.VideoCacheProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.data.CloudCoreDataCleaner
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.TimelineItemDatabaseProvider
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.TimelineStoreProvider
import com.meltarix.portal.android.onlinestorage.transfer.database.TransferDatabaseHelper

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class ModuleDataCleaner(
    val context: Context,
    private val timelineStoreProvider: TimelineStoreProvider,
    private val timelineItemDatabaseProvider: TimelineItemDatabaseProvider,
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val autoUploadManager: AutoUploadManager,
    private val syncDatabaseHelper: SyncDatabaseHelper,
    private val transferDatabaseHelper: TransferDatabaseHelper,
    private val videoCacheProvider: VideoCacheProvider,
    private val cloudCoreDataCleaner: CloudCoreDataCleaner,
) {

    /**
     * Once clearPclDb returns, the three earlier steps may still be running on io threads.
     */
    fun clean() {
        clearSharedPrefs()

        clearAutoUpload()

        clearVideoCache()

        clearPclDb()
    }

    fun cleanForAccount(accountId: AccountId) {
        // Auto backup is switched off and the sync database emptied only when the account being
        // cleaned is the auto backup account.
        if (accountId == onlineStorageAccountManager.getAutobackupAccountId()) {
            onlineStorageAccountManager.toggleAutobackupForAccount(null)
            syncDatabaseHelper.emptyDatabase()
        }
        timelineStoreProvider.provideTimelineStoreUpdater(accountId).getTimelineStore().cleanUpTimeline()
        timelineItemDatabaseProvider.deleteDatabaseFile(accountId)
        // These use apply, which writes to disk in the background, unlike the commit calls used by
        // the module-wide clear.
        ModuleSharedPrefsRegistry.getSuggestionsHistoryPrefs(accountId, context).edit().clear().apply()
        ModuleSharedPrefsRegistry.getAccountTimelinePrefs(accountId, context).edit().clear().apply()
        cloudCoreDataCleaner.cleanForAccount(accountId)
        FileUtils.deleteAllFiles(accountId)
        FileUtils.deleteCacheDirectory(accountId)
        FileUtils.deleteFilesDirectory(accountId)
    }

    private fun clearSharedPrefs() {
        // Every registry entry is cleared. APP_SETTINGS_PREFERENCES goes through cleanAppSettings
        // so that the installation id survives.
        for (registryItem in ModuleSharedPrefsRegistry.values()) {
            when (registryItem) {
                ModuleSharedPrefsRegistry.APP_SETTINGS_PREFERENCES -> cleanAppSettings()
                else -> clearSharedPrefs(registryItem.preferenceName)
            }
        }
    }

    /**
     * This runs fire-and-forget, and the returned Disposable is dropped, which is why CheckResult
     * is suppressed. If autoUploadManager.clean throws, the transfer database file is not deleted.
     */
    @SuppressLint("CheckResult")
    private fun clearAutoUpload() {
        Completable.fromAction {
            autoUploadManager.clean()
            transferDatabaseHelper.deleteDatabaseFile()
        }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { Timber.i("CleanAutouploadCommand executed") },
                CrashInfo::submitHandledCrash,
            )
    }

    @SuppressLint("CheckResult")
    private fun clearVideoCache() {
        // Single.just captures the provider on the caller's thread, and clearCache then runs on an
        // io thread through doOnSuccess.
        Single.just(videoCacheProvider)
            .subscribeOn(Schedulers.io())
            .doOnSuccess(VideoCacheProvider::clearCache)
            .subscribe(
                { Timber.i("Cleared video cache") },
                CrashInfo::submitHandledCrash,
            )
    }

    @SuppressLint("CheckResult", "ApplySharedPref")
    private fun clearSharedPrefs(name: String) {
        // commit blocks until the write finishes, which is acceptable here because the action
        // already runs on an io thread.
        Completable.fromAction { context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit() }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { Timber.d("cleared sharedpreferences: $name") },
                CrashInfo::submitHandledCrash,
            )
    }

    @SuppressLint("CheckResult", "ApplySharedPref")
    private fun cleanAppSettings() {
        val preferences: SharedPreferences =
            context.getSharedPreferences(
                ModuleSharedPrefsRegistry.APP_SETTINGS_PREFERENCES.preferenceName,
                Context.MODE_PRIVATE,
            )
        // The id is read before the asynchronous clear and written back in the same edit. If no id
        // was stored, putString with null leaves the key absent.
        val installationId: String? =
            preferences.getString("generated.installation.id", null)
        Completable.fromAction {
            preferences.edit()
                .clear()
                .putString("generated.installation.id", installationId)
                .commit()
        }
            .subscribeOn(Schedulers.io())
            .subscribe({ Timber.d("appSettings cleared") }, CrashInfo::submitHandledCrash)
    }

    private fun clearPclDb() {
        // The database is closed before deleteDatabase so that no open handle keeps using the
        // deleted file. The cast throws ClassCastException if the provider returns another
        // PCLDatabase type.
        val pclDatabase: PCLDatabase = PclDatabaseProvider.getInstance().getPclDatabase(
            context,
            "OnlineStoragePcl.db",
        )
        (pclDatabase as PCLSQLiteDatabase).close()
        context.deleteDatabase("OnlineStoragePcl.db")
    }
}
