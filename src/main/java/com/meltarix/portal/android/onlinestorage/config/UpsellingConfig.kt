/*
 * Holds upselling settings in the shared application preferences file: a notification percentage,
 * its increment, and a flag for whether OTT upselling is used. Each getter falls back to a default
 * when nothing is stored. The flag's default comes from BrandCapabilities based on
 * hostApi.isAllInOne() and is computed once per instance. In debug builds, developer preferences
 * can override the stored flag when it is read.
 */
package com.meltarix.portal.android.onlinestorage.config

import android.content.Context
import android.content.SharedPreferences
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences
import com.meltarix.portal.android.onlinestorage.modules.HostBuildConfig

class UpsellingConfig(
        context: Context,
        val developerPreferences: DeveloperPreferences,
        val hostApi: HostApi) {

    companion object {
        private const val SETTING_UPSELLING_PERCENTAGE = "upselling.percentage"
        private const val SETTING_UPSELLING_PERCENTAGE_INCREMENT = "upselling.percentage_increment"
        private const val SETTING_UPSELLING_USE_OTT_UPSELL = "upselling.use_ott_upsell"

        /**
         * Returned by upsellingPercentage until a value has been stored.
         */
        const val CONFIG_DEFAULT_NOTIFICATION_UPSELLING_PERCENTAGE = 80

        const val CONFIG_DEFAULT_NOTIFICATION_UPSELLING_PERCENTAGE_INCREMENT = 5
    }

    /**
     * Evaluated eagerly during construction, unlike preferences, and reused as the fallback both
     * when reading and when resetting the OTT flag.
     */
    private val configDefaultUseOttUpsell = BrandCapabilities.supportsOttUpselling(hostApi.isAllInOne())

    private val preferences : SharedPreferences by lazy {
        context.getSharedPreferences(AppSettingsPreferences.APPLICATION_PREFERENCES, Context.MODE_PRIVATE)
    }

    /**
     * last percentage for displaying the upselling Web Notification.
     */
    var upsellingPercentage: Int
        get() = preferences.getInt(SETTING_UPSELLING_PERCENTAGE, CONFIG_DEFAULT_NOTIFICATION_UPSELLING_PERCENTAGE)
        set(percentage) = preferences.edit().putInt(SETTING_UPSELLING_PERCENTAGE, percentage).apply()

    /**
     * increase in percentage before a new Web Notifications for Upselling is displayed.
     */
    var upsellingPercentageIncrement: Int
        get() = preferences.getInt(SETTING_UPSELLING_PERCENTAGE_INCREMENT, CONFIG_DEFAULT_NOTIFICATION_UPSELLING_PERCENTAGE_INCREMENT)
        set(percentage_increment) = preferences.edit().putInt(SETTING_UPSELLING_PERCENTAGE_INCREMENT, percentage_increment).apply()

    val isUsingOttUpselling: Boolean
        get() {
            // in debug builds the developer preferences can force the upselling type
            if (HostBuildConfig.isDebug()) {
                // forceIap is checked first, so if both developer flags are set the result is
                // false; with neither set, the stored value is used as in release builds.
                if (developerPreferences.forceIap) {
                    return false
                } else if (developerPreferences.forceOtt) {
                    return true
                }
            }
            // Outside the debug overrides, this stored value or the brand default decides the
            // upselling type.
            return preferences.getBoolean(SETTING_UPSELLING_USE_OTT_UPSELL, configDefaultUseOttUpsell)
        }

    /**
     * Passing null stores the computed default as a concrete value rather than removing the key,
     * so later reads return that stored value.
     */
    fun setUsingOttUpselling(use: Boolean?) {
        preferences.edit().putBoolean(SETTING_UPSELLING_USE_OTT_UPSELL, use
                ?: configDefaultUseOttUpsell).apply()
    }

}
