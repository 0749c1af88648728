/*
 * Keeps interstitial capping state in the private shared preferences file interstitial_controller:
 * a shown count and the time of the last interstitial. isInterstitialMaxCountReached compares the
 * count with the frequency stored by the remote configuration, interstitialShown raises the count,
 * and resetInterstitialShownCount starts a new period.
 */
package com.meltarix.portal.ads.interstitial

import android.content.Context
import android.content.SharedPreferences

import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.manager.AdvertisementConfigBlock
import com.meltarix.portal.manager.ConfigHandler

/**
 * How many interstitials were shown in the current capping period and when the last one was.
 */
object InterstitialController {

    private const val PREFERENCES = "interstitial_controller"
    private const val KEY_SHOWN_COUNT = "shownCount"
    private const val KEY_SHOWN_TIMESTAMP = "shownTimestamp"

    private fun preferences(): SharedPreferences =
        ComponentProvider.getApplicationComponent().applicationContext
            .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * True when as many interstitials were shown as the configured frequency allows.
     */
    @JvmStatic
    fun isInterstitialMaxCountReached(): Boolean {
        // The cap comes from ConfigHandler's preferences and falls back to
        // INTERSTITIAL_DEFAULT_FREQUENCY. A cap of 0 or below counts as reached from the start.
        val configuredFrequency = ComponentProvider.getApplicationComponent().applicationContext
            .getSharedPreferences(ConfigHandler.PREFS, Context.MODE_PRIVATE)
            .getInt(AdvertisementConfigBlock.SETTING_MESSAGELIST_INTERSTITIAL_FREQUENCY,
                AdvertisementConfigBlock.INTERSTITIAL_DEFAULT_FREQUENCY)
        return preferences().getInt(KEY_SHOWN_COUNT, 0) >= configuredFrequency
    }

    /** Counts an interstitial shown now. */
    @JvmStatic
    fun interstitialShown() {
        val preferences = preferences()
        // The count and the timestamp are written in one edit, applied asynchronously, so both
        // change together.
        preferences.edit()
            .putInt(KEY_SHOWN_COUNT, preferences.getInt(KEY_SHOWN_COUNT, 0) + 1)
            .putLong(KEY_SHOWN_TIMESTAMP, System.currentTimeMillis())
            .apply()
    }

    @JvmStatic
    fun resetInterstitialShownCount() {
        // Only the count is reset; the last-shown timestamp stays.
        preferences().edit().putInt(KEY_SHOWN_COUNT, 0).apply()
    }

    /**
     * When the last interstitial was shown (epoch ms), 0 for never.
     */
    @JvmStatic
    fun getInterstitialShownTimestamp(): Long = preferences().getLong(KEY_SHOWN_TIMESTAMP, 0L)
}
