/*
 * Writes consent values into the app's default SharedPreferences under the IAB TCF key names
 * defined by that standard. It also reports whether either consent string is present.
 */
package com.meltarix.portal.consents

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import dagger.Reusable

@Reusable
class GoogleConsentStorage(context: Context) {
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun persistTcString(tcString: String?) {
        // Each persist call commits its own edit. Passing null removes the key, because
        // SharedPreferences.Editor.putString treats a null value as a removal.
        preferences.edit { putString(PREF_TC_STRING, tcString) }
    }

    fun persistAcString(acString: String?) {
        preferences.edit { putString(PREF_AC_STRING, acString) }
    }

    fun persistAdditionalStaticValues() {
        // These values are fixed and do not depend on the account or on any TraCo response.
        preferences.edit {
            // Interactive Advertising Bureau (IAB) TCF standard values
            putInt(PREF_IS_DIRECT_MARKETING, 1)
            putInt(PREF_POLICY_VERSION_2, 2)
            putString(PREF_IS_SPECIAL_FEATURE, "00")
            putInt(PREF_CMP_SDK_VERSION, 1)
        }
    }

    /**
     * True when either string is non-blank. A removed or never-written key falls back to the blank
     * default, so storing neither string gives false.
     */
    fun hasConsentString(): Boolean = preferences.getString(PREF_TC_STRING, "")!!.isNotBlank() ||
            preferences.getString(PREF_AC_STRING, "")!!.isNotBlank()

    companion object {
        private const val PREF_IS_DIRECT_MARKETING = "IABTCF_gdprApplies"
        private const val PREF_POLICY_VERSION_2 = "IABTCF_PolicyVersion"
        private const val PREF_IS_SPECIAL_FEATURE = "IABTCF_SpecialFeaturesOptIns"
        private const val PREF_CMP_SDK_VERSION = "IABTCF_CmpSdkVersion"
        private const val PREF_AC_STRING = "IABTCF_AddtlConsent"
        private const val PREF_TC_STRING = "IABTCF_TCString"
    }
}
