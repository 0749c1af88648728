/*
 * Opens a tapped draft item by starting compose with its account id and item id, ignoring the
 * filters, snackbar container and folder type.
 */
package com.meltarix.portal.ui.maillist.moduleconnector.drafts

import android.app.Activity
import android.view.View
import com.meltarix.portal.ui.maillist.MailComposeStarter
import com.meltarix.portal.ui.maillist.MailListItemClickExecutor
import com.meltarix.portal.ui.maillist.data.MailListContentItem
import com.meltarix.portal.ui.maillist.viewmodel.MailFilter

class DraftListItemClickExecutor(
    private val mailComposeStarter: MailComposeStarter
) : MailListItemClickExecutor {

    override fun openItem(
        mailListMailItem: MailListContentItem,
        activity: Activity,
        mailFilter: Set<MailFilter>,
        snackbarContainer: View?,
        folderType: Int
    ) {
        // Any content item type is accepted here, because no cast or type check is made.
        mailComposeStarter.startCompose(activity, mailListMailItem.accountId, mailListMailItem.id)
    }

}
