/*
 * Deletes outbox mails by handing the selected ids and the account to OutboxRepo in one call, and
 * the undo hook does nothing.
 */
package com.meltarix.portal.ui.maillist.moduleconnector.outbox

import com.meltarix.portal.android.mail.outboxsync.OutboxRepo
import com.meltarix.portal.ui.maillist.DeleteAction

class OutboxDeletionActionHandler(private val outboxRepo: OutboxRepo) : DeleteAction {
    override fun deleteMails(mailIds: Set<Long>, accountId: Long) {
        outboxRepo.deleteMailsNotCurrentlyGettingSend(mailIds, accountId)
    }

    override fun undoDeletion(mailIds: List<Long>, folderId: Long, previouslyStarredMailIds: List<Long>) {
        // undo is not supported for outbox mails
    }
}
