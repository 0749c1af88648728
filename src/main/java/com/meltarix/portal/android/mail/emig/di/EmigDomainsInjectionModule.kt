/*
 * Supplies the Dagger bindings for the domain-trust component from its constructor values, plus a
 * Room database and a private SharedPreferences file built from the context. Bindings marked with
 * the component scope give one instance per component, so every DAO shares one database. @Reusable
 * bindings may be cached or rebuilt at will, which suits only values that come out the same either
 * way.
 */
package com.meltarix.portal.android.mail.emig.di

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import com.meltarix.portal.android.mail.emig.EmigDomainsModuleAdapter
import com.meltarix.portal.android.mail.emig.room.DomainDao
import com.meltarix.portal.android.mail.emig.room.DomainDatabase
import dagger.Module
import dagger.Provides
import dagger.Reusable
import okhttp3.OkHttpClient

@Module
class EmigDomainsInjectionModule(
    private val context: Context,
    private val emigDomainsModuleAdapter: EmigDomainsModuleAdapter,
    private val okHttpClient: OkHttpClient
) {

    @Provides
    @Reusable
    fun provideContext(): Context {
        return context
    }

    @Provides
    @Reusable
    fun provideOkhttpClient(): OkHttpClient {
        return okHttpClient
    }

    @EmigDomainsScope
    @Provides
    fun provideDomainDatabase(): DomainDatabase {
        // Main-thread queries are allowed because DomainRepo.isEmailTrusted reads the DAO
        // synchronously on whatever thread calls it.
        return Room.databaseBuilder(
            context,
            DomainDatabase::class.java, "domain-database"
        ).allowMainThreadQueries()
            .build()
    }

    @EmigDomainsScope
    @Provides
    fun provideDomainDao(domainDatabase: DomainDatabase): DomainDao {
        return domainDatabase.domainDao()
    }

    @Provides
    @Reusable
    fun provideEmigDomainSharedPreferences(): SharedPreferences {
        return context.getSharedPreferences("DomainNamesDatabasePrefs", Context.MODE_PRIVATE)
    }

    @Provides
    @Reusable
    fun provideEmigDomainsModulesAdapter(): EmigDomainsModuleAdapter {
        return emigDomainsModuleAdapter
    }
}
