/*
 * Declares the callbacks that a mail list's rows raise to the screen that hosts them: taps, long
 * presses, star and check toggles, the footer actions (empty folder, change expiry days, load
 * more) and inbox ad events. Position arguments are the row's index in the list.
 */
package com.meltarix.portal.ui

import com.meltarix.portal.ui.maillist.data.MailListInboxAdItem
import com.meltarix.portal.ui.maillist.data.MailListItem
import com.meltarix.portal.ui.maillist.data.MailListMailItem

/**
 * What the rows of a mail list report to the screen that shows them.
 */
interface MailListItemActions {
    fun itemClicked(mailListItem: MailListItem, position: Int)

    fun itemLongPressed(mailListItem: MailListMailItem, position: Int)

    fun itemStarredClicked(mailListItem: MailListMailItem, isStarred: Boolean)

    fun itemChecked(mailListItem: MailListMailItem, checked: Boolean, position: Int)

    fun emptyFolderItemClicked()

    fun changeExpireDaysClicked()

    fun loadMoreClicked()

    fun inboxAdDisplayed(item: MailListItem)

    fun inboxAdTrustedBrandClicked(inboxAdUiItem: MailListInboxAdItem)
}
