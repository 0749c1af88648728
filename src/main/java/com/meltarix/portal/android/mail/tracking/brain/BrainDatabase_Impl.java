/*
 * Implements the Room database for brain events. createOpenHelper supplies the callbacks that
 * create, drop, open, migrate and validate the single BrainTrackingEvent table.
 * createInvalidationTracker registers that table for change notifications, and
 * brainTrackingEventDao hands out one DAO per database. The identity hash written into
 * room_master_table at creation lets Room match the file on disk against the schema of this code.
 * clearAllTables empties the table and then compacts the file.
 */
package com.meltarix.portal.android.mail.tracking.brain;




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
 * Room database of the brain tracking events waiting to be sent: one table, BrainTrackingEvent, at schema version 1.
 */
public final class BrainDatabase_Impl extends BrainDatabase {
  /**
   * Volatile so that a DAO published inside the synchronized block is seen fully built by other
   * threads on the unlocked fast path.
   */
  private volatile BrainTrackingEventDao _brainTrackingEventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id may be NULL on insert, and SQLite then assigns the next value. AUTOINCREMENT keeps
        // the ids of deleted rows from being reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BrainTrackingEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER NOT NULL, `section` TEXT NOT NULL, `accountId` INTEGER NOT NULL, `labels` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // On every open, Room compares this stored row with the hashes passed to RoomOpenHelper
        // below. It refuses a file whose hash matches neither of them.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6528d6fb7ad5582160a93cd3c98fd0c9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive migration. Registered callbacks are told only after the table is
        // gone.
        _db.execSQL("DROP TABLE IF EXISTS `BrainTrackingEvent`");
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
        // Stores the open database and starts change tracking before the callbacks run, so a
        // callback can already query through this database.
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
        // Room's pre-migration hook. It drops full-text-search sync triggers, and this schema has
        // none.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Rebuilds the expected table description from the entity: column name, type, NOT NULL
        // flag and primary-key position. id is the only key column, at position 1, and it is
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsBrainTrackingEvent = new HashMap<String, TableInfo.Column>(5);
        _columnsBrainTrackingEvent.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrainTrackingEvent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrainTrackingEvent.put("section", new TableInfo.Column("section", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrainTrackingEvent.put("accountId", new TableInfo.Column("accountId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBrainTrackingEvent.put("labels", new TableInfo.Column("labels", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoBrainTrackingEvent = new TableInfo("BrainTrackingEvent", _columnsBrainTrackingEvent, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingBrainTrackingEvent = TableInfo.read(_db, "BrainTrackingEvent");
        // Any difference in columns, foreign keys or indices from the table on disk fails the open
        // with a message that shows both descriptions.
        if (! _infoBrainTrackingEvent.equals(_existingBrainTrackingEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "BrainTrackingEvent(com.meltarix.portal.android.mail.tracking.brain.BrainTrackingEvent).\n"
                  + " Expected:\n" + _infoBrainTrackingEvent + "\n"
                  + " Found:\n" + _existingBrainTrackingEvent);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6528d6fb7ad5582160a93cd3c98fd0c9", "0e038262b27f2f2cb4660da81be6e047");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite helper is used; only the name and
    // callback are set here. A null name gives an in-memory database.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only BrainTrackingEvent is watched; there are no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BrainTrackingEvent");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, the checkpoint and VACUUM all do
    // disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BrainTrackingEvent`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended, so the write-ahead log is folded into the main file
      // before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while the caller still holds an outer
      // one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no converters supplied from outside, so the list registered for it is empty.
    _typeConvertersMap.put(BrainTrackingEventDao.class, BrainTrackingEventDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public BrainTrackingEventDao brainTrackingEventDao() {
    // Double-checked creation. After the first call, the unlocked read returns the shared DAO. The
    // second check under the lock stops two threads from each creating one.
    if (_brainTrackingEventDao != null) {
      return _brainTrackingEventDao;
    } else {
      synchronized(this) {
        if(_brainTrackingEventDao == null) {
          _brainTrackingEventDao = new BrainTrackingEventDao_Impl(this);
        }
        return _brainTrackingEventDao;
      }
    }
  }
}
