/*
 * Room implementation of TrustedDialogDatabase. createOpenHelper builds the SQLite helper whose
 * delegate creates, validates and opens the single trusted_dialog table, createInvalidationTracker
 * observes that table, and trustedDialogDao lazily creates one shared DAO. On open, a fresh file
 * gets its tables, an existing one is checked against the expected columns, and onOpen wires the
 * database into invalidation tracking. clearAllTables empties the table and compacts the file.
 */
package com.meltarix.portal.android.mail.trusteddialog.database;

import com.meltarix.portal.android.mail.trusteddialog.database.dao.TrustedDialogDao;
import com.meltarix.portal.android.mail.trusteddialog.database.dao.TrustedDialogDao_Impl;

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
 * Room database of the trusted dialog configs with a single table, trusted_dialog, at schema version 1.
 */
public final class TrustedDialogDatabase_Impl extends TrustedDialogDatabase {
  /**
   * Volatile so the double-checked creation in trustedDialogDao publishes a fully built DAO to
   * other threads.
   */
  private volatile TrustedDialogDao _trustedDialogDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version; the two hash strings let Room tell
    // whether a stored schema matches this class.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // trustedId is the primary key and both booleans are NOT NULL INTEGER columns; only
        // avatarUrl may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trusted_dialog` (`trustedId` TEXT NOT NULL, `showAvatars` INTEGER NOT NULL, `showSenderNameImages` INTEGER NOT NULL, `avatarUrl` TEXT, PRIMARY KEY(`trustedId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity so a later open can compare it with the hash this class
        // carries.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d1e5b3c9a2f4e60b8c1d5e7f3a9b2c4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive migration; registered callbacks are told afterwards so they can
        // react to the lost rows.
        _db.execSQL("DROP TABLE IF EXISTS `trusted_dialog`");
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
        // The database is stored before internalInitInvalidationTracker runs on it, and user
        // callbacks come last, on a fully set-up database.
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
        // Each column is name, type, not-null, primary-key position; e.g. trustedId is TEXT, not
        // null and first in the key, the others are 0.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
        _columns.put("trustedId", new TableInfo.Column("trustedId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("showAvatars", new TableInfo.Column("showAvatars", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("showSenderNameImages", new TableInfo.Column("showSenderNameImages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("trusted_dialog", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(_db, "trusted_dialog");
        // Any difference from the existing table, such as a missing column or changed nullability,
        // fails validation with both layouts in the message.
        if (! _info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "trusted_dialog(com.meltarix.portal.android.mail.trusteddialog.database.entities.TrustedDialogEntity).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7d1e5b3c9a2f4e60b8c1d5e7f3a9b2c4", "c4b2a9f3e7d5c1b8064e2f9a3c5b1e7d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only trusted_dialog is observed; there are no shadow or view tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "trusted_dialog");
  }

  @Override
  public void clearAllTables() {
    // Clearing on the main thread is refused by this assertion.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `trusted_dialog`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages back, and VACUUM,
      // which cannot run inside a transaction, shrinks the file only when none is active.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TrustedDialogDao.class, TrustedDialogDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public TrustedDialogDao trustedDialogDao() {
    // Double-checked locking: the unsynchronised read is the fast path, and the second check under
    // the lock stops two threads creating two DAOs.
    if (_trustedDialogDao != null) {
      return _trustedDialogDao;
    } else {
      synchronized(this) {
        if(_trustedDialogDao == null) {
          _trustedDialogDao = new TrustedDialogDao_Impl(this);
        }
        return _trustedDialogDao;
      }
    }
  }
}
