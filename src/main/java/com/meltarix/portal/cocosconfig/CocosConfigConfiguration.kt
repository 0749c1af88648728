/*
 * Supplies the CoCoS setup: the endpoint URL, bundle id, X-UI app header and default user agent
 * are returned exactly as passed in, and the request context is built from the parent's pre-filled
 * builder. The device class, payment, subscription, account, package, version, preference and
 * bucket arguments are only forwarded to MailCocosConfigProvider.
 */
package com.meltarix.portal.cocosconfig

import android.content.pm.PackageInfo
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.cocos.CocosConfiguration
import com.meltarix.portal.android.cocos.model.context.CocosContext
import com.meltarix.portal.database.providers.clients.AccountProviderClient
import com.meltarix.portal.helper.VersionCodeProvider

class CocosConfigConfiguration(

        private val defaultUserAgent: String,
        private val xUiAppHeader: String,
        private val endpointUrl: String,
        private val bundleId: String,
        deviceClass: String,
        isPayCustomer: Boolean,
        hasActiveAdFreeSubscription: Boolean = false,
        hashedAccountIds: Array<Account>,
        packageInfo: PackageInfo?,
        versionCodeProvider: VersionCodeProvider,
        accountProviderClient: AccountProviderClient,
        preferences: Preferences,
        cocosBucketProvider: CocosBucketProvider) :
        MailCocosConfigProvider(deviceClass, isPayCustomer, hasActiveAdFreeSubscription, hashedAccountIds,
                packageInfo, versionCodeProvider, preferences, cocosBucketProvider), CocosConfiguration {

    override fun getCocosContext(): CocosContext {
        // The context's contents are set up by the parent's preFilledBuilder; this class only
        // calls build() on it.
        return preFilledBuilder.build()
    }

    override fun getCocosEndpointUrl() = endpointUrl

    override fun getCocosBundleId() = bundleId

    override fun getXUiAppHeader() = xUiAppHeader

    override fun getDefaultUserAgent() = defaultUserAgent
}
