/*
 * Implements the known_receiver DAO on a RoomDatabase. The constructor prepares an insert adapter,
 * an update adapter and a shared delete statement, and each write runs inside its own transaction.
 * bindEntity fills the five column placeholders for both insert and update, and update then binds
 * the id once more as its WHERE argument. get copies one row into a KnownReceiverEntity and closes
 * its cursor, while getAll and getByConstraint return open cursors whose columns are renamed to
 * _id, data1 and times_contacted.
 */
package com.meltarix.portal.android.mail.knownreceivers.room;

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
 * Room implementation of KnownReceiversDao on the table known_receiver.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KnownReceiversDao_Impl implements KnownReceiversDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KnownReceiverEntity> __insertionAdapterOfKnownReceiverEntity;

  private final EntityDeletionOrUpdateAdapter<KnownReceiverEntity> __updateAdapterOfKnownReceiverEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllContacts;

  public KnownReceiversDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKnownReceiverEntity = new EntityInsertionAdapter<KnownReceiverEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a duplicate id fail the statement. A null id lets AUTOINCREMENT choose
        // the key: after ids 1 and 2 have been used, the next row gets 3.
        return "INSERT OR ABORT INTO `known_receiver` (`id`,`email_address`,`display_name`,`contacted_count`,`show_images`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KnownReceiverEntity value) {
        bindEntity(stmt, value);
      }
    };
    this.__updateAdapterOfKnownReceiverEntity = new EntityDeletionOrUpdateAdapter<KnownReceiverEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites every column, id included. The sixth placeholder holds the id that
        // finds the row, and OR ABORT fails the statement on a key clash or a NULL in a NOT NULL
        // column.
        return "UPDATE OR ABORT `known_receiver` SET `id` = ?,`email_address` = ?,`display_name` = ?,`contacted_count` = ?,`show_images` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KnownReceiverEntity value) {
        bindEntity(stmt, value);
        // A null id binds NULL, and id = NULL never matches, so no row is updated.
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAllContacts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM known_receiver";
      }
    };
  }

  // Binds placeholders 1 to 5 in the shared column order. id and display_name may be NULL,
  // contacted_count is bound as a long, and show_images as 1 or 0.
  private static void bindEntity(SupportSQLiteStatement stmt, KnownReceiverEntity value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId());
    }
    stmt.bindString(2, value.getEmailAddress());
    if (value.getDisplayName() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getDisplayName());
    }
    stmt.bindLong(4, value.getContactedCount());
    stmt.bindLong(5, value.getShowImages() ? 1 : 0);
  }

  @Override
  public void insert(final KnownReceiverEntity knownReceiver) {
    // Refuses to run inside a suspending transaction. If insert throws, endTransaction in finally
    // runs without setTransactionSuccessful and rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKnownReceiverEntity.insert(knownReceiver);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final KnownReceiverEntity knownReceiver) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfKnownReceiverEntity.handle(knownReceiver);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllContacts() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken here and given back in finally, so it is free for the next
    // call whether the delete succeeds or fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllContacts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllContacts.release(_stmt);
    }
  }

  @Override
  public KnownReceiverEntity get(final String email) {
    // A pooled query with one argument; a null email binds NULL, which = never matches, so the
    // method returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM known_receiver WHERE email_address = ? LIMIT 1", 1);
    if (email == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, email);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs without a cancellation signal; the cursor and the pooled statement are always
    // released in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty result returns null before any column is looked up.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // Column indexes are looked up by name on each call, so SELECT * works whatever order the
      // table's columns have.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfContactedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contacted_count");
      final int _cursorIndexOfShowImages = CursorUtil.getColumnIndexOrThrow(_cursor, "show_images");
      // show_images is read as an integer: any non-zero value becomes true and 0 becomes false.
      return new KnownReceiverEntity(
          _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId),
          _cursor.getString(_cursorIndexOfEmailAddress),
          _cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName),
          _cursor.getInt(_cursorIndexOfContactedCount),
          _cursor.getInt(_cursorIndexOfShowImages) != 0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The cursor is handed to the caller, who closes it.
   */
  @Override
  public Cursor getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id AS _id, email_address AS data1, display_name, contacted_count AS times_contacted, show_images FROM known_receiver ORDER BY email_address ASC", 0);
    return __db.query(_statement);
  }

  @Override
  public Cursor getByConstraint(final String constraint) {
    // Both placeholders get the same pattern, so one value is tested against the address and the
    // name. Callers add their own wildcards: %ann% matches a display name such as Hanna, because
    // LIKE ignores ASCII case.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id AS _id, email_address AS data1, display_name, contacted_count AS times_contacted, show_images FROM known_receiver WHERE email_address LIKE ? OR display_name LIKE ? ORDER BY email_address ASC", 2);
    if (constraint == null) {
      _statement.bindNull(1);
      _statement.bindNull(2);
    } else {
      _statement.bindString(1, constraint);
      _statement.bindString(2, constraint);
    }
    return __db.query(_statement);
  }

  // Lists no type converters, since every column maps to a plain long, string, int or boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
