/*
 * Decides, from the stored accounts and a given locale, whether a CCPA link is shown and which
 * string resource holds the privacy URL and the CCPA privacy URL. Both URL methods return resource
 * ids rather than URL text.
 */
package com.meltarix.portal.ui.preferences.viewmodel

import androidx.lifecycle.ViewModel

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.helper.LocalesHelper

import de.web.mobile.android.mail.R

import java.util.Locale

class AboutPreferencesViewModel(private val locale: Locale, private val preferences: Preferences) : ViewModel() {

    /**
     * True when at least one account has brand 6 or 2 and its country code is either empty or "us"
     * in any letter case. An empty account list gives false.
     */
    fun shouldShowCcpaLink(): Boolean {
        return preferences.accounts.any { account ->
            (isGmxOrCom(account.brand) && account.countryCodeIso.isEmpty())
                || (isGmxOrCom(account.brand) && account.countryCodeIso.lowercase(Locale.getDefault()) == "us")
        }
    }

    fun getPrivacyUrl(): Int {
        return if (LocalesHelper.isGermanLocale(locale.language, locale.country)) {
            R.string.privacy_url
        } else {
            R.string.privacy_url_localized
        }
    }

    /**
     * The checks run in this order. A default account of brand 6 gets the gmxcom id, and one of
     * brand 2 gets mailcom. Any other default, including none, gets gmxcom if some account has
     * brand 6, and mailcom otherwise.
     */
    fun getCcpaPrivacyUrl(): Int {
        return if (preferences.defaultAccount?.brand != 6) {
            if (preferences.defaultAccount?.brand == 2) {
                R.string.privacy_url_ccpa_mailcom
            } else if (preferences.accounts.find { it.brand == 6 } != null) {
                R.string.privacy_url_ccpa_gmxcom
            } else {
                R.string.privacy_url_ccpa_mailcom
            }
        } else {
            R.string.privacy_url_ccpa_gmxcom
        }
    }

    private fun isGmxOrCom(brand: Int?): Boolean {
        return brand == 6 || brand == 2
    }
}
