/*
 * Implements AppMonRoomDatabase for Room, creating and checking the appmon_events table through a
 * RoomOpenHelper. It also tracks changes to that table and hands out one shared
 * AppMonEntityDao_Impl. The delegate creates tables in a new file, validates the schema of an
 * existing file, and starts the invalidation tracker on open. The identity hash written into
 * room_master_table is what RoomOpenHelper compares on later opens to detect a schema that differs
 * from this code.
 */
package com.meltarix.portal.android.lib.appmon.persistence;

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

public final class AppMonRoomDatabase_Impl extends AppMonRoomDatabase {
  private volatile AppMonEntityDao _appMonEntityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must match the version in the @Database annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Mirrors AppMonEntity: three NOT NULL text columns with id as the primary key, the same
        // shape that onValidateSchema expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `appmon_events` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8d1c3f2b6a0e4d5c9b7a1e2f3c4d5e6f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `appmon_events`");
        // Registered callbacks are told of a destructive migration after the table is dropped.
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
        // Stores the opened database and starts change tracking before any registered callback
        // sees it.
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
        // In the expected schema every column is TEXT and not null; a primary key position of 1
        // marks id, and 0 marks a non-key column.
        final HashMap<String, TableInfo.Column> _columnsAppmonEvents = new HashMap<String, TableInfo.Column>(3);
        _columnsAppmonEvents.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppmonEvents.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppmonEvents.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppmonEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppmonEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppmonEvents = new TableInfo("appmon_events", _columnsAppmonEvents, _foreignKeysAppmonEvents, _indicesAppmonEvents);
        final TableInfo _existingAppmonEvents = TableInfo.read(_db, "appmon_events");
        // Any difference from the table on disk, such as a missing or nullable column, fails
        // validation with both descriptions, which Room turns into an error when opening.
        if (! _infoAppmonEvents.equals(_existingAppmonEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "appmon_events(com.meltarix.portal.android.lib.appmon.persistence.AppMonEntity).\n"
                  + " Expected:\n" + _infoAppmonEvents + "\n"
                  + " Found:\n" + _existingAppmonEvents);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8d1c3f2b6a0e4d5c9b7a1e2f3c4d5e6f", "2f6e5d4c3b2a1f0e9d8c7b6a5f4e3d2c");
    // Opens under the configured name with the callback above; the factory from the configuration
    // builds the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only appmon_events is watched; there are no shadow or view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "appmon_events");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because deleting and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are deleted inside a transaction; the table itself stays.
      _db.execSQL("DELETE FROM `appmon_events`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction a full WAL checkpoint runs, then VACUUM. SQLite refuses VACUUM
      // inside a transaction, so it is skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so its list is empty.
    _typeConvertersMap.put(AppMonEntityDao.class, AppMonEntityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public AppMonEntityDao appMonEntityDao() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // check under the lock keeps two threads from building two DAOs.
    if (_appMonEntityDao != null) {
      return _appMonEntityDao;
    } else {
      synchronized(this) {
        if(_appMonEntityDao == null) {
          _appMonEntityDao = new AppMonEntityDao_Impl(this);
        }
        return _appMonEntityDao;
      }
    }
  }
}
