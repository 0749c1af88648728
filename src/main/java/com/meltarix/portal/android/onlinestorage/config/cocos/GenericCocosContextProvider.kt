/*
 * Pre-fills a CocosContextBuilder with app, device, locale and account data, and leaves the
 * conversion of each account to subclasses through getCocosAccount. getPreFilledBuilder reads
 * build and locale values first, then install data and brand when packageInfo is present, then
 * converts the accounts in array order. It returns the builder unbuilt, so callers can add fields
 * before calling build.
 */
package com.meltarix.portal.android.onlinestorage.config.cocos

import android.content.pm.PackageInfo
import android.os.Build

import com.meltarix.portal.android.cocos.model.context.Account
import com.meltarix.portal.android.cocos.model.context.CocosContextBuilder
import com.meltarix.portal.android.cocos.model.context.types.AppBrand
import com.meltarix.portal.android.lib.brand.BrandHelper
import com.meltarix.portal.android.onlinestorage.modules.HostBuildConfig
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation

import java.util.Locale
import java.util.MissingResourceException

/**
 * Abstract generic context provider that pre-fills a [CocosContextBuilder] with device, app and account data.
 */
abstract class GenericCocosContextProvider<T>(
    private val deviceClass: String,
    private val accounts: Array<out T>,
    private val packageInfo: PackageInfo?,
    private val packageInformation: PackageInformation,
) {

    fun getPreFilledBuilder(): CocosContextBuilder {
        val contextBuilder = CocosContextBuilder()
        val locale = getLocale()
        contextBuilder.setAppName("file")
        contextBuilder.setDebug(HostBuildConfig.isDebug())
        contextBuilder.setDeviceType(deviceClass)
        // Stays UNKNOWN unless packageInfo is non-null, in which case the block below replaces it.
        contextBuilder.setAppBrand(AppBrand.UNKNOWN)
        // Sent as language_country, e.g. de_DE; with no default country this becomes de_.
        contextBuilder.setLanguage(locale)
        contextBuilder.setCountry(getISO3166Alpha3CountryCode())
        contextBuilder.setManufacturer(Build.MANUFACTURER)
        contextBuilder.setModel(Build.MODEL)
        contextBuilder.setOsVersion(Build.VERSION.SDK_INT)
        contextBuilder.setVersionName("6.3.1")
        contextBuilder.setVersionCode(packageInformation.versionCode)
        packageInfo?.let {
            // Elapsed times are the current time minus the stored timestamp, in milliseconds, e.g.
            // an install 5000 ms ago gives 5000.
            contextBuilder.setElapsedTimeSinceInstall(System.currentTimeMillis() - it.firstInstallTime)
            contextBuilder.setElapsedTimeSinceUpdate(System.currentTimeMillis() - it.lastUpdateTime)
            val brand = BrandHelper.detectBrand(it.packageName)
            contextBuilder.setAppBrand(getAppBrand(brand))
        }
        accounts.forEach {
            contextBuilder.addAccount(getCocosAccount(it))
        }
        return contextBuilder
    }

    protected abstract fun getCocosAccount(account: T): Account

    /**
     * Codes 0 to 3 from BrandHelper.detectBrand map to app brands; any other code gives UNKNOWN.
     */
    private fun getAppBrand(brand: Int): AppBrand {
        return when (brand) {
            0 -> AppBrand.GMX
            1 -> AppBrand.WEBDE
            2 -> AppBrand.MAILCOM
            3 -> AppBrand.EUE
            else -> AppBrand.UNKNOWN
        }
    }

    /**
     * Sends an empty country when the default locale has no three-letter country code and
     * isO3Country throws.
     */
    private fun getISO3166Alpha3CountryCode(): String =
        try {
            Locale.getDefault().isO3Country
        } catch (e: MissingResourceException) {
            ""
        }

    private fun getLocale(): String {
        return "${Locale.getDefault().language}_${Locale.getDefault().country}"
    }
}
