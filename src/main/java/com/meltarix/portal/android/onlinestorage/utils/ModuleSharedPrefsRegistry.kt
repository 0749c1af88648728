/*
 * Lists the fixed-name SharedPreferences files the module uses, so ModuleDataCleaner can iterate
 * over and reset all of them. The companion also builds the names of per-account preference files
 * from an AccountId.
 */
package com.meltarix.portal.android.onlinestorage.utils

import android.content.Context
import android.content.SharedPreferences

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId

/**
 * We need to remember all the preferences that are used in the project.
 * This is needed so that all preferences can be reset.
 */
enum class ModuleSharedPrefsRegistry(val preferenceName: String) {
    /**
     * preferenceName is the file name passed to getSharedPreferences. Any entry added here is
     * wiped by ModuleDataCleaner.clean.
     */
    AUTOUPLOAD_STORE("autoupload_prefs"),
    MONITORING_LONG_STORE("BUCKET_LOG_STORE"),
    AUTO_BACKUP_ADVERTISING_PREFERENCES("mediaBackupAdvertisingPreferences"),
    APP_SETTINGS_PREFERENCES("OnlineStorage.AppSettings"),
    ONLINE_STORAGE_ACCOUNT_MANAGER("OnlineStorageAccountManager"),
    ;

    companion object {

        /**
         * Per-account file names come from the string form of the AccountId. Ids with the same
         * string therefore share one file.
         */
        @JvmStatic
        fun getAccountPrefs(accountId: AccountId, context: Context): SharedPreferences =
            context.getSharedPreferences("${accountId}_PREFERENCES", Context.MODE_PRIVATE)

        @JvmStatic
        fun getSuggestionsHistoryPrefs(accountId: AccountId, context: Context): SharedPreferences =
            context.getSharedPreferences("suggestion.history.$accountId", Context.MODE_PRIVATE)

        @JvmStatic
        fun getAccountTimelinePrefs(accountId: AccountId, context: Context): SharedPreferences =
            context.getSharedPreferences("timeline.preferences.$accountId", Context.MODE_PRIVATE)
    }
}
