/*
 * Implements IdentityDao with Room over the identities table. Three single-row adapters insert,
 * update and delete Identity objects, and two shared helpers bind an Identity to the twelve
 * columns and read one back from a cursor. A private write helper runs plain UPDATE and DELETE
 * statements, and readList maps query rows to a list. Writes go through CoroutinesRoom.execute
 * with its transaction flag set and open an explicit transaction; reads pass a cancellation signal
 * instead. syncIdentities runs the parent class's sync logic inside withTransaction, so its adds,
 * deletes and updates commit or roll back together.
 */
package com.meltarix.portal.android.mail.compose.identities;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of IdentityDao on the table identities; every call is a suspend function run
 * on Room's query or transaction executor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IdentityDao_Impl extends IdentityDao {
  // Every statement is compiled against this database, and every write opens its transaction here.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Identity> __insertionAdapterOfIdentity;

  private final EntityDeletionOrUpdateAdapter<Identity> __deletionAdapterOfIdentity;

  private final EntityDeletionOrUpdateAdapter<Identity> __updateAdapterOfIdentity;

  public IdentityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIdentity = new EntityInsertionAdapter<Identity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE skips a row that breaks a constraint, such as an id already present,
        // without raising an error. nullif(?, 0) turns an id of 0 into NULL, so AUTOINCREMENT
        // assigns a new key.
        return "INSERT OR IGNORE INTO `identities` (`id`,`account_id`,`name`,`email`,`is_default_sender`,`is_default_receiver`,`pgp_enabled`,`type`,`uri`,`entryDate`,`is_deletable`,`signature`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Identity value) {
        bindIdentity(stmt, value);
      }
    };
    this.__deletionAdapterOfIdentity = new EntityDeletionOrUpdateAdapter<Identity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `identities` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Identity value) {
        // Only the id is bound, so rows are matched by primary key alone; the other fields of the
        // passed Identity play no part.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfIdentity = new EntityDeletionOrUpdateAdapter<Identity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR IGNORE skips a row whose new values would break a constraint. The thirteenth
        // placeholder is the WHERE id.
        return "UPDATE OR IGNORE `identities` SET `id` = ?,`account_id` = ?,`name` = ?,`email` = ?,`is_default_sender` = ?,`is_default_receiver` = ?,`pgp_enabled` = ?,`type` = ?,`uri` = ?,`entryDate` = ?,`is_deletable` = ?,`signature` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Identity value) {
        bindIdentity(stmt, value);
        // Placeholders 1 to 12 come from bindIdentity. The WHERE id is bound from the same getId,
        // so the key written equals the key matched.
        stmt.bindLong(13, value.getId());
      }
    };
  }

  // Binds placeholders 1 to 12 in the column order that both the insert and update queries list,
  // so a change to either query must keep this order. Null strings become SQL NULL, and booleans
  // become 1 or 0.
  private static void bindIdentity(SupportSQLiteStatement stmt, Identity value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getAccountId());
    if (value.getName() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getName());
    }
    if (value.getEmail() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getEmail());
    }
    stmt.bindLong(5, value.isDefaultSender() ? 1 : 0);
    stmt.bindLong(6, value.isDefaultReceiver() ? 1 : 0);
    stmt.bindLong(7, value.getHasPGPEnabled() ? 1 : 0);
    if (value.getType() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getType());
    }
    if (value.getUri() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getUri());
    }
    if (value.getEntryDate() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getEntryDate());
    }
    stmt.bindLong(11, value.isDeletable() ? 1 : 0);
    if (value.getSignature() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getSignature());
    }
  }

  // Looks up every column by name, so the cursor's column order does not matter, but a missing
  // column makes the lookup throw. Integer flags read true for any non-zero value, and NULL text
  // reads as null.
  private static Identity readIdentity(Cursor _cursor) {
    return new Identity(
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "account_id")),
        _cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "name")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
        _cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "email")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "email")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_default_sender")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_default_receiver")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "pgp_enabled")) != 0,
        _cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "type")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "type")),
        _cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "uri")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "uri")),
        _cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "entryDate")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "entryDate")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_deletable")) != 0,
        _cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "signature")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "signature")));
  }

  // Compiles the SQL and binds the arguments by position: Long values as integers, everything else
  // as strings. It then runs one UPDATE or DELETE in a transaction and resumes the caller with the
  // changed-row count when returnCount is set, or with Unit otherwise.
  private Object write(final String sql, final Object[] args, final boolean returnCount,
      final Continuation<? super Object> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        for (int _i = 0; _i < args.length; _i++) {
          if (args[_i] instanceof Long) {
            _stmt.bindLong(_i + 1, (Long) args[_i]);
          } else {
            _stmt.bindString(_i + 1, (String) args[_i]);
          }
        }
        // setTransactionSuccessful is reached only if executeUpdateDelete returns. If it throws,
        // endTransaction rolls the change back.
        __db.beginTransaction();
        try {
          final int _count = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return returnCount ? (Object) _count : (Object) Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the query with a cancellation signal and maps each row through readIdentity. A query with
  // no rows yields an empty list, never null.
  private Object readList(final RoomSQLiteQuery _statement, final Continuation<? super List<Identity>> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Identity>>() {
      @Override
      public List<Identity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Identity> _result = new ArrayList<Identity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readIdentity(_cursor));
          }
          return _result;
        } finally {
          // Runs even when reading a row throws. It closes the cursor and releases the acquired
          // statement, so the statement must not be used after this call.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteIdentitiesOfAccount(final long accountId, final Continuation<? super Integer> continuation) {
    // Resumes with the number of rows removed, which is 0 when the account has no identities.
    return write("DELETE FROM identities WHERE account_id=?", new Object[] {accountId}, true, (Continuation) continuation);
  }

  @Override
  public Object removeLocalFallbackIdentities(final long accountId, final Continuation<? super Integer> continuation) {
    // Removes only this account's rows typed LOCAL and resumes with their count. Identities of
    // other types stay.
    return write("DELETE FROM identities WHERE type = \"LOCAL\" AND account_id=?", new Object[] {accountId}, true, (Continuation) continuation);
  }

  @Override
  public Object updateIdentitiesName(final long accountId, final String name, final Continuation<? super Unit> continuation) {
    // Sets the same name on every identity of the account. The argument order, name and then
    // accountId, matches the placeholders.
    return write("UPDATE identities SET name =? WHERE account_id =?", new Object[] {name, accountId}, false, (Continuation) continuation);
  }

  @Override
  public Object updateSignatureOfIdentities(final long accountId, final String signature, final Continuation<? super Unit> continuation) {
    // Like updateIdentitiesName, but for the signature column. It resumes with Unit, not with a
    // count.
    return write("UPDATE identities SET signature=? WHERE account_id=?", new Object[] {signature, accountId}, false, (Continuation) continuation);
  }

  @Override
  public Object getIdentities(final Continuation<? super List<Identity>> continuation) {
    // Reads the identities of all accounts. The acquired query takes no arguments.
    return readList(RoomSQLiteQuery.acquire("SELECT * FROM identities", 0), continuation);
  }

  @Override
  public Object getIdentitiesOfAccount(final long accountId, final Continuation<? super List<Identity>> continuation) {
    // The 1 reserves the single argument slot, which the next line fills.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM identities WHERE account_id=?", 1);
    _statement.bindLong(1, accountId);
    return readList(_statement, continuation);
  }

  @Override
  public Object findAccountIdOfEmail(final String email, final Continuation<? super Identity> continuation) {
    // LIMIT 1 returns at most one row. Without ORDER BY, which row comes back when several share
    // the address is not fixed. A null email is bound as NULL, and "= NULL" never matches in SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM identities WHERE email = ? LIMIT 1", 1);
    if (email == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, email);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Identity>() {
      @Override
      public Identity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // moveToFirst is false on an empty cursor, so no match resumes the caller with null.
          return _cursor.moveToFirst() ? readIdentity(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertIdentities(final Identity[] identities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each element goes through the INSERT OR IGNORE adapter. Rejected rows are simply
          // absent and do not abort the transaction.
          __insertionAdapterOfIdentity.insert(identities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateIdentities(final Identity[] identity, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple adds up the rows each update changed. An Identity whose id is not in
          // the table adds 0.
          final int _total = __updateAdapterOfIdentity.handleMultiple(identity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteIdentities(final Identity[] identity, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The count sums the rows deleted per id. For example, three identities of which one is
          // already gone give 2.
          final int _total = __deletionAdapterOfIdentity.handleMultiple(identity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object syncIdentities(final Collection<Identity> identitiesToAdd,
      final Collection<Identity> identitiesToDelete, final Collection<Identity> identitiesToUpdate,
      final Continuation<? super Unit> continuation) {
    // withTransaction suspends around the parent's syncIdentities, so all of its steps share one
    // transaction. IdentityDao_Impl.super calls the parent's version rather than this override,
    // which would otherwise call itself.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> IdentityDao_Impl.super.syncIdentities(identitiesToAdd, identitiesToDelete, identitiesToUpdate, __cont), continuation);
  }

  // Identity needs no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
