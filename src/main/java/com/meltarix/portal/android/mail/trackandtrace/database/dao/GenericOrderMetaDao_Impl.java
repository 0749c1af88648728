/*
 * Stores and reads rows of generic_order_meta_table for GenericOrderMetaDao. bindMeta and readMeta
 * are the only mapping between GenericOrderMetaEntity and the seven columns, shared by the insert
 * and update adapters and by every SELECT * query. The blocking writes each open their own
 * transaction, and insertOrUpdate wraps the base class logic in one transaction so all of it
 * commits or rolls back together. The suspending flag and timestamp writes all go through the
 * private update helper, which runs inside a Room transaction. The paged list of an account
 * observes the table, so any write, including triggerUIUpdate, makes it reload.
 */
package com.meltarix.portal.android.mail.trackandtrace.database.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltarix.portal.android.mail.trackandtrace.database.RoomConverters;
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderMetaEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of GenericOrderMetaDao on generic_order_meta_table; the orders list pages
 * through getGenericOrdersByAccountUid.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GenericOrderMetaDao_Impl extends GenericOrderMetaDao {
  // Handle for every transaction, query and compiled statement in this class.
  private final RoomDatabase __db;

  // Converts the Date fields to the Long kept in date and last_changed, and back.
  private final RoomConverters __roomConverters = new RoomConverters();

  // Used only by the single-row insert: on a constraint clash the statement aborts and throws.
  private final EntityInsertionAdapter<GenericOrderMetaEntity> __insertionAdapterOfGenericOrderMetaEntity;

  // Used only by the list insert: rows that clash are skipped and the others are still written.
  private final EntityInsertionAdapter<GenericOrderMetaEntity> __insertionAdapterOfGenericOrderMetaEntity_1;

  // Matches rows by generic_order_id alone; no other field of the entity is read.
  private final EntityDeletionOrUpdateAdapter<GenericOrderMetaEntity> __deletionAdapterOfGenericOrderMetaEntity;

  private final EntityDeletionOrUpdateAdapter<GenericOrderMetaEntity> __updateAdapterOfGenericOrderMetaEntity;

  public GenericOrderMetaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGenericOrderMetaEntity = new EntityInsertionAdapter<GenericOrderMetaEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `generic_order_meta_table` (`generic_order_id`,`account_uid`,`type`,`reference_id`,`date`,`mark_to_delete`,`last_changed`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GenericOrderMetaEntity value) {
        bindMeta(stmt, value);
      }
    };
    this.__insertionAdapterOfGenericOrderMetaEntity_1 = new EntityInsertionAdapter<GenericOrderMetaEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `generic_order_meta_table` (`generic_order_id`,`account_uid`,`type`,`reference_id`,`date`,`mark_to_delete`,`last_changed`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GenericOrderMetaEntity value) {
        bindMeta(stmt, value);
      }
    };
    this.__deletionAdapterOfGenericOrderMetaEntity = new EntityDeletionOrUpdateAdapter<GenericOrderMetaEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `generic_order_meta_table` WHERE `generic_order_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GenericOrderMetaEntity value) {
        // Uses bindString directly, so the id must be non-null here, unlike in bindMeta.
        stmt.bindString(1, value.getGenericOrderId());
      }
    };
    this.__updateAdapterOfGenericOrderMetaEntity = new EntityDeletionOrUpdateAdapter<GenericOrderMetaEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `generic_order_meta_table` SET `generic_order_id` = ?,`account_uid` = ?,`type` = ?,`reference_id` = ?,`date` = ?,`mark_to_delete` = ?,`last_changed` = ? WHERE `generic_order_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GenericOrderMetaEntity value) {
        bindMeta(stmt, value);
        // Placeholders 1 to 7 take the new values from bindMeta, and placeholder 8 is the id in
        // the WHERE clause.
        stmt.bindString(8, value.getGenericOrderId());
      }
    };
  }

  // Positions 1 to 7 follow the column order of both INSERT strings and the SET list of the
  // UPDATE, so adding a column means changing all three SQL strings and this method together.
  private void bindMeta(SupportSQLiteStatement stmt, GenericOrderMetaEntity value) {
    if (value.getGenericOrderId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getGenericOrderId());
    }
    if (value.getAccountUid() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getAccountUid());
    }
    if (value.getType() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getType());
    }
    if (value.getReferenceId() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getReferenceId());
    }
    // Whenever the converter returns null, the column is stored as NULL.
    final Long _tmp5 = __roomConverters.dateToTimestamp(value.getModificationTime());
    if (_tmp5 == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, _tmp5);
    }
    // The flag is stored as 1 or 0, the same encoding the queries below use for mark_to_delete.
    stmt.bindLong(6, value.getMarkToDelete() ? 1 : 0);
    final Long _tmp7 = __roomConverters.dateToTimestamp(value.getLastChanged());
    if (_tmp7 == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, _tmp7);
    }
  }

  // Looks each column up by name, so it works with any cursor that carries all seven columns, in
  // any order. getColumnIndexOrThrow throws if one is missing, which is why only SELECT * queries
  // use it. The argument order must match the entity constructor.
  private GenericOrderMetaEntity readMeta(Cursor _cursor) {
    return new GenericOrderMetaEntity(
        _cursor.isNull(_cursor.getColumnIndexOrThrow("generic_order_id")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("generic_order_id")),
        _cursor.isNull(_cursor.getColumnIndexOrThrow("account_uid")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("account_uid")),
        _cursor.isNull(_cursor.getColumnIndexOrThrow("type")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("type")),
        _cursor.isNull(_cursor.getColumnIndexOrThrow("reference_id")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("reference_id")),
        __roomConverters.fromTimestamp(_cursor.isNull(_cursor.getColumnIndexOrThrow("date")) ? null : _cursor.getLong(_cursor.getColumnIndexOrThrow("date"))),
        _cursor.getInt(_cursor.getColumnIndexOrThrow("mark_to_delete")) != 0,
        __roomConverters.fromTimestamp(_cursor.isNull(_cursor.getColumnIndexOrThrow("last_changed")) ? null : _cursor.getLong(_cursor.getColumnIndexOrThrow("last_changed"))));
  }

  // Walks from the cursor's current position to its end, with the list sized to the row count up
  // front.
  private List<GenericOrderMetaEntity> readAll(Cursor _cursor) {
    final List<GenericOrderMetaEntity> _result = new ArrayList<GenericOrderMetaEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(readMeta(_cursor));
    }
    return _result;
  }

  @Override
  public long insert(final GenericOrderMetaEntity obj) {
    // Fails at once when called on a thread that is inside a suspending Room transaction, where a
    // blocking transaction could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the new row. If the insert throws, setTransactionSuccessful
      // is skipped and endTransaction rolls it back.
      final long _result = __insertionAdapterOfGenericOrderMetaEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends GenericOrderMetaEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per entity, in input order; a row skipped by IGNORE gives -1.
      final List<Long> _result = __insertionAdapterOfGenericOrderMetaEntity_1.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends GenericOrderMetaEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per entity; an id that isn't stored changes nothing.
      __deletionAdapterOfGenericOrderMetaEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends GenericOrderMetaEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose id has no row updates nothing, and no row is inserted for it.
      __updateAdapterOfGenericOrderMetaEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final List<? extends GenericOrderMetaEntity> objList) {
    __db.beginTransaction();
    try {
      // Whatever the base class writes here commits only if it returns normally; an exception
      // rolls all of it back.
      super.insertOrUpdate(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DataSource.Factory<Integer, GenericOrderMetaEntity> getGenericOrdersByAccountUid(final String accountUid,
      final boolean markToDelete) {
    // The statement is acquired once per call and shared by every DataSource the factory creates;
    // paging wraps it with LIMIT and OFFSET.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM generic_order_meta_table WHERE account_uid = ? AND mark_to_delete = ? ORDER BY date DESC", 2);
    _statement.bindString(1, accountUid);
    // Passing true lists the rows marked for deletion instead of the visible ones.
    _statement.bindLong(2, markToDelete ? 1 : 0);
    return new DataSource.Factory<Integer, GenericOrderMetaEntity>() {
      @Override
      public LimitOffsetDataSource<GenericOrderMetaEntity> create() {
        // Observes generic_order_meta_table from creation, so a write to the table invalidates
        // this source and the paged list builds a new one from the factory.
        return new LimitOffsetDataSource<GenericOrderMetaEntity>(__db, _statement, false, true, "generic_order_meta_table") {
          @Override
          protected List<GenericOrderMetaEntity> convertRows(Cursor _cursor) {
            return readAll(_cursor);
          }
        };
      }
    };
  }

  @Override
  public List<GenericOrderMetaEntity> getGenericOrdersByTypeForAccountId(final String accountUid, final String type) {
    // Only unmarked rows of the given type, newest date first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM generic_order_meta_table WHERE account_uid = ? AND mark_to_delete = 0 AND type = ? ORDER BY date DESC", 2);
    _statement.bindString(1, accountUid);
    _statement.bindString(2, type);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread; the cursor and the pooled statement are released in finally even
    // if reading throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readAll(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllOrderIds(final String accountUid) {
    // Returns the ids of marked and unmarked rows alike, in no set order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT generic_order_id FROM generic_order_meta_table WHERE account_uid = ? ", 1);
    _statement.bindString(1, accountUid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll(final String accountUid) {
    __db.assertNotSuspendingTransaction();
    // Removes every row of the account, marked or not. The statement is compiled before the
    // transaction opens.
    final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE from generic_order_meta_table WHERE account_uid = ?");
    _stmt.bindString(1, accountUid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Shared by the suspending writes. It binds args to positions 1 to n by type: a Long as an
  // integer, null as NULL, and anything else cast to String, so callers may pass only Long, String
  // or null. CoroutinesRoom.execute with true runs the callable inside a Room transaction and
  // suspends the caller until it ends.
  private Object update(final String sql, final Object[] args, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        for (int _i = 0; _i < args.length; _i++) {
          if (args[_i] instanceof Long) {
            _stmt.bindLong(_i + 1, (Long) args[_i]);
          } else if (args[_i] == null) {
            _stmt.bindNull(_i + 1);
          } else {
            _stmt.bindString(_i + 1, (String) args[_i]);
          }
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object markToDelete(final boolean markToDelete, final List<String> genericOrderIds,
      final Continuation<? super Unit> continuation) {
    // Builds one placeholder per id. For ids a, b, c and true, the SQL ends IN (?,?,?) and the
    // args are [1L, a, b, c].
    final StringBuilder _sql = new StringBuilder("UPDATE generic_order_meta_table SET mark_to_delete = ? WHERE generic_order_id IN (");
    final Object[] _args = new Object[genericOrderIds.size() + 1];
    // Booleans are passed as 1L or 0L, so the helper binds them through its Long branch and not
    // its String cast.
    _args[0] = markToDelete ? 1L : 0L;
    for (int _i = 0; _i < genericOrderIds.size(); _i++) {
      _sql.append(_i == 0 ? "?" : ",?");
      _args[_i + 1] = genericOrderIds.get(_i);
    }
    _sql.append(") ");
    return update(_sql.toString(), _args, continuation);
  }

  @Override
  public Object markItemToDelete(final boolean markToDelete, final String genericOrderId,
      final Continuation<? super Unit> continuation) {
    return update("UPDATE generic_order_meta_table SET mark_to_delete = ? WHERE generic_order_id = ? ",
        new Object[] {markToDelete ? 1L : 0L, genericOrderId}, continuation);
  }

  @Override
  public Object triggerUIUpdate(final String accountUid, final Date date, final Continuation<? super Unit> continuation) {
    // Sets last_changed on every row of the account. The write itself is what makes the observed
    // paged list reload, and a null timestamp is bound as NULL.
    return update("UPDATE generic_order_meta_table SET last_changed=? WHERE account_uid = ?",
        new Object[] {__roomConverters.dateToTimestamp(date), accountUid}, continuation);
  }

  // No converters have to be supplied by the database; this class creates its own RoomConverters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
