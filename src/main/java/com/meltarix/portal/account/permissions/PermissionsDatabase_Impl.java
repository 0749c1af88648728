/*
 * Room calls createOpenHelper to wrap the database file in an open helper. Its
 * RoomOpenHelper.Delegate creates, validates and opens the schema, and its callbacks pass each
 * event on to the mCallbacks list. createInvalidationTracker names permissions as the one observed
 * table, and clearAllTables empties it. permissionDao lazily builds the single PermissionDao_Impl
 * that all callers share. On open, the stored identity hash and the table layout are checked
 * against the expected ones, so a mismatch fails instead of reading a different schema.
 */
package com.meltarix.portal.account.permissions;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database of the accounts' permissions with a single table, permissions, at schema version 2.
 */
public final class PermissionsDatabase_Impl extends PermissionsDatabase {
  /**
   * Volatile so that a DAO set inside the synchronized block of permissionDao is seen fully built
   * by threads that read it without the lock.
   */
  private volatile PermissionDao _permissionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 2 is the schema version; a file at another version goes through the migrations that
    // configuration carries.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `permissions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `accountUuid` TEXT NOT NULL, `name` TEXT NOT NULL, `status` INTEGER NOT NULL, `version` TEXT NOT NULL)");
        // onValidateSchema expects this index as well, so a database created without it would fail
        // validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_permissions_id` ON `permissions` (`id`)");
        // Unique on (accountUuid, name), giving one row per permission and account; INSERT OR
        // IGNORE in savePermission relies on it.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_permissions_accountUuid_name` ON `permissions` (`accountUuid`, `name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash that is passed to RoomOpenHelper below; on later opens
        // Room compares the two to detect a schema that changed while the version stayed the same.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8d2f6a0c4e1b93d7a5c8e2f0b6d4a917')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The table is dropped first and listeners are told afterwards, so onDestructiveMigration
        // sees the database without it.
        _db.execSQL("DROP TABLE IF EXISTS `permissions`");
        // mCallbacks stays null when no callback was added while building the database.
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
        // Stored before the tracker and the listeners run, so the database object is usable from
        // within their callbacks.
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
        // Drops Room's FTS sync triggers before migrations run; this schema declares no FTS table,
        // so Room has created none here.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected layout of the permissions table, compared below with what TableInfo.read finds
        // in the file.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(5);
        // id is not NOT NULL (false) and is primary-key column 1; the other columns are NOT NULL
        // and have primary-key position 0, meaning they are not part of the key.
        _columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("accountUuid", new TableInfo.Column("accountUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(2);
        // Index names, uniqueness, columns and sort orders must all match the indexes that
        // createAllTables creates.
        _indices.add(new TableInfo.Index("index_permissions_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indices.add(new TableInfo.Index("index_permissions_accountUuid_name", true, Arrays.asList("accountUuid", "name"), Arrays.asList("ASC", "ASC")));
        final TableInfo _info = new TableInfo("permissions", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(_db, "permissions");
        // Any difference, such as a missing index or a column that allows NULL, fails validation
        // and puts both layouts in the message.
        if (! _info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "permissions(com.meltarix.portal.account.permissions.PermissionEntity).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8d2f6a0c4e1b93d7a5c8e2f0b6d4a917", "a4c8e2b6d0f3957186b2e4c6a8d0f135");
    // The helper opens the file named configuration.name with the callback above; the factory in
    // configuration supplies the SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so only permissions is tracked, and observers
    // of that table are notified after writes to it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "permissions");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the delete, checkpoint and VACUUM below can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `permissions`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction: a full WAL checkpoint moves the changes into the main file
      // before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller holds an outer
      // transaction around this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by DAO class; the empty list means the builder needs no converter for PermissionDao.
    _typeConvertersMap.put(PermissionDao.class, PermissionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public PermissionDao permissionDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check under
    // the lock keeps two threads from building two DAOs.
    if (_permissionDao != null) {
      return _permissionDao;
    } else {
      synchronized(this) {
        if(_permissionDao == null) {
          _permissionDao = new PermissionDao_Impl(this);
        }
        return _permissionDao;
      }
    }
  }
}
