/*
 * Implements the AppMonEntityDao queries on a RoomDatabase with prepared SQLite statements. Insert
 * and delete each run inside their own transaction. The read runs outside a transaction and maps
 * every row to an AppMonEntity.
 */
package com.meltarix.portal.android.lib.appmon.persistence;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppMonEntityDao_Impl implements AppMonEntityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppMonEntity> __insertionAdapterOfAppMonEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public AppMonEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the three fields in the column order of the INSERT: id, type, content.
    this.__insertionAdapterOfAppMonEntity = new EntityInsertionAdapter<AppMonEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `appmon_events` (`id`,`type`,`content`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppMonEntity value) {
        // No null branch is needed, because the entity fields are non-null Kotlin properties.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getType());
        stmt.bindString(3, value.getContent());
      }
    };
    // One prepared delete statement is shared by all calls; acquire hands it out and release takes
    // it back.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM appmon_events WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AppMonEntity entity) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppMonEntity.insert(entity);
      // Without this mark, endTransaction would roll the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and since id = NULL is never true in SQL, nothing is deleted.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, whether it succeeded or failed, so the next delete
      // can reuse the statement.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<AppMonEntity> getAll() {
    final String _sql = "SELECT * FROM appmon_events";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      // Sized by the row count; an empty table gives an empty list.
      final List<AppMonEntity> _result = new ArrayList<AppMonEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppMonEntity _item = new AppMonEntity(
            _cursor.getString(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfType),
            _cursor.getString(_cursorIndexOfContent));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
