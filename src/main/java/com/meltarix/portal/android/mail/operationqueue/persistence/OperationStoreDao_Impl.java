/*
 * Backs OperationStoreDao with SQL: inserts and deletes each run in their own transaction, with
 * the insert returning the row id SQLite assigned, and getAllCommands walks a cursor into entities
 * ordered by id. The insertion and deletion adapters are built once in the constructor and reused
 * for every call.
 */
package com.meltarix.portal.android.mail.operationqueue.persistence;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of OperationStoreDao on the table operations; the type is stored by name
 * through OperationTypeConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OperationStoreDao_Impl implements OperationStoreDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OperationStoreEntity> __insertionAdapterOfOperationStoreEntity;

  private final OperationTypeConverter __operationTypeConverter = new OperationTypeConverter();

  private final EntityDeletionOrUpdateAdapter<OperationStoreEntity> __deletionAdapterOfOperationStoreEntity;

  public OperationStoreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOperationStoreEntity = new EntityInsertionAdapter<OperationStoreEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, which makes SQLite pick the next AUTOINCREMENT id;
        // any other id is inserted as given, and OR ABORT makes a clash with an existing id throw.
        return "INSERT OR ABORT INTO `operations` (`id`,`type`,`data`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OperationStoreEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, __operationTypeConverter.fromOperationType(value.getType()));
        stmt.bindString(3, value.getData());
      }
    };
    this.__deletionAdapterOfOperationStoreEntity = new EntityDeletionOrUpdateAdapter<OperationStoreEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `operations` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OperationStoreEntity value) {
        // Only the key is bound: an entity with a matching id but different type or data still
        // deletes the row.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public long insertCommand(final OperationStoreEntity operationStoreEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the id of the new row, e.g. 12 when the highest id ever used was
      // 11.
      final long _result = __insertionAdapterOfOperationStoreEntity.insertAndReturnId(operationStoreEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Running in finally, endTransaction rolls back when an exception skipped
      // setTransactionSuccessful, so a failed insert leaves no row.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCommand(final OperationStoreEntity operationStoreEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfOperationStoreEntity.handle(operationStoreEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OperationStoreEntity> getAllCommands() {
    // 0 is the number of bind arguments; the pooled statement is handed back by release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM operations ORDER BY id", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails at once if the table lacks a column rather than reading a
      // wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // getCount presizes the list; an empty table gives an empty list, never null.
      final List<OperationStoreEntity> _result = new ArrayList<OperationStoreEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new OperationStoreEntity(
            _cursor.getLong(_cursorIndexOfId),
            __operationTypeConverter.toOperationType(_cursor.getString(_cursorIndexOfType)),
            _cursor.getString(_cursorIndexOfData)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No DAO-level converters; the database registers this empty list under OperationStoreDao.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
