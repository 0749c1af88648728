/*
 * Declares the outbox Room database: its two tables, schema version 1 with no exported schema
 * file, the converters in OutboxConverters, and the two DAOs. The Room implementation creates each
 * DAO once per database instance.
 */
package com.meltarix.portal.android.mail.outboxsync

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.meltarix.portal.android.mail.outboxsync.dao.OutboxAttachmentDao
import com.meltarix.portal.android.mail.outboxsync.dao.OutboxDao
import com.meltarix.portal.android.mail.outboxsync.entities.OutboxAttachment
import com.meltarix.portal.android.mail.outboxsync.entities.OutboxMail
import com.meltarix.portal.android.mail.outboxsync.helper.OutboxConverters

/**
 * The mails waiting to be sent, with their attachments.
 */
@Database(entities = [OutboxMail::class, OutboxAttachment::class], version = 1, exportSchema = false)
@TypeConverters(OutboxConverters::class)
abstract class OutboxDatabase : RoomDatabase() {
    abstract fun outboxDao(): OutboxDao

    abstract fun attachmentDao(): OutboxAttachmentDao
}
