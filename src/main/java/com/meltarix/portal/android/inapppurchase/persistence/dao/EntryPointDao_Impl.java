/*
 * Room's implementation of EntryPointDao, turning each call into prepared SQL on the
 * EntryPointEntity table. Each write runs in its own transaction, so a list write either applies
 * fully or rolls back. The two insertion adapters differ only in conflict handling: a single
 * insert aborts on a duplicate entryPointId, while a list insert skips duplicates. All adapters
 * bind columns through one helper that turns productIdsSorted into text.
 */
package com.meltarix.portal.android.inapppurchase.persistence.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.meltarix.portal.android.inapppurchase.persistence.entities.EntryPointEntity;
import com.meltarix.portal.android.inapppurchase.persistence.entities.ProductsDatabaseRoomConverter;
import com.meltarix.portal.android.inapppurchase.persistence.entities.TrackingInfo;
import java.util.Collections;
import java.util.List;

public final class EntryPointDao_Impl extends EntryPointDao {
  private final RoomDatabase __db;

  /**
   * Used by the single insert. OR ABORT makes a duplicate entryPointId throw a constraint
   * exception instead of replacing the row.
   */
  private final EntityInsertionAdapter<EntryPointEntity> __insertionAdapterOfEntryPointEntity;

  /**
   * One converter per DAO, used here only to turn productIdsSorted into text.
   */
  private final ProductsDatabaseRoomConverter __productsDatabaseRoomConverter = new ProductsDatabaseRoomConverter();

  /**
   * Used by the list insert. OR IGNORE leaves an existing row unchanged and yields -1 as the id
   * for that element.
   */
  private final EntityInsertionAdapter<EntryPointEntity> __insertionAdapterOfEntryPointEntity_1;

  private final EntityDeletionOrUpdateAdapter<EntryPointEntity> __deletionAdapterOfEntryPointEntity;

  private final EntityDeletionOrUpdateAdapter<EntryPointEntity> __updateAdapterOfEntryPointEntity;

  /**
   * Compiles the clear statement once and hands it to later calls, so each use must release it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public EntryPointDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntryPointEntity = new EntityInsertionAdapter<EntryPointEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `EntryPointEntity` (`entryPointId`,`preSelectedProductId`,`bestSellerProductId`,`productIdsSorted`,`campaign`,`variant`,`moduleType`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntryPointEntity value) {
        bindEntryPoint(stmt, value);
      }
    };
    this.__insertionAdapterOfEntryPointEntity_1 = new EntityInsertionAdapter<EntryPointEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `EntryPointEntity` (`entryPointId`,`preSelectedProductId`,`bestSellerProductId`,`productIdsSorted`,`campaign`,`variant`,`moduleType`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntryPointEntity value) {
        bindEntryPoint(stmt, value);
      }
    };
    this.__deletionAdapterOfEntryPointEntity = new EntityDeletionOrUpdateAdapter<EntryPointEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `EntryPointEntity` WHERE `entryPointId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntryPointEntity value) {
        // Deletion matches on the key alone, so the entity's other fields play no part.
        stmt.bindString(1, value.getEntryPointId());
      }
    };
    this.__updateAdapterOfEntryPointEntity = new EntityDeletionOrUpdateAdapter<EntryPointEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `EntryPointEntity` SET `entryPointId` = ?,`preSelectedProductId` = ?,`bestSellerProductId` = ?,`productIdsSorted` = ?,`campaign` = ?,`variant` = ?,`moduleType` = ? WHERE `entryPointId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntryPointEntity value) {
        bindEntryPoint(stmt, value);
        // Parameter 8 is the WHERE key, bound to the same entryPointId that parameter 1 sets. An
        // update therefore never changes a row's key, and an entity with no stored row changes
        // nothing.
        stmt.bindString(8, value.getEntryPointId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EntryPointEntity WHERE moduleType = ?";
        return _query;
      }
    };
  }

  /**
   * Parameters 1 to 7 follow the column order of both INSERT statements and the UPDATE SET list;
   * changing that order means changing these binds.
   */
  private void bindEntryPoint(SupportSQLiteStatement stmt, EntryPointEntity value) {
    stmt.bindString(1, value.getEntryPointId());
    stmt.bindString(2, value.getPreSelectedProductId());
    stmt.bindString(3, value.getBestSellerProductId());
    // The product id list becomes one TEXT value, as the NOT NULL column requires.
    stmt.bindString(4, __productsDatabaseRoomConverter.fromStringListToString(value.getProductIdsSorted()));
    stmt.bindString(5, value.getCampaign());
    stmt.bindString(6, value.getVariant());
    // moduleType is nullable, and bindString does not accept null, so null needs an explicit
    // bindNull.
    if (value.getModuleType() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getModuleType());
    }
  }

  @Override
  public long insert(final EntryPointEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. A duplicate throws out through finally, which ends the transaction
      // without committing.
      long _result = __insertionAdapterOfEntryPointEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends EntryPointEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per element in input order, with -1 for elements skipped as duplicates; all
      // rows go in through one transaction.
      List<Long> _result = __insertionAdapterOfEntryPointEntity_1.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends EntryPointEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per entity; the count of changed rows is discarded because update
      // returns nothing.
      __updateAdapterOfEntryPointEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends EntryPointEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEntryPointEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear(final String moduleType) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it stays
    // reusable even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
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

  @Override
  public TrackingInfo getTrackingInfoForEntryPoint(final String entryPointId) {
    final String _sql = "SELECT campaign, variant FROM EntryPointEntity WHERE entryPointId = ?";
    // Takes a pooled query object sized for one argument; release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (entryPointId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entryPointId);
    }
    __db.assertNotSuspendingTransaction();
    // Reads through a plain cursor, without copying and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are fixed at 0 and 1 because the projection lists exactly campaign and then
      // variant.
      final int _cursorIndexOfCampaign = 0;
      final int _cursorIndexOfVariant = 1;
      final TrackingInfo _result;
      // An unknown entry point gives empty tracking rather than null, as the declared type is
      // not nullable.
      if(_cursor.moveToFirst()) {
        // Only the first row is read; since entryPointId is the primary key, there is at most one.
        final String _tmpCampaign = _cursor.isNull(_cursorIndexOfCampaign) ? null : _cursor.getString(_cursorIndexOfCampaign);
        final String _tmpVariant = _cursor.isNull(_cursorIndexOfVariant) ? null : _cursor.getString(_cursorIndexOfVariant);
        _result = new TrackingInfo(_tmpCampaign, _tmpVariant);
      } else {
        _result = new TrackingInfo(null, null);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty, so the app need not supply any converter instance for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
