/*
 * Tells ListAdapter how to diff two MailListItem lists for the search results adapter. Two items
 * count as the same entry only when both id and selection state match, so toggling selection makes
 * DiffUtil see a different item rather than a content change. Content equality is checked field by
 * field, and only between two MailListMailItem instances; any other pair is reported as changed.
 */
package com.meltarix.portal.ui.search

import androidx.recyclerview.widget.DiffUtil

import com.meltarix.portal.ui.maillist.data.MailListItem
import com.meltarix.portal.ui.maillist.data.MailListMailItem

internal val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MailListItem>() {
    override fun areItemsTheSame(oldItem: MailListItem, newItem: MailListItem): Boolean {
        return oldItem.id == newItem.id && oldItem.isSelected == newItem.isSelected
    }

    override fun areContentsTheSame(oldItem: MailListItem, newItem: MailListItem): Boolean {
        // A pair where either side is not a MailListMailItem falls through to false, so it is
        // always redrawn.
        if (oldItem is MailListMailItem && newItem is MailListMailItem) return areMailContentsTheSame(
            oldItem,
            newItem
        )
        return false
    }

    private fun areMailContentsTheSame(oldItem: MailListMailItem, newItem: MailListMailItem): Boolean {
        // A field missing from this list does not trigger a rebind when it is the only difference.
        return oldItem.isSelected == newItem.isSelected &&
                oldItem.sender == newItem.sender &&
                oldItem.subject == newItem.subject &&
                oldItem.preview == newItem.preview &&
                oldItem.contactUri == newItem.contactUri &&
                oldItem.bcc == newItem.bcc &&
                oldItem.cc == newItem.cc &&
                oldItem.from == newItem.from &&
                oldItem.to == newItem.to &&
                oldItem.replyTo == newItem.replyTo &&
                oldItem.isAnswered == newItem.isAnswered &&
                oldItem.isForwarded == newItem.isForwarded &&
                oldItem.isNewsletter == newItem.isNewsletter &&
                oldItem.isStarred == newItem.isStarred &&
                oldItem.isUnread == newItem.isUnread &&
                oldItem.priority == newItem.priority &&
                oldItem.hasAttachments == newItem.hasAttachments &&
                oldItem.mailFolderName == newItem.mailFolderName &&
                oldItem.pgpType == newItem.pgpType
    }
}
