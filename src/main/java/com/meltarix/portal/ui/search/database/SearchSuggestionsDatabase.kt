/*
 * Exposes one DAO; the implementing class creates it once and reuses it.
 */
package com.meltarix.portal.ui.search.database

import androidx.room.RoomDatabase

/**
 * The database of recent search queries (table recent_search_suggestions).
 */
abstract class SearchSuggestionsDatabase : RoomDatabase() {
    abstract fun searchSuggestionsDao(): SearchSuggestionsDao
}
