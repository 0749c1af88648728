/*
 * Supplies the Dagger bindings for the Room mail database. The constructor's context feeds the
 * database builder, and the database then yields the mail and navigation drawer DAOs.
 */
package com.meltarix.portal.android.database.room

import android.content.Context

import androidx.room.Room

import com.meltarix.portal.android.database.room.dao.MailDao
import com.meltarix.portal.android.database.room.dao.NavDrawerMetaViewDao

import dagger.Module
import dagger.Provides
import dagger.Reusable

/**
 * Module providing mail Database related dependencies
 */
@Module
class MailDatabaseInjectionModule(private val context: Context) {

    @Provides
    @Reusable
    fun provideContext(): Context {
        return context
    }

    /**
     * DBScope keeps one database per component, so each DAO comes from the same Room instance.
     */
    @Provides
    @DBScope
    fun provideMailDatabase(context: Context): MailDatabase {
        return Room.databaseBuilder(context,
                MailDatabase::class.java, DATABASE_NAME).build()
    }

    @Provides
    @DBScope
    fun provideMailDao(mailDatabase: MailDatabase): MailDao {
        return mailDatabase.mailDao()
    }

    @Provides
    @DBScope
    fun provideNavDrawerMetaViewDao(mailDatabase: MailDatabase): NavDrawerMetaViewDao {
        return mailDatabase.navDrawerMetaViewDao()
    }

}
