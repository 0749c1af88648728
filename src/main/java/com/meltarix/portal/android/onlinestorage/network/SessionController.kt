package com.meltarix.portal.android.onlinestorage.network

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveLoginSession
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId

/**
 * Finds the login session of a cloud account by its uuid.
 */
class SessionController(private val onlineStorageAccountManager: OnlineStorageAccountManager) {

    /**
     * The account's session, or null when the account is gone.
     */
    fun getLoginSession(accountUuid: String): SmartDriveLoginSession? =
        onlineStorageAccountManager.getAccount(AccountId(accountUuid))?.smartDriveCommunicator?.loginSession

    /**
     * The OAuth scope that the account's mobile context gives for the access-token hint.
     */
    fun resolveScope(accountUuid: String, atHint: String): String? =
        getLoginSession(accountUuid)?.scopeResolver?.resolveScope(atHint)
}
