/*
 * Wraps a host account for the cloud module, reading names, brand and flags from the host account
 * on every access. Network access goes through the provider's lazily built communicator, which
 * restFsClient wraps once per object. Per-account preferences come from the registry under
 * accountId. delete removes the module's preferences and database and leaves the host account
 * object untouched.
 */
package com.meltarix.portal.android.onlinestorage.account

import android.content.Context

import com.meltarix.portal.android.lib.moduleintegrator.host.model.Capability
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.RestFSClient
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.RestFSDatabaseHelper
import com.meltarix.portal.android.onlinestorage.restfsrepository.FullRestFSClientImpl
import com.meltarix.portal.android.onlinestorage.utils.ModuleSharedPrefsRegistry
import com.meltarix.portal.android.onlinestorage.utils.UserAccountInfoManager

/**
 * A host account with cloud storage, as the cloud module sees it: its data from the host, its
 * communicator and client for the RestFS service, and what the module keeps per account.
 */
class OnlineStorageAccount(
    private val context: Context,
    val accountId: AccountId,
    private val hostAccount: HostAccount,
    private val smartDriveCommunicatorProvider: SmartDriveCommunicatorProvider
) {
    /**
     * Also the fallback of fullName: with the first name null and the last name blank, both are
     * dropped, the joined string is empty, and fullName is the login name.
     */
    val loginName: String
        get() = hostAccount.loginName

    /**
     * First and last name, or the login name when the account has no name.
     */
    val fullName: String
        get() = listOfNotNull(hostAccount.firstName, hostAccount.lastName)
            .filter { it.isNotBlank() }
            .joinToString(" ")
            .ifEmpty { loginName }

    val brand: Int
        get() = hostAccount.brand

    val hashedAccountId: String?
        get() = hostAccount.hashedAccountId

    val optOutFlag: Int
        get() = hostAccount.optOutFlag

    /**
     * Builds a new wrapper over the host's capability set on each access; upsellEnabled is true
     * only when that set contains CLOUD.
     */
    val moduleAccountCapabilities: ModuleAccountCapabilities
        get() = ModuleAccountCapabilities(hostAccount.capabilities)

    /**
     * Delegates to the provider's lazy property, so all accesses share one communicator.
     */
    val smartDriveCommunicator: SmartDriveCommunicator
        get() = smartDriveCommunicatorProvider.smartDriveCommunicator

    /**
     * Built on first access and kept for this object's life, on the shared communicator and this
     * account's id.
     */
    val restFsClient: RestFSClient by lazy { FullRestFSClientImpl(smartDriveCommunicator, accountId) }

    val userAccountInfoManager: UserAccountInfoManager by lazy { UserAccountInfoManager(context, this) }

    /**
     * The user id under which in-app purchases of this account are made; null until it was fetched.
     */
    var obfuscatedIapUserId: String?
        get() = accountPreferences.getString(PREFERENCE_OBFUSCATED_IAP_USER_ID, null)
        set(value) = accountPreferences.edit().putString(PREFERENCE_OBFUSCATED_IAP_USER_ID, value).apply()

    /**
     * Looked up from the registry on every access rather than held in a field.
     */
    private val accountPreferences
        get() = ModuleSharedPrefsRegistry.getAccountPrefs(accountId, context)

    fun toHostAccount(): HostAccount = hostAccount

    /**
     * Removes what the module keeps for this account: its preferences and its resource database.
     */
    fun delete() {
        accountPreferences.edit().clear().apply()
        RestFSDatabaseHelper.deleteDatabase(context, accountId)
    }

    /**
     * Only the id appears, so names and the login stay out of any logged text.
     */
    override fun toString(): String = "OnlineStorageAccount(accountId=$accountId)"

    /**
     * What the account may use in the cloud module.
     */
    class ModuleAccountCapabilities(private val capabilities: Set<Capability>) {
        /**
         * Storage upgrades are offered to accounts with cloud storage.
         */
        fun upsellEnabled(): Boolean = capabilities.contains(Capability.CLOUD)
    }

    companion object {
        private const val PREFERENCE_OBFUSCATED_IAP_USER_ID = "obfuscatedIapUserId"
    }
}
