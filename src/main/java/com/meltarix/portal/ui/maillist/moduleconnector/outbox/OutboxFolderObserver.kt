package com.meltarix.portal.ui.maillist.moduleconnector.outbox

import com.meltarix.portal.android.mail.outboxsync.OutboxDbObserver
import com.meltarix.portal.android.mail.outboxsync.OutboxRepo
import com.meltarix.portal.ui.maillist.MailListObserver
import com.meltarix.portal.ui.maillist.MailListUpdateObserver

/**
 * Bridges outbox database change notifications to the mail list.
 */
class OutboxFolderObserver(private val outboxRepo: OutboxRepo) : MailListObserver, OutboxDbObserver {

    private var mailListUpdateObserver: MailListUpdateObserver? = null

    /**
     * The return value of the updates call is discarded, so unregister has nothing to cancel.
     */
    override fun register() {
        outboxRepo.getOutboxMailsUpdatesFlow(this)
    }

    override fun unregister() {
    }

    override fun setMailListUpdateObserver(mailListUpdateObserver: MailListUpdateObserver) {
        this.mailListUpdateObserver = mailListUpdateObserver
    }

    override fun onChange() {
        mailListUpdateObserver?.onFolderContentChanged()
    }

    /**
     * Re-subscribes after an error; each call adds a new subscription.
     */
    override fun onError() {
        register()
    }
}
