/*
 * Implements the timeline DAO with direct SQL on Room's database. Reads build SimpleSQLiteQuery
 * objects and map cursors by column position. Writes compile one statement and run it inside a
 * transaction. Inserts and replacements share one routine that differs only in the conflict verb,
 * and single-value queries share helpers that turn an empty or NULL result into a fallback.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.room;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The queries of TimelineItemDao on the timeline_items table, written by hand in the form Room's
 * annotation processor gives. A row whose resourceId is null is a placeholder without resource.
 */
public final class TimelineItemDao_Impl implements TimelineItemDao {
  /**
   * Positions 0 to 9 here are the cursor indexes in readItem and, plus one, the bind indexes in
   * insert; reordering this list means changing both.
   */
  private static final String COLUMNS = "id, day, resourceId, name, mimeType, eTag, thumbnailUri, creationMillis, parentResourceId, description";

  private final RoomDatabase __db;

  public TimelineItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Returns the first column of the first row; no row or a NULL value gives 0.
   */
  @Override
  public long hasPersistedContent(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    try (Cursor cursor = __db.query(query)) {
      if (cursor.moveToFirst() && !cursor.isNull(0)) {
        return cursor.getLong(0);
      }
      return 0L;
    }
  }

  @Override
  public List<TimelineItem> getItemsAtPositionSortedByDate(int position, int count) {
    __db.assertNotSuspendingTransaction();
    // Count and position are bound as arguments; SQLite reads a negative LIMIT as no limit.
    SimpleSQLiteQuery query = new SimpleSQLiteQuery(
        "SELECT " + COLUMNS + " FROM timeline_items ORDER BY day DESC, id DESC LIMIT ? OFFSET ?",
        new Object[] {count, position});
    try (Cursor cursor = __db.query(query)) {
      List<TimelineItem> items = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        items.add(readItem(cursor));
      }
      return items;
    }
  }

  @Override
  public List<TimelineItemIdDateDay> getAllItemsIdsSortedByDate() {
    __db.assertNotSuspendingTransaction();
    SimpleSQLiteQuery query = new SimpleSQLiteQuery(
        "SELECT id, creationMillis, day FROM timeline_items ORDER BY day DESC, id DESC");
    try (Cursor cursor = __db.query(query)) {
      List<TimelineItemIdDateDay> items = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        // Placeholder rows have no creationMillis, so a NULL stays null instead of becoming 0.
        Long creationMillis = cursor.isNull(1) ? null : cursor.getLong(1);
        items.add(new TimelineItemIdDateDay(cursor.getLong(0), creationMillis, cursor.getInt(2)));
      }
      return items;
    }
  }

  @Override
  public void removeItems(List<String> ids) {
    // Nothing to delete: returns before compiling a statement or opening a transaction.
    if (ids.isEmpty()) {
      return;
    }
    __db.assertNotSuspendingTransaction();
    // One placeholder per id, e.g. three ids give IN (?,?,?), bound from index 1 below.
    StringBuilder sql = new StringBuilder("DELETE FROM timeline_items WHERE id IN (");
    for (int i = 0; i < ids.size(); i++) {
      sql.append(i == 0 ? "?" : ",?");
    }
    sql.append(")");
    SupportSQLiteStatement statement = __db.compileStatement(sql.toString());
    for (int i = 0; i < ids.size(); i++) {
      statement.bindString(i + 1, ids.get(i));
    }
    __db.beginTransaction();
    try {
      statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceItems(List<TimelineItem> items) {
    // OR REPLACE: a row with the same id is deleted and the new one written in its place, keeping
    // that id.
    insert("INSERT OR REPLACE", items);
  }

  @Override
  public void insertItems(List<TimelineItem> items) {
    // OR ABORT: an id that already exists throws, and because setTransactionSuccessful is then
    // skipped, the whole batch is rolled back.
    insert("INSERT OR ABORT", items);
  }

  private void insert(String verb, List<TimelineItem> items) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement statement = __db.compileStatement(
        verb + " INTO `timeline_items` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?)");
    __db.beginTransaction();
    try {
      for (TimelineItem item : items) {
        statement.clearBindings();
        // An id of 0 asks for a new one, as Room does for autoGenerate keys.
        if (item.getId() == 0L) {
          // With AUTOINCREMENT, SQLite gives a NULL key an id larger than any the table has used.
          statement.bindNull(1);
        } else {
          statement.bindLong(1, item.getId());
        }
        statement.bindLong(2, item.getDay());
        TimelineResource resource = item.getResource();
        if (resource == null) {
          // A placeholder leaves resourceId through description NULL, which readItem turns back
          // into a null resource.
          for (int i = 3; i <= 10; i++) {
            statement.bindNull(i);
          }
        } else {
          statement.bindLong(3, resource.getResourceId());
          statement.bindString(4, resource.getName());
          statement.bindLong(5, resource.getMimeType());
          statement.bindString(6, resource.getETag());
          // Only thumbnailUri and description are written as NULL when absent; the other resource
          // fields are bound as they are.
          bindNullableString(statement, 7, resource.getThumbnailUri());
          statement.bindLong(8, resource.getCreationMillis());
          statement.bindLong(9, resource.getParentResourceId());
          bindNullableString(statement, 10, resource.getDescription());
        }
        statement.executeInsert();
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getItemsCount() {
    // COUNT always yields one row, so the fallback is not reached; the result is narrowed to int.
    return (int) singleLong("SELECT COUNT(*) FROM timeline_items", 0L);
  }

  @Override
  public void deleteTimelineTable() {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement statement = __db.compileStatement("DELETE FROM timeline_items");
    __db.beginTransaction();
    try {
      statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Nullable
  @Override
  public Integer getMinDay() {
    // MIN and MAX give NULL on an empty table, which comes back as null.
    return singleNullableInt("SELECT MIN(day) FROM timeline_items");
  }

  @Nullable
  @Override
  public Integer getMaxDay() {
    return singleNullableInt("SELECT MAX(day) FROM timeline_items");
  }

  /**
   * First column of the first row, or the fallback when there is no row or the value is NULL.
   */
  private long singleLong(String sql, long fallback) {
    __db.assertNotSuspendingTransaction();
    try (Cursor cursor = __db.query(new SimpleSQLiteQuery(sql))) {
      if (cursor.moveToFirst() && !cursor.isNull(0)) {
        return cursor.getLong(0);
      }
      return fallback;
    }
  }

  @Nullable
  private Integer singleNullableInt(String sql) {
    __db.assertNotSuspendingTransaction();
    try (Cursor cursor = __db.query(new SimpleSQLiteQuery(sql))) {
      if (cursor.moveToFirst() && !cursor.isNull(0)) {
        return cursor.getInt(0);
      }
      return null;
    }
  }

  private static void bindNullableString(SupportSQLiteStatement statement, int index, @Nullable String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  /**
   * Builds a resource only when resourceId (index 2) is set. Other NULL text becomes "" and other
   * NULL numbers become 0, except thumbnailUri and description, which stay null.
   */
  private static TimelineItem readItem(Cursor cursor) {
    TimelineResource resource = null;
    if (!cursor.isNull(2)) {
      resource = new TimelineResource(
          cursor.getLong(2),
          cursor.isNull(3) ? "" : cursor.getString(3),
          cursor.isNull(4) ? 0 : cursor.getInt(4),
          cursor.isNull(5) ? "" : cursor.getString(5),
          cursor.isNull(6) ? null : cursor.getString(6),
          cursor.isNull(7) ? 0L : cursor.getLong(7),
          cursor.isNull(8) ? 0L : cursor.getLong(8),
          cursor.isNull(9) ? null : cursor.getString(9));
    }
    // Id and day come from indexes 0 and 1, for placeholders and resources alike.
    return new TimelineItem(cursor.getLong(0), cursor.getInt(1), resource);
  }
}
