/*
 * Reads and writes one flag that controls attachment previews in the mail list, defaulting to true
 * when it was never set.
 */
package com.meltarix.portal.android.mail.compose.ui.dialog

import android.content.Context
import androidx.core.content.edit

class AttachmentsPreviewMailListPreferences(context: Context) {

    /**
     * The same preferences file name is used by DeleteDraftDialogPreferences, so both flags live
     * in one file.
     */
    private val prefs = context.getSharedPreferences(EUE_MAILER_SHARED_PREFERENCES, Context.MODE_PRIVATE)

    var showAttachmentsInMailList: Boolean
        get() = prefs.getBoolean(SHOW_ATTACHMENT_IN_MAIL_LIST, true)
        set(value) = prefs.edit { putBoolean(SHOW_ATTACHMENT_IN_MAIL_LIST, value) }

    companion object {
        private const val EUE_MAILER_SHARED_PREFERENCES = "1und1MailerPreferences"
        private const val SHOW_ATTACHMENT_IN_MAIL_LIST = "show_attachments_in_mail_list"
    }
}
