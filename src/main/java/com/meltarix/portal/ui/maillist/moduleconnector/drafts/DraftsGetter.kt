/*
 * Supplies the drafts folder's list items by loading every draft of the account from DraftRepo. It
 * converts them with DraftItemConverter, tagged with the folder id from the update.
 */
package com.meltarix.portal.ui.maillist.moduleconnector.drafts

import com.meltarix.portal.android.mail.draftsync.DraftRepo
import com.meltarix.portal.ui.maillist.MailListGetter
import com.meltarix.portal.ui.maillist.data.MailListMailItem
import com.meltarix.portal.ui.maillist.view.adapter.MailListAdapterFolderUpdate
import com.meltarix.portal.ui.maillist.viewmodel.MailFilter
import com.meltarix.portal.ui.maillist.viewmodel.converter.DraftItemConverter

class DraftsGetter(
    private val draftItemConverter: DraftItemConverter,
    private val draftRepo: DraftRepo
) : MailListGetter {

    override fun getMailListMailItems(
        accountId: Long,
        folderUpdate: MailListAdapterFolderUpdate,
        projection: Array<String>,
        filters: Set<MailFilter>,
        limit: Int
    ): List<MailListMailItem> {
        // Projection, filters and limit are not applied, so the full draft set is returned on each
        // call.
        return draftItemConverter.convertDraftWithRevisionsToMailItem(draftRepo.getDrafts(accountId), folderUpdate.folderId)
    }
}
