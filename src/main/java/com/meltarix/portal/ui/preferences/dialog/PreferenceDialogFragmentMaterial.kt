/*
 * Builds a preference's dialog with MaterialAlertDialogBuilder from the preference's title, icon,
 * button texts and message, and calls the base class's view and builder hooks.
 */
package com.meltarix.portal.ui.preferences.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.preference.PreferenceDialogFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * A preference dialog drawn as a Material dialog; subclasses bind their view and handle the result
 * like with [PreferenceDialogFragmentCompat].
 */
abstract class PreferenceDialogFragmentMaterial : PreferenceDialogFragmentCompat() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogPreference = preference
        val builder = MaterialAlertDialogBuilder(requireContext())
            .setTitle(dialogPreference.dialogTitle)
            .setIcon(dialogPreference.dialogIcon)
            .setPositiveButton(dialogPreference.positiveButtonText, this)
            .setNegativeButton(dialogPreference.negativeButtonText, this)
        val contentView = onCreateDialogView(requireContext())
        if (contentView != null) {
            onBindDialogView(contentView)
            builder.setView(contentView)
        } else {
            // The message shows only when there is no dialog layout.
            builder.setMessage(dialogPreference.dialogMessage)
        }
        // This runs last so subclasses can replace or remove anything set above.
        onPrepareDialogBuilder(builder)
        return builder.create()
    }
}
