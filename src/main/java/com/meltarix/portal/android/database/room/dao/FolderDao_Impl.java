/*
 * Maps `FolderEntity` objects to and from rows of the `folder` table. Inserts, updates and deletes
 * go through three statement adapters that are built once in the constructor, and each adapter
 * binds entity fields to positional parameters. The read paths turn cursor columns back into the
 * seventeen-argument `FolderEntity` constructor. `insert`, `update` and `getById` take a
 * `Continuation` and pass a `Callable` to `CoroutinesRoom.execute`, while both `deleteList`
 * overloads, `getList` and `getFolderCursor` run on the caller's thread. Each write runs between
 * `beginTransaction` and `endTransaction`, so it commits only if `setTransactionSuccessful` was
 * reached.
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

import com.meltarix.portal.android.database.room.entities.FolderEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class FolderDao_Impl extends FolderDao {
  /**
   * Database shared by the three adapters and every query below; all transactions in this class
   * are opened and closed on it.
   */
  private final RoomDatabase db;

  /**
   * Compiles the INSERT once and reuses it. `handleMultiple`-style bulk use is not needed here,
   * since insert passes a single entity.
   */
  private final EntityInsertionAdapter<FolderEntity> insertionAdapterOfFolderEntity;

  /**
   * Deletes rows by primary key only; every field other than the id is ignored when binding.
   */
  private final EntityDeletionOrUpdateAdapter<FolderEntity> deletionAdapterOfFolderEntity;

  /**
   * Rewrites all seventeen columns of the row whose `_id` matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<FolderEntity> updateAdapterOfFolderEntity;

  public FolderDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfFolderEntity = new EntityInsertionAdapter<FolderEntity>(__db) {
      @Override
      public String createQuery() {
        // `INSERT OR IGNORE` skips a row that would break a constraint instead of throwing.
        // `nullif(?, 0)` turns an id of 0 into NULL so SQLite assigns a fresh rowid. For example,
        // id 0 gets the next free rowid, while id 42 inserts row 42, or nothing if row 42 already
        // exists.
        return "INSERT OR IGNORE INTO `folder` (`_id`,`remote_folder_uid`,`account_uid`,`name`,`path`,`type`,`unread_count`,`total_mail_count`,`is_sync_enabled`,`parent_folder_id`,`last_synced`,`depth`,`currently_refreshing`,`sorting_path`,`etag`,`expire_days`,`last_visit`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderEntity value) {
        // Parameter positions 1 to 17 follow the column list in the INSERT exactly. Reordering one
        // side without the other would silently store values in the wrong columns.
        stmt.bindLong(1, value.getId());
        if (value.getRemoteFolderUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemoteFolderUid());
        }
        if (value.getAccountUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountUid());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPath());
        }
        stmt.bindLong(6, value.getType());
        stmt.bindLong(7, value.getUnreadCount());
        // A null total is stored as SQL NULL rather than 0, so the read paths can return it as a
        // null `Long`.
        if (value.getTotalMailCount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getTotalMailCount());
        }
        final int _tmp;
        // SQLite has no boolean type, so flags are stored as 1 or 0 and read back as "non-zero
        // means true".
        _tmp = value.isSyncEnabled() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.getParentFolderId());
        stmt.bindLong(11, value.getLastSynced());
        stmt.bindLong(12, value.getDepth());
        final int _tmp_1;
        _tmp_1 = value.getCurrentlyRefreshing() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (value.getSortingPath() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSortingPath());
        }
        if (value.getEtag() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEtag());
        }
        if (value.getExpireDays() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getExpireDays());
        }
        stmt.bindLong(17, value.getLastVisit());
      }
    };
    this.deletionAdapterOfFolderEntity = new EntityDeletionOrUpdateAdapter<FolderEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `folder` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapterOfFolderEntity = new EntityDeletionOrUpdateAdapter<FolderEntity>(__db) {
      @Override
      public String createQuery() {
        // `UPDATE OR ABORT` makes a constraint violation throw and undo this statement. `_id` is
        // both set (parameter 1) and matched (parameter 18) from the same `getId()` value, so the
        // key never changes.
        return "UPDATE OR ABORT `folder` SET `_id` = ?,`remote_folder_uid` = ?,`account_uid` = ?,`name` = ?,`path` = ?,`type` = ?,`unread_count` = ?,`total_mail_count` = ?,`is_sync_enabled` = ?,`parent_folder_id` = ?,`last_synced` = ?,`depth` = ?,`currently_refreshing` = ?,`sorting_path` = ?,`etag` = ?,`expire_days` = ?,`last_visit` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getRemoteFolderUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemoteFolderUid());
        }
        if (value.getAccountUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountUid());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPath());
        }
        stmt.bindLong(6, value.getType());
        stmt.bindLong(7, value.getUnreadCount());
        if (value.getTotalMailCount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getTotalMailCount());
        }
        final int _tmp;
        _tmp = value.isSyncEnabled() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.getParentFolderId());
        stmt.bindLong(11, value.getLastSynced());
        stmt.bindLong(12, value.getDepth());
        final int _tmp_1;
        _tmp_1 = value.getCurrentlyRefreshing() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (value.getSortingPath() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSortingPath());
        }
        if (value.getEtag() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEtag());
        }
        if (value.getExpireDays() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getExpireDays());
        }
        stmt.bindLong(17, value.getLastVisit());
        // Binds the `WHERE _id = ?` parameter. An entity whose id has no row updates nothing and
        // adds 0 to the count.
        stmt.bindLong(18, value.getId());
      }
    };
  }

  /**
   * The `true` flag marks the work as running in a transaction. The callable also opens its own
   * transaction, so the insert is committed before the id is returned.
   */
  @Override
  public Object insert(final FolderEntity folder, final Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          // On Android, `executeInsert` returns the new rowid, or -1 when no row was inserted.
          // With `OR IGNORE` that -1 is how an ignored duplicate shows up.
          long _result = insertionAdapterOfFolderEntity.insertAndReturnId(folder);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Deletes each entity by id and returns the total number of rows removed. An empty list returns
   * 0. Entities with no matching row contribute 0, and one failure rolls back the whole batch.
   */
  @Override
  public int deleteList(final List<? extends FolderEntity> folderList) {
    int _total = 0;
    // Guards this blocking call against being made while a coroutine-based transaction is
    // suspended on the database.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      _total += deletionAdapterOfFolderEntity.handleMultiple(folderList);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Applies each folder's full-row UPDATE and returns how many rows changed in total. All updates
   * commit together, or none do if any statement aborts.
   */
  @Override
  public Object update(final FolderEntity[] folders, final Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        db.beginTransaction();
        try {
          int _total = 0;
          _total += updateAdapterOfFolderEntity.handleMultiple(folders);
          db.setTransactionSuccessful();
          return _total;
        } finally {
          db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Runs the superclass `deleteList` for this query inside one transaction, so whatever it writes
   * commits only if it returns without throwing.
   */
  @Override
  public int deleteList(final SupportSQLiteQuery sqLiteQuery) {
    db.beginTransaction();
    try {
      int _result = super.deleteList(sqLiteQuery);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns the folder with the given id, or null when no row matches. The pooled statement is
   * tied to a `CancellationSignal` so that cancelling the coroutine can stop the query.
   */
  @Override
  public Object getById(final long id, final Continuation<? super FolderEntity> p1) {
    final String _sql = "SELECT * FROM folder WHERE _id = ?";
    // Takes a statement from Room's pool sized for one argument. It must be released after use,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<FolderEntity>() {
      @Override
      public FolderEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // `SELECT *` must expose every column, and a missing one throws here. By contrast,
          // `entityFromCursor` tolerates partial projections.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfRemoteFolderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_folder_uid");
          final int _cursorIndexOfAccountUid = CursorUtil.getColumnIndexOrThrow(_cursor, "account_uid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
          final int _cursorIndexOfTotalMailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_mail_count");
          final int _cursorIndexOfIsSyncEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync_enabled");
          final int _cursorIndexOfParentFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_folder_id");
          final int _cursorIndexOfLastSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "last_synced");
          final int _cursorIndexOfDepth = CursorUtil.getColumnIndexOrThrow(_cursor, "depth");
          final int _cursorIndexOfCurrentlyRefreshing = CursorUtil.getColumnIndexOrThrow(_cursor, "currently_refreshing");
          final int _cursorIndexOfSortingPath = CursorUtil.getColumnIndexOrThrow(_cursor, "sorting_path");
          final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
          final int _cursorIndexOfExpireDays = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_days");
          final int _cursorIndexOfLastVisit = CursorUtil.getColumnIndexOrThrow(_cursor, "last_visit");
          final FolderEntity _result;
          // Only the first row is read. Since `_id` is the key there is at most one row, and an
          // empty cursor yields null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRemoteFolderUid;
            if (_cursor.isNull(_cursorIndexOfRemoteFolderUid)) {
              _tmpRemoteFolderUid = null;
            } else {
              _tmpRemoteFolderUid = _cursor.getString(_cursorIndexOfRemoteFolderUid);
            }
            final String _tmpAccountUid;
            if (_cursor.isNull(_cursorIndexOfAccountUid)) {
              _tmpAccountUid = null;
            } else {
              _tmpAccountUid = _cursor.getString(_cursorIndexOfAccountUid);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpUnreadCount;
            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
            final Long _tmpTotalMailCount;
            if (_cursor.isNull(_cursorIndexOfTotalMailCount)) {
              _tmpTotalMailCount = null;
            } else {
              _tmpTotalMailCount = _cursor.getLong(_cursorIndexOfTotalMailCount);
            }
            final boolean _tmpIsSyncEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSyncEnabled);
            // Any non-zero value counts as true, so a stored 2 also reads as enabled.
            _tmpIsSyncEnabled = _tmp != 0;
            final long _tmpParentFolderId;
            _tmpParentFolderId = _cursor.getLong(_cursorIndexOfParentFolderId);
            final long _tmpLastSynced;
            _tmpLastSynced = _cursor.getLong(_cursorIndexOfLastSynced);
            final long _tmpDepth;
            _tmpDepth = _cursor.getLong(_cursorIndexOfDepth);
            final boolean _tmpCurrentlyRefreshing;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCurrentlyRefreshing);
            _tmpCurrentlyRefreshing = _tmp_1 != 0;
            final String _tmpSortingPath;
            if (_cursor.isNull(_cursorIndexOfSortingPath)) {
              _tmpSortingPath = null;
            } else {
              _tmpSortingPath = _cursor.getString(_cursorIndexOfSortingPath);
            }
            final String _tmpEtag;
            if (_cursor.isNull(_cursorIndexOfEtag)) {
              _tmpEtag = null;
            } else {
              _tmpEtag = _cursor.getString(_cursorIndexOfEtag);
            }
            final Integer _tmpExpireDays;
            if (_cursor.isNull(_cursorIndexOfExpireDays)) {
              _tmpExpireDays = null;
            } else {
              _tmpExpireDays = _cursor.getInt(_cursorIndexOfExpireDays);
            }
            final long _tmpLastVisit;
            _tmpLastVisit = _cursor.getLong(_cursorIndexOfLastVisit);
            _result = new FolderEntity(_tmpId,_tmpRemoteFolderUid,_tmpAccountUid,_tmpName,_tmpPath,_tmpType,_tmpUnreadCount,_tmpTotalMailCount,_tmpIsSyncEnabled,_tmpParentFolderId,_tmpLastSynced,_tmpDepth,_tmpCurrentlyRefreshing,_tmpSortingPath,_tmpEtag,_tmpExpireDays,_tmpLastVisit);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor before the statement goes back to the pool, so a pooled statement is
          // never reused while its cursor is still open.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  /**
   * Hands back the raw cursor with no transaction, no thread check and no mapping. The caller owns
   * it and must close it.
   */
  @Override
  public Cursor getFolderCursor(final SupportSQLiteQuery sqLiteQuery) {
    return db.query(sqLiteQuery);
  }

  /**
   * Runs an arbitrary query and maps every row through `entityFromCursor`, so projections that
   * omit columns still produce entities. The list is pre-sized from `getCount()`, and an empty
   * result returns an empty list.
   */
  @Override
  public List<FolderEntity> getList(final SupportSQLiteQuery sqLiteQuery) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, sqLiteQuery, false, null);
    try {
      final List<FolderEntity> _result = new ArrayList<FolderEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the first `moveToNext` lands on row 0 and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final FolderEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed in finally so the cursor is released even if mapping a row throws.
      _cursor.close();
    }
  }

  /**
   * Looks up each column by name, where `getColumnIndex` gives -1 when the column is absent. For
   * example, a query selecting only `_id` and `name` yields an entity with those two values, null
   * strings and nullable counts, 0 for the other numbers and false for both flags.
   */
  private FolderEntity entityFromCursor(Cursor cursor) {
    final int indexOfId = cursor.getColumnIndex("_id");
    final int indexOfRemoteFolderUid = cursor.getColumnIndex("remote_folder_uid");
    final int indexOfAccountUid = cursor.getColumnIndex("account_uid");
    final int indexOfName = cursor.getColumnIndex("name");
    final int indexOfPath = cursor.getColumnIndex("path");
    final int indexOfType = cursor.getColumnIndex("type");
    final int indexOfUnreadCount = cursor.getColumnIndex("unread_count");
    final int indexOfTotalMailCount = cursor.getColumnIndex("total_mail_count");
    final int indexOfIsSyncEnabled = cursor.getColumnIndex("is_sync_enabled");
    final int indexOfParentFolderId = cursor.getColumnIndex("parent_folder_id");
    final int indexOfLastSynced = cursor.getColumnIndex("last_synced");
    final int indexOfDepth = cursor.getColumnIndex("depth");
    final int indexOfCurrentlyRefreshing = cursor.getColumnIndex("currently_refreshing");
    final int indexOfSortingPath = cursor.getColumnIndex("sorting_path");
    final int indexOfEtag = cursor.getColumnIndex("etag");
    final int indexOfExpireDays = cursor.getColumnIndex("expire_days");
    final int indexOfLastVisit = cursor.getColumnIndex("last_visit");
    // Columns missing from the query's projection fall back to default values
    final long id = indexOfId == -1 ? 0L : cursor.getLong(indexOfId);
    final String remoteFolderUid = (indexOfRemoteFolderUid == -1 || cursor.isNull(indexOfRemoteFolderUid)) ? null : cursor.getString(indexOfRemoteFolderUid);
    final String accountUid = (indexOfAccountUid == -1 || cursor.isNull(indexOfAccountUid)) ? null : cursor.getString(indexOfAccountUid);
    final String name = (indexOfName == -1 || cursor.isNull(indexOfName)) ? null : cursor.getString(indexOfName);
    final String path = (indexOfPath == -1 || cursor.isNull(indexOfPath)) ? null : cursor.getString(indexOfPath);
    final int type = indexOfType == -1 ? 0 : cursor.getInt(indexOfType);
    final int unreadCount = indexOfUnreadCount == -1 ? 0 : cursor.getInt(indexOfUnreadCount);
    // Boxed only when present, so a NULL column and an absent column both give null, which stays
    // distinct from a count of 0.
    final Long totalMailCount = (indexOfTotalMailCount == -1 || cursor.isNull(indexOfTotalMailCount)) ? null : Long.valueOf(cursor.getLong(indexOfTotalMailCount));
    // The `!= -1` test short-circuits, so an absent column is never read and defaults to false.
    final boolean isSyncEnabled = indexOfIsSyncEnabled != -1 && cursor.getInt(indexOfIsSyncEnabled) != 0;
    final long parentFolderId = indexOfParentFolderId == -1 ? 0L : cursor.getLong(indexOfParentFolderId);
    final long lastSynced = indexOfLastSynced == -1 ? 0L : cursor.getLong(indexOfLastSynced);
    final long depth = indexOfDepth == -1 ? 0L : cursor.getLong(indexOfDepth);
    final boolean currentlyRefreshing = indexOfCurrentlyRefreshing != -1 && cursor.getInt(indexOfCurrentlyRefreshing) != 0;
    final String sortingPath = (indexOfSortingPath == -1 || cursor.isNull(indexOfSortingPath)) ? null : cursor.getString(indexOfSortingPath);
    final String etag = (indexOfEtag == -1 || cursor.isNull(indexOfEtag)) ? null : cursor.getString(indexOfEtag);
    final Integer expireDays = (indexOfExpireDays == -1 || cursor.isNull(indexOfExpireDays)) ? null : Integer.valueOf(cursor.getInt(indexOfExpireDays));
    final long lastVisit = indexOfLastVisit == -1 ? 0L : cursor.getLong(indexOfLastVisit);
    return new FolderEntity(id, remoteFolderUid, accountUid, name, path, type, unreadCount, totalMailCount, isSyncEnabled, parentFolderId, lastSynced, depth, currentlyRefreshing, sortingPath, etag, expireDays, lastVisit);
  }

  /**
   * Returns an empty list: every field is bound and read directly as a long, int or string, so no
   * type converters are involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
