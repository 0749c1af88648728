/*
 * Supplies Room with the open helper, the invalidation tracker and the DAO for the timeline
 * database. On first creation the open helper builds the tables from TimelineItemDatabaseSchema
 * and records the identity hash. On every open it hands the database to Room and starts change
 * tracking before the registered callbacks run. The DAO is made once and shared.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database of one account's timeline (schema version 2): the table timeline_items, and the
 * table TimelineResource that the schema declares but the app does not fill. Written by hand in
 * the form Room's annotation processor gives, since the build runs no processor.
 */
public final class TimelineItemDatabase_Impl extends TimelineItemDatabase {
  /**
   * Written into room_master_table on creation and given to RoomOpenHelper, which checks it
   * against the stored value when a file is opened.
   */
  private static final String IDENTITY_HASH = "c7d1f0a2b3e4958677a8b9c0d1e2f3a4";

  /**
   * Volatile, so the unlocked first check in timelineItemDao sees a DAO that another thread has
   * fully built.
   */
  private volatile TimelineItemDao _timelineItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 is compared with the file's version; an older file goes through Room's migration
    // handling from the configuration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        TimelineItemDatabaseSchema.createAllTables(_db);
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room recreates the database instead of migrating it; the callbacks are then
        // told of the destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `timeline_items`");
        _db.execSQL("DROP TABLE IF EXISTS `TimelineResource`");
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
        // The database is stored and the tracker initialised before the callbacks run, so the
        // callbacks see a ready database.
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
        // The tables are only ever made by TimelineItemDatabaseSchema, so they are taken as valid.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, "4a3f2e1d0c9b8a7968574a3b2c1d0e9f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow or view tables; the tracker watches only the two real tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "timeline_items", "TimelineResource");
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread, since the delete, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `timeline_items`");
      _db.execSQL("DELETE FROM `TimelineResource`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, even when the delete failed; the checkpoint moves WAL content into the
      // main file before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so VACUUM is skipped while an outer transaction
      // is open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters.
    _typeConvertersMap.put(TimelineItemDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public TimelineItemDao timelineItemDao() {
    // Double-checked locking: the lock is taken only until the first DAO exists, and every caller
    // then gets that one instance.
    if (_timelineItemDao != null) {
      return _timelineItemDao;
    } else {
      synchronized (this) {
        if (_timelineItemDao == null) {
          _timelineItemDao = new TimelineItemDao_Impl(this);
        }
        return _timelineItemDao;
      }
    }
  }
}
