/*
 * Each lookup tries three sources in order and stops at the first non-null value: the
 * communicator's last fetched user info, then the row stored for the account in the content
 * provider, then a fresh download of user info and system folders. A forced quota refresh skips
 * the first two sources. When all sources give nothing, osServiceId throws
 * ServiceUnavailableException, while getQuotaDefinition returns null.
 */
package com.meltarix.portal.android.onlinestorage.utils

import android.content.Context

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.QuotaDefinition
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Userinfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ServiceUnavailableException

/**
 * The user info of an account: from memory, else from the database, else (or when asked to) from
 * the server. Reads may go to the network, so they must not run on the main thread.
 */
class UserAccountInfoManager(private val context: Context, private val account: OnlineStorageAccount) {

    /**
     * The user's id on the cloud service; without it the service cannot be addressed.
     */
    val osServiceId: String
        get() = account.smartDriveCommunicator.lastUserInfo?.account?.osServiceId
            ?: readStoredAccount()?.osServiceId
            ?: account.smartDriveCommunicator.downloadUserInfosAndSystemFolders()?.account?.osServiceId
            ?: throw ServiceUnavailableException("The cloud service id of the account is unknown")

    fun getQuotaDefinition(type: Contract.QUOTA_TYPES, forceRefresh: Boolean): QuotaDefinition? {
        if (forceRefresh) {
            // A forced refresh goes straight to the download; a null download gives null rather
            // than falling back to stored quotas.
            return account.smartDriveCommunicator.downloadUserInfosAndSystemFolders()?.quotas?.get(type)
        }
        return account.smartDriveCommunicator.lastUserInfo?.quotas?.get(type)
            ?: readStoredQuotas()?.get(type)
            ?: account.smartDriveCommunicator.downloadUserInfosAndSystemFolders()?.quotas?.get(type)
    }

    private fun readStoredAccount(): Userinfo.Account? {
        Contract.initBaseUris(context)
        val uri = Contract.getUserInfoUri(account.accountId, Contract.PATH_USERINFO_ACCOUNT)
        // query may return null; use closes the cursor even if reading throws, and only the first
        // row is read, so an empty result gives null.
        return context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) Userinfo.Account.fromCursor(cursor) else null
        }
    }

    private fun readStoredQuotas(): Userinfo.Quotas? {
        Contract.initBaseUris(context)
        val uri = Contract.getUserInfoUri(account.accountId, Contract.PATH_USERINFO_QUOTAS)
        return context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) Userinfo.Quotas(cursor) else null
        }
    }
}
