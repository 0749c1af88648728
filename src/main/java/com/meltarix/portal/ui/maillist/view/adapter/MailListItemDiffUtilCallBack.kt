/*
 * Feeds DiffUtil with the old and new snapshots of the mail list, so the adapter can apply only
 * the rows that changed. areItemsTheSame decides identity by class plus id. Only for pairs that
 * match does DiffUtil then ask areContentsTheSame, which checks selection first and then the
 * fields each kind of row displays.
 */
package com.meltarix.portal.ui.maillist.view.adapter

import androidx.recyclerview.widget.DiffUtil
import com.meltarix.portal.ui.maillist.data.MailListInboxAdItem
import com.meltarix.portal.ui.maillist.data.MailListItem
import com.meltarix.portal.ui.maillist.data.MailListMailItem
import com.meltarix.portal.ui.maillist.oneinbox.MailListFolderItem

/**
 * Compares two states of the mail list: rows are the same when their ids and kinds match, and
 * unchanged when everything they show is equal.
 */
class MailListItemDiffUtilCallBack(
    private val oldList: List<MailListItem>,
    private val newList: List<MailListItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // The class check keeps, say, a mail row and a folder row that both have id 12 from being
        // treated as one row that moved or changed.
        return oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Selection is compared for every kind, so toggling it rebinds even rows whose other
        // fields are equal.
        if (oldItem.isSelected != newItem.isSelected) return false
        return when {
            oldItem is MailListMailItem && newItem is MailListMailItem -> areMailsTheSame(oldItem, newItem)
            oldItem is MailListInboxAdItem && newItem is MailListInboxAdItem ->
                oldItem.isRead == newItem.isRead && oldItem.subject == newItem.subject && oldItem.preview == newItem.preview
            // Folder rows are compared with their own equals.
            oldItem is MailListFolderItem && newItem is MailListFolderItem -> oldItem == newItem
            // headers, footer, PCL and ad placeholders show nothing that changes with the list
            else -> oldItem.javaClass == newItem.javaClass
        }
    }

    /**
     * Covers the mail fields the row shows; a field shown by the row but left out here would keep
     * stale text after an update.
     */
    private fun areMailsTheSame(oldItem: MailListMailItem, newItem: MailListMailItem): Boolean =
        oldItem.sender == newItem.sender &&
            oldItem.subject == newItem.subject &&
            oldItem.preview == newItem.preview &&
            oldItem.from == newItem.from &&
            oldItem.internalDate == newItem.internalDate &&
            oldItem.isAnswered == newItem.isAnswered &&
            oldItem.isForwarded == newItem.isForwarded &&
            oldItem.isStarred == newItem.isStarred &&
            oldItem.isUnread == newItem.isUnread &&
            oldItem.priority == newItem.priority &&
            oldItem.hasAttachments == newItem.hasAttachments &&
            oldItem.attachments.size == newItem.attachments.size &&
            oldItem.contactUri == newItem.contactUri &&
            oldItem.trustedConfiguration == newItem.trustedConfiguration &&
            oldItem.syncStatus == newItem.syncStatus &&
            oldItem.pgpType == newItem.pgpType
}
