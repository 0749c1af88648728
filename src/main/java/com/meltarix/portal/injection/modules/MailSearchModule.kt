/*
 * Builds the search suggestions Room database in mail_search_suggestions.db and exposes its DAO.
 * Both providers are @Reusable, which lets Dagger cache and reuse an instance but does not promise
 * a single one, so more than one database object may be built.
 */
package com.meltarix.portal.injection.modules

import android.content.Context

import androidx.room.Room

import com.meltarix.portal.ui.search.database.SearchSuggestionsDao
import com.meltarix.portal.ui.search.database.SearchSuggestionsDatabase

import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
class MailSearchModule {

    @Provides
    @Reusable
    internal fun provideSearchSuggestionsDatabase(context: Context): SearchSuggestionsDatabase {
        return Room.databaseBuilder(
            context,
            SearchSuggestionsDatabase::class.java,
            "mail_search_suggestions.db"
        ).build()
    }

    @Provides
    @Reusable
    internal fun provideOperationStoreDao(database: SearchSuggestionsDatabase): SearchSuggestionsDao {
        return database.searchSuggestionsDao()
    }
}
