/*
 * Drives the backup switch through OnlineStorageAccountManager, the folder cache and sync tools,
 * and AutoUploadManager, reporting each outcome to a Callback. initialize must be called first;
 * before that, every callback event is dropped. A missing read permission parks the chosen account
 * in pendingAccountId until onStoragePermissionGranted resumes.
 */
package com.meltarix.portal.android.onlinestorage.preferences.autoupload

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderCache
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderHelperTools
import com.meltarix.portal.android.onlinestorage.mediabackup.SyncDatabaseHelper
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions

/**
 * Switches the automatic backup on and off. Switching on needs the permission to read the media
 * and one account to back up into; what is missing is asked for through the [Callback].
 */
class AutoUploadEnabler(
    private val androidPermissions: AndroidPermissions,
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val transferQueueHelper: TransferQueueHelper,
    private val autoUploadManager: AutoUploadManager,
    private val backupFolderCache: BackupFolderCache,
    private val syncDatabaseHelper: SyncDatabaseHelper,
    private val backupFolderHelperTools: BackupFolderHelperTools
) {

    private var callback: Callback? = null
    private var pendingAccountId: AccountId? = null

    fun initialize(callback: Callback) {
        this.callback = callback
    }

    /**
     * Switches the backup on for the only account, or asks which account to use.
     */
    fun enableAutoUpload() {
        val accounts = onlineStorageAccountManager.getListOfAccounts()
        // A stored backup account wins; otherwise only a single account is used. For example, two
        // accounts with none stored yields null and asks for a choice. No accounts also gives
        // null.
        val accountId = onlineStorageAccountManager.getAutobackupAccountId()
            ?: accounts.singleOrNull()?.accountId
        if (accountId == null) {
            callback?.onAccountSelectionRequired()
        } else {
            enableAutoUpload(accountId)
        }
    }

    fun enableAutoUpload(accountId: AccountId) {
        if (!androidPermissions.isReadPermissionGranted()) {
            // Kept so onStoragePermissionGranted can resume with the same account. It stays set if
            // the permission is never granted.
            pendingAccountId = accountId
            callback?.onStorePermissionRequired()
            return
        }
        pendingAccountId = null
        onlineStorageAccountManager.toggleAutobackupForAccount(accountId)
        backupFolderCache.reset()
        // Folders are synced after the cache reset and before the count below, so the count sees
        // the synced state.
        backupFolderHelperTools.syncBackupFolders()
        autoUploadManager.startOrStopAutoUpload(true)
        callback?.onAutoUploadEnabled()
        // Enabling still completes with zero folders; the caller is then asked to pick some.
        if (syncDatabaseHelper.countEnabledBackupFolders() == 0) {
            callback?.onFolderSelectionRequired()
        }
    }

    fun disableAutoUpload() {
        onlineStorageAccountManager.toggleAutobackupForAccount(null)
        // Queued auto upload items are cancelled before the upload manager is told to start or
        // stop.
        transferQueueHelper.markAutoUploadItemsCancelled()
        backupFolderCache.reset()
        autoUploadManager.startOrStopAutoUpload()
        callback?.onAutoUploadDisabled()
    }

    /**
     * The read permission was granted after switching on was asked for: go on with it.
     */
    fun onStoragePermissionGranted() {
        val accountId = pendingAccountId
        if (accountId != null) {
            enableAutoUpload(accountId)
        } else {
            enableAutoUpload()
        }
    }

    /**
     * The screen that switches the backup; told what is needed and what happened.
     */
    interface Callback {
        fun onStorePermissionRequired()

        fun onAutoUploadEnabled()

        fun onAutoUploadDisabled()

        fun onAccountSelectionRequired()

        fun onFolderSelectionRequired()
    }
}
