/*
 * Persists whether the delete-draft confirmation should be shown, defaulting to true. The setter
 * writes asynchronously through apply.
 */
package com.meltarix.portal.android.mail.compose.ui.dialog

import android.content.Context

class DeleteDraftDialogPreferences(context: Context) {

    /**
     * Shares its preferences file with AttachmentsPreviewMailListPreferences.
     */
    private val prefs = context.getSharedPreferences(EUE_MAILER_SHARED_PREFERENCES, Context.MODE_PRIVATE)

    var showDeleteDraftDialog: Boolean
        get() = prefs.getBoolean(SHOW_DELETE_DRAFT_DIALOG, true)
        set(value) = prefs.edit().putBoolean(SHOW_DELETE_DRAFT_DIALOG, value).apply()

    companion object {
        private const val EUE_MAILER_SHARED_PREFERENCES = "1und1MailerPreferences"
        private const val SHOW_DELETE_DRAFT_DIALOG = "show_delete_draft_confirmation"
    }
}
