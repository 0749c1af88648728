/*
 * Builds the open helper for the identities database. On creation it makes the identities table
 * and Room's bookkeeping table. On open it stores the connection, starts invalidation tracking and
 * notifies the callbacks. Validation compares the live table's columns with the expected schema.
 * identityDao lazily creates one shared IdentityDao_Impl, and clearAllTables empties the table,
 * then checkpoints and vacuums the file.
 */
package com.meltarix.portal.android.mail.compose.identities;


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
 * Room database of the sender identities: one table, identities, at schema version 1.
 */
public final class IdentityDatabase_Impl extends IdentityDatabase {
  /**
   * volatile, so the unlocked read in identityDao sees an instance fully published by another
   * thread.
   */
  private volatile IdentityDao _identityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version. The hash passed after the delegate is checked against the
    // identity_hash stored in room_master_table when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This column list, the INSERT and UPDATE in IdentityDao_Impl, and onValidateSchema must
        // agree. Only signature may hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `identities` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `is_default_sender` INTEGER NOT NULL, `is_default_receiver` INTEGER NOT NULL, `pgp_enabled` INTEGER NOT NULL, `type` TEXT NOT NULL, `uri` TEXT NOT NULL, `entryDate` TEXT NOT NULL, `is_deletable` INTEGER NOT NULL, `signature` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single bookkeeping row, so running this again overwrites it
        // instead of failing.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f0dd241770e7aa0c4cd418f3325d8778')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the data first, then tells each registered callback that the migration was
        // destructive.
        _db.execSQL("DROP TABLE IF EXISTS `identities`");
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
        // Stores the connection for the base class before the invalidation tracker and the
        // callbacks use it.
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
        // Drops any full-text sync triggers before a migration runs. With no FTS tables in this
        // schema, onPostMigrate has nothing to rebuild.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column records its name, declared type, NOT NULL flag and primary-key position: id
        // is at 1, all others 0. 12 is the initial map capacity for the twelve columns.
        final HashMap<String, TableInfo.Column> _columnsidentities = new HashMap<String, TableInfo.Column>(12);
        _columnsidentities.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsidentities.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsidentities.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsidentities.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsidentities.put("is_default_sender", new TableInfo.Column("is_default_sender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsidentities.put("is_default_receiver", new TableInfo.Column("is_default_receiver", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsidentities.put("pgp_enabled", new TableInfo.Column("pgp_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsidentities.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsidentities.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsidentities.put("entryDate", new TableInfo.Column("entryDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsidentities.put("is_deletable", new TableInfo.Column("is_deletable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsidentities.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoidentities = new TableInfo("identities", _columnsidentities, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingidentities = TableInfo.read(_db, "identities");
        // TableInfo equality also covers foreign keys and indices. Any change to the stored table,
        // such as signature becoming NOT NULL, fails validation, and the message shows both
        // schemas.
        if (! _infoidentities.equals(_existingidentities)) {
          return new RoomOpenHelper.ValidationResult(false, "identities(com.meltarix.portal.android.mail.compose.identities.Identity).\n"
                  + " Expected:\n" + _infoidentities + "\n"
                  + " Found:\n" + _existingidentities);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f0dd241770e7aa0c4cd418f3325d8778", "1fe39b69f64b624c603be4b196e3519f");
    // The file name and the helper factory both come from the configuration passed in.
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
    // No shadow or view tables exist, so only identities is watched for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "identities");
  }

  @Override
  public void clearAllTables() {
    // Must not run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `identities`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the delete failed. The VACUUM is skipped while an outer transaction is still
      // open, since SQLite does not allow it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Only the DAO is listed, paired with its empty converter list.
    _typeConvertersMap.put(IdentityDao.class, IdentityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public IdentityDao identityDao() {
    // Fast path without the lock once the DAO exists. The second null check inside the lock keeps
    // two threads from each building an instance.
    if (_identityDao != null) {
      return _identityDao;
    } else {
      synchronized(this) {
        if(_identityDao == null) {
          _identityDao = new IdentityDao_Impl(this);
        }
        return _identityDao;
      }
    }
  }
}
