/*
 * Stores one boolean, whether onboarding was displayed, in the shared preferences file named by
 * ModuleSharedPrefsRegistry. Its key carries the "onboarding." prefix.
 */
package com.meltarix.portal.android.onlinestorage.advertising.onboarding

import android.content.Context
import android.content.SharedPreferences
import com.meltarix.portal.android.onlinestorage.utils.ModuleSharedPrefsRegistry

class OnboardingStore(context: Context) {

    private val preferences: SharedPreferences by lazy { context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }
    /**
     * One lazily created editor serves every write. apply updates memory at once and writes to
     * disk in the background.
     */
    private val preferencesEditor: SharedPreferences.Editor by lazy { preferences.edit() }

    fun isOnboardingDisplayed(): Boolean {
        // Returns false when the flag was never set or has been cleared.
        return preferences.getBoolean(PrefKeys.ONBOARDING_DISPLAYED.value, false)
    }

    fun setOnboardingDisplayed(isDisplayed: Boolean) {
        preferencesEditor.putBoolean(PrefKeys.ONBOARDING_DISPLAYED.value, isDisplayed).apply()
    }

    fun clear() {
        preferencesEditor.run {
            // Only keys declared in PrefKeys are removed, so other entries in the shared
            // preferences file stay.
            PrefKeys.values().forEach { prefKey -> remove(prefKey.value) }
            apply()
        }
    }

    private enum class PrefKeys(val value: String) {
        ONBOARDING_DISPLAYED(PREF_PREFIX + "displayed")
    }

    companion object {
        private val PREFS_NAME: String = ModuleSharedPrefsRegistry.APP_SETTINGS_PREFERENCES.preferenceName
        private const val PREF_PREFIX: String = "onboarding."
    }
}
