/*
 * Bundles the data for one adapter refresh: the new list items, the folder state, an optional
 * changeable message, the ads flag and the one-inbox folders.
 */
package com.meltarix.portal.ui.maillist.view.adapter

import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.portal.ui.maillist.data.MailListItem
import com.meltarix.portal.ui.maillist.oneinbox.MailListFolderItem

data class MailListAdapterUpdate @JvmOverloads constructor(
        val newListItems: List<MailListItem>,
        val folderUpdate: MailListAdapterFolderUpdate,
        var pclMessage: PCLMessage? = null,
        val containsAds: Boolean,
        val oneInboxFolders: List<MailListFolderItem> = emptyList()
) {

    /**
     * Adds up the new-mail senders across every one-inbox folder, giving 0 for an empty list.
     */
    fun newOneInboxMails() = oneInboxFolders.sumBy { it.newMailsSenders.size }
}
