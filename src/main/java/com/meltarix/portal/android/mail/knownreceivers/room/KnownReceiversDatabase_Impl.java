/*
 * Creates, checks and opens the SQLite file behind KnownReceiversDatabase. The open helper
 * callback creates the table and records Room's identity hash on first creation. On open it checks
 * the table's shape against the expected columns, and on a destructive migration it drops the
 * table. The invalidation tracker watches known_receiver for writes, clearAllTables empties and
 * compacts the file, and knownReceiversDao lazily builds one DAO that all callers share.
 */
package com.meltarix.portal.android.mail.knownreceivers.room;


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
 * Room database of the addresses mails were sent to: one table, known_receiver, at schema version 2.
 */
public final class KnownReceiversDatabase_Impl extends KnownReceiversDatabase {
  private volatile KnownReceiversDao _knownReceiversDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 here is what Room compares with the stored version when it decides between create,
    // migration and destructive migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps the ids of deleted rows from being reused. email_address,
        // contacted_count and show_images reject NULL, so every insert must supply them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `known_receiver` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `email_address` TEXT NOT NULL, `display_name` TEXT, `contacted_count` INTEGER NOT NULL, `show_images` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the one fixed row keeps a single master row, whose identity hash
        // Room compares on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6a102caaa5ee4cafac70dbc0a8766215')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the data table, then lets each registered callback react to the destructive
        // migration.
        _db.execSQL("DROP TABLE IF EXISTS `known_receiver`");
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
        // Stores the open database and starts change tracking on it before any registered callback
        // runs, so callbacks see a fully set-up database.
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
        // Removes full-text sync triggers before a migration; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives name, type, not-null flag and primary-key position. id is key part 1
        // and may be NULL, and the other three integer and text columns apart from display_name
        // are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsknown_receiver = new HashMap<String, TableInfo.Column>(5);
        _columnsknown_receiver.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsknown_receiver.put("email_address", new TableInfo.Column("email_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsknown_receiver.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsknown_receiver.put("contacted_count", new TableInfo.Column("contacted_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsknown_receiver.put("show_images", new TableInfo.Column("show_images", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoknown_receiver = new TableInfo("known_receiver", _columnsknown_receiver, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingknown_receiver = TableInfo.read(_db, "known_receiver");
        // Any difference from the table on disk fails validation, and the message shows both
        // shapes. For example, a version 1 file that was never migrated lacks show_images.
        if (! _infoknown_receiver.equals(_existingknown_receiver)) {
          return new RoomOpenHelper.ValidationResult(false, "known_receiver(com.meltarix.portal.android.mail.knownreceivers.room.KnownReceiverEntity).\n"
                  + " Expected:\n" + _infoknown_receiver + "\n"
                  + " Found:\n" + _existingknown_receiver);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6a102caaa5ee4cafac70dbc0a8766215", "29900f090f2e07b9187a586a3e78fe8c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory opens the file under the configured name and routes create, upgrade
    // and open through the callback above.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only known_receiver is observed; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "known_receiver");
  }

  @Override
  public void clearAllTables() {
    // Must not run on the main thread. The delete runs inside a transaction, and the compaction
    // runs after it has ended.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `known_receiver`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the changes into the main file. VACUUM runs only when no
      // outer transaction is still open, because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(KnownReceiversDao.class, KnownReceiversDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public KnownReceiversDao knownReceiversDao() {
    // Double-checked locking on the volatile field. The fast path skips the lock once the DAO
    // exists, and the second check under the lock keeps two threads from building two DAOs.
    if (_knownReceiversDao != null) {
      return _knownReceiversDao;
    } else {
      synchronized(this) {
        if(_knownReceiversDao == null) {
          _knownReceiversDao = new KnownReceiversDao_Impl(this);
        }
        return _knownReceiversDao;
      }
    }
  }
}
