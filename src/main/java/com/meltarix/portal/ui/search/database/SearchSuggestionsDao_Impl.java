/*
 * Runs the DAO's SQL on a RoomDatabase. The constructor prepares one insertion adapter that binds
 * a suggestion's four fields to an INSERT OR REPLACE statement, and insert runs it inside a
 * transaction. Each read acquires a query with its bound argument and returns the database's
 * cursor directly.
 */
package com.meltarix.portal.ui.search.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of SearchSuggestionsDao: rows are inserted with REPLACE on the unique query
 * string, and the reads return cursors the caller closes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchSuggestionsDao_Impl implements SearchSuggestionsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentSearchSuggestion> __insertionAdapterOfRecentSearchSuggestion;

  public SearchSuggestionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentSearchSuggestion = new EntityInsertionAdapter<RecentSearchSuggestion>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the next AUTOINCREMENT id instead of storing
        // 0.
        return "INSERT OR REPLACE INTO `recent_search_suggestions` (`_id`,`queryString`,`timestamp`,`suggestionType`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearchSuggestion value) {
        // The indices follow the column list above: 1 is _id, 2 is queryString, 3 is timestamp and
        // 4 is suggestionType.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getQuery());
        stmt.bindLong(3, value.getTimestamp());
        stmt.bindLong(4, value.getSuggestionType());
      }
    };
  }

  @Override
  public void insert(final RecentSearchSuggestion suggestion) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, endTransaction runs without setTransactionSuccessful, and the write is
    // rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentSearchSuggestion.insert(suggestion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cursor getRecentSuggestions() {
    final String _sql = "SELECT * FROM recent_search_suggestions ORDER BY timestamp DESC LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  @Override
  public Cursor getRecentSuggestions(final String likePattern) {
    final String _sql = "SELECT * FROM recent_search_suggestions WHERE queryString LIKE ? ORDER BY timestamp DESC LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (likePattern == null) {
      // A null pattern binds NULL; LIKE NULL is never true, so the cursor is empty.
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, likePattern);
    }
    return __db.query(_statement);
  }

  public static List<Class<?>> getRequiredConverters() {
    // The DAO needs no type converters.
    return Collections.emptyList();
  }
}
