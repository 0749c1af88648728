/*
 * Declares Room access to the recent_search_suggestions table: one insert, and two reads that
 * return raw cursors of at most 10 rows. The second read filters with SQLite's LIKE, which ignores
 * ASCII case, so "%abc%" also finds "ABC".
 */
package com.meltarix.portal.ui.search.database

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The queries the user searched for, newest first. A query searched again replaces its old row,
 * so it moves to the top.
 */
@Dao
interface SearchSuggestionsDao {

    /**
     * REPLACE deletes the row that clashes on the unique queryString and inserts the new one with
     * its new timestamp.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(suggestion: RecentSearchSuggestion)

    /** The newest suggestions, as a cursor over the columns of [RecentSearchSuggestion]. */
    @Query("SELECT * FROM recent_search_suggestions ORDER BY timestamp DESC LIMIT 10")
    fun getRecentSuggestions(): Cursor

    /** The newest suggestions matching [likePattern] (an SQL LIKE pattern, e.g. "%abc%"). */
    @Query("SELECT * FROM recent_search_suggestions WHERE queryString LIKE :likePattern ORDER BY timestamp DESC LIMIT 10")
    fun getRecentSuggestions(likePattern: String): Cursor
}
