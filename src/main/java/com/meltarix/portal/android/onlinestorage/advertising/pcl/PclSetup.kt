/*
 * Supplies the PCL library's configuration for this module: the lookup endpoint, bundle id,
 * default user agent, app header, database name and validation target. At construction the base
 * provider receives the device class, an array of the accounts listed at that moment, and package
 * information. getCocosContext builds from that pre-filled builder. enrichAccountBuilder adds a
 * fixed flag, auto-upload ownership and quota figures to each account. PCL_DB_NAME is public
 * because PclDisplayer passes the same name to the big teaser fragment.
 */
package com.meltarix.portal.android.onlinestorage.advertising.pcl

import android.content.Context
import com.meltarix.android.pcl.controller.CocosPCLConfiguration
import com.meltarix.android.pcl.validation.CocosPCLValidationTarget
import com.meltarix.portal.android.cocos.model.context.AccountBuilder
import com.meltarix.portal.android.cocos.model.context.CocosContext
import com.meltarix.portal.android.lib.rest.HeaderProvider
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.config.cocos.ModuleCocosContextProvider
import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.QuotaDefinition
import com.meltarix.portal.android.onlinestorage.modules.HostBuildConfig
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation
import java.util.Locale

class PclSetup(
    private val context: Context,
    packageInformation: PackageInformation,
    val accountManager: OnlineStorageAccountManager,
    private val developerPreferences: DeveloperPreferences,
) : ModuleCocosContextProvider(
    context.resources?.getString(R.string.cloud_device_class) ?: "unknownDevice",
    accountManager.listOfAccounts.toTypedArray(),
    packageInformation.packageInfo,
    packageInformation,
),
    CocosPCLConfiguration {

    override fun getPCLValidationTarget(): CocosPCLValidationTarget {
        val languageCode = Locale.getDefault().language
        // Integer division truncates, so 1700000000999 ms gives 1700000000 s.
        val TIME_SECONDS = System.currentTimeMillis() / 1000
        val isDraftEnabled = isDraftEnabled()
        return CocosPCLValidationTarget(isDraftEnabled, languageCode, TIME_SECONDS)
    }

    override fun getCocosContext(): CocosContext {
        return getPreFilledBuilder().build()
    }

    override fun enrichAccountBuilder(accountBuilder: AccountBuilder, account: OnlineStorageAccount) {
        // A null quota definition leads to a max of 0 MB and 0 percent usage below.
        val quota = account.userAccountInfoManager.getQuotaDefinition(Contract.QUOTA_TYPES.CONTENT_SIZE, false)

        accountBuilder.putProperty(IS_LUCA, true)
        // This is true only for the account whose id equals the manager's autobackup account id.
        // All other accounts get false.
        accountBuilder.putProperty(AUTO_UPLOAD_ENABLED, (account.accountId == accountManager.autobackupAccountId))
        accountBuilder.putProperty(QUOTA_MAX, getQuotaInMBs(quota))
        accountBuilder.putProperty(QUOTA_USAGE_IN_PERCENTAGE, quota?.roundedPercentage ?: 0)
    }

    /**
     * Division by 1048576 truncates, so 5368709120 bytes gives 5120, and 1500000 bytes gives 1.
     */
    private fun getQuotaInMBs(userQuotaDefinition: QuotaDefinition?): Long {
        // bytes to megabytes
        return (userQuotaDefinition?.max ?: 0L) / 1048576
    }

    override fun getCocosEndpointUrl(): String {
        return context.getString(R.string.cloud_generic_cocos_lookup_url)
    }

    override fun getCocosBundleId(): String {
        return context.getString(R.string.cloud_app_pcl_bundle_id)
    }

    override fun getDefaultUserAgent(): String {
        // This uses the JVM's http.agent system property and returns "Unknown" when it is not set.
        return System.getProperty("http.agent") ?: "Unknown"
    }

    override fun getXUiAppHeader(): String {
        // A new HeaderProvider is built from the context on every call.
        return HeaderProvider(context).xuiAppHeader
    }

    private fun isDraftEnabled(): Boolean {
        // Release builds always return false, so the developer draft preference affects only debug
        // builds.
        return if (HostBuildConfig.isDebug()) {
            developerPreferences.pclCocosDraft
        } else {
            false
        }
    }

    override fun getPclDatabaseName(): String = PCL_DB_NAME

    companion object {
        /**
         * Changing this value changes the database used both by this configuration and by
         * PclDisplayer's big teaser.
         */
        const val PCL_DB_NAME = "OnlineStoragePcl.db"

        private const val IS_LUCA = "isLuca"
        private const val AUTO_UPLOAD_ENABLED = "autoUploadEnabled"
        private const val QUOTA_MAX = "quotaMaxInt"
        private const val QUOTA_USAGE_IN_PERCENTAGE = "quotaUsageInPercentageInt"
    }
}
