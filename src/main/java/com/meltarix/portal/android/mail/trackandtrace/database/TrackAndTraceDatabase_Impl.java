/*
 * Implements the abstract database. createOpenHelper wires a RoomOpenHelper delegate that creates,
 * drops and checks the six tables, then passes the setup to the SQLite helper factory from the
 * DatabaseConfiguration. On open, the delegate stores the handle and starts the invalidation
 * tracker, which watches the same six tables named in createInvalidationTracker. Each DAO is made
 * on first request under a lock on this object and then cached in a volatile field. clearAllTables
 * empties every table in one transaction and then compacts the file when no outer transaction is
 * open.
 */
package com.meltarix.portal.android.mail.trackandtrace.database;

import com.meltarix.portal.android.mail.trackandtrace.database.dao.GenericOrderDao;
import com.meltarix.portal.android.mail.trackandtrace.database.dao.GenericOrderDao_Impl;
import com.meltarix.portal.android.mail.trackandtrace.database.dao.GenericOrderMetaDao;
import com.meltarix.portal.android.mail.trackandtrace.database.dao.GenericOrderMetaDao_Impl;
import com.meltarix.portal.android.mail.trackandtrace.database.dao.ShipmentDao;
import com.meltarix.portal.android.mail.trackandtrace.database.dao.ShipmentDao_Impl;
import com.meltarix.portal.android.mail.trackandtrace.database.dao.TrackingDao;
import com.meltarix.portal.android.mail.trackandtrace.database.dao.TrackingDao_Impl;
import com.meltarix.portal.android.mail.trackandtrace.database.dao.FolderMetaDao;
import com.meltarix.portal.android.mail.trackandtrace.database.dao.FolderMetaDao_Impl;
import com.meltarix.portal.android.mail.trackandtrace.database.dao.GenericOrderShipmentCrossRefDao;
import com.meltarix.portal.android.mail.trackandtrace.database.dao.GenericOrderShipmentCrossRefDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database of the orders, shipments and their tracking steps, at schema version 1. The DAO accessors are internal in Kotlin, so they carry the module's name suffix here.
 */
public final class TrackAndTraceDatabase_Impl extends TrackAndTraceDatabase {
  /**
   * Cached DAO instances stay null until first requested. They are volatile, so the unlocked first
   * check in each getter sees a DAO that another thread wrote.
   */
  private volatile GenericOrderDao _genericOrderDao;

  private volatile GenericOrderMetaDao _genericOrderMetaDao;

  private volatile ShipmentDao _shipmentDao;

  private volatile TrackingDao _trackingDao;

  private volatile FolderMetaDao _folderMetaDao;

