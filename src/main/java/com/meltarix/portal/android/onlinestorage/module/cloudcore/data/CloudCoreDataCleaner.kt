/*
 * Deletes the per-account data of the cloud core, which here is the account's resource database,
 * through RestFSDatabaseHelper.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.data

import android.content.Context

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.RestFSDatabaseHelper

/**
 * Removes what the cloud core keeps for an account: its resource database.
 */
class CloudCoreDataCleaner(private val context: Context) {

    fun cleanForAccount(accountId: AccountId) {
        // The account id selects which account's database is removed.
        RestFSDatabaseHelper.deleteDatabase(context, accountId)
    }
}
