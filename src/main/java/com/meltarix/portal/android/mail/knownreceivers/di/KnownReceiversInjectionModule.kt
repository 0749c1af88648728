/*
 * Dagger module that supplies the Context and module adapter given to its constructor, and builds
 * the Room database named "known_receivers" with the version one to two migration. The DAO is
 * taken from that database, and both carry KnownReceiversScope.
 */
package com.meltarix.portal.android.mail.knownreceivers.di

import android.content.Context

import androidx.room.Room

import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversModuleAdapter
import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversScope
import com.meltarix.portal.android.mail.knownreceivers.room.KnownReceiversDao
import com.meltarix.portal.android.mail.knownreceivers.room.KnownReceiversDatabase
import com.meltarix.portal.android.mail.knownreceivers.room.migrations.MigrationOneToTwo

import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
class KnownReceiversInjectionModule(private val context: Context, private val knownReceiversModuleAdapter: KnownReceiversModuleAdapter) {

    /**
     * Returns the Context passed to the module constructor; Reusable allows Dagger to cache it.
     */
    @Provides
    @Reusable
    fun provideContext(): Context {
        return context
    }

    @Provides
    @Reusable
    fun provideKnownReceiversModulesAdapter(): KnownReceiversModuleAdapter {
        return knownReceiversModuleAdapter
    }

    /**
     * Room normally throws on database access from the main thread; allowMainThreadQueries removes
     * that check, so the repo's synchronous DAO calls can run on any thread.
     */
    @KnownReceiversScope
    @Provides
    fun provideKnownReceiversDatabase(context: Context): KnownReceiversDatabase {
        return Room.databaseBuilder(context, KnownReceiversDatabase::class.java, "known_receivers")
                .addMigrations(MigrationOneToTwo())
                .allowMainThreadQueries()
                .build()
    }

    @KnownReceiversScope
    @Provides
    fun provideKnownReceiversDao(db: KnownReceiversDatabase): KnownReceiversDao {
        return db.knownReceiversDao()
    }
}
