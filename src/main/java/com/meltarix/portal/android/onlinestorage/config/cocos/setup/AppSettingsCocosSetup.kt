/*
 * Serves as the CocosConfiguration for app settings by reusing the module context provider. It
 * takes the device class, endpoint and bundle id from string resources and the package info from
 * packageInformation.
 */
package com.meltarix.portal.android.onlinestorage.config.cocos.setup

import android.content.Context

import com.meltarix.portal.android.cocos.CocosConfiguration
import com.meltarix.portal.android.cocos.model.context.CocosContext
import com.meltarix.portal.android.lib.rest.HeaderProvider
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount
import com.meltarix.portal.android.onlinestorage.config.cocos.ModuleCocosContextProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation

/**
 * Cocos Configuration
 */
class AppSettingsCocosSetup(
    private val context: Context,
    accounts: Array<OnlineStorageAccount>,
    packageInformation: PackageInformation,
) : ModuleCocosContextProvider(
    context.resources.getString(R.string.cloud_device_class),
    accounts,
    packageInformation.packageInfo,
    packageInformation,
),
    CocosConfiguration {

    override fun getDefaultUserAgent(): String {
        // Falls back to Unknown when the http.agent system property is unset.
        return System.getProperty("http.agent") ?: "Unknown"
    }

    override fun getXUiAppHeader(): String {
        // A new HeaderProvider is created on each call.
        return HeaderProvider(context).xuiAppHeader
    }

    override fun getCocosContext(): CocosContext {
        // A new context is built on each call, so it reflects the default locale and the clock at
        // that moment.
        return getPreFilledBuilder().build()
    }

    override fun getCocosEndpointUrl(): String {
        return context.getString(R.string.cloud_generic_cocos_lookup_url)
    }

    override fun getCocosBundleId(): String {
        return context.getString(R.string.cloud_app_settings_cocos_bundle_id)
    }
}
