/*
 * Stores whether not-undoable swipes delete without asking, in the same preferences file as
 * ConfirmDeletePreferences; an unset flag reads as false.
 */
package com.meltarix.portal.ui.dialog

import android.content.Context

import androidx.core.content.edit

class DeleteNotUndoableSwipesPreferences(context: Context) {
    private val prefs =
        context.getSharedPreferences("1und1MailerPreferences", Context.MODE_PRIVATE)

    /**
     * Set to true by ConfirmNotUndoableSwipe2DeleteDialog; edit writes asynchronously via apply.
     */
    var directlyDeleteNotUndoableSwipes: Boolean
        get() = prefs.getBoolean("directly_delete_not_undoable_swipes", false)
        set(value) {
            prefs.edit {
                putBoolean("directly_delete_not_undoable_swipes", value)
            }
        }
}
