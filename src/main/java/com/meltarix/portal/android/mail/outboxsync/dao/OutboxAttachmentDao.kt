/*
 * Room queries over the outbox attachment table, both keyed by the owning mail's id.
 */
package com.meltarix.portal.android.mail.outboxsync.dao

import androidx.room.Dao
import androidx.room.Query

import com.meltarix.portal.android.mail.outboxsync.entities.OutboxAttachment

@Dao
interface OutboxAttachmentDao {

    @Query("SELECT * FROM OutboxAttachment WHERE mail_id = :mailId")
    fun getAttachmentsForMail(mailId: Long): List<OutboxAttachment>

    /**
     * EXISTS yields a single 0 or 1, so no attachment rows are loaded.
     */
    @Query("SELECT EXISTS(SELECT * FROM OutboxAttachment WHERE mail_id = :mailId)")
    fun hasAttachments(mailId: Long): Boolean
}
