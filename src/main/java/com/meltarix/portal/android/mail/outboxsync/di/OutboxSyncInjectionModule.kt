package com.meltarix.portal.android.mail.outboxsync.di

import android.content.Context
import androidx.room.Room
import com.meltarix.portal.android.database.dao.AttachmentDao
import com.meltarix.portal.android.database.dao.FolderDao
import com.meltarix.portal.android.database.dao.MailDao
import com.meltarix.portal.android.mail.outboxsync.OutboxDatabase
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncModuleAdapter
import com.meltarix.portal.android.mail.outboxsync.dao.OutboxAttachmentDao
import com.meltarix.portal.android.mail.outboxsync.dao.OutboxDao
import com.meltarix.portal.android.mail.tracking.Tracker
import dagger.Module
import dagger.Provides
import dagger.Reusable

/**
 * File name of the Room database; changing it starts with an empty outbox.
 */
private const val DATABASE_NAME = "outbox"

/**
 * Hands externally owned objects (context, adapter, tracker, mail DAOs) to the graph, so they
 * share the lifetime of whoever built the module.
 */
@Module
class OutboxSyncInjectionModule(
    private val context: Context,
    private val moduleAdapter: OutboxSyncModuleAdapter,
    private val tracker: Tracker,
    private val mailDao: MailDao,
    private val folderDao: FolderDao,
    private val attachmentDao: AttachmentDao
) {

    /**
     * Reusable lets Dagger cache the instance, but since the same field is returned every time,
     * callers see one adapter either way.
     */
    @Provides
    @Reusable
    fun provideOutboxSyncModulesAdapter(): OutboxSyncModuleAdapter = moduleAdapter

    /**
     * Provides the context the module was created with.
     */
    @Provides
    @Reusable
    fun provideContext(): Context {
        // Only the context passed to the constructor is exposed; if it is an Activity, the scoped
        // database below keeps it alive.
        return context
    }

    /**
     * Provides the outbox database as a singleton to the user.
     * @param context Context used to build the database.
     * @return Outbox Database of the supplier.
     */
    @OutboxSyncScope
    @Provides
    fun provideOutboxDatabase(context: Context): OutboxDatabase {
        // Scoped with OutboxSyncScope so one Room instance exists per component. Destructive
        // fallback means a schema change without a migration wipes all pending outbox mails
        // instead of failing to open.
        return Room.databaseBuilder<OutboxDatabase>(
                context,
                OutboxDatabase::class.java,
                DATABASE_NAME
            )
                .fallbackToDestructiveMigration()
                .build()
    }

    /**
     * Provides the database Data Access Object(DAO) as a singleton to the user.
     * @param db Outbox database of the supplier.
     * @return Database DAO of the supplier.
     */
    @OutboxSyncScope
    @Provides
    fun provideDatabaseDao(db: OutboxDatabase): OutboxDao = db.outboxDao()

    /**
     * Provides the database Data Access Object(DAO) as a singleton to the user.
     * @param db Outbox database of the supplier.
     * @return Database DAO of the supplier.
     */
    @OutboxSyncScope
    @Provides
    fun provideAttachmentDao(db: OutboxDatabase): OutboxAttachmentDao = db.attachmentDao()

    /**
     * Returns the tracker of the outbox sync module.
     * @return Tracker for analytics.
     */
    @Provides
    fun provideTracker(): Tracker = tracker

    /**
     * Returns the shared mail database DAO supplied from outside, not one from the outbox
     * database.
     */
    @Provides
    fun provideMailDao(): MailDao = mailDao

    @Provides
    fun provideFolderDao(): FolderDao = folderDao

    /**
     * Named differently from provideAttachmentDao because this is the mail database attachment
     * DAO, not the outbox one.
     */
    @Provides
    fun provideMailDbAttachmentDao(): AttachmentDao = attachmentDao
}
