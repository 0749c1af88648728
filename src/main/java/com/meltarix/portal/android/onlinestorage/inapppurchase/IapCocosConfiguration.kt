/*
 * Supplies the Cocos settings an in-app purchase flow needs: user agent, X-UI app header, Cocos
 * context, lookup endpoint and bundle id. It extends ModuleCocosContextProvider and passes it the
 * cloud device class string from resources, the accounts and the package information. The Cocos
 * context is then built from that parent's pre-filled builder. The endpoint and bundle id come
 * from string resources, so changing them means changing resources, not code.
 */
package com.meltarix.portal.android.onlinestorage.inapppurchase

import android.content.Context
import com.meltarix.portal.android.cocos.CocosConfiguration
import com.meltarix.portal.android.cocos.model.context.CocosContext
import com.meltarix.portal.android.lib.rest.HeaderProvider
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount
import com.meltarix.portal.android.onlinestorage.config.cocos.ModuleCocosContextProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation

class IapCocosConfiguration(
    private val context: Context,
    accounts: Array<OnlineStorageAccount>,
    packageInformation: PackageInformation,
) : ModuleCocosContextProvider(
    context.resources.getString(R.string.cloud_device_class),
    accounts,
    packageInformation.packageInfo,
    packageInformation,
), CocosConfiguration {

    /**
     * Returns the JVM's http.agent property, or "Unknown" when it is unset, so callers never
     * receive null.
     */
    override fun getDefaultUserAgent(): String {
        // Default Java http user agent
        val userAgent = System.getProperty("http.agent")
        return userAgent ?: "Unknown"
    }

    override fun getXUiAppHeader(): String {
        val requestHeader = HeaderProvider(context).xuiAppHeader
        return requestHeader
    }

    /**
     * Each call runs build() on the builder from ModuleCocosContextProvider, which was given the
     * device class, accounts and package information in the constructor.
     */
    override fun getCocosContext(): CocosContext = getPreFilledBuilder().build()

    override fun getCocosEndpointUrl(): String {
        val cocosLookupUrl = context.getString(R.string.cloud_generic_cocos_lookup_url)
        return cocosLookupUrl
    }

    override fun getCocosBundleId(): String {
        val cocosBundleId = context.getString(R.string.cloud_iap_cocos_bundle_id)
        return cocosBundleId
    }
}
