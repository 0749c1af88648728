/*
 * The contract for opening a tapped mail list item.
 */
package com.meltarix.portal.ui.maillist

import android.app.Activity
import android.view.View

import com.meltarix.portal.ui.maillist.data.MailListContentItem
import com.meltarix.portal.ui.maillist.viewmodel.MailFilter

interface MailListItemClickExecutor {
    /**
     * snackbarContainer defaults to null but comes before folderType, so Kotlin callers that omit
     * it must pass folderType by name.
     */
    fun openItem(
        mailListMailItem: MailListContentItem,
        activity: Activity,
        mailFilter: Set<MailFilter>,
        snackbarContainer: View? = null,
        folderType: Int
    )
}
