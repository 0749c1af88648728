/*
 * Copies the advertisement section of the config document into SharedPreferences and exposes some
 * of those values through getters with defaults. persistConfiguration overwrites the keys only
 * when the section is present, so an absent section leaves earlier values in place rather than
 * clearing them. Banner switches are stored as 0 or 1 floats and read back as probabilities. The
 * companion keys are public constants.
 */
package com.meltarix.portal.manager

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.network.AdvertisementJson
import com.meltarix.portal.cocosconfig.network.ConfigDocument

import dagger.Lazy
import dagger.Reusable

import timber.log.Timber

@Reusable
@SuppressLint("ApplySharedPref")
class AdvertisementConfigBlock(
    val preferences: Lazy<SharedPreferences>,
    val context: Context
) : ConfigBlock<ConfigDocument> {

    override fun persistConfiguration(configDocument: ConfigDocument) {
        val advertisementJson: AdvertisementJson? = configDocument.advertisement
        if (advertisementJson != null) {
            preferences.get().edit().apply {
                Timber.d("Got advertisement configuration: %s", advertisementJson.toString())

                // Turns a boolean flag into a probability: true is stored as 1.0 and false as 0.0,
                // so messageListProbability returns one of those two values after a persist.
                val probability =
                    if (advertisementJson.banner.messageListEnabled) 1.0f else 0.0f
                putFloat(SETTING_BANNER_MESSAGELIST_ENABLED, probability)

                putFloat(
                    SETTING_BANNER_APPLOCKED_ENABLED,
                    if (advertisementJson.banner.applockedEnabled) 1.0f else 0.0f
                )

                // The inbox ad values are written under their own keys. The two timeouts are read
                // back by inboxAdTimeout and inboxAdListInsertTimeout.
                putBoolean(SETTING_NMA_ENABLED, advertisementJson.inboxAd.enabled)
                putBoolean(GOOGLE_INBOX_AD_ENABLED, advertisementJson.inboxAd.googleInboxAdEnabled)
                putLong(SETTING_NMA_REFRESH_TIMEOUT_MS, advertisementJson.inboxAd.refreshTimeout)
                putLong(
                    SETTING_INBOX_AD_INSERT_TIMEOUT_MS,
                    advertisementJson.inboxAd.mailListInsertTimeout
                )

                putBoolean(
                    SETTING_MESSAGELIST_INTERSTITIAL_ENABLED,
                    advertisementJson.interstitial.enabled
                )

                putString(SETTING_INTERSTITIAL_SOURCE, advertisementJson.interstitial.source)

                putInt(
                    SETTING_MESSAGELIST_INTERSTITIAL_FREQUENCY,
                    advertisementJson.interstitial.frequency
                )
                putInt(
                    SETTING_MESSAGELIST_INTERSTITIAL_FREQUENCY_PERIOD,
                    advertisementJson.interstitial.frequencyPeriod
                )
                // commit() runs synchronously on the caller's thread, so every value is written
                // before persistConfiguration returns.
                commit()
            }
        }
    }

    override fun postConfigHook() {}

    val messageListProbability: Float
        get() = getFloat(SETTING_BANNER_MESSAGELIST_ENABLED, 0f)

    val appLockProbability: Float
        get() = getFloat(SETTING_BANNER_APPLOCKED_ENABLED, 0f)

    /**
     * When nothing is stored, falls back to 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day.
     */
    val inboxAdTimeout: Long
        get() = preferences.get().getLong(SETTING_NMA_REFRESH_TIMEOUT_MS, 24 * 60 * 60 * 1000L)

    /**
     * When nothing is stored, falls back to 15 * 60 * 1000 = 900,000 ms, which is fifteen minutes.
     */
    val inboxAdListInsertTimeout: Long
        get() = preferences.get().getLong(SETTING_INBOX_AD_INSERT_TIMEOUT_MS, 15 * 60 * 1000L)

    val isGoogleInboxAdEnabled: Boolean
        get() = preferences.get().getBoolean(GOOGLE_INBOX_AD_ENABLED, false)

    /**
     * If the key holds a value of another type, this logs the ClassCastException and returns 0
     * rather than defValue. The difference only shows if a caller passes a non-zero default.
     */
    private fun getFloat(settingName: String, defValue: Float): Float {
        return try {
            preferences.get().getFloat(settingName, defValue)
        } catch (classCastException: ClassCastException) {
            Timber.e(
                classCastException,
                "ClassCastException when getting float value from preferences"
            )
            0f
        }
    }

    companion object {
        const val SETTING_BANNER_MESSAGELIST_ENABLED = "banner.messagelist.enabled"
        const val SETTING_BANNER_APPLOCKED_ENABLED = "banner.applocked.enabled"
        const val SETTING_MESSAGELIST_INTERSTITIAL_ENABLED =
            "adition.interstitial.messagelist.enabled"
        const val SETTING_MESSAGELIST_INTERSTITIAL_FREQUENCY =
            "adition.interstitial.messagelist.frequency"
        const val SETTING_MESSAGELIST_INTERSTITIAL_FREQUENCY_PERIOD =
            "adition.interstitial.messagelist.frequency.period"

        /**
         * Key for the value that enables/disables inbox ads in the message list.
         */
        const val SETTING_NMA_ENABLED = "nma.messagelist.enabled"

        const val GOOGLE_INBOX_AD_ENABLED = "iba.google.enabled"

        /**
         * Key for the value in the preferences that defines the refresh timeout for inbox ads.
         */
        const val SETTING_NMA_REFRESH_TIMEOUT_MS = "nma.messagelist.refresh.timeout.ms"

        const val SETTING_INTERSTITIAL_SOURCE = "interstitial.source"

        /**
         * Key for the value in the preferences that defines the timeout for inserting inbox ads
         * into the message list.
         */
        const val SETTING_INBOX_AD_INSERT_TIMEOUT_MS = "iba.messagelist.insert.timeout.ms"

        const val INTERSTITIAL_DEFAULT_FREQUENCY = 2
        const val INTERSTITIAL_DEFAULT_FREQUENCY_PERIOD = 168 // 7 days in hours
    }
}
