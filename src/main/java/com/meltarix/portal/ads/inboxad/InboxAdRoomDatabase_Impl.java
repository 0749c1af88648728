/*
 * Concrete Room database that creates, validates and opens the single inboxaddata table that holds
 * inbox ads. createOpenHelper wires a RoomOpenHelper delegate at schema version 1 into the
 * configured SQLite open helper factory. The delegate creates the table on first open, compares
 * the on-disk layout with the expected columns and index, and forwards lifecycle events to
 * registered callbacks. The invalidation tracker watches the same table, so observers learn of
 * writes to it. inboxAdDao lazily creates one DAO per database instance, and clearAllTables
 * empties the table off the main thread.
 */
package com.meltarix.portal.ads.inboxad;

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

public final class InboxAdRoomDatabase_Impl extends InboxAdRoomDatabase {
  /**
   * Declared volatile so that the unsynchronized null check in inboxAdDao sees a DAO that another
   * thread has fully published.
   */
  private volatile InboxAdDao _inboxAdDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room compares version 1 with the stored database version to decide whether migrations are
    // needed. Changing the table layout therefore needs a new version together with a new identity
    // hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, so each insert must supply a value for every field, including
        // the tracking URLs and htmlContent. uuid alone is the primary key, and flags such as
        // isRead and isHidden are INTEGER columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `inboxaddata` (`uuid` TEXT NOT NULL, `position` INTEGER NOT NULL, `sender` TEXT NOT NULL, `subject` TEXT NOT NULL, `preview` TEXT NOT NULL, `promotext` TEXT NOT NULL, `messageType` TEXT NOT NULL, `contentUrl` TEXT NOT NULL, `optoutUrl` TEXT NOT NULL, `targeting` TEXT NOT NULL, `expiresAt` INTEGER NOT NULL, `iconUrl` TEXT NOT NULL, `avatarIconUrl` TEXT NOT NULL, `deleteTrackingUrl` TEXT NOT NULL, `displayTrackingUrl` TEXT NOT NULL, `clickTrackingUrl` TEXT NOT NULL, `htmlContent` TEXT NOT NULL, `isRead` INTEGER NOT NULL, `idDeleted` INTEGER NOT NULL, `accountUuid` TEXT NOT NULL, `lastTracked` INTEGER NOT NULL, `isFallback` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // Allows at most one row for each combination of position, accountUuid and isFallback. For
        // example, two rows for one account at position 2 can coexist only if their isFallback
        // values differ; a second row matching all three violates the index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_inboxaddata_position_accountUuid_isFallback` ON `inboxaddata` (`position`, `accountUuid`, `isFallback`)");
        // On later opens Room reads the identity hash stored here and compares it with the one
        // passed to RoomOpenHelper. A mismatch signals a schema change without a version change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3e94b2ec0c7626653425782037caebb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration. Only the entity table is dropped, and then each
        // registered callback is notified through onDestructiveMigration; the loop is skipped when
        // mCallbacks is null.
        _db.execSQL("DROP TABLE IF EXISTS `inboxaddata`");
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
        // Stores the open database on the base class and sets up the invalidation tracker before
        // user callbacks run, so those callbacks see a fully initialized database.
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
        // Drops any FTS sync triggers before the migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected table description; the capacity of 23 matches the column count. Each
        // Column gives the name, the SQL affinity, the not-null flag, the primary key position (1
        // only for uuid, 0 for all others) and a null default.
        final HashMap<String, TableInfo.Column> _columnsInboxaddata = new HashMap<String, TableInfo.Column>(23);
        _columnsInboxaddata.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("sender", new TableInfo.Column("sender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("promotext", new TableInfo.Column("promotext", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("messageType", new TableInfo.Column("messageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("contentUrl", new TableInfo.Column("contentUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("optoutUrl", new TableInfo.Column("optoutUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("targeting", new TableInfo.Column("targeting", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("expiresAt", new TableInfo.Column("expiresAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("avatarIconUrl", new TableInfo.Column("avatarIconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("deleteTrackingUrl", new TableInfo.Column("deleteTrackingUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("displayTrackingUrl", new TableInfo.Column("displayTrackingUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("clickTrackingUrl", new TableInfo.Column("clickTrackingUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("htmlContent", new TableInfo.Column("htmlContent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("idDeleted", new TableInfo.Column("idDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("accountUuid", new TableInfo.Column("accountUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("lastTracked", new TableInfo.Column("lastTracked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("isFallback", new TableInfo.Column("isFallback", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInboxaddata.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected. The single index must match by name, by uniqueness and by
        // column order.
        final HashSet<TableInfo.ForeignKey> _foreignKeysInboxaddata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInboxaddata = new HashSet<TableInfo.Index>(1);
        _indicesInboxaddata.add(new TableInfo.Index("index_inboxaddata_position_accountUuid_isFallback", true, Arrays.asList("position", "accountUuid", "isFallback")));
        final TableInfo _infoInboxaddata = new TableInfo("inboxaddata", _columnsInboxaddata, _foreignKeysInboxaddata, _indicesInboxaddata);
        // TableInfo.read inspects the table as it exists on disk. Equality compares columns,
        // foreign keys and indices, so a missing column, a changed affinity or an altered index
        // each fail validation.
        final TableInfo _existingInboxaddata = TableInfo.read(_db, "inboxaddata");
        if (! _infoInboxaddata.equals(_existingInboxaddata)) {
          // A failed result carries both descriptions, so Room's rejection reports the expected
          // layout next to the one it found.
          return new RoomOpenHelper.ValidationResult(false, "inboxaddata(com.meltarix.portal.ads.inboxad.InboxAdData).\n"
                  + " Expected:\n" + _infoInboxaddata + "\n"
                  + " Found:\n" + _existingInboxaddata);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f3e94b2ec0c7626653425782037caebb", "143634e37bb37fb1e6c6b1322019ca30");
    // Combines the context, the database file name and the RoomOpenHelper callback. The actual
    // SQLite helper comes from whichever factory the configuration carries.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no FTS shadow tables and no views, the tracker watches only inboxaddata.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "inboxaddata");
  }

  @Override
  public void clearAllTables() {
    // Fails fast on the main thread, because the delete, the checkpoint and VACUUM all block on
    // disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Running the DELETE inside a transaction means it removes either every row or none.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `inboxaddata`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction is always ended, even on failure. A full WAL checkpoint then moves the
      // deleted pages into the main file. VACUUM runs only when no outer transaction is still
      // open, because SQLite refuses VACUUM inside a transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Declares the type converters that InboxAdDao_Impl needs, so Room can check when the database
    // is built that they were supplied.
    _typeConvertersMap.put(InboxAdDao.class, InboxAdDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public InboxAdDao inboxAdDao() {
    // Double-checked locking. The fast path skips synchronization once the DAO exists, and the
    // re-check inside the lock stops two threads that both saw null from creating two instances.
    if (_inboxAdDao != null) {
      return _inboxAdDao;
    } else {
      synchronized(this) {
        if(_inboxAdDao == null) {
          _inboxAdDao = new InboxAdDao_Impl(this);
        }
        return _inboxAdDao;
      }
    }
  }
}
