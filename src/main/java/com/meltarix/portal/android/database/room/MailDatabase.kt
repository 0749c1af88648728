/*
 * Declares the Room database for mail, attachments, folders, navigation drawer metadata and
 * permanent searches, plus one view. Room generates the concrete class and each DAO from this
 * abstract declaration.
 */
package com.meltarix.portal.android.database.room

import androidx.room.Database
import androidx.room.RoomDatabase

import com.meltarix.portal.android.database.room.dao.AttachmentDao
import com.meltarix.portal.android.database.room.dao.FolderDao
import com.meltarix.portal.android.database.room.dao.MailDao
import com.meltarix.portal.android.database.room.dao.NavDrawerMetaViewDao
import com.meltarix.portal.android.database.room.dao.PermanentSearchDao
import com.meltarix.portal.android.database.room.entities.AttachmentEntity
import com.meltarix.portal.android.database.room.entities.ExtendedMailView
import com.meltarix.portal.android.database.room.entities.FolderEntity
import com.meltarix.portal.android.database.room.entities.MailEntity
import com.meltarix.portal.android.database.room.entities.NavDrawerMetaEntity
import com.meltarix.portal.android.database.room.entities.PermanentSearchEntity

/**
 * The builder in the injection module registers no migration, so raising the version makes Room
 * fail when it opens an older existing file.
 */
@Database(entities = [
    MailEntity::class,
    AttachmentEntity::class,
    FolderEntity::class,
    NavDrawerMetaEntity::class,
    PermanentSearchEntity::class],
        views = [ExtendedMailView::class],
        version = 1)
abstract class MailDatabase : RoomDatabase() {
    /**
     * Only mailDao and navDrawerMetaViewDao are injectable bindings; the other DAOs are reached
     * through this database.
     */
    abstract fun mailDao(): MailDao
    abstract fun folderDao(): FolderDao
    abstract fun navDrawerMetaViewDao(): NavDrawerMetaViewDao
    abstract fun attachmentDao(): AttachmentDao
    abstract fun permanentSearchDao(): PermanentSearchDao
}
