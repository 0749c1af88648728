/*
 * Intercepts the preference library's request to show a dialog for a preference and shows a
 * material-styled dialog fragment instead, chosen by the preference's type. Subclass activities
 * get this by being the host that the preference fragment asks before it falls back to its own
 * dialogs. Preferences of other types are handed back to the library unchanged.
 */
package com.meltarix.portal.ui.preferences

import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.meltarix.portal.ui.BaseActivity
import com.meltarix.portal.ui.preferences.dialog.EditTextPreferenceMaterialDialogFragment
import com.meltarix.portal.ui.preferences.dialog.ListPreferenceMaterialDialogFragment
import com.meltarix.portal.ui.preferences.dialog.PreferenceDialogFragmentMaterial
import com.meltarix.portal.ui.preferences.dialog.TimePickerPreferenceMaterialDialogFragment

abstract class BaseMaterialSettingsActivity : BaseActivity(), PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback {

    override fun onPreferenceDisplayDialog(preferenceFragmentCompat: PreferenceFragmentCompat, preference: Preference): Boolean {
        var dialogFragment: PreferenceDialogFragmentMaterial

        // A fragment already under this tag means a dialog is open, so returning true keeps a
        // second one from stacking on top, for example after a quick double tap.
        if (supportFragmentManager.findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG") != null) {
            return true
        }

        // The first matching branch wins, so a subclass has to be tested before any type it
        // extends.
        if (preference is TimePickerPreference) {
            dialogFragment = TimePickerPreferenceMaterialDialogFragment.newInstance(preference.getKey())
        } else if (preference is EditTextPreference) {
            dialogFragment = EditTextPreferenceMaterialDialogFragment.newInstance(preference.getKey())
        } else if (preference is ListPreference) {
            dialogFragment = ListPreferenceMaterialDialogFragment.newInstance(preference.getKey())
        } else {
            // Returning false lets the fragment fall back to its own handling for every other
            // preference type.
            return false
        }

        dialogFragment.setTargetFragment(preferenceFragmentCompat, 0)
        // This is the same tag the guard above looks for, so the next request sees this dialog.
        dialogFragment.show(supportFragmentManager, "androidx.preference.PreferenceFragment.DIALOG")

        return true
    }
}
