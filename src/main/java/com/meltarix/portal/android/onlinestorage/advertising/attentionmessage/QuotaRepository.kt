/*
 * Reads one account's current cloud content-size usage through a newly created
 * UserAccountInfoManager.
 */
package com.meltarix.portal.android.onlinestorage.advertising.attentionmessage

import android.content.Context

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.utils.UserAccountInfoManager

internal class QuotaRepository(private val context: Context) {

    /**
     * Total cloud storage usage
     */
    fun getStorageUsageInBytes(onlineStorageAccount: OnlineStorageAccount): Long {
        // A missing quota definition, or a null current value, yields 0, so that account adds
        // nothing to usage sums.
        return UserAccountInfoManager(context, onlineStorageAccount)
            .getQuotaDefinition(Contract.QUOTA_TYPES.CONTENT_SIZE, false)
            ?.current
            ?: 0L
    }
}
