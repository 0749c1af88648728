/*
 * Supplies a CocosConfiguration for in-app purchases by adding request values to what
 * MailCocosConfigProvider already prepares. The context comes from the builder the superclass sets
 * up from the shared constructor arguments, the bundle id comes from a string resource, and the
 * endpoint, user agent and UI header are returned exactly as given.
 */
package com.meltarix.portal.cocosconfig.iap

import android.content.Context
import android.content.pm.PackageInfo

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.cocos.CocosConfiguration
import com.meltarix.portal.android.cocos.model.context.CocosContext
import com.meltarix.portal.cocosconfig.CocosBucketProvider
import com.meltarix.portal.cocosconfig.MailCocosConfigProvider
import com.meltarix.portal.database.providers.clients.AccountProviderClient
import com.meltarix.portal.helper.VersionCodeProvider

import de.web.mobile.android.mail.R

/**
 * Only the first four parameters are kept as fields here, and the rest go straight to the
 * superclass constructor.
 */
class IAPCocosConfiguration(private val context: Context,
                              private val defaultUserAgent: String,
                              private val xUiAppHeader: String,
                              private val endpointUrl: String,
                              deviceClass: String,
                              isPayCustomer: Boolean,
                              hasActiveAdFreeSubscription: Boolean = false, hashedAccountIds: Array<Account>,
                              packageInfo: PackageInfo?,
                              versionCodeProvider: VersionCodeProvider,
                              accountProviderClient: AccountProviderClient,
                              preferences: Preferences,
                              cocosBucketProvider: CocosBucketProvider) :
    MailCocosConfigProvider(deviceClass, isPayCustomer, hasActiveAdFreeSubscription, hashedAccountIds, packageInfo, versionCodeProvider, preferences, cocosBucketProvider), CocosConfiguration {

    /**
     * Each call runs build() on the inherited preFilledBuilder, so its result depends on what the
     * superclass put into that builder.
     */
    override fun getCocosContext(): CocosContext {
        return preFilledBuilder.build()
    }

    override fun getCocosEndpointUrl(): String {
        return endpointUrl
    }

    /**
     * This value is read from resources on every call rather than passed in, so it follows the
     * app's resource configuration.
     */
    override fun getCocosBundleId(): String {
        return context.getString(R.string.iapCocosBundleId)
    }

    override fun getXUiAppHeader(): String {
        return xUiAppHeader
    }

    override fun getDefaultUserAgent(): String {
        return defaultUserAgent
    }
}
