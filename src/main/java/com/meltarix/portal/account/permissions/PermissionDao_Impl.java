/*
 * Each write runs in its own transaction, opened with beginTransaction and closed in finally, so a
 * statement that throws is rolled back. The insertion adapter, the update adapter and the delete
 * statement are built once in the constructor and reused. Both adapters bind columns 1 to 5
 * through bindEntity, and the update adds the WHERE id as parameter 6. Reads take a pooled
 * RoomSQLiteQuery on each call and release it together with the cursor. Every method first asserts
 * that it is not inside a suspending transaction.
 */
package com.meltarix.portal.account.permissions;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of PermissionDao over the permissions table: inserts ignore a conflicting
 * row (returning -1), updates go by the row id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PermissionDao_Impl implements PermissionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PermissionEntity> __insertionAdapterOfPermissionEntity;

  private final EntityDeletionOrUpdateAdapter<PermissionEntity> __updateAdapterOfPermissionEntity;

  // Compiled once and reused across calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfCleanPermissionsForAccount;

  public PermissionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPermissionEntity = new EntityInsertionAdapter<PermissionEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE turns a second row with the same accountUuid and name, which the unique index
        // in PermissionsDatabase_Impl forbids, into a no-op instead of an error. A null id lets
        // SQLite assign the next one.
        return "INSERT OR IGNORE INTO `permissions` (`id`,`accountUuid`,`name`,`status`,`version`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PermissionEntity value) {
        bindEntity(stmt, value);
      }
    };
    this.__updateAdapterOfPermissionEntity = new EntityDeletionOrUpdateAdapter<PermissionEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a change that would clash with the unique (accountUuid, name) index throws,
        // and the surrounding transaction is rolled back. The id is written back too, so for id 7
        // the row WHERE id = 7 keeps id 7 and takes the entity's other values.
        return "UPDATE OR ABORT `permissions` SET `id` = ?,`accountUuid` = ?,`name` = ?,`status` = ?,`version` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PermissionEntity value) {
        bindEntity(stmt, value);
        // A null id binds WHERE id = NULL, which matches no row in SQL, so handle returns 0 and
        // nothing changes.
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getId());
        }
      }
    };
    this.__preparedStmtOfCleanPermissionsForAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM permissions where accountUuid = ?";
      }
    };
  }

  // Positions 1 to 5 follow the column order of both the INSERT and the UPDATE, so the two
  // adapters can share this binding.
  private static void bindEntity(SupportSQLiteStatement stmt, PermissionEntity value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId());
    }
    stmt.bindString(2, value.getAccountUuid());
    stmt.bindString(3, value.getName());
    // status is a plain int; convertPermissionDataToPermissionEntity fills it with the state's
    // ordinal.
    stmt.bindLong(4, value.getStatus());
    stmt.bindString(5, value.getVersion());
  }

  @Override
  public long savePermission(final PermissionEntity permissionEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPermissionEntity.insertAndReturnId(permissionEntity);
      // Marked successful only after the insert returns, so an insert that throws leaves the
      // transaction unmarked and endTransaction rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updatePermission(final PermissionEntity permissionEntity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of changed rows: 1 when a row with that id exists, 0 otherwise.
      _total += __updateAdapterOfPermissionEntity.handle(permissionEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PermissionEntity getPermissionForAccount(final String accountUuid, final String permissionName) {
    final String _sql = "SELECT * FROM permissions where accountUuid = ? AND name = ?";
    // Two bind slots from Room's query pool; the unique (accountUuid, name) index means at most
    // one row can match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, accountUuid);
    _statement.bindString(2, permissionName);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "accountUuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final PermissionEntity _result;
      // No matching row gives null instead of an exception.
      if (_cursor.moveToFirst()) {
        // id is the only nullable field, so only it is checked with isNull; the NOT NULL columns
        // are read directly.
        final Long _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
        _result = new PermissionEntity(_tmpId, _cursor.getString(_cursorIndexOfAccountUuid),
            _cursor.getString(_cursorIndexOfName), _cursor.getInt(_cursorIndexOfStatus),
            _cursor.getString(_cursorIndexOfVersion));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on the normal path and on an
      // exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void cleanPermissionsForAccount(final String accountUuid) {
    __db.assertNotSuspendingTransaction();
    // Bound before the transaction starts; release in finally hands the statement back for the
    // next call even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanPermissionsForAccount.acquire();
    _stmt.bindString(1, accountUuid);
    __db.beginTransaction();
    try {
      // Removes every permission row of the account; an account with no rows simply deletes
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanPermissionsForAccount.release(_stmt);
    }
  }

  // Empty, because the entity needs no type converters; PermissionsDatabase_Impl reports this list
  // for PermissionDao.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
