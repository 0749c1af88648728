/*
 * Assembles the PCL configuration for the card controller from app resources, package info, the
 * JVM HTTP user agent, the app header and billing state. Injected collaborators are passed through
 * unchanged. Each call reads these values again, so the pay and ad-free status reflect the moment
 * of the call.
 */
package com.meltarix.portal.pcl

import android.content.Context
import android.content.pm.PackageManager
import com.meltarix.android.pcl.controller.CocosPCLConfiguration
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.rest.HeaderProvider
import com.meltarix.portal.billing.BillingProduct
import com.meltarix.portal.billing.BillingUserInventory
import com.meltarix.portal.cocosconfig.CocosBucketProvider
import com.meltarix.portal.database.providers.clients.AccountProviderClient
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.helper.VersionCodeProvider
import com.meltarix.portal.manager.PayMailManager
import com.meltarix.portal.smartinbox.SmartInboxViewCounter
import dagger.Reusable
import de.web.mobile.android.mail.R
import timber.log.Timber

@Reusable
class PclConfigurationProvider(
    private val context: Context,
    private val preferences: Preferences,
    private val versionCodeProvider: VersionCodeProvider,
    private val accountProviderClient: AccountProviderClient,
    private val smartInboxViewCounter: SmartInboxViewCounter,
    private val cocosBucketProvider: CocosBucketProvider,
    private val billingUserInventory: BillingUserInventory,
    private val featureManager: FeatureManager
) {

    /**
     * Takes the pay mail manager and the accounts on each call instead of by injection. Both
     * customer flags are copied as Booleans, so later changes only show up after a new call.
     */
    internal fun getPclConfiguration(payMailManager: PayMailManager, accounts: Array<Account>): CocosPCLConfiguration {

        val cocosEndpoint = context.getString(R.string.cocosLookUpURL)
        val deviceClass = context.resources.getString(R.string.deviceclass)
        // Flags 0 asks for no extra package data. A missing package is logged and leaves
        // packageInfo null in the configuration.
        val packageInfo = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e, "Could not retrieve package info of our app")
            null
        }

        // http.agent is the JVM system property, and when it is unset, "unknown" is sent instead.
        val userAgent: String = System.getProperty("http.agent") ?: "unknown"
        val xuiApp = HeaderProvider(context).xuiAppHeader
        val payMailCustomer = payMailManager.isPayMailCustomer
        // Only the ADFREE product is checked here, so other purchases do not affect
        // hasActiveAdFreeSubscription.
        val isAdFreeCustomer = billingUserInventory.hasProduct(BillingProduct.ADFREE)

        return MailPclConfiguration(
            defaultUserAgent = userAgent,
            xUiAppHeader = xuiApp,
            endPointUrl = cocosEndpoint,
            deviceClass = deviceClass,
            isPayCustomer = payMailCustomer,
            hasActiveAdFreeSubscription = isAdFreeCustomer,
            accounts = accounts,
            packageInfo = packageInfo,
            versionCodeProvider = versionCodeProvider,
            accountProviderClient = accountProviderClient,
            preferences = preferences,
            smartInboxViewCounter = smartInboxViewCounter,
            cocosBucketProvider = cocosBucketProvider,
            featureManager = featureManager
        )
    }
}
