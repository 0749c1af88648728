/*
 * Implements the trusted dialog DAO on SQLite statements: an insertion adapter and a shared delete
 * statement are built once per DAO, and queries map rows to entities through readEntity.
 * updateTrustedDialogEntities nests deleteAll and insertAll in one outer transaction, so the table
 * is replaced as a whole or not at all. Reads take pooled query objects and release them together
 * with the cursor.
 */
package com.meltarix.portal.android.mail.trusteddialog.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltarix.portal.android.mail.trusteddialog.database.entities.TrustedDialogEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of TrustedDialogDao on the table trusted_dialog.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrustedDialogDao_Impl implements TrustedDialogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TrustedDialogEntity> __insertionAdapterOfTrustedDialogEntity;

  // Reusable DELETE statement; deleteAll acquires and releases it, so calls share one compiled
  // statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TrustedDialogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrustedDialogEntity = new EntityInsertionAdapter<TrustedDialogEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a duplicate trustedId throws, and within insertAll's transaction the whole
        // list is rolled back.
        return "INSERT OR ABORT INTO `trusted_dialog` (`trustedId`,`showAvatars`,`showSenderNameImages`,`avatarUrl`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrustedDialogEntity value) {
        if (value.getTrustedId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTrustedId());
        }
        // Booleans are stored as 1 or 0 to match the INTEGER columns; null strings are bound as
        // SQL NULL.
        stmt.bindLong(2, value.getShowAvatars() ? 1 : 0);
        stmt.bindLong(3, value.getShowSenderNameImages() ? 1 : 0);
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatarUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM trusted_dialog";
      }
    };
  }

  @Override
  public void insertAll(final List<TrustedDialogEntity> faqEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the list in order; an empty list commits nothing new.
      __insertionAdapterOfTrustedDialogEntity.insert(faqEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTrustedDialogEntities(final List<TrustedDialogEntity> trustedDialogEntities) {
    // The outer transaction makes delete and insert one unit: if insertAll throws, the old rows
    // remain.
    __db.beginTransaction();
    try {
      deleteAll();
      // Example: old rows A and B with the new list [C] leave only C; an empty list leaves the
      // table empty.
      insertAll(trustedDialogEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, so the shared statement returns to the pool even when the delete
      // throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<TrustedDialogEntity> getAll() {
    final String _sql = "SELECT * FROM trusted_dialog";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<TrustedDialogEntity> _result = new ArrayList<TrustedDialogEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TrustedDialogEntity findConfigForId(final String trustedId) {
    // LIMIT 1 stops at the first match; with trustedId as primary key there is at most one.
    final String _sql = "SELECT * FROM trusted_dialog where trustedId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (trustedId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, trustedId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Returns null when no row has this trustedId.
      return _cursor.moveToFirst() ? readEntity(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static TrustedDialogEntity readEntity(Cursor _cursor) {
    // Columns are looked up by name, so column order in the row does not matter; a missing column
    // throws.
    final int _cursorIndexOfTrustedId = CursorUtil.getColumnIndexOrThrow(_cursor, "trustedId");
    final int _cursorIndexOfShowAvatars = CursorUtil.getColumnIndexOrThrow(_cursor, "showAvatars");
    final int _cursorIndexOfShowSenderNameImages = CursorUtil.getColumnIndexOrThrow(_cursor, "showSenderNameImages");
    final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
    // Any nonzero integer reads as true, so stored 1 maps back to true and 0 to false.
    return new TrustedDialogEntity(
        _cursor.isNull(_cursorIndexOfTrustedId) ? null : _cursor.getString(_cursorIndexOfTrustedId),
        _cursor.getInt(_cursorIndexOfShowAvatars) != 0,
        _cursor.getInt(_cursorIndexOfShowSenderNameImages) != 0,
        _cursor.isNull(_cursorIndexOfAvatarUrl) ? null : _cursor.getString(_cursorIndexOfAvatarUrl));
  }

  public static List<Class<?>> getRequiredConverters() {
    // No column needs a type converter.
    return Collections.emptyList();
  }
}
