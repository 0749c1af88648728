/*
 * Stores the delete-confirmation flag in a private shared-preferences file; an unset flag reads as
 * true, so confirmation is shown by default.
 */
package com.meltarix.portal.ui.dialog

import android.content.Context

import androidx.core.content.edit

class ConfirmDeletePreferences(context: Context) {
    private val prefs =
        context.getSharedPreferences("1und1MailerPreferences", Context.MODE_PRIVATE)

    var showDeleteConfirmation: Boolean
        get() = prefs.getBoolean("show_delete_confirmation", true)
        set(value) {
            prefs.edit {
                putBoolean("show_delete_confirmation", value)
            }
        }
}
