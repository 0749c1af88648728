/*
 * Room's implementation of ProductsDatabase at schema version 1, with four tables: entry points,
 * products, entry-point-to-product links and product highlights. On a new file it creates the
 * tables. On open it checks the stored identity hash, and after a migration it compares each
 * table's columns and indices with the expected shape. It then starts change tracking and runs
 * registered callbacks. DAOs are made lazily, one per database instance, and share this database's
 * connection and transactions. clearAllTables empties every table in one transaction and then
 * compacts the file.
 */
package com.meltarix.portal.android.inapppurchase.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.meltarix.portal.android.inapppurchase.persistence.dao.EntryPointDao;
import com.meltarix.portal.android.inapppurchase.persistence.dao.EntryPointDao_Impl;
import com.meltarix.portal.android.inapppurchase.persistence.dao.ProductDao;
import com.meltarix.portal.android.inapppurchase.persistence.dao.ProductDao_Impl;
import com.meltarix.portal.android.inapppurchase.persistence.dao.EntryPointProductXRefDao;
import com.meltarix.portal.android.inapppurchase.persistence.dao.EntryPointProductXRefDao_Impl;
import com.meltarix.portal.android.inapppurchase.persistence.dao.HighlightDao;
import com.meltarix.portal.android.inapppurchase.persistence.dao.HighlightDao_Impl;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ProductsDatabase_Impl extends ProductsDatabase {
  /**
   * Volatile, so a DAO built under the lock in entryPointDao() is seen fully constructed by
   * threads reading it on the unlocked fast path. The other three DAO fields rely on the same
   * rule.
   */
  private volatile EntryPointDao _entryPointDao;

  private volatile ProductDao _productsDao;

  private volatile EntryPointProductXRefDao _entryPointProductXRefDao;

  private volatile HighlightDao _productHighlightsDao;

  /**
   * Only builds the helper for the file named in configuration. SQLite opens the file later, when
   * a database is first requested from the helper.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. When the file holds another version and no migration
    // path is registered, the destructive fallback set in InAppPurchaseModule runs dropAllTables
    // and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Entry points are keyed by entryPointId. Every column but moduleType is NOT NULL, and
        // productIdsSorted holds a whole list as one converted TEXT value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EntryPointEntity` (`entryPointId` TEXT NOT NULL, `preSelectedProductId` TEXT NOT NULL, `bestSellerProductId` TEXT NOT NULL, `productIdsSorted` TEXT NOT NULL, `campaign` TEXT NOT NULL, `variant` TEXT NOT NULL, `moduleType` TEXT, PRIMARY KEY(`entryPointId`))");
        // Products are keyed by productId alone, so the same id from two modules cannot exist as
        // two rows. hidePurchaseButton stores the Boolean as INTEGER 0 or 1, and skus keeps a list
        // as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`productId` TEXT NOT NULL, `image` TEXT NOT NULL, `skus` TEXT NOT NULL, `price` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `subscriptionPeriod` TEXT NOT NULL, `freeTrialPeriod` TEXT NOT NULL, `hidePurchaseButton` INTEGER NOT NULL, `crownType` TEXT NOT NULL, `originalSkuJson` TEXT NOT NULL, `moduleType` TEXT, PRIMARY KEY(`productId`))");
        // The composite key lets each product appear at most once per entry point. With no foreign
        // keys, link rows stay when their entry point or product is deleted, so each table must be
        // cleared on its own.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `entry_point_product_xref` (`entryPointId` TEXT NOT NULL, `productId` TEXT NOT NULL, `moduleType` TEXT, PRIMARY KEY(`entryPointId`, `productId`))");
        // The primary key index only helps lookups that start with entryPointId; this index serves
        // lookups by productId alone.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_entry_point_product_xref_productId` ON `entry_point_product_xref` (`productId`)");
        // Highlight ids are the 64-bit values from convertToHighlightEntityList, so saving the
        // same module, product and position again targets the same row. As the sole INTEGER
        // primary key, id is also SQLite's rowid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `highlight` (`id` INTEGER NOT NULL, `productId` TEXT NOT NULL, `text` TEXT NOT NULL, `type` INTEGER NOT NULL, `moduleType` TEXT, PRIMARY KEY(`id`))");
        // Lets all highlights of one product be found without scanning the whole table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_highlight_productId` ON `highlight` (`productId`)");
        // room_master_table keeps the schema identity hash that Room reads when the file opens, to
        // detect a schema that differs from this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single identity row. This value must equal the first hash
        // passed to RoomOpenHelper, or the next open fails with an integrity error.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5c1e0b9d7a3f4e2d8b6a9c0f1e2d3c4b')");
      }

      // Used by destructive migration: the four tables are dropped here and rebuilt empty by
      // createAllTables. Registered callbacks hear of it through onDestructiveMigration.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `EntryPointEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `product`");
        _db.execSQL("DROP TABLE IF EXISTS `entry_point_product_xref`");
        _db.execSQL("DROP TABLE IF EXISTS `highlight`");
        // mCallbacks is null when no callback was added to the database builder, hence the check
        // before each loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a new file. It forwards the event to each registered
      // callback in the order they were added.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before change tracking starts, because the tracker and later queries go
        // through it. Callbacks then receive a fully set-up database.
        mDatabase = _db;
        // Creates the temporary table the tracker uses to record which of the watched tables a
        // write touched.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text sync triggers before a migration alters tables. This schema
        // declares no full-text tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to restore after a migration, since no full-text tables need their sync triggers
      // recreated.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Returns at the first table whose shape in the file differs from what the entities expect.
      // Room turns a false result into an IllegalStateException with this message, so the database
      // does not open.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each TableInfo.Column gives the name, SQL type, not-null flag, position in the primary
        // key (0 when not in it), default value and origin. For example, entryPointId is TEXT, not
        // null and first in the key.
        final HashMap<String, TableInfo.Column> _columnsEntrypointentity = new HashMap<String, TableInfo.Column>(7);
        _columnsEntrypointentity.put("entryPointId", new TableInfo.Column("entryPointId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntrypointentity.put("preSelectedProductId", new TableInfo.Column("preSelectedProductId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntrypointentity.put("bestSellerProductId", new TableInfo.Column("bestSellerProductId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntrypointentity.put("productIdsSorted", new TableInfo.Column("productIdsSorted", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntrypointentity.put("campaign", new TableInfo.Column("campaign", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntrypointentity.put("variant", new TableInfo.Column("variant", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // moduleType is the only nullable column, matching the entity's nullable property; the
        // other three tables repeat this.
        _columnsEntrypointentity.put("moduleType", new TableInfo.Column("moduleType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign key and index sets mean the file must have none of either on this table,
        // because the comparison includes both.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntrypointentity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntrypointentity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntrypointentity = new TableInfo("EntryPointEntity", _columnsEntrypointentity, _foreignKeysEntrypointentity, _indicesEntrypointentity);
        // Reads the table's columns, foreign keys and indices as the file actually holds them. A
        // missing table reads as empty and fails the comparison.
        final TableInfo _existingEntrypointentity = TableInfo.read(_db, "EntryPointEntity");
        if (! _infoEntrypointentity.equals(_existingEntrypointentity)) {
          return new RoomOpenHelper.ValidationResult(false, "EntryPointEntity(com.meltarix.portal.android.inapppurchase.persistence.entities.EntryPointEntity).\n"
                  + " Expected:\n" + _infoEntrypointentity + "\n"
                  + " Found:\n" + _existingEntrypointentity);
        }
        // Twelve product columns, of which only productId belongs to the key.
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(12);
        _columnsProduct.put("productId", new TableInfo.Column("productId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("skus", new TableInfo.Column("skus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("subscriptionPeriod", new TableInfo.Column("subscriptionPeriod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("freeTrialPeriod", new TableInfo.Column("freeTrialPeriod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The Boolean is checked as INTEGER, the type its 0 or 1 value is stored in.
        _columnsProduct.put("hidePurchaseButton", new TableInfo.Column("hidePurchaseButton", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("crownType", new TableInfo.Column("crownType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("originalSkuJson", new TableInfo.Column("originalSkuJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("moduleType", new TableInfo.Column("moduleType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProduct = new TableInfo("product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        final TableInfo _existingProduct = TableInfo.read(_db, "product");
        if (! _infoProduct.equals(_existingProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "product(com.meltarix.portal.android.inapppurchase.persistence.entities.ProductEntity).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        final HashMap<String, TableInfo.Column> _columnsEntrypointproductxref = new HashMap<String, TableInfo.Column>(3);
        _columnsEntrypointproductxref.put("entryPointId", new TableInfo.Column("entryPointId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // productId is key position 2, after entryPointId, matching PRIMARY KEY(entryPointId,
        // productId). A file with the key columns in the other order fails validation.
        _columnsEntrypointproductxref.put("productId", new TableInfo.Column("productId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntrypointproductxref.put("moduleType", new TableInfo.Column("moduleType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntrypointproductxref = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntrypointproductxref = new HashSet<TableInfo.Index>(1);
        // The expected index is non-unique and covers productId only, exactly as createAllTables
        // makes it.
        _indicesEntrypointproductxref.add(new TableInfo.Index("index_entry_point_product_xref_productId", false, Arrays.asList("productId")));
        final TableInfo _infoEntrypointproductxref = new TableInfo("entry_point_product_xref", _columnsEntrypointproductxref, _foreignKeysEntrypointproductxref, _indicesEntrypointproductxref);
        final TableInfo _existingEntrypointproductxref = TableInfo.read(_db, "entry_point_product_xref");
        if (! _infoEntrypointproductxref.equals(_existingEntrypointproductxref)) {
          return new RoomOpenHelper.ValidationResult(false, "entry_point_product_xref(com.meltarix.portal.android.inapppurchase.persistence.entities.EntryPointProductXRefEntity).\n"
                  + " Expected:\n" + _infoEntrypointproductxref + "\n"
                  + " Found:\n" + _existingEntrypointproductxref);
        }
        final HashMap<String, TableInfo.Column> _columnsHighlight = new HashMap<String, TableInfo.Column>(5);
        // id is checked as INTEGER and key position 1, so the 64-bit highlight ids are stored
        // unchanged.
        _columnsHighlight.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHighlight.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHighlight.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHighlight.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHighlight.put("moduleType", new TableInfo.Column("moduleType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHighlight = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHighlight = new HashSet<TableInfo.Index>(1);
        _indicesHighlight.add(new TableInfo.Index("index_highlight_productId", false, Arrays.asList("productId")));
        final TableInfo _infoHighlight = new TableInfo("highlight", _columnsHighlight, _foreignKeysHighlight, _indicesHighlight);
        final TableInfo _existingHighlight = TableInfo.read(_db, "highlight");
        // The highlight table is checked last; passing it means all four tables match.
        if (! _infoHighlight.equals(_existingHighlight)) {
          return new RoomOpenHelper.ValidationResult(false, "highlight(com.meltarix.portal.android.inapppurchase.persistence.entities.HighlightEntity).\n"
                  + " Expected:\n" + _infoHighlight + "\n"
                  + " Found:\n" + _existingHighlight);
        }
        // A true result with no message lets opening continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5c1e0b9d7a3f4e2d8b6a9c0f1e2d3c4b", "9a8b7c6d5e4f3a2b1c0d9e8f7a6b5c4d");
    // Passes on the file name given to databaseBuilder in InAppPurchaseModule. The callback is the
    // RoomOpenHelper above, which drives create, upgrade, validation and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration; with none set, Room uses the framework
    // SQLite helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists every table that observers can watch; a table left out would never notify queries on it.
   * There are no full-text shadow tables or views, so both maps stay empty.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "EntryPointEntity", "product", "entry_point_product_xref", "highlight");
  }

  @Override
  public void clearAllTables() {
    // Throws IllegalStateException on the main thread, since deleting and compacting block on disk
    // I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so a failure partway through leaves every table as
      // it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `EntryPointEntity`");
      _db.execSQL("DELETE FROM `product`");
      _db.execSQL("DELETE FROM `entry_point_product_xref`");
      _db.execSQL("DELETE FROM `highlight`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws. Without setTransactionSuccessful, ending the transaction
      // rolls the deletes back.
      super.endTransaction();
      // A full checkpoint moves write-ahead log pages into the main file before compaction. It
      // sits in finally, so it also runs after a failed clear.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so compaction is skipped when this call ran
      // within an outer one; the deletes then commit only with that outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO to the converter classes the app must supply through the builder.
   * EntryPointDao_Impl reports none, because it creates its own ProductsDatabaseRoomConverter.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EntryPointDao.class, EntryPointDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EntryPointProductXRefDao.class, EntryPointProductXRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HighlightDao.class, HighlightDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public EntryPointDao entryPointDao() {
    // Double-checked locking: the unlocked read returns an existing DAO cheaply. The second check
    // under the lock stops two threads that both saw null from building two instances.
    if (_entryPointDao != null) {
      return _entryPointDao;
    } else {
      synchronized(this) {
        if(_entryPointDao == null) {
          _entryPointDao = new EntryPointDao_Impl(this);
        }
        return _entryPointDao;
      }
    }
  }

  /**
   * productsDao, entryPointProductXRefDao and productHighlightsDao repeat this pattern, all
   * locking on the database itself. Creating one DAO therefore briefly blocks the first creation
   * of the others.
   */
  @Override
  public ProductDao productsDao() {
    if (_productsDao != null) {
      return _productsDao;
    } else {
      synchronized(this) {
        if(_productsDao == null) {
          _productsDao = new ProductDao_Impl(this);
        }
        return _productsDao;
      }
    }
  }

  @Override
  public EntryPointProductXRefDao entryPointProductXRefDao() {
    if (_entryPointProductXRefDao != null) {
      return _entryPointProductXRefDao;
    } else {
      synchronized(this) {
        if(_entryPointProductXRefDao == null) {
          _entryPointProductXRefDao = new EntryPointProductXRefDao_Impl(this);
        }
        return _entryPointProductXRefDao;
      }
    }
  }

  @Override
  public HighlightDao productHighlightsDao() {
    if (_productHighlightsDao != null) {
      return _productHighlightsDao;
    } else {
      synchronized(this) {
        if(_productHighlightsDao == null) {
          _productHighlightsDao = new HighlightDao_Impl(this);
        }
        return _productHighlightsDao;
      }
    }
  }
}
