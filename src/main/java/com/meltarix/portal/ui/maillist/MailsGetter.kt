/*
 * Loads mail list items for a regular folder from MailProviderClient. Per folder type, it decides
 * whether inbox ads may be mixed in and whether only synced mails are returned.
 */
package com.meltarix.portal.ui.maillist

import com.meltarix.portal.ads.AdController
import com.meltarix.portal.android.database.MailProvider
import com.meltarix.portal.android.mail.types.FolderTypes
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.ui.maillist.data.MailListMailItem
import com.meltarix.portal.ui.maillist.view.adapter.MailListAdapterFolderUpdate
import com.meltarix.portal.ui.maillist.viewmodel.MailFilter

class MailsGetter(
    private val mailProviderClient: MailProviderClient,
    private val adController: AdController
) : MailListGetter {
    override fun getMailListMailItems(
        accountId: Long,
        folderUpdate: MailListAdapterFolderUpdate,
        projection: Array<String>,
        filters: Set<MailFilter>,
        limit: Int
    ): List<MailListMailItem> {
        return mailProviderClient.getAllMailsAsListItem(
            folderUpdate.folderId,
            adController.shouldShowAds() && isFolderWithInboxAds(folderUpdate.folderType),
            false,
            isFolderWithOnlySyncedMails(folderUpdate.folderType),
            MailProvider.getMailListProjection(),
            filters,
            limit
        )
    }

    /**
     * Any folder type that FolderTypes does not mark as virtual is treated as holding only synced
     * mails.
     */
    private fun isFolderWithOnlySyncedMails(folderServiceType: Int): Boolean {
        return !FolderTypes.isVirtualFolderType(folderServiceType)
    }

    private fun isFolderWithInboxAds(folderServiceType: Int): Boolean {
        return folderServiceType == 0 || folderServiceType == 6
    }
}
