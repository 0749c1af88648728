/*
 * Resolves an account's user info from three sources in order: the in-memory copy on the account's
 * communicator, then the local database, then a network download through that same communicator.
 * getAccount runs on the caller's thread. getUserInfo and the two predicates switch to the
 * injected dispatcher. No state is kept beyond the three collaborators.
 */
package com.meltarix.portal.android.onlinestorage.restfsrepository

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.module.cloudcore.coroutines.CDispatchers
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Userinfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UserInfoRepository(
    private val userInfoDbAccessor: UserInfoDbAccessor,
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val coroutineDispatcher: CoroutineDispatcher
) {

    /**
     * Convenience constructor that runs the suspend methods on CDispatchers.IO.
     */
    constructor(
        userInfoDbAccessor: UserInfoDbAccessor,
        accountManager: OnlineStorageAccountManager
    ) : this(userInfoDbAccessor, accountManager, CDispatchers.IO)

    /**
     * Blocking lookup: it may query the database or call the network on the caller's thread. A
     * null accountId returns null without touching either.
     */
    fun getAccount(accountId: AccountId?): Userinfo.Account? {
        var account: Userinfo.Account? = null
        if (accountId != null) {
            val smartDriveCommunicator =
                onlineStorageAccountManager.getAccount(accountId)?.smartDriveCommunicator
            // If the in-memory copy is null, a stored account row is wrapped in a fresh Userinfo
            // that holds only the account. If there is no row, the network step runs, and it
            // yields null when the communicator itself is null.
            val userInfo = smartDriveCommunicator?.lastUserInfo
                ?: userInfoDbAccessor.fetchAccountFromDb(accountId)
                    ?.let {
                        Userinfo()
                            .apply { this.account = it }
                    }
                ?: fetchUserInfoFromNetwork(smartDriveCommunicator)

            val userAccount = userInfo?.account
            if (userAccount != null) {
                account = userAccount
            }
        }
        return account
    }

    /**
     * Unlike getAccount, the database path needs both settings and quotas rows. The assembled
     * Userinfo carries no account section.
     */
    internal suspend fun getUserInfo(accountId: AccountId): Userinfo? = withContext(coroutineDispatcher) {
        val smartDriveCommunicator =
            onlineStorageAccountManager.getAccount(accountId)?.smartDriveCommunicator

        smartDriveCommunicator?.lastUserInfo ?: run {
            val userInfoSettingsDb = userInfoDbAccessor.fetchSettingsFromDb(accountId)
            val userInfoQuotasDb = userInfoDbAccessor.fetchQuotasFromDb(accountId)

            // If either row is missing, the one that was found is discarded and the network is
            // tried instead.
            if (userInfoSettingsDb != null && userInfoQuotasDb != null) {
                val userInfo = Userinfo()
                userInfo.settings = userInfoSettingsDb
                userInfo.quotas = userInfoQuotasDb
                userInfo
            } else {
                fetchUserInfoFromNetwork(smartDriveCommunicator)
            }
        }
    }

    /**
     * Gives false for a null accountId, for unresolved user info, or for any null link in the
     * settings chain.
     */
    suspend fun isGeoDataExtracted(accountId: AccountId?): Boolean = withContext(coroutineDispatcher) {
        accountId
            ?.let { getUserInfo(it) }
            ?.settings
            ?.uiGeo
            ?.reverseGeocodingFullyIndexed
            ?: false
    }

    suspend fun isStorageUsageThresholdReached(
        accountId: AccountId?,
        minUsedStorageBytes: Long
    ): Boolean = withContext(coroutineDispatcher) {
        var isThresholdReached = false

        if (accountId != null) {
            val userInfo: Userinfo? = getUserInfo(accountId)

            // A missing quota entry counts as 0 bytes used. For example, with minUsedStorageBytes
            // = 0, any non-null accountId gives true even when no info was found. A null accountId
            // still gives false.
            val usedStorage = userInfo?.getQuotas()?.get(Contract.QUOTA_TYPES.CONTENT_SIZE)?.current ?: 0L

            isThresholdReached = usedStorage >= minUsedStorageBytes
        }

        isThresholdReached
    }

    /**
     * Returns null without a call when there is no communicator.
     */
    private fun fetchUserInfoFromNetwork(smartDriveCommunicator: SmartDriveCommunicator?): Userinfo? =
        smartDriveCommunicator?.downloadUserInfosAndSystemFolders()
}
