/*
 * Finds its preference again on every read, from the key in its arguments and the host's target
 * fragment, so it keeps working after recreation without holding the preference.
 */
package com.meltarix.portal.android.onlinestorage.preferences.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import com.meltarix.portal.android.onlinestorage.preferences.general.TargetFragmentProvider

/**
 * The choice dialog of a ListPreference in the app's dialog style: one row per entry, the current
 * value checked. Picking a row stores its value, if the preference's change listener accepts it,
 * and closes the dialog.
 *
 * The activity must be a [TargetFragmentProvider] whose fragment is the PreferenceFragmentCompat
 * holding the preference.
 */
class ListPreferenceMaterialDialogFragment : DialogFragment() {

    private val preference: ListPreference?
        get() {
            // Null when the key argument is missing, the activity is not a TargetFragmentProvider,
            // the target is not a PreferenceFragmentCompat, or no preference has that key.
            val key = requireArguments().getString(ARG_KEY) ?: return null
            val fragment = (activity as? TargetFragmentProvider)?.getTargetFragment() as? PreferenceFragmentCompat
            return fragment?.findPreference(key)
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val listPreference = preference
        val builder = AlertDialog.Builder(requireContext())
        if (listPreference == null) {
            // The preference is gone (e.g. the screen changed); there is nothing to choose from.
            return builder.create().also { dismissAllowingStateLoss() }
        }
        // Missing entries or values become empty arrays, giving an empty list instead of a crash.
        val entries = listPreference.entries ?: emptyArray()
        val values = listPreference.entryValues ?: emptyArray()
        // This is -1 when the current value is not among entryValues, so no row is checked.
        val checkedIndex = listPreference.findIndexOfValue(listPreference.value)
        return builder
            .setTitle(listPreference.dialogTitle ?: listPreference.title)
            .setSingleChoiceItems(entries, checkedIndex) { dialog, which ->
                if (which in values.indices) {
                    val newValue = values[which].toString()
                    // A rejected value is not stored, yet the dialog still closes.
                    if (listPreference.callChangeListener(newValue)) {
                        listPreference.value = newValue
                    }
                }
                dialog.dismiss()
            }
            .setNegativeButton(listPreference.negativeButtonText, null)
            .create()
    }

    companion object {
        private const val ARG_KEY = "key"

        @JvmStatic
        fun newInstance(key: String): ListPreferenceMaterialDialogFragment =
            ListPreferenceMaterialDialogFragment().apply {
                // The key goes in the arguments, which the fragment manager restores along with
                // the fragment.
                arguments = Bundle().apply { putString(ARG_KEY, key) }
            }
    }
}