  private volatile GenericOrderShipmentCrossRefDao _genericOrderShipmentCrossRefDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 here must equal the stored version, or Room runs a migration. The first hash
    // string passed after the delegate is the same one that createAllTables writes into
    // room_master_table. RoomOpenHelper compares the two on open, so they must change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // genericOrderId alone is the primary key, so an order id can have only one row whatever
        // its accountUid. mailUids and shipmentIds are NOT NULL, so every stored order needs a
        // value for both.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GenericOrder` (`genericOrderId` TEXT NOT NULL, `accountUid` TEXT NOT NULL, `source` TEXT, `creationTime` INTEGER NOT NULL, `modificationTime` INTEGER, `description` TEXT, `unreadMailCounts` INTEGER NOT NULL, `mailUids` TEXT NOT NULL, `shipmentIds` TEXT NOT NULL, PRIMARY KEY(`genericOrderId`))");
        // This table uses snake_case column names, unlike the others. mark_to_delete is NOT NULL,
        // so every row has a value for it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `generic_order_meta_table` (`generic_order_id` TEXT NOT NULL, `account_uid` TEXT NOT NULL, `type` TEXT NOT NULL, `reference_id` TEXT NOT NULL, `date` INTEGER, `mark_to_delete` INTEGER NOT NULL, `last_changed` INTEGER, PRIMARY KEY(`generic_order_id`))");
        // Shipment is keyed by shipmentId alone. Only shipmentId, accountUid and the two INTEGER
        // flags manualStateChange and carrierSupported are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Shipment` (`shipmentId` TEXT NOT NULL, `accountUid` TEXT NOT NULL, `carrier` TEXT, `trackingId` TEXT, `trackingState` TEXT, `trackingStateDetailed` TEXT, `trackingMessageShort` TEXT, `trackingMessageCarrier` TEXT, `description` TEXT, `manualStateChange` INTEGER NOT NULL, `carrierSupported` INTEGER NOT NULL, `trackingGenericUrl` TEXT, `trackingCustomUrl` TEXT, `modificationTime` INTEGER, PRIMARY KEY(`shipmentId`))");
        // A tracking step refers to its shipment through shipmentId without a foreign key, so
        // SQLite does not check that the shipment exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Tracking` (`id` TEXT NOT NULL, `shipmentId` TEXT NOT NULL, `carrier` TEXT, `trackingId` TEXT, `timestamp` INTEGER, `country` TEXT, `location` TEXT, `carrierMessage` TEXT, `commonMessage` TEXT, `trackingState` TEXT, `trackingStateDetailed` TEXT, `estimatedDeliveryDate` INTEGER, `estimatedDeliveryTimeFrom` INTEGER, `estimatedDeliveryTimeTo` INTEGER, PRIMARY KEY(`id`))");
        // Lets queries that look up steps by shipment use an index instead of scanning the table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Tracking_shipmentId` ON `Tracking` (`shipmentId`)");
        // One row per account, keyed by accountUid, with a nullable lastSyncedTime.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FolderMeta` (`accountUid` TEXT NOT NULL, `lastSyncedTime` INTEGER, PRIMARY KEY(`accountUid`))");
        // The composite key stores each order-shipment pair once. Inserting the same pair again
        // conflicts with the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GenericOrderShipmentCrossRef` (`genericOrderId` TEXT NOT NULL, `shipmentId` TEXT NOT NULL, PRIMARY KEY(`genericOrderId`, `shipmentId`))");
        // The key starts with genericOrderId, so it cannot serve lookups by shipment. This
        // separate index covers the shipment side.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_GenericOrderShipmentCrossRef_shipmentId` ON `GenericOrderShipmentCrossRef` (`shipmentId`)");
        // room_master_table holds the identity hash that later opens compare.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at a fixed id, so writing it again never adds rows.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c1b3c565f21b2ee6c16d2f6ac0602f09')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the same six tables that createAllTables makes. Room calls this for a destructive
        // migration, and the registered callbacks are told afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `GenericOrder`");
        _db.execSQL("DROP TABLE IF EXISTS `generic_order_meta_table`");
        _db.execSQL("DROP TABLE IF EXISTS `Shipment`");
        _db.execSQL("DROP TABLE IF EXISTS `Tracking`");
        _db.execSQL("DROP TABLE IF EXISTS `FolderMeta`");
        _db.execSQL("DROP TABLE IF EXISTS `GenericOrderShipmentCrossRef`");
        // Callbacks are optional, so the list may be null.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables when the file is newly created, letting callbacks seed or
        // inspect the fresh tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored on the database object before the invalidation tracker is set
        // up on it. This happens before user callbacks run, so they see a usable database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration. No table here is an FTS
        // table, as the empty shadow table map shows.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing runs after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Validation builds the expected columns of each table, reads the real table with
        // TableInfo.read and compares the two. The first mismatch ends the check with a message
        // naming the table, the entity class, and the expected and found layouts. Each Column
        // takes the name, the type, NOT NULL, the position in the primary key (0 if none), the
        // default value and the origin.
        final HashMap<String, TableInfo.Column> _columnsGenericOrder = new HashMap<String, TableInfo.Column>(9);
        // Key position 1, since genericOrderId is the only key column.
        _columnsGenericOrder.put("genericOrderId", new TableInfo.Column("genericOrderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenericOrder.put("accountUid", new TableInfo.Column("accountUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenericOrder.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenericOrder.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenericOrder.put("modificationTime", new TableInfo.Column("modificationTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenericOrder.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenericOrder.put("unreadMailCounts", new TableInfo.Column("unreadMailCounts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenericOrder.put("mailUids", new TableInfo.Column("mailUids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenericOrder.put("shipmentIds", new TableInfo.Column("shipmentIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoGenericOrder = new TableInfo("GenericOrder", _columnsGenericOrder, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingGenericOrder = TableInfo.read(_db, "GenericOrder");
        // Any difference, such as a missing column or a changed nullability, makes Room refuse the
        // file instead of reading rows in the wrong shape.
        if (! _infoGenericOrder.equals(_existingGenericOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "GenericOrder(com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderEntity).\n"
                  + " Expected:\n" + _infoGenericOrder + "\n"
                  + " Found:\n" + _existingGenericOrder);
        }
        // These names must match the snake_case names in createAllTables exactly, or validation
        // fails on every open.
        final HashMap<String, TableInfo.Column> _columnsgeneric_order_meta_table = new HashMap<String, TableInfo.Column>(7);
        _columnsgeneric_order_meta_table.put("generic_order_id", new TableInfo.Column("generic_order_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsgeneric_order_meta_table.put("account_uid", new TableInfo.Column("account_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsgeneric_order_meta_table.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsgeneric_order_meta_table.put("reference_id", new TableInfo.Column("reference_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsgeneric_order_meta_table.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsgeneric_order_meta_table.put("mark_to_delete", new TableInfo.Column("mark_to_delete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsgeneric_order_meta_table.put("last_changed", new TableInfo.Column("last_changed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infogeneric_order_meta_table = new TableInfo("generic_order_meta_table", _columnsgeneric_order_meta_table, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existinggeneric_order_meta_table = TableInfo.read(_db, "generic_order_meta_table");
        if (! _infogeneric_order_meta_table.equals(_existinggeneric_order_meta_table)) {
          return new RoomOpenHelper.ValidationResult(false, "generic_order_meta_table(com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderMetaEntity).\n"
                  + " Expected:\n" + _infogeneric_order_meta_table + "\n"
                  + " Found:\n" + _existinggeneric_order_meta_table);
        }
        // Fourteen columns, which must match the order-independent column map read from the file.
        final HashMap<String, TableInfo.Column> _columnsShipment = new HashMap<String, TableInfo.Column>(14);
        _columnsShipment.put("shipmentId", new TableInfo.Column("shipmentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShipment.put("accountUid", new TableInfo.Column("accountUid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShipment.put("carrier", new TableInfo.Column("carrier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShipment.put("trackingId", new TableInfo.Column("trackingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShipment.put("trackingState", new TableInfo.Column("trackingState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShipment.put("trackingStateDetailed", new TableInfo.Column("trackingStateDetailed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShipment.put("trackingMessageShort", new TableInfo.Column("trackingMessageShort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShipment.put("trackingMessageCarrier", new TableInfo.Column("trackingMessageCarrier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShipment.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShipment.put("manualStateChange", new TableInfo.Column("manualStateChange", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShipment.put("carrierSupported", new TableInfo.Column("carrierSupported", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShipment.put("trackingGenericUrl", new TableInfo.Column("trackingGenericUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShipment.put("trackingCustomUrl", new TableInfo.Column("trackingCustomUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShipment.put("modificationTime", new TableInfo.Column("modificationTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoShipment = new TableInfo("Shipment", _columnsShipment, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingShipment = TableInfo.read(_db, "Shipment");
        if (! _infoShipment.equals(_existingShipment)) {
          return new RoomOpenHelper.ValidationResult(false, "Shipment(com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.ShipmentEntity).\n"
                  + " Expected:\n" + _infoShipment + "\n"
                  + " Found:\n" + _existingShipment);
        }
        // Only id is a key column; shipmentId is NOT NULL but has key position 0.
        final HashMap<String, TableInfo.Column> _columnsTracking = new HashMap<String, TableInfo.Column>(14);
        _columnsTracking.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTracking.put("shipmentId", new TableInfo.Column("shipmentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTracking.put("carrier", new TableInfo.Column("carrier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTracking.put("trackingId", new TableInfo.Column("trackingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTracking.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTracking.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTracking.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTracking.put("carrierMessage", new TableInfo.Column("carrierMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTracking.put("commonMessage", new TableInfo.Column("commonMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTracking.put("trackingState", new TableInfo.Column("trackingState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTracking.put("trackingStateDetailed", new TableInfo.Column("trackingStateDetailed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTracking.put("estimatedDeliveryDate", new TableInfo.Column("estimatedDeliveryDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTracking.put("estimatedDeliveryTimeFrom", new TableInfo.Column("estimatedDeliveryTimeFrom", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTracking.put("estimatedDeliveryTimeTo", new TableInfo.Column("estimatedDeliveryTimeTo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoTracking = new TableInfo("Tracking", _columnsTracking, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingTracking = TableInfo.read(_db, "Tracking");
        if (! _infoTracking.equals(_existingTracking)) {
          return new RoomOpenHelper.ValidationResult(false, "Tracking(com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.TrackingEntity).\n"
                  + " Expected:\n" + _infoTracking + "\n"
                  + " Found:\n" + _existingTracking);
        }
        // accountUid is the sole key column and lastSyncedTime may be null.
        final HashMap<String, TableInfo.Column> _columnsFolderMeta = new HashMap<String, TableInfo.Column>(2);
        _columnsFolderMeta.put("accountUid", new TableInfo.Column("accountUid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderMeta.put("lastSyncedTime", new TableInfo.Column("lastSyncedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoFolderMeta = new TableInfo("FolderMeta", _columnsFolderMeta, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingFolderMeta = TableInfo.read(_db, "FolderMeta");
        if (! _infoFolderMeta.equals(_existingFolderMeta)) {
          return new RoomOpenHelper.ValidationResult(false, "FolderMeta(com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.FolderMetaEntity).\n"
                  + " Expected:\n" + _infoFolderMeta + "\n"
                  + " Found:\n" + _existingFolderMeta);
        }
        final HashMap<String, TableInfo.Column> _columnsGenericOrderShipmentCrossRef = new HashMap<String, TableInfo.Column>(2);
        // Key positions 1 and 2 fix the composite key order: genericOrderId first, then
        // shipmentId.
        _columnsGenericOrderShipmentCrossRef.put("genericOrderId", new TableInfo.Column("genericOrderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenericOrderShipmentCrossRef.put("shipmentId", new TableInfo.Column("shipmentId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoGenericOrderShipmentCrossRef = new TableInfo("GenericOrderShipmentCrossRef", _columnsGenericOrderShipmentCrossRef, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingGenericOrderShipmentCrossRef = TableInfo.read(_db, "GenericOrderShipmentCrossRef");
        if (! _infoGenericOrderShipmentCrossRef.equals(_existingGenericOrderShipmentCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "GenericOrderShipmentCrossRef(com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderShipmentCrossRefEntity).\n"
                  + " Expected:\n" + _infoGenericOrderShipmentCrossRef + "\n"
                  + " Found:\n" + _existingGenericOrderShipmentCrossRef);
        }
        // All six tables matched, so the open goes on.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c1b3c565f21b2ee6c16d2f6ac0602f09", "051ffa9fbd233e774727bc4c00fad5b9");
    // The SQLite helper is built for the configured database name, and the RoomOpenHelper callback
    // handles create, migrate and validate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the helper, so the storage backend is whatever was
    // set when the database was built.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. The tracker watches
    // exactly the six table names that follow.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "GenericOrder", "generic_order_meta_table", "Shipment", "Tracking", "FolderMeta", "GenericOrderShipmentCrossRef");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, because the deletes and
    // VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes run in one transaction. If one throws, setTransactionSuccessful is skipped
      // and endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `GenericOrder`");
      _db.execSQL("DELETE FROM `generic_order_meta_table`");
      _db.execSQL("DELETE FROM `Shipment`");
      _db.execSQL("DELETE FROM `Tracking`");
      _db.execSQL("DELETE FROM `FolderMeta`");
      _db.execSQL("DELETE FROM `GenericOrderShipmentCrossRef`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when an outer transaction is still
      // open, for example when clearAllTables is called from inside runInTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // them against the converters given when the database was built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GenericOrderDao.class, GenericOrderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GenericOrderMetaDao.class, GenericOrderMetaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ShipmentDao.class, ShipmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrackingDao.class, TrackingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FolderMetaDao.class, FolderMetaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GenericOrderShipmentCrossRefDao.class, GenericOrderShipmentCrossRefDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Lazy getter: the unlocked read returns a cached DAO cheaply, and the synchronized block makes
   * sure only one instance is created when two threads ask first at the same time.
   */
  @Override
  public GenericOrderDao genericOrderDao$mail() {
    if (_genericOrderDao != null) {
      return _genericOrderDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock, since another thread may have created the DAO while this
        // one waited.
        if(_genericOrderDao == null) {
          _genericOrderDao = new GenericOrderDao_Impl(this);
        }
        return _genericOrderDao;
      }
    }
  }

  /**
   * Same lazy pattern. All six getters lock on this database object, so creating one DAO briefly
   * holds up the first creation of another.
   */
  @Override
  public GenericOrderMetaDao genericOrderMetaDao$mail() {
    if (_genericOrderMetaDao != null) {
      return _genericOrderMetaDao;
    } else {
      synchronized(this) {
        if(_genericOrderMetaDao == null) {
          _genericOrderMetaDao = new GenericOrderMetaDao_Impl(this);
        }
        return _genericOrderMetaDao;
      }
    }
  }

  /**
   * Each DAO gets this database object in its constructor, so it runs its queries through the same
   * open helper.
   */
  @Override
  public ShipmentDao shipmentDao$mail() {
    if (_shipmentDao != null) {
      return _shipmentDao;
    } else {
      synchronized(this) {
        if(_shipmentDao == null) {
          _shipmentDao = new ShipmentDao_Impl(this);
        }
        return _shipmentDao;
      }
    }
  }

  /**
   * Created on first use like the others, and returned unchanged on every later call.
   */
  @Override
  public TrackingDao trackingDao$mail() {
    if (_trackingDao != null) {
      return _trackingDao;
    } else {
      synchronized(this) {
        if(_trackingDao == null) {
          _trackingDao = new TrackingDao_Impl(this);
        }
        return _trackingDao;
      }
    }
  }

  /**
   * The cached instance lives as long as this database object; nothing here clears it.
   */
  @Override
  public FolderMetaDao folderMetaDao$mail() {
    if (_folderMetaDao != null) {
      return _folderMetaDao;
    } else {
      synchronized(this) {
        if(_folderMetaDao == null) {
          _folderMetaDao = new FolderMetaDao_Impl(this);
        }
        return _folderMetaDao;
      }
    }
  }

  /**
   * Last of the six lazy getters, built the same way with the same lock.
   */
  @Override
  public GenericOrderShipmentCrossRefDao genericOrderShipmentCrossRefDao$mail() {
    if (_genericOrderShipmentCrossRefDao != null) {
      return _genericOrderShipmentCrossRefDao;
    } else {
      synchronized(this) {
        if(_genericOrderShipmentCrossRefDao == null) {
          _genericOrderShipmentCrossRefDao = new GenericOrderShipmentCrossRefDao_Impl(this);
        }
        return _genericOrderShipmentCrossRefDao;
      }
    }
  }
}
