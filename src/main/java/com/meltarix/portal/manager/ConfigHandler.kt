/*
 * Answers feature switches, ad settings and the next config check time by reading one app-wide
 * SharedPreferences file. Instance methods and the companion's static ones read the same file, and
 * the class keeps no state of its own. A value therefore changes for every caller as soon as
 * something stores a new one under that file name. Every read resolves the file again through the
 * application component.
 */
package com.meltarix.portal.manager

import android.content.Context
import android.content.SharedPreferences
import com.meltarix.portal.injection.ComponentProvider
import dagger.Reusable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Reads the app config that the config blocks stored (in the shared "app specific config"
 * preferences): module, ad and interception switches, the registration URL and when the config
 * is due for its next check.
 */
@Reusable
class ConfigHandler @Inject constructor() {

    /**
     * The time of the last stored config plus one day; before any config it is 0, so the first
     * check runs at once.
     */
    val nextConfigCheckTime: Long
        get() {
            val lastUpdate = preferences().getLong(LAST_CONFIG_UPDATE, 0L)
            // For example, a last update at 1,000,000 ms gives 1,000,000 + 86,400,000 = 87,400,000
            // ms.
            return if (lastUpdate == 0L) 0L else lastUpdate + CONFIG_CHECK_INTERVAL
        }

    /**
     * Off unless true has been stored under the interstitial key.
     */
    fun isInterstitialEnabled(): Boolean =
        preferences().getBoolean(AdvertisementConfigBlock.SETTING_MESSAGELIST_INTERSTITIAL_ENABLED, false)

    /**
     * When no period is stored, AdvertisementConfigBlock's default period is returned.
     */
    fun getInterstitialFrequencyPeriod(): Int = preferences().getInt(
        AdvertisementConfigBlock.SETTING_MESSAGELIST_INTERSTITIAL_FREQUENCY_PERIOD,
        AdvertisementConfigBlock.INTERSTITIAL_DEFAULT_FREQUENCY_PERIOD
    )

    /**
     * The registration page from the config, or null while no config has named one.
     */
    /** The registration page from the config; "" until a config with one was downloaded. */
    fun getRegistrationUrl(context: Context): String =
        getPreferences(context).getString(RegistrationConfigBlock.SETTING_REGISTRATION_URL, null).orEmpty()

    companion object {
        const val PREFS = "ForceUpdateLibTools.AppSpecificConfig"
        const val LAST_CONFIG_UPDATE = "config.last.update"
        // One day, which is 86,400,000 ms.
        private val CONFIG_CHECK_INTERVAL = TimeUnit.DAYS.toMillis(1)

        // With MODE_PRIVATE, only this app can open the file. The same name always gives the same
        // file, whichever Context opens it.
        private fun getPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

        // Fetches the application context from the component on every call. Any switch read
        // therefore depends on the application component being available.
        private fun preferences(): SharedPreferences =
            getPreferences(ComponentProvider.getApplicationComponent().applicationContext)

        // Cloud is the only switch in this class that counts as on while nothing has been stored.
        @JvmStatic
        fun isCloudEnabled(): Boolean =
            preferences().getBoolean(ModulesConfigBlock.SETTING_CLOUD_ENABLED, true)

        @JvmStatic
        fun isMagazineEnabled(): Boolean =
            preferences().getBoolean(ModulesConfigBlock.SETTING_MAGAZINE_ENABLED, false)

        // Off until a stored true says otherwise.
        @JvmStatic
        fun isInterceptionEnabled(): Boolean =
            preferences().getBoolean(InterceptionsConfigBlock.SETTING_INTERCEPTIONS_ENABLED, false)

        // Off until a stored true says otherwise.
        @JvmStatic
        fun isInboxAdEnabled(): Boolean =
            preferences().getBoolean(AdvertisementConfigBlock.SETTING_NMA_ENABLED, false)
    }
}
