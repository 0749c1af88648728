/*
 * Configures the app monitoring client. provideAppMon gathers brand and device details into a map
 * of dimensions. It wraps that map, the base URI from resources and fixed names into an
 * AppMonConfiguration, then builds the client with the module's single OkHttpClient. The AppMon
 * config block is also added to the shared set of ConfigBlock<ConfigDocument> contributions.
 */
package com.meltarix.portal.injection.modules

import android.content.Context
import android.os.Build

import com.meltarix.portal.android.lib.appmon.AppMon
import com.meltarix.portal.android.lib.appmon.AppMonConfiguration
import com.meltarix.portal.android.lib.brand.Brand
import com.meltarix.portal.android.lib.brand.BrandHelper
import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.network.ConfigDocument
import com.meltarix.portal.manager.AppMonConfigBlock

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

import de.web.mobile.android.mail.R

import java.net.URI

import okhttp3.OkHttpClient

@Module
class AppMonModule {
    /**
     * This client is created once per module instance and shared by every AppMon the module
     * builds, since provideAppMon is unscoped.
     */
    private val okHttpClient = OkHttpClient()

    @Provides
    fun provideAppMon(context: Context): AppMon {
        // The brand is detected from the package name and reported as the appbrand dimension.
        val appBrand =
            BrandHelper.detectBrand(
                context.packageName
            )
        val appBrandName =
            Brand.getAppBrandName(
                appBrand
            )
        val deviceManufacturer = Build.MANUFACTURER
        val deviceName = Build.DEVICE
        val androidSDK = Build.VERSION.SDK_INT
        val androidVersion = Build.VERSION.RELEASE

        // Every dimension value is a String, so the SDK level is converted with toString below.
        val dimensions = mutableMapOf<String, String>()
        dimensions["appbrand"] = appBrandName
        dimensions["appversion"] = "7.4.5"
        dimensions["device"] = deviceName
        dimensions["devicemanufacturer"] = deviceManufacturer
        dimensions["androidsdk"] = androidSDK.toString()
        dimensions["androidversion"] = androidVersion
        dimensions["debug"] = "false"
        dimensions["app"] = "mail"

        val config = AppMonConfiguration(
            URI.create(context.getString(R.string.appmon_base_url)),
            "app-events",
            "app-errors",
            "app-performance",
            "appmon-mail",
            dimensions
        )

        return AppMon.Builder().build(context, config, okHttpClient)
    }

    @Provides
    @IntoSet
    fun provideAppMonConfigBlock(appMonConfigBlock: AppMonConfigBlock): ConfigBlock<ConfigDocument> {
        return appMonConfigBlock
    }
}
