/*
 * Dagger module that supplies the Context and adapter given to its constructor, and derives the
 * ContentResolver from that Context. @Reusable lets Dagger cache each result, but it does not
 * guarantee a single instance.
 */
package com.meltarix.portal.android.database.di

import android.content.ContentResolver
import android.content.Context
import com.meltarix.portal.android.database.DatabaseModuleAdapter
import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
class DatabaseInjectionModule(
    private val context: Context,
    private val databaseModuleAdapter: DatabaseModuleAdapter
) {

    @Provides
    @Reusable
    fun provideContext(): Context = context

    @Provides
    @Reusable
    fun provideContentResolver(): ContentResolver = context.contentResolver

    @Provides
    @Reusable
    fun provideDatabaseModuleAdapter(): DatabaseModuleAdapter = databaseModuleAdapter
}
