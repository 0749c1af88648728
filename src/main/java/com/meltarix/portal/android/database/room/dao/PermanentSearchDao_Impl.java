/*
 * Stores and reads saved-search rows of the permanent_search table, mapping each
 * PermanentSearchEntity to eight columns and back. The constructor builds three statement adapters
 * (insert, delete by _id, update by _id) that share one RoomDatabase and bind entity fields by
 * position. insert, update and getById are suspending: their work runs through
 * CoroutinesRoom.execute and the result returns through the Continuation, while both deleteList
 * overloads and getList block the calling thread. The search type is stored as the enum constant's
 * name text, and the two private switch helpers convert it in each direction.
 */
package com.meltarix.portal.android.database.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltarix.portal.android.database.room.entities.PermanentSearchEntity;
import com.meltarix.portal.android.database.room.entities.PermanentSearchType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PermanentSearchDao_Impl extends PermanentSearchDao {
  // Shared by every adapter and query below; each transaction in this class begins and ends on
  // this instance.
  private final RoomDatabase __db;

  // Uses INSERT OR IGNORE, so a row that breaks a key or constraint is skipped rather than failing
  // the call.
  private final EntityInsertionAdapter<PermanentSearchEntity> __insertionAdapterOfPermanentSearchEntity;

  private final EntityDeletionOrUpdateAdapter<PermanentSearchEntity> __deletionAdapterOfPermanentSearchEntity;

  private final EntityDeletionOrUpdateAdapter<PermanentSearchEntity> __updateAdapterOfPermanentSearchEntity;

  public PermanentSearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPermanentSearchEntity = new EntityInsertionAdapter<PermanentSearchEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an entity whose id is 0 with a NULL _id, leaving the key to the
        // database; any other id, say 7, is written as 7.
        return "INSERT OR IGNORE INTO `permanent_search` (`_id`,`accountId`,`name`,`localMetaQuery`,`remoteJsonQuery`,`searchType`,`unreadCount`,`totalMailCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PermanentSearchEntity value) {
        // Bind indices must follow the column order in the statement above; swapping two would
        // store fields in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAccountId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getLocalMetaQuery() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocalMetaQuery());
        }
        if (value.getRemoteJsonQuery() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRemoteJsonQuery());
        }
        // A null search type is stored as NULL; otherwise the constant's name text is stored.
        if (value.getSearchType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, __PermanentSearchType_enumToString(value.getSearchType()));
        }
        stmt.bindLong(7, value.getUnreadCount());
        stmt.bindLong(8, value.getTotalMailCount());
      }
    };
    // Matches rows only by _id, so every other field of the entity passed in is ignored when
    // deleting.
    this.__deletionAdapterOfPermanentSearchEntity = new EntityDeletionOrUpdateAdapter<PermanentSearchEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `permanent_search` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PermanentSearchEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPermanentSearchEntity = new EntityDeletionOrUpdateAdapter<PermanentSearchEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict abort this statement. Parameters 1 and 9 both bind
        // the entity id, so _id is set to its own value and an update never moves a row to another
        // key.
        return "UPDATE OR ABORT `permanent_search` SET `_id` = ?,`accountId` = ?,`name` = ?,`localMetaQuery` = ?,`remoteJsonQuery` = ?,`searchType` = ?,`unreadCount` = ?,`totalMailCount` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PermanentSearchEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAccountId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getLocalMetaQuery() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocalMetaQuery());
        }
        if (value.getRemoteJsonQuery() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRemoteJsonQuery());
        }
        if (value.getSearchType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, __PermanentSearchType_enumToString(value.getSearchType()));
        }
        stmt.bindLong(7, value.getUnreadCount());
        stmt.bindLong(8, value.getTotalMailCount());
        // WHERE key; it must equal parameter 1 for the row to keep its id.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  @Override
  public Object insert(final PermanentSearchEntity obj, Continuation<? super Long> continuation) {
    // Returns the new row id. When OR IGNORE skips the row, SQLite reports -1 instead of an id.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfPermanentSearchEntity.insertAndReturnId(obj);
          // Must run before endTransaction; without it the finally block rolls the insert back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public int deleteList(final List<? extends PermanentSearchEntity> folderList) {
    // Refuses to run inside a suspending transaction, because this method blocks the caller's
    // thread.
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Deletes each entity in turn and adds up the rows affected. For example, three entities
      // where one id has no row give 2; an empty list gives 0.
      _total +=__deletionAdapterOfPermanentSearchEntity.handleMultiple(folderList);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object update(final PermanentSearchEntity[] obj, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // Sums the rows changed; an entity whose _id matches no row adds 0.
          _total +=__updateAdapterOfPermanentSearchEntity.handleMultiple(obj);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public int deleteList(final SupportSQLiteQuery sqLiteQuery) {
    __db.beginTransaction();
    try {
      // Runs the inherited deleteList inside this transaction. If it throws,
      // setTransactionSuccessful is skipped and the work rolls back.
      int _tmp = PermanentSearchDao_Impl.super.deleteList(sqLiteQuery);
      __db.setTransactionSuccessful();
      return _tmp;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object getById(final long id, Continuation<? super PermanentSearchEntity> continuation) {
    final String _sql = "SELECT * FROM permanent_search WHERE _id = ?";
    // Statement with one bind slot, taken from Room's pool; it is returned to the pool in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Lets coroutine cancellation interrupt the running query. The false argument runs this read
    // outside a transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PermanentSearchEntity>() {
      @Override
      public PermanentSearchEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if SELECT * lacks a column, unlike the lenient converter used by getList.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLocalMetaQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "localMetaQuery");
          final int _cursorIndexOfRemoteJsonQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteJsonQuery");
          final int _cursorIndexOfSearchType = CursorUtil.getColumnIndexOrThrow(_cursor, "searchType");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
          final int _cursorIndexOfTotalMailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMailCount");
          final PermanentSearchEntity _result;
          // Only the first row is read; when no row matches, the result is null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpAccountId;
            _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpLocalMetaQuery;
            if (_cursor.isNull(_cursorIndexOfLocalMetaQuery)) {
              _tmpLocalMetaQuery = null;
            } else {
              _tmpLocalMetaQuery = _cursor.getString(_cursorIndexOfLocalMetaQuery);
            }
            final String _tmpRemoteJsonQuery;
            if (_cursor.isNull(_cursorIndexOfRemoteJsonQuery)) {
              _tmpRemoteJsonQuery = null;
            } else {
              _tmpRemoteJsonQuery = _cursor.getString(_cursorIndexOfRemoteJsonQuery);
            }
            final PermanentSearchType _tmpSearchType;
            // Unlike the text columns above, no isNull check is made here. A NULL value reaches
            // stringToEnum as null and maps to null, while unknown text throws
            // IllegalArgumentException.
            _tmpSearchType = __PermanentSearchType_stringToEnum(_cursor.getString(_cursorIndexOfSearchType));
            final int _tmpUnreadCount;
            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
            final int _tmpTotalMailCount;
            _tmpTotalMailCount = _cursor.getInt(_cursorIndexOfTotalMailCount);
            _result = new PermanentSearchEntity(_tmpId,_tmpAccountId,_tmpName,_tmpLocalMetaQuery,_tmpRemoteJsonQuery,_tmpSearchType,_tmpUnreadCount,_tmpTotalMailCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled statement is released, on success and on
          // failure.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public List<PermanentSearchEntity> getList(final SupportSQLiteQuery sqLiteQuery) {
    // Blocks the caller, so it must not be called from a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
    try {
      // Pre-sizes the list to the cursor's row count; with no rows the result is an empty list,
      // never null.
      final List<PermanentSearchEntity> _result = new ArrayList<PermanentSearchEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PermanentSearchEntity _item;
        // Goes through the lenient converter, so the caller's query may select only some columns.
        _item = __entityCursorConverter_comMeltarixPortalAndroidDatabaseRoomEntitiesPermanentSearchEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // No type converter classes are needed; the enum is mapped by the private helpers below.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps null to null and each of the five constants to text equal to its own name. The default
  // branch only fires for a constant outside these five.
  private String __PermanentSearchType_enumToString(final PermanentSearchType _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {

      case FOLDER_TYPE_NEWSLETTER: return "FOLDER_TYPE_NEWSLETTER";
      case FOLDER_TYPE_GENERAL: return "FOLDER_TYPE_GENERAL";
      case FOLDER_TYPE_SOCIAL_MEDIA: return "FOLDER_TYPE_SOCIAL_MEDIA";
      case FOLDER_TYPE_ORDERS: return "FOLDER_TYPE_ORDERS";
      case FOLDER_TYPE_FAVORITES: return "FOLDER_TYPE_FAVORITES";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of enumToString. The match is exact and case-sensitive: "FOLDER_TYPE_ORDERS" gives
  // FOLDER_TYPE_ORDERS, but "folder_type_orders" throws.
  private PermanentSearchType __PermanentSearchType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {

      case "FOLDER_TYPE_NEWSLETTER": return PermanentSearchType.FOLDER_TYPE_NEWSLETTER;
      case "FOLDER_TYPE_GENERAL": return PermanentSearchType.FOLDER_TYPE_GENERAL;
      case "FOLDER_TYPE_SOCIAL_MEDIA": return PermanentSearchType.FOLDER_TYPE_SOCIAL_MEDIA;
      case "FOLDER_TYPE_ORDERS": return PermanentSearchType.FOLDER_TYPE_ORDERS;
      case "FOLDER_TYPE_FAVORITES": return PermanentSearchType.FOLDER_TYPE_FAVORITES;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Builds an entity from the current cursor row without requiring every column. A missing column,
  // where getColumnIndex returns -1, becomes 0 for numbers and null for text and type. For
  // example, a query selecting only _id and name yields accountId 0, searchType null, and both
  // counts 0.
  private PermanentSearchEntity __entityCursorConverter_comMeltarixPortalAndroidDatabaseRoomEntitiesPermanentSearchEntity(
      final Cursor cursor) {
    final int _columnIndexOfId = cursor.getColumnIndex("_id");
    final int _columnIndexOfAccountId = cursor.getColumnIndex("accountId");
    final int _columnIndexOfName = cursor.getColumnIndex("name");
    final int _columnIndexOfLocalMetaQuery = cursor.getColumnIndex("localMetaQuery");
    final int _columnIndexOfRemoteJsonQuery = cursor.getColumnIndex("remoteJsonQuery");
    final int _columnIndexOfSearchType = cursor.getColumnIndex("searchType");
    final int _columnIndexOfUnreadCount = cursor.getColumnIndex("unreadCount");
    final int _columnIndexOfTotalMailCount = cursor.getColumnIndex("totalMailCount");
    final PermanentSearchEntity _res;
    final long _tmpId;
    if (_columnIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_columnIndexOfId);
    }
    final long _tmpAccountId;
    if (_columnIndexOfAccountId == -1) {
      _tmpAccountId = 0;
    } else {
      _tmpAccountId = cursor.getLong(_columnIndexOfAccountId);
    }
    final String _tmpName;
    // The -1 check comes first so that isNull is never called with a missing column index.
    if (_columnIndexOfName == -1 || cursor.isNull(_columnIndexOfName)) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_columnIndexOfName);
    }
    final String _tmpLocalMetaQuery;
    if (_columnIndexOfLocalMetaQuery == -1 || cursor.isNull(_columnIndexOfLocalMetaQuery)) {
      _tmpLocalMetaQuery = null;
    } else {
      _tmpLocalMetaQuery = cursor.getString(_columnIndexOfLocalMetaQuery);
    }
    final String _tmpRemoteJsonQuery;
    if (_columnIndexOfRemoteJsonQuery == -1 || cursor.isNull(_columnIndexOfRemoteJsonQuery)) {
      _tmpRemoteJsonQuery = null;
    } else {
      _tmpRemoteJsonQuery = cursor.getString(_columnIndexOfRemoteJsonQuery);
    }
    final PermanentSearchType _tmpSearchType;
    // Only a missing column is checked here. A NULL stored value is passed on as null, which
    // stringToEnum turns into a null type.
    if (_columnIndexOfSearchType == -1) {
      _tmpSearchType = null;
    } else {
      _tmpSearchType = __PermanentSearchType_stringToEnum(cursor.getString(_columnIndexOfSearchType));
    }
    final int _tmpUnreadCount;
    if (_columnIndexOfUnreadCount == -1) {
      _tmpUnreadCount = 0;
    } else {
      _tmpUnreadCount = cursor.getInt(_columnIndexOfUnreadCount);
    }
    final int _tmpTotalMailCount;
    if (_columnIndexOfTotalMailCount == -1) {
      _tmpTotalMailCount = 0;
    } else {
      _tmpTotalMailCount = cursor.getInt(_columnIndexOfTotalMailCount);
    }
    // Constructor arguments follow the same column order the statements bind: id, account, name,
    // the two queries, type, then both counts.
    _res = new PermanentSearchEntity(_tmpId,_tmpAccountId,_tmpName,_tmpLocalMetaQuery,_tmpRemoteJsonQuery,_tmpSearchType,_tmpUnreadCount,_tmpTotalMailCount);
    return _res;
  }
}
