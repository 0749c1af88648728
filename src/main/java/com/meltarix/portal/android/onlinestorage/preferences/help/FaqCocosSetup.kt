/*
 * Supplies the settings for a Cocos lookup of FAQ content. The endpoint URL and bundle id come
 * from string resources, and a user agent and an X-UI app header are also provided. The context
 * comes from the inherited getPreFilledBuilder(), after the superclass is given the device-class
 * string, the accounts and the package data.
 */
package com.meltarix.portal.android.onlinestorage.preferences.help

import android.content.Context
import com.meltarix.portal.android.cocos.CocosConfiguration
import com.meltarix.portal.android.cocos.model.context.CocosContext
import com.meltarix.portal.android.lib.rest.HeaderProvider
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount
import com.meltarix.portal.android.onlinestorage.config.cocos.ModuleCocosContextProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation

class FaqCocosSetup(
    private val context: Context,
    accounts: Array<out OnlineStorageAccount>,
    packageInformation: PackageInformation
) : ModuleCocosContextProvider(
    context.resources.getString(R.string.cloud_device_class), accounts, packageInformation.packageInfo, packageInformation
), CocosConfiguration {

    /**
     * Reads the http.agent system property and falls back to the literal "Unknown" when it is
     * unset, so the result is never null.
     */
    override fun getDefaultUserAgent(): String = System.getProperty("http.agent") ?: "Unknown"

    override fun getXUiAppHeader(): String = HeaderProvider(context).xuiAppHeader

    /**
     * A new context is built on every call; nothing is cached.
     */
    override fun getCocosContext(): CocosContext = getPreFilledBuilder().build()

    override fun getCocosEndpointUrl(): String = context.getString(R.string.cloud_generic_cocos_lookup_url)

    override fun getCocosBundleId(): String = context.getString(R.string.cloud_faq_cocos_bundleid)
}
