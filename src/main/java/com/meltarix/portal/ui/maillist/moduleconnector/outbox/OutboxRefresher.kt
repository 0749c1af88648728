/*
 * Refreshes the outbox by enqueuing a sync worker for the fixed account id, and returns false
 * right after enqueuing without waiting for the work.
 */
package com.meltarix.portal.ui.maillist.moduleconnector.outbox

import com.meltarix.portal.android.mail.outboxsync.OutboxSyncWorker
import com.meltarix.portal.helper.refresh.MailRefresher

class OutboxRefresher(
    private val outboxSyncWorkerEnqueuer: OutboxSyncWorker.Enqueuer,
    private val accountId: Long
) : MailRefresher {
    override fun refresh(): Boolean {
        outboxSyncWorkerEnqueuer.enqueue(accountId)
        return false
    }
}
