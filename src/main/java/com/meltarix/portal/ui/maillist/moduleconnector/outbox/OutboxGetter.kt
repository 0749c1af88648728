/*
 * Supplies outbox folder items by fetching all of the account's outbox mails from OutboxRepo. It
 * converts them with OutboxItemConverter under the folder id of the update.
 */
package com.meltarix.portal.ui.maillist.moduleconnector.outbox

import com.meltarix.portal.android.mail.outboxsync.OutboxRepo
import com.meltarix.portal.ui.maillist.MailListGetter
import com.meltarix.portal.ui.maillist.data.MailListMailItem
import com.meltarix.portal.ui.maillist.view.adapter.MailListAdapterFolderUpdate
import com.meltarix.portal.ui.maillist.viewmodel.MailFilter
import com.meltarix.portal.ui.maillist.viewmodel.converter.OutboxItemConverter

class OutboxGetter(
    private val outboxRepo: OutboxRepo,
    private val outboxItemConverter: OutboxItemConverter
) : MailListGetter {

    override fun getMailListMailItems(
        accountId: Long,
        folderUpdate: MailListAdapterFolderUpdate,
        projection: Array<String>,
        filters: Set<MailFilter>,
        limit: Int
    ): List<MailListMailItem> {
        // Projection, filters and limit are ignored, so every outbox mail of the account is
        // returned whatever the paging or filter state.
        return  outboxItemConverter.convertOutboxMailRepresentationToMailItem(outboxRepo.getMails(accountId), folderUpdate.folderId)
    }

}
