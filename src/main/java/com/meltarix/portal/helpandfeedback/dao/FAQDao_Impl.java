/*
 * Stores and reads the FAQ rows through Room. Each write method opens its own transaction, and
 * updateFaqEntities wraps deleteAll and insertAll in an outer one, so the inner transactions nest
 * and take effect only when the outer one succeeds. getAll reads the whole table into a list, one
 * FAQEntity per row.
 */
package com.meltarix.portal.helpandfeedback.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltarix.portal.helpandfeedback.entities.FAQEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of FAQDao on the table faq: inserts replace rows with the same id, and
 * updateFaqEntities swaps the whole table in one transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FAQDao_Impl implements FAQDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FAQEntity> __insertionAdapterOfFAQEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FAQDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFAQEntity = new EntityInsertionAdapter<FAQEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite picks a new id for that row instead of
        // storing 0. Any other id replaces the row already holding that id.
        return "INSERT OR REPLACE INTO `faq` (`id`,`title`,`action`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FAQEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        // A null action is stored as SQL NULL, which the action column allows.
        if (value.getAction() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAction());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM faq";
      }
    };
  }

  @Override
  public void insertAll(final List<FAQEntity> faqEntities) {
    // Fails fast when called from within a suspending Room transaction, because this method blocks
    // its thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction: if one row fails, none of the rows stay. An
      // empty list writes nothing.
      __insertionAdapterOfFAQEntity.insert(faqEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFaqEntities(final List<FAQEntity> faqEntities) {
    __db.beginTransaction();
    try {
      // The delete runs first so that entries missing from the new list disappear. If insertAll
      // throws, the outer transaction ends without success and the delete is rolled back, leaving
      // the old entries in place. Example: the table holds ids 1, 2 and 3 and the list holds 2 and
      // 4; afterwards only 2 and 4 remain.
      deleteAll();
      insertAll(faqEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and released in finally, so the same
    // compiled DELETE can be reused by the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<FAQEntity> getAll() {
    final String _sql = "SELECT * FROM faq";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      // The list is sized from the row count so it never has to grow. An empty table gives an
      // empty list, never null.
      final List<FAQEntity> _result = new ArrayList<FAQEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
        final String _tmpAction = _cursor.isNull(_cursorIndexOfAction) ? null : _cursor.getString(_cursorIndexOfAction);
        _result.add(new FAQEntity(_tmpId, _tmpTitle, _tmpAction));
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // FAQDao needs no type converters, so this list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
