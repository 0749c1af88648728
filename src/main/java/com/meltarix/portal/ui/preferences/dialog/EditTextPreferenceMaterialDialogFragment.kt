/*
 * Edits an EditTextPreference's text in the base class's Material dialog: binding fills the
 * layout's text field with the stored text, and a confirmed close reads it back.
 */
package com.meltarix.portal.ui.preferences.dialog

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.preference.EditTextPreference

/**
 * The Material dialog of an [EditTextPreference]: the text is stored when the dialog is confirmed
 * and the preference's change listener accepts it.
 */
class EditTextPreferenceMaterialDialogFragment : PreferenceDialogFragmentMaterial() {

    private var editText: EditText? = null

    private val editTextPreference: EditTextPreference
        get() = preference as EditTextPreference

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)
        // Without a view with the id android.R.id.edit, the field stays null and closing the
        // dialog stores nothing.
        editText = view.findViewById<EditText>(android.R.id.edit)?.apply {
            setText(editTextPreference.text)
            setSelection(text.length)
            requestFocus()
        }
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        if (!positiveResult) return
        val value = editText?.text?.toString() ?: return
        if (editTextPreference.callChangeListener(value)) {
            editTextPreference.text = value
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(key: String): EditTextPreferenceMaterialDialogFragment =
            EditTextPreferenceMaterialDialogFragment().apply { arguments = Bundle(1).apply { putString(ARG_KEY, key) } }
    }
}
