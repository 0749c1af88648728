/*
 * Stores products in SQLite through Room and reads one entry point back with its linked products
 * and their highlights. Writes follow one pattern: an adapter per statement, bindEntity shared by
 * both inserts and the update's SET list, and each call in its own transaction that commits only
 * if every row succeeds. getProductsForEntryPoint opens one transaction and calls queryEntryPoint,
 * then queryProductsOfEntryPoint, then queryHighlightsOfProduct for each product found. The single
 * ProductsDatabaseRoomConverter field encodes the skus list on write and decodes skus and
 * productIdsSorted on read.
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
import com.meltarix.portal.android.inapppurchase.persistence.entities.ProductEntity;
import com.meltarix.portal.android.inapppurchase.data.CrownType;
import com.meltarix.portal.android.inapppurchase.persistence.entities.EntryPointEntity;
import com.meltarix.portal.android.inapppurchase.persistence.entities.EntryPointWithProduct;
import com.meltarix.portal.android.inapppurchase.persistence.entities.HighlightEntity;
import com.meltarix.portal.android.inapppurchase.persistence.entities.ProductWithDetails;
import com.meltarix.portal.android.inapppurchase.persistence.entities.ProductsDatabaseRoomConverter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProductDao_Impl extends ProductDao {
  private final RoomDatabase __db;

  /**
   * Single-row insert only: OR ABORT makes an existing productId raise a constraint error and roll
   * the call back.
   */
  private final EntityInsertionAdapter<ProductEntity> __insertionAdapterOfProductEntity;

  /**
   * List insert only: OR IGNORE keeps the stored row and reports -1 for a productId already
   * present.
   */
  private final EntityInsertionAdapter<ProductEntity> __insertionAdapterOfProductEntity_1;

  private final EntityDeletionOrUpdateAdapter<ProductEntity> __deletionAdapterOfProductEntity;

  private final EntityDeletionOrUpdateAdapter<ProductEntity> __updateAdapterOfProductEntity;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final ProductsDatabaseRoomConverter __productsDatabaseRoomConverter = new ProductsDatabaseRoomConverter();

  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductEntity = new EntityInsertionAdapter<ProductEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `product` (`productId`,`image`,`skus`,`price`,`title`,`description`,`subscriptionPeriod`,`freeTrialPeriod`,`hidePurchaseButton`,`crownType`,`originalSkuJson`,`moduleType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductEntity value) {
        bindEntity(stmt, value);
      }
    };
    this.__insertionAdapterOfProductEntity_1 = new EntityInsertionAdapter<ProductEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `product` (`productId`,`image`,`skus`,`price`,`title`,`description`,`subscriptionPeriod`,`freeTrialPeriod`,`hidePurchaseButton`,`crownType`,`originalSkuJson`,`moduleType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductEntity value) {
        bindEntity(stmt, value);
      }
    };
    // Deletes by productId alone; moduleType and the other fields of the entity are not compared.
    this.__deletionAdapterOfProductEntity = new EntityDeletionOrUpdateAdapter<ProductEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `product` WHERE `productId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductEntity value) {
        stmt.bindString(1, value.getProductId());
      }
    };
    this.__updateAdapterOfProductEntity = new EntityDeletionOrUpdateAdapter<ProductEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `product` SET `productId` = ?,`image` = ?,`skus` = ?,`price` = ?,`title` = ?,`description` = ?,`subscriptionPeriod` = ?,`freeTrialPeriod` = ?,`hidePurchaseButton` = ?,`crownType` = ?,`originalSkuJson` = ?,`moduleType` = ? WHERE `productId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductEntity value) {
        bindEntity(stmt, value);
        // Position 13 is the WHERE productId from the same entity, so update finds the row by its
        // own id, cannot rename a product, and changes nothing when that id is not stored.
        stmt.bindString(13, value.getProductId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product WHERE moduleType = ?";
        return _query;
      }
    };
  }

  /**
   * Positions 1 to 12 follow the column lists of both INSERT statements and the update's SET list,
   * so reordering one without the others puts values in the wrong columns.
   */
  private void bindEntity(SupportSQLiteStatement stmt, ProductEntity value) {
        stmt.bindString(1, value.getProductId());
        stmt.bindString(2, value.getImage());
        // The list is stored as one text value; fromStringToStringList turns it back on the read
        // side.
        stmt.bindString(3, __productsDatabaseRoomConverter.fromStringListToString(value.getSkus()));
        stmt.bindString(4, value.getPrice());
        stmt.bindString(5, value.getTitle());
        stmt.bindString(6, value.getDescription());
        stmt.bindString(7, value.getSubscriptionPeriod());
        stmt.bindString(8, value.getFreeTrialPeriod());
        // Stored as 1 or 0 and read back with getInt != 0, so any non-zero value reads as true.
        stmt.bindLong(9, value.getHidePurchaseButton() ? 1 : 0);
        // Stored by constant name and read back with CrownType.valueOf, so renaming or removing a
        // constant makes rows written earlier throw IllegalArgumentException on read.
        stmt.bindString(10, value.getCrownType().name());
        stmt.bindString(11, value.getOriginalSkuJson());
        if (value.getModuleType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getModuleType());
        }
  }

  @Override
  public long insert(final ProductEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row.
      long _result = __insertionAdapterOfProductEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends ProductEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfProductEntity_1.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends ProductEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProductEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends ProductEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfProductEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear(final String moduleType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    // With null, moduleType = NULL matches no row, so clear(null) deletes nothing.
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
      // The release comes after endTransaction and runs even when the delete throws, freeing the
      // shared statement for the next call.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public EntryPointWithProduct getProductsForEntryPoint(final String entryPointId) {
    __db.assertNotSuspendingTransaction();
    // The entry point, its products and their highlights are read in one transaction, as the
    // relation is loaded by three queries.
    __db.beginTransaction();
    try {
      final EntryPointEntity _entryPoint = queryEntryPoint(entryPointId);
      final EntryPointWithProduct _result;
      // A missing entry point gives null without running the product or highlight queries.
      if (_entryPoint != null) {
        final List<ProductWithDetails> _products = new ArrayList<ProductWithDetails>();
        // There is one highlight query per product, so an entry point linked to 3 products costs 1
        // + 1 + 3 = 5 queries.
        for (ProductEntity _product : queryProductsOfEntryPoint(entryPointId)) {
          _products.add(new ProductWithDetails(_product, queryHighlightsOfProduct(_product.getProductId())));
        }
        // An entry point with no links still yields a result, with an empty product list.
        _result = new EntryPointWithProduct(_entryPoint, _products);
      } else {
        _result = null;
      }
      // Reached only when every query returned; an exception leaves through finally, which ends
      // the transaction without success and returns nothing.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns null when no row has this id; if several rows matched, only the first would be read.
   */
  private EntryPointEntity queryEntryPoint(final String entryPointId) {
    final String _sql = "SELECT * FROM EntryPointEntity WHERE entryPointId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, entryPointId);
    // Queried without a cancellation signal; the finally block closes the cursor and releases the
    // pooled query even when a column lookup throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // moduleType is the only column checked for NULL; its index is looked up once and used for
      // both isNull and getString.
      final int _cursorIndexOfModuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleType");
      // Columns are found by name, so their order in the table does not matter, but a missing
      // column makes getColumnIndexOrThrow throw IllegalArgumentException; productIdsSorted is
      // decoded from text into a list.
      return new EntryPointEntity(
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "entryPointId")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "preSelectedProductId")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "bestSellerProductId")),
          __productsDatabaseRoomConverter.fromStringToStringList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "productIdsSorted"))),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "campaign")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "variant")),
          _cursor.isNull(_cursorIndexOfModuleType) ? null : _cursor.getString(_cursorIndexOfModuleType));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The INNER JOIN drops links whose product row is absent, and the link table's (entryPointId,
   * productId) key keeps each product at most once.
   */
  private List<ProductEntity> queryProductsOfEntryPoint(final String entryPointId) {
    // There is no ORDER BY, so the order of products is left to SQLite.
    final String _sql = "SELECT `product`.* FROM `product` INNER JOIN `entry_point_product_xref` ON `product`.`productId` = `entry_point_product_xref`.`productId` WHERE `entry_point_product_xref`.`entryPointId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, entryPointId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleType");
      // Sized from the row count, e.g. 3 rows give capacity 3, so the list never grows while it
      // fills.
      final List<ProductEntity> _result = new ArrayList<ProductEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Arguments follow ProductEntity's constructor order, which matches bindEntity positions 1
        // to 12.
        _result.add(new ProductEntity(
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "productId")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "image")),
            __productsDatabaseRoomConverter.fromStringToStringList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "skus"))),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "price")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "description")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionPeriod")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "freeTrialPeriod")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "hidePurchaseButton")) != 0,
            CrownType.valueOf(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "crownType"))),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "originalSkuJson")),
            _cursor.isNull(_cursorIndexOfModuleType) ? null : _cursor.getString(_cursorIndexOfModuleType)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches on productId alone, so highlights of any moduleType sharing that id are included, in
   * ascending id order; a product with none gets an empty list.
   */
  private List<HighlightEntity> queryHighlightsOfProduct(final String productId) {
    final String _sql = "SELECT * FROM `highlight` WHERE `productId` = ? ORDER BY `id`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, productId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleType");
      final List<HighlightEntity> _result = new ArrayList<HighlightEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new HighlightEntity(
            _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "productId")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "text")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "type")),
            _cursor.isNull(_cursorIndexOfModuleType) ? null : _cursor.getString(_cursorIndexOfModuleType)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists no converters for the database to supply; the converter this class uses is the instance
   * it creates itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
