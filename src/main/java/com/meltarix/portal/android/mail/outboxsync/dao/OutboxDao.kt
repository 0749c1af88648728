package com.meltarix.portal.android.mail.outboxsync.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.meltarix.portal.android.mail.outboxsync.entities.OutboxAttachment
import com.meltarix.portal.android.mail.outboxsync.entities.OutboxMail
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxSyncState
import kotlinx.coroutines.flow.Flow

@Dao
interface OutboxDao {

    /**
     * Insert an item. Overrides any existing option for that message id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMail(mail: OutboxMail): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAttachments(attachmentList: List<OutboxAttachment>)

    /**
     * Inserts a mail and its attachments into the outbox database in one transaction.
     *
     * Since the insertMail() function returns the ID, we can add it to the attachments and then insert them.
     */
    @Transaction
    fun insertMailWithAttachments(outboxMail: OutboxMail, attachments: List<OutboxAttachment>) {
        // The returned row id is the mail's key and must be obtained before attachments are
        // written, so they can reference it.
        val mailId = insertMail(outboxMail)
        val attachmentsWithId: List<OutboxAttachment> = attachments.map { attachment ->
            attachment.copy(mailId = mailId)
        }
        // Runs in the same transaction as the mail insert, so a failure here rolls back the mail
        // too.
        insertAttachments(attachmentsWithId)
    }

    /**
     * Get all items of a given user.
     */
    @Query("SELECT * FROM outbox_mails WHERE account_id = :accountId ORDER BY creation_date")
    fun getAllMails(accountId: Long): List<OutboxMail>

    /**
     * A missing id updates no rows and raises no error.
     */
    @Query("UPDATE outbox_mails SET sync_state =:mailSyncState WHERE id =:id")
    fun updateSyncState(id: Long, mailSyncState: OutboxSyncState)

    @Query("UPDATE outbox_mails SET sync_state =:mailSyncState, status_text =:enhancedStatus WHERE id =:id")
    fun updateSyncState(id: Long, mailSyncState: OutboxSyncState, enhancedStatus: String)

    @Query("DELETE FROM outbox_mails WHERE id = :id")
    fun deleteMailById(id: Long)

    /**
     * Removes mails of the account that are absent from ids, but keeps those in SYNC_ONGOING or
     * SYNC_STOPPED so an in-flight send is not lost. The explicit IS NULL check is needed because
     * a comparison with NULL never matches. An empty ids set deletes every non-sending mail of the
     * account.
     */
    @Query("DELETE FROM outbox_mails WHERE id NOT IN (:ids) AND ((sync_state != 'SYNC_ONGOING' AND sync_state != 'SYNC_STOPPED') OR sync_state IS NULL) AND account_id =:accountId")
    fun deleteMailsNotCurrentlySendingByIds(ids: Set<Long>, accountId: Long)

    @Query("DELETE FROM outbox_mails WHERE account_id = :accountId")
    fun deleteMailByAccountId(accountId: Long)

    /**
     * Covers all accounts; the flow emits the full list again on every table change.
     */
    @Query("SELECT * FROM outbox_mails ORDER BY id")
    fun getOutboxUpdates(): Flow<List<OutboxMail>>

    @Query("SELECT EXISTS(SELECT * FROM outbox_mails WHERE account_id = :accountId)")
    suspend fun hasMailsInOutbox(accountId: Long): Boolean
}
