/*
 * Filters mail-sent events against one account id that callers set, and onFilter decides for each
 * event whether it is delivered.
 */
package com.meltarix.portal.android.mail.outboxsync.event

import com.meltarix.portal.android.mail.mailutils.EventDispatcher

/**
 * Tells the mail list about sent and failed mails; only events of the shown account, or events
 * of no account, are delivered.
 */
class MailSentEventDispatcher : EventDispatcher<MailSentEvent>() {

    /**
     * Starts at -1, so until setAccountId is called only account-independent events or events with
     * accountId -1 pass. Volatile, so a filter running on another thread sees the latest id.
     */
    @Volatile
    private var accountId: Long = -1L

    fun setAccountId(accountId: Long) {
        this.accountId = accountId
    }

    override fun onFilter(event: MailSentEvent): Boolean =
        event.isAccountIndependent || event.accountId == accountId
}
