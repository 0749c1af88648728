/*
 * Shows a ListPreference's entries as single-choice rows in the Material dialog. A tap records its
 * index and reports the positive button to the base class before dismissing, so the close counts
 * as positive. onDialogClosed then stores the tapped row's entry value if the change listener
 * accepts it.
 */
package com.meltarix.portal.ui.preferences.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference

/**
 * The Material dialog of a [ListPreference]: tapping an entry chooses it and closes the dialog.
 */
class ListPreferenceMaterialDialogFragment : PreferenceDialogFragmentMaterial() {

    private var clickedEntryIndex = -1

    private val listPreference: ListPreference
        get() = preference as ListPreference

    override fun onPrepareDialogBuilder(builder: AlertDialog.Builder) {
        super.onPrepareDialogBuilder(builder)
        // The stored value's index marks its row as checked; the index is -1 when the value is not
        // among the entry values, so no row starts checked.
        clickedEntryIndex = listPreference.findIndexOfValue(listPreference.value)
        builder.setSingleChoiceItems(listPreference.entries, clickedEntryIndex) { dialog, which ->
            clickedEntryIndex = which
            onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            dialog.dismiss()
        }
        // the choice itself confirms, so there is no OK button
        builder.setPositiveButton(null, null)
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        if (!positiveResult || clickedEntryIndex < 0) return
        val value = listPreference.entryValues[clickedEntryIndex].toString()
        if (listPreference.callChangeListener(value)) {
            listPreference.value = value
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(key: String): ListPreferenceMaterialDialogFragment =
            ListPreferenceMaterialDialogFragment().apply { arguments = Bundle(1).apply { putString(ARG_KEY, key) } }
    }
}
