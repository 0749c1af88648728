/*
 * Removes a deleted account's drafts: cleanAccountData passes only the account id to the DAO,
 * ignoring the context and the uuid, and leaves the rest to the schema's cascades.
 */
package com.meltarix.portal.android.mail.draftsync

import android.content.Context

import com.meltarix.portal.android.mail.contracts.AccountCleaningData
import com.meltarix.portal.android.mail.contracts.AccountDataHolder
import com.meltarix.portal.android.mail.draftsync.dao.DraftDao

/**
 * Deletes the drafts of a removed account (their revisions and attachments go with them).
 */
class DraftAccountCleaner(private val draftDao: DraftDao) : AccountDataHolder {
    override fun cleanAccountData(context: Context, cleaningData: AccountCleaningData) {
        draftDao.deleteDraftsByAccountId(cleaningData.accountId)
    }
}
