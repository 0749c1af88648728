/*
 * Opens and checks the SQLite file behind the operation store: RoomOpenHelper creates the
 * operations table on first use, validates its columns on every open against the expected schema,
 * and notifies any registered callbacks. It also lets Room track changes to the table, empties it
 * on request and hands out one DAO per database instance.
 */
package com.meltarix.portal.android.mail.operationqueue.persistence;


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
 * Room database of the stored operations of the operation queue: one table, operations, at schema version 1.
 */
public final class OperationStoreDatabase_Impl extends OperationStoreDatabase {
  /**
   * Volatile so the double-checked locking in commandStoreDao publishes a fully built DAO to other
   * threads.
   */
  private volatile OperationStoreDao _commandStoreDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version this helper creates and expects.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows, so a later operation always
        // gets a higher id than any earlier one, which the id ordering of reads relies on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `operations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `data` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Same identity hash as the first string passed to RoomOpenHelper below; Room compares the
        // stored value with it on open to notice a changed schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5ea830edc6802e15129caffd366a736d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `operations`");
        // Callbacks registered on the builder hear about the destructive drop; the list may be
        // null when none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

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
        // The open database is stored and the invalidation tracker set up before callbacks run, so
        // callbacks already see both.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape: id INTEGER primary key at position 1, type and data TEXT, all NOT NULL,
        // no foreign keys or indices; any difference fails the open with both shapes in the
        // message.
        final HashMap<String, TableInfo.Column> _columnsoperations = new HashMap<String, TableInfo.Column>(3);
        _columnsoperations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsoperations.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsoperations.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infooperations = new TableInfo("operations", _columnsoperations, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingoperations = TableInfo.read(_db, "operations");
        if (! _infooperations.equals(_existingoperations)) {
          return new RoomOpenHelper.ValidationResult(false, "operations(com.meltarix.portal.android.mail.operationqueue.persistence.OperationStoreEntity).\n"
                  + " Expected:\n" + _infooperations + "\n"
                  + " Found:\n" + _existingoperations);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5ea830edc6802e15129caffd366a736d", "90ebcebac8a5d20aa8218394e178bd9b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Built by the configuration's factory, so the helper that actually opens the file follows
    // what the Room builder chose.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only operations is watched; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "operations");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `operations`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete, the WAL checkpoint and VACUUM shrink the file; VACUUM is skipped while
      // an outer transaction is open, since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(OperationStoreDao.class, OperationStoreDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public OperationStoreDao commandStoreDao() {
    // Fast path without locking once the DAO exists; the synchronized block ensures only one
    // instance is built.
    if (_commandStoreDao != null) {
      return _commandStoreDao;
    } else {
      synchronized(this) {
        if(_commandStoreDao == null) {
          _commandStoreDao = new OperationStoreDao_Impl(this);
        }
        return _commandStoreDao;
      }
    }
  }
}
