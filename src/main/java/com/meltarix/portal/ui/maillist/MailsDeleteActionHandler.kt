/*
 * Deletes mails by hiding them in the provider and queuing a persistent delete command. Undo
 * queues a move back to the given folder and restores stars.
 */
package com.meltarix.portal.ui.maillist

import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.service.PersistentCommandEnqueuer

class MailsDeleteActionHandler(
    private val persistentCommandEnqueuer: PersistentCommandEnqueuer,
    private val mailProviderClient: MailProviderClient
) : DeleteAction {
    override fun deleteMails(mailIds: Set<Long>, accountId: Long) {
        mailProviderClient.setMessageHidden(mailIds.toLongArray(), 1)
        persistentCommandEnqueuer.deleteMessageById(mailIds)
    }

    override fun undoDeletion(
        mailIds: List<Long>,
        folderId: Long,
        previouslyStarredMailIds: List<Long>
    ) {
        persistentCommandEnqueuer.moveMessages(mailIds.toSet(), folderId)
        // The star toggle is queued only when some mails had been starred. Duplicate ids collapse
        // in toSet.
        if (previouslyStarredMailIds.isNotEmpty()) {
            persistentCommandEnqueuer.toggleStar(previouslyStarredMailIds.toSet(), true)
        }
    }
}
