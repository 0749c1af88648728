/*
 * Forwards outbox database changes to the mail list. Register starts a coroutine Job from
 * OutboxRepo with itself as the callback, and onChange notifies the update observer. OnError
 * restarts the subscription, and unregister cancels the Job.
 */
package com.meltarix.portal.ui.maillist.moduleconnector.outbox

import com.meltarix.portal.android.mail.outboxsync.OutboxDbObserver
import com.meltarix.portal.android.mail.outboxsync.OutboxRepo
import com.meltarix.portal.ui.maillist.MailListObserver
import com.meltarix.portal.ui.maillist.MailListUpdateObserver
import kotlinx.coroutines.Job

class OutboxFolderObserver(private val outboxRepo: OutboxRepo) : MailListObserver, OutboxDbObserver {

    private var job: Job? = null
    /**
     * Stays null until setMailListUpdateObserver is called, so earlier onChange calls notify
     * nobody.
     */
    private var mailListUpdateObserver: MailListUpdateObserver? = null

    override fun register() {
        job = outboxRepo.getOutboxMailsUpdatesFlow(this)
    }

    override fun unregister() {
        job?.cancel()
    }

    override fun setMailListUpdateObserver(mailListUpdateObserver: MailListUpdateObserver) {
        this.mailListUpdateObserver = mailListUpdateObserver
    }

    override fun onChange() {
        mailListUpdateObserver?.onFolderContentChanged()
    }

    /**
     * Re-subscribes after an error; the failed subscription has already ended.
     */
    override fun onError() {
        register()
    }
}
