/*
 * Writes highlight rows into SQLite through Room, keyed by the numeric id. Each write method runs
 * its statement adapter inside a transaction that commits only when every row succeeds. bindEntity
 * fixes the placeholder order id, productId, text, type, moduleType, which both inserts and the
 * update's SET list share. clear deletes by moduleType through one prepared statement shared
 * across calls.
 */
package com.meltarix.portal.android.inapppurchase.persistence.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.meltarix.portal.android.inapppurchase.persistence.entities.HighlightEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HighlightDao_Impl extends HighlightDao {
  private final RoomDatabase __db;

  /**
   * Single-row insert only: OR ABORT turns an id already present into a constraint error that
   * rolls the call back.
   */
  private final EntityInsertionAdapter<HighlightEntity> __insertionAdapterOfHighlightEntity;

  /**
   * List insert only: OR IGNORE skips rows whose id is already present.
   */
  private final EntityInsertionAdapter<HighlightEntity> __insertionAdapterOfHighlightEntity_1;

  private final EntityDeletionOrUpdateAdapter<HighlightEntity> __deletionAdapterOfHighlightEntity;

  private final EntityDeletionOrUpdateAdapter<HighlightEntity> __updateAdapterOfHighlightEntity;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public HighlightDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHighlightEntity = new EntityInsertionAdapter<HighlightEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `highlight` (`id`,`productId`,`text`,`type`,`moduleType`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HighlightEntity value) {
        bindEntity(stmt, value);
      }
    };
    this.__insertionAdapterOfHighlightEntity_1 = new EntityInsertionAdapter<HighlightEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `highlight` (`id`,`productId`,`text`,`type`,`moduleType`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HighlightEntity value) {
        bindEntity(stmt, value);
      }
    };
    // Deletes by id alone, so the other fields of the passed entity need not match the stored row.
    this.__deletionAdapterOfHighlightEntity = new EntityDeletionOrUpdateAdapter<HighlightEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `highlight` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HighlightEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfHighlightEntity = new EntityDeletionOrUpdateAdapter<HighlightEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `highlight` SET `id` = ?,`productId` = ?,`text` = ?,`type` = ?,`moduleType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HighlightEntity value) {
        bindEntity(stmt, value);
        // Position 6 is the WHERE id, read from the same entity as position 1, so a highlight with
        // id 7 runs SET id = 7, … WHERE id = 7, and an id that is not stored updates nothing.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM highlight WHERE moduleType = ?";
        return _query;
      }
    };
  }

  /**
   * id and type go in as integers; moduleType is the only value that can be bound as SQL NULL.
   */
  private void bindEntity(SupportSQLiteStatement stmt, HighlightEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getProductId());
        stmt.bindString(3, value.getText());
        stmt.bindLong(4, value.getType());
        if (value.getModuleType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getModuleType());
        }
  }

  @Override
  public long insert(final HighlightEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is the rowid of the inserted row.
      long _result = __insertionAdapterOfHighlightEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends HighlightEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One entry per input, in order, with -1 where the row was ignored; e.g. two highlights
      // whose first id is already stored give -1 as the first entry.
      List<Long> _result = __insertionAdapterOfHighlightEntity_1.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends HighlightEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated on its own, but the whole batch still commits or rolls back
      // together.
      __updateAdapterOfHighlightEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends HighlightEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The same transaction rule as update applies: one failure undoes the deletions already done
      // in the batch.
      __deletionAdapterOfHighlightEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear(final String moduleType) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding and released in finally after endTransaction, so the shared
    // statement is free for the next clear even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    // A null moduleType binds NULL, and moduleType = NULL holds for no row, so nothing is removed.
    if (moduleType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, moduleType);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Declares that no type converters have to be supplied for this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
