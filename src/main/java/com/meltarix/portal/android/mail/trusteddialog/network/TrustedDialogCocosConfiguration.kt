/*
 * Supplies the Cocos client with its endpoint, bundle id, headers and a context describing device,
 * locale, app and bucket. getCocosContext refills one shared builder on each call, so elapsed
 * times are measured at that call.
 */
package com.meltarix.portal.android.mail.trusteddialog.network

import android.content.pm.PackageInfo
import android.os.Build

import com.meltarix.portal.android.cocos.CocosConfiguration
import com.meltarix.portal.android.cocos.model.context.CocosContext
import com.meltarix.portal.android.cocos.model.context.CocosContextBuilder

import java.util.Locale

/**
 * The request for the trusted dialog configuration: which bundle, for which device and app.
 */
class TrustedDialogCocosConfiguration(
    private val userAgent: String,
    private val appHeader: String,
    private val endpointUrl: String,
    private val bundleId: String,
    private val deviceClass: String,
    private val packageInfo: PackageInfo?,
    private val bucket: Float,
    private val cocosContextBuilder: CocosContextBuilder
) : CocosConfiguration {

    override fun getCocosContext(): CocosContext {
        // Every setter overwrites what the previous call left. The language joins both locale
        // parts, giving de_DE for German in Germany and de_ for a locale without a country.
        cocosContextBuilder
            .setDeviceType(deviceClass)
            .setManufacturer(Build.MANUFACTURER)
            .setModel(Build.MODEL)
            .setOsVersion(Build.VERSION.SDK_INT)
            .setLanguage(Locale.getDefault().language + "_" + Locale.getDefault().country)
            .putGeneralProperty(BUCKET, bucket)
        // Without package info, no app name, version or elapsed time is set here. With it, elapsed
        // times are in milliseconds: installed at 1000 and called at 61000 gives 60000.
        packageInfo?.let {
            cocosContextBuilder
                .setAppName(it.packageName)
                .setVersionName(it.versionName)
                .setElapsedTimeSinceInstall(System.currentTimeMillis() - it.firstInstallTime)
                .setElapsedTimeSinceUpdate(System.currentTimeMillis() - it.lastUpdateTime)
        }
        return cocosContextBuilder.build()
    }

    override fun getCocosEndpointUrl(): String = endpointUrl

    override fun getCocosBundleId(): String = bundleId

    override fun getXUiAppHeader(): String = appHeader

    override fun getDefaultUserAgent(): String = userAgent

    private companion object {
        const val BUCKET = "bucket"
    }
}
