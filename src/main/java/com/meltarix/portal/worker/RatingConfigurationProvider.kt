/*
 * Builds a fresh rating-dialog configuration on each call to getCocosConfiguration. It combines
 * fixed values from resources and system properties with the current account, billing and package
 * state. The dependencies held by the class are partly read right away (pay status, ad-free
 * product, accounts) and partly passed on whole, for the configuration to use later. A failed
 * package lookup is logged and passed on as null instead of aborting the build.
 */
package com.meltarix.portal.worker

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
import com.meltarix.portal.rating.MailRatingDialogConfiguration
import com.meltarix.portal.stats.AppStats
import dagger.Reusable
import de.web.mobile.android.mail.R
import timber.log.Timber

/**
 * Builds the remote config request of the rating dialog from the current state of app and accounts.
 */
@Reusable
class RatingConfigurationProvider(
    private val context: Context,
    private val preferences: Preferences,
    private val versionCodeProvider: VersionCodeProvider,
    private val accountProviderClient: AccountProviderClient,
    private val payMailManager: PayMailManager,
    private val cocosBucketProvider: CocosBucketProvider,
    private val appStats: AppStats,
    private val billingUserInventory: BillingUserInventory
) {

    /**
     * Pay status, the ad-free product and the account list are read at call time. A configuration
     * built earlier keeps the old values, so call this again after those change.
     */
    fun getCocosConfiguration(): CocosConfiguration = MailRatingDialogConfiguration(
        context = context,
        defaultUserAgent = System.getProperty("http.agent") ?: "unknown",
        xUiAppHeader = HeaderProvider(context).xuiAppHeader,
        endpointUrl = context.getString(R.string.cocosLookUpURL),
        deviceClass = context.resources.getString(R.string.deviceclass),
        isPayCustomer = payMailManager.isPayMailCustomer,
        hasActiveAdFreeSubscription = billingUserInventory.hasProduct(BillingProduct.ADFREE),
        hashedAccountIds = preferences.accounts,
        packageInfo = getPackageInfo(),
        versionCodeProvider = versionCodeProvider,
        accountProviderClient = accountProviderClient,
        preferences = preferences,
        appStats = appStats,
        cocosBucketProvider = cocosBucketProvider
    )

    /**
     * Flag 0 asks the PackageManager for no extra sections. Only the basic package fields are
     * filled in.
     */
    private fun getPackageInfo(): PackageInfo? = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (exception: PackageManager.NameNotFoundException) {
        Timber.e(exception, "Could not retrieve package info of our app")
        null
    }
}
