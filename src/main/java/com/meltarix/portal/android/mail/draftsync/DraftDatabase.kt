/*
 * Declares the Room database of drafts at schema version 2 with its two DAOs. It also holds the
 * single migration, which brings a version 1 file to that schema by adding two columns.
 */
package com.meltarix.portal.android.mail.draftsync

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.meltarix.portal.android.mail.draftsync.dao.DraftAttachmentDao
import com.meltarix.portal.android.mail.draftsync.dao.DraftDao
import com.meltarix.portal.android.mail.draftsync.entities.Draft
import com.meltarix.portal.android.mail.draftsync.entities.DraftAttachment
import com.meltarix.portal.android.mail.draftsync.entities.DraftRevisionView
import com.meltarix.portal.android.mail.draftsync.entities.Revision
import com.meltarix.portal.android.mail.draftsync.helper.DraftConverters

/**
 * The drafts of all accounts with their revisions and attachments.
 */
@Database(
    entities = [Draft::class, Revision::class, DraftAttachment::class],
    views = [DraftRevisionView::class],
    version = 2,
    exportSchema = false
)
/**
 * DraftConverters apply to every entity and DAO of this database.
 */
@TypeConverters(DraftConverters::class)
abstract class DraftDatabase : RoomDatabase() {
    abstract fun draftDao(): DraftDao

    abstract fun draftAttachmentDao(): DraftAttachmentDao
}

/**
 * Version 2 added the queued flag of a revision (a draft handed to the outbox) and the state in
 * which a draft was hidden.
 */
val MIGRATION_1_2: Migration = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite needs a default to add a NOT NULL column to existing rows. So every older
        // revision gets mailIsQueued 0 and every older draft gets lastHiddenState 0.
        database.execSQL("ALTER TABLE `DraftRevision` ADD COLUMN `mailIsQueued` INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE `Draft` ADD COLUMN `lastHiddenState` INTEGER NOT NULL DEFAULT 0")
    }
}
