/*
 * Dagger module that feeds objects supplied through its constructor into the compose graph. Most
 * providers return the stored instance unchanged. The content resolver is taken from the stored
 * context, and the background dispatcher is fixed to the IO dispatcher. The identity database is
 * built with Room from the context that provideContext resolves.
 */
package com.meltarix.portal.android.mail.compose.di

import android.content.ContentResolver
import android.content.Context

import androidx.room.Room

import com.meltarix.portal.android.database.dao.AttachmentDao
import com.meltarix.portal.android.database.dao.FolderDao
import com.meltarix.portal.android.database.dao.MailDao
import com.meltarix.portal.android.mail.compose.ComposeModule
import com.meltarix.portal.android.mail.compose.identities.IdentityDatabase
import com.meltarix.portal.android.mail.draftsync.DraftRepo
import com.meltarix.portal.android.mail.draftsync.helper.AddressParser
import com.meltarix.portal.android.mail.emig.DomainRepo
import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversRepo
import com.meltarix.portal.android.mail.outboxsync.OutboxRepo
import com.meltarix.portal.android.mail.tracking.Tracker

import dagger.Module
import dagger.Provides

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Every one of the eleven constructor arguments has a matching provider, so the module instance
 * must be created with all of them before a graph using it is built.
 */
@Module
class ComposeInjectionModule(
    private val mailDao: MailDao,
    private val domainRepo: DomainRepo,
    private val folderDao: FolderDao,
    private val attachmentDao: AttachmentDao,
    private val knownReceiversRepo: KnownReceiversRepo,
    private val tracker: Tracker,
    private val draftRepo: DraftRepo,
    private val addressParser: AddressParser,
    private val context: Context,
    private val outboxRepo: OutboxRepo,
    private val composeModulePlugin: ComposeModule.ComposeModulePlugin
) {
    @Provides
    fun provideDomainsRepo(): DomainRepo {
        return domainRepo
    }

    @Provides
    fun provideMailDao() = mailDao

    @Provides
    fun provideKnownReceiversRepo() = knownReceiversRepo

    @Provides
    fun provideFolderDao() = folderDao

    @Provides
    fun provideAttachmentDao() = attachmentDao

    @Provides
    fun provideContext() = context

    /**
     * Read from the stored context on each call rather than kept as a field, so it always matches
     * the context the module was given.
     */
    @Provides
    fun provideContentResolver(): ContentResolver = context.contentResolver

    @Provides
    fun provideModulePlugin() = composeModulePlugin

    @Provides
    fun provideTracker(): Tracker {
        return tracker
    }

    @Provides
    fun provideDraftRepo() = draftRepo

    @Provides
    fun provideAddressParser() = addressParser

    @Provides
    fun provideOutboxRepo() = outboxRepo

    /**
     * Bound without a qualifier, so any plain CoroutineDispatcher request served by this module
     * gets the IO dispatcher, which is meant for blocking disk or database work.
     */
    @Provides
    fun provideBackgroundDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    fun provideIdentityDatabase(context: Context): IdentityDatabase {
        // The name string fixes the database file on disk, so changing it makes Room open a
        // different, empty database instead of the stored identities.
        return Room.databaseBuilder(context, IdentityDatabase::class.java, "identitiy_db")
                .build()
    }
}
