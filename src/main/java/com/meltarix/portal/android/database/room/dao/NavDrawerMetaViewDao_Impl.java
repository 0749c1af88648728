/*
 * Reads every row of `navDrawerMetaView` into a list of `NavDrawerMetaView` objects, converting
 * seven columns per row. It runs synchronously on the caller's thread.
 */
package com.meltarix.portal.android.database.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.meltarix.portal.android.database.room.entities.NavDrawerMetaView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NavDrawerMetaViewDao_Impl extends NavDrawerMetaViewDao {
  private final RoomDatabase db;

  public NavDrawerMetaViewDao_Impl(RoomDatabase __db) {
    this.db = __db;
  }

  @Override
  public List<NavDrawerMetaView> get() {
    final String _sql = "Select * from navDrawerMetaView";
    // The query has no parameters, so the pooled statement is acquired with zero argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Keeps this blocking read out of a suspended coroutine transaction on the same database.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // The source must expose all seven columns under these exact names, including the camelCase
      // ones. A missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfTotalMailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMailCount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final List<NavDrawerMetaView> _result = new ArrayList<NavDrawerMetaView>(_cursor.getCount());
      // An empty result returns an empty list with capacity 0.
      while(_cursor.moveToNext()) {
        final NavDrawerMetaView _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpReferenceId;
        _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        final int _tmpTotalMailCount;
        _tmpTotalMailCount = _cursor.getInt(_cursorIndexOfTotalMailCount);
        final String _tmpName;
        // `name` is the only column checked for NULL; every numeric column is read directly.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final long _tmpType;
        _tmpType = _cursor.getLong(_cursorIndexOfType);
        final int _tmpSortOrder;
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        _item = new NavDrawerMetaView(_tmpId,_tmpReferenceId,_tmpUnreadCount,_tmpTotalMailCount,_tmpName,_tmpType,_tmpSortOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor first and then releasing the statement back to the pool happens in
      // finally, even if building an item throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every column maps directly to a long, int or string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
