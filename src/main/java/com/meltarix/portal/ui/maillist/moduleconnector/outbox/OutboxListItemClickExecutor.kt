/*
 * Handles taps on outbox items by showing a long snackbar that describes the mail's send state
 * instead of opening the mail. The integer sync status is mapped to text through OutboxSyncState.
 */
package com.meltarix.portal.ui.maillist.moduleconnector.outbox

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxSyncState
import com.meltarix.portal.android.ui.ColoredSnackbar
import com.meltarix.portal.ui.maillist.MailListItemClickExecutor
import com.meltarix.portal.ui.maillist.data.MailListContentItem
import com.meltarix.portal.ui.maillist.data.MailListMailItem
import com.meltarix.portal.ui.maillist.viewmodel.MailFilter
import de.web.mobile.android.mail.R

class OutboxListItemClickExecutor(private val context: Context) : MailListItemClickExecutor {

    override fun openItem(
        mailListMailItem: MailListContentItem,
        activity: Activity,
        mailFilter: Set<MailFilter>,
        snackbarContainer: View?,
        folderType: Int
    ) {
        val outboxItem: MailListMailItem? = mailListMailItem as? MailListMailItem
        // Nothing happens if the item is not a MailListMailItem or no container view was given,
        // since the snackbar needs both a status and a view to attach to.
        if (outboxItem != null && snackbarContainer != null) {
            val snackBarText = getSnackBarTextForStatus(outboxItem.syncStatus)
            ColoredSnackbar.make(snackbarContainer, snackBarText, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun getSnackBarTextForStatus(status: Int): String {
        // Any status that maps to none of PENDING, SENDING or ERROR falls through to a plain text
        // fallback, so status 7 yields "Status: 7".
        return when (OutboxSyncState.fromInt(status)) {
            OutboxSyncState.PENDING -> context.getString(R.string.outbox_pending_status_text)
            OutboxSyncState.SENDING -> context.getString(R.string.outbox_sending_status_text)
            OutboxSyncState.ERROR -> context.getString(R.string.outbox_error_status_text)
            else -> { "Status: $status" }
        }
    }
}
