/*
 * Clears an account's outbox rows when the app cleans that account's data, using the outbox DAO
 * given by the sync component.
 */
package com.meltarix.portal.android.mail.outboxsync

import android.content.Context

import com.meltarix.portal.android.mail.contracts.AccountCleaningData
import com.meltarix.portal.android.mail.contracts.AccountDataHolder
import com.meltarix.portal.android.mail.outboxsync.dao.OutboxDao

/**
 * Deletes the mails of a removed account from the outbox (their attachments go with them).
 */
class OutboxAccountCleaner internal constructor(private val outboxDao: OutboxDao) : AccountDataHolder {
    override fun cleanAccountData(context: Context, cleaningData: AccountCleaningData) {
        // Attachment rows of the deleted mails go through the cascading foreign key on mail_id,
        // which holds because the database turns foreign keys on when opened.
        outboxDao.deleteMailByAccountId(cleaningData.accountId)
    }
}
