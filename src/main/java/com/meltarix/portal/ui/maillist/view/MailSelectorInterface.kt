/*
 * Declares the selection contract a mail list implements, with no behaviour of its own.
 */
package com.meltarix.portal.ui.maillist.view

import com.meltarix.portal.ui.maillist.data.MailListMailItem

/**
 * The selection of mails in a mail list.
 */
interface MailSelectorInterface {
    /**
     * Selection is set through the whole item but queried through a bare id in isSelected.
     */
    fun setSelected(mailItem: MailListMailItem, selected: Boolean)

    fun isSelected(id: Long): Boolean

    fun noneSelected(): Boolean

    fun allSelected(): Boolean

    fun setAllSelected(selected: Boolean)

    fun getSelectedCount(): Int

    fun getSelectedIds(): Set<Long>

    fun isSelectionUnread(): Boolean

    fun isSelectionStarred(): Boolean

    fun isEverySelectionInSpam(): Boolean

    fun deleteSelected()
}
