package com.meltarix.portal.injection.modules

import android.content.Context

import androidx.room.Room

import com.meltarix.portal.ads.inboxad.InboxAdDao
import com.meltarix.portal.ads.inboxad.InboxAdRoomDatabase

import dagger.Module
import dagger.Provides

/**
 * Provides the inbox ad Room database and its DAO.
 */
@Module
class InboxAdModule {

    @Provides
    fun provideInboxAdDao(inboxAdRoomDatabase: InboxAdRoomDatabase) : InboxAdDao {
        return inboxAdRoomDatabase.inboxAdDao()
    }

    /**
     * Unscoped: every request creates another database object over the "inboxads" file.
     */
    @Provides
    fun provideDraftsDatabase(context: Context) : InboxAdRoomDatabase {
        return Room.databaseBuilder(
            context,
            InboxAdRoomDatabase::class.java,
            "inboxads"
        ).build()
    }
}
