/*
 * Contract for reading one folder's mails as list rows, narrowed by the given filters.
 */
package com.meltarix.portal.ui.maillist

import com.meltarix.portal.ui.maillist.data.MailListMailItem
import com.meltarix.portal.ui.maillist.view.adapter.MailListAdapterFolderUpdate
import com.meltarix.portal.ui.maillist.viewmodel.MailFilter

/**
 * Loads the mails of one folder as list items.
 */
interface MailListGetter {
    /**
     * The projection lists the columns to read. MailListMailItem.from tolerates columns missing
     * from it and reads them as null or 0.
     */
    fun getMailListMailItems(
        accountId: Long,
        folderUpdate: MailListAdapterFolderUpdate,
        projection: Array<String>,
        filters: Set<MailFilter>,
        limit: Int
    ): List<MailListMailItem>
}
