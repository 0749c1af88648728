/*
 * Provides the inbox ad Room database and its DAO. The DAO provider asks Dagger for the database,
 * which provideDraftsDatabase serves. That method caches the built database in a field, so every
 * DAO comes from one database object per module instance.
 */
package com.meltarix.portal.injection.modules

import android.content.Context

import androidx.room.Room

import com.meltarix.portal.ads.inboxad.InboxAdDao
import com.meltarix.portal.ads.inboxad.InboxAdRoomDatabase

import dagger.Module
import dagger.Provides

@Module
class InboxAdModule {

    @Provides
    fun provideInboxAdDao(inboxAdRoomDatabase: InboxAdRoomDatabase) : InboxAdDao {
        return inboxAdRoomDatabase.inboxAdDao()
    }

    private var inboxAdRoomDatabase: InboxAdRoomDatabase? = null

    /**
     * Unscoped: the first request creates the database object over the "inboxads" file and later requests reuse it.
     */
    @Provides
    @Synchronized
    fun provideDraftsDatabase(context: Context) : InboxAdRoomDatabase {
        return inboxAdRoomDatabase ?: Room.databaseBuilder(
            context,
            InboxAdRoomDatabase::class.java,
            "inboxads"
        ).build().also { inboxAdRoomDatabase = it }
    }
}
