/*
 * Builds an IAPCocosConfiguration from app resources, injected collaborators and device state.
 * getCocosConfiguration reads the lookup URL and device class from resources and gets the
 * paid-customer status from PayMailManager. It checks the ad-free product in BillingUserInventory
 * and takes the accounts from Preferences. It resolves the user agent and package info with
 * fallbacks, so a failed lookup gives "unknown" or null instead of an exception. Each call creates
 * a new configuration object, which reflects the state at that moment.
 */
package com.meltarix.portal.cocosconfig.iap

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.cocos.CocosConfiguration
import com.meltarix.portal.android.lib.rest.HeaderProvider
import com.meltarix.portal.billing.BillingProduct
import com.meltarix.portal.billing.BillingUserInventory
import com.meltarix.portal.cocosconfig.CocosBucketProvider
import com.meltarix.portal.database.providers.clients.AccountProviderClient
import com.meltarix.portal.helper.VersionCodeProvider
import com.meltarix.portal.manager.PayMailManager

import dagger.Reusable

import de.web.mobile.android.mail.R

import timber.log.Timber

/**
 * The provider keeps no per-call state, so Dagger may hand out a reused instance.
 */
@Reusable
class IAPConfigurationProvider(
    private val context: Context,
    private var preferences: Preferences,
    private var versionCodeProvider: VersionCodeProvider,
    private var accountProviderClient: AccountProviderClient,
    private var payMailManager: PayMailManager,
    private var cocosBucketProvider: CocosBucketProvider,
    private var billingUserInventory: BillingUserInventory
) {

    /**
     * Fixes the JVM name that Java callers see for this method.
     */
    @JvmName("getCocosConfiguration")
    /**
     * @return ready to use cocos configuration
     */
    fun getCocosConfiguration(): CocosConfiguration {
        val endpoint = context.getString(R.string.cocosLookUpURL)
        val deviceClass = context.resources.getString(R.string.deviceclass)

        // The ad-free flag is passed in explicitly, overriding the constructor default of false
        // with the inventory's current answer.
        return IAPCocosConfiguration(context = context,
            defaultUserAgent = getDefaultUserAgent(),
            xUiAppHeader = HeaderProvider(context).xuiAppHeader,
            endpointUrl = endpoint,
            deviceClass = deviceClass,
            isPayCustomer = payMailManager.isPayMailCustomer,
            hasActiveAdFreeSubscription = billingUserInventory.hasProduct(BillingProduct.ADFREE),
            hashedAccountIds = preferences.accounts,
            packageInfo = getPackageInfo(),
            versionCodeProvider = versionCodeProvider,
            accountProviderClient = accountProviderClient,
            preferences = preferences,
            cocosBucketProvider = cocosBucketProvider
        )
    }

    /**
     * Retrieves the default user agent.
     *
     * @return the default user agent
     */
    private fun getDefaultUserAgent(): String {
        return try {
            // The http.agent system property may be unset, and a null result falls back to
            // "unknown".
            val defaultUserAgent = System.getProperty("http.agent")
            defaultUserAgent ?: "unknown"
        } catch (e: Exception) {
            // Any exception while reading the property also yields "unknown", so callers always
            // get a non-null string.
            Timber.e(e, "Could not deg the default user agent from WebSetting.")
            "unknown"
        }
    }

    private fun getPackageInfo(): PackageInfo? {
        try {
            // Flag 0 asks for the basic package data only, with no extra sections.
            return context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e, "Could not retrieve package info of our app")
        }
        // This is reached only after NameNotFoundException was caught and logged, so the
        // configuration gets a null PackageInfo.
        return null
    }
}
