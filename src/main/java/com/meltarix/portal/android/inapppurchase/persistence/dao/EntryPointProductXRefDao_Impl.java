/*
 * Writes entry point to product links into SQLite through Room. The constructor builds one
 * statement adapter per operation over the same database. The two inserts and the update share
 * bindEntity, so their first three placeholders are always entryPointId, productId and moduleType.
 * Every public method first checks it is not inside a suspending transaction, then opens a
 * transaction, runs its statement and marks success, so a row that fails rolls back the whole
 * call. clear reuses one shared prepared statement that it acquires and releases on each call.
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
import com.meltarix.portal.android.inapppurchase.persistence.entities.EntryPointProductXRefEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EntryPointProductXRefDao_Impl extends EntryPointProductXRefDao {
  private final RoomDatabase __db;

  /**
   * Serves only the single-row insert: with OR ABORT, a pair already stored raises a constraint
   * error and the transaction rolls back.
   */
  private final EntityInsertionAdapter<EntryPointProductXRefEntity> __insertionAdapterOfEntryPointProductXRefEntity;

  /**
   * Serves only the list insert: with OR IGNORE, a pair already stored is skipped instead of
   * failing.
   */
  private final EntityInsertionAdapter<EntryPointProductXRefEntity> __insertionAdapterOfEntryPointProductXRefEntity_1;

  private final EntityDeletionOrUpdateAdapter<EntryPointProductXRefEntity> __deletionAdapterOfEntryPointProductXRefEntity;

  private final EntityDeletionOrUpdateAdapter<EntryPointProductXRefEntity> __updateAdapterOfEntryPointProductXRefEntity;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public EntryPointProductXRefDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntryPointProductXRefEntity = new EntityInsertionAdapter<EntryPointProductXRefEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `entry_point_product_xref` (`entryPointId`,`productId`,`moduleType`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntryPointProductXRefEntity value) {
        bindEntity(stmt, value);
      }
    };
    this.__insertionAdapterOfEntryPointProductXRefEntity_1 = new EntityInsertionAdapter<EntryPointProductXRefEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `entry_point_product_xref` (`entryPointId`,`productId`,`moduleType`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntryPointProductXRefEntity value) {
        bindEntity(stmt, value);
      }
    };
    // Finds the row by the key pair alone; the entity's moduleType plays no part in which row is
    // deleted.
    this.__deletionAdapterOfEntryPointProductXRefEntity = new EntityDeletionOrUpdateAdapter<EntryPointProductXRefEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `entry_point_product_xref` WHERE `entryPointId` = ? AND `productId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntryPointProductXRefEntity value) {
        stmt.bindString(1, value.getEntryPointId());
stmt.bindString(2, value.getProductId());
      }
    };
    this.__updateAdapterOfEntryPointProductXRefEntity = new EntityDeletionOrUpdateAdapter<EntryPointProductXRefEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `entry_point_product_xref` SET `entryPointId` = ?,`productId` = ?,`moduleType` = ? WHERE `entryPointId` = ? AND `productId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntryPointProductXRefEntity value) {
        bindEntity(stmt, value);
        // Placeholders 4 and 5 form the WHERE key and come from the same entity as the SET values,
        // so the row is found by its own ids and only moduleType can change; e.g. (e1, p1, "x")
        // sets moduleType to "x" on row (e1, p1).
        stmt.bindString(4, value.getEntryPointId());
stmt.bindString(5, value.getProductId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM entry_point_product_xref WHERE moduleType = ?";
        return _query;
      }
    };
  }

  /**
   * Binds in the column order of the INSERT lists and the UPDATE SET list; position 3 gets SQL
   * NULL when moduleType is null.
   */
  private void bindEntity(SupportSQLiteStatement stmt, EntryPointProductXRefEntity value) {
        stmt.bindString(1, value.getEntryPointId());
        stmt.bindString(2, value.getProductId());
        if (value.getModuleType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModuleType());
        }
  }

  @Override
  public long insert(final EntryPointProductXRefEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's rowid.
      long _result = __insertionAdapterOfEntryPointProductXRefEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends EntryPointProductXRefEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ignored rows come back as -1, e.g. inserting [a, b] with a already stored yields [-1,
      // rowid of b].
      List<Long> _result = __insertionAdapterOfEntryPointProductXRefEntity_1.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends EntryPointProductXRefEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose key pair is not stored matches no row and is passed over without error.
      __updateAdapterOfEntryPointProductXRefEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends EntryPointProductXRefEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEntryPointProductXRefEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear(final String moduleType) {
    __db.assertNotSuspendingTransaction();
    // The statement is shared between calls; it is released in finally, after the transaction
    // ends, so the next clear can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    // With null, the SQL test moduleType = NULL is never true, so nothing is deleted, including
    // rows whose moduleType is NULL.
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
