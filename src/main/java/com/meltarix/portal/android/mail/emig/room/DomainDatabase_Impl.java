/*
 * Backs DomainDatabase with Room's open helper. On first creation it builds the domain table and
 * room_master_table, which holds the schema identity hash. After a migration it checks the table
 * against the expected columns. Changes to domain are tracked for invalidation. Registered
 * callbacks are told of creation, opening and destructive migration. clearAllTables empties the
 * table and compacts the file, and domainDao hands out one lazily made DomainDao_Impl per
 * database.
 */
package com.meltarix.portal.android.mail.emig.room;

import com.meltarix.portal.android.mail.emig.room.DomainDao;
import com.meltarix.portal.android.mail.emig.room.DomainDao_Impl;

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
 * Room database of the checked mail domains: one table, domain, at schema version 1.
 */
public final class DomainDatabase_Impl extends DomainDatabase {
  private volatile DomainDao _domainDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is compared with the file's version, and the two hash strings let Room
    // tell whether the stored schema is the expected one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // domain_name is the primary key, so each domain has at most one row, and the DAO's
        // replacing inserts overwrite it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `domain` (`domain_name` TEXT NOT NULL, `is_trusted` INTEGER NOT NULL, PRIMARY KEY(`domain_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '454a034ee7ecccb013adda268458965d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs for a destructive migration: the table is dropped and callbacks are told before the
        // tables are created again.
        _db.execSQL("DROP TABLE IF EXISTS `domain`");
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
        // The open database and the invalidation tracker are set before the callbacks run, so a
        // callback can already query.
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
        // Removes Room's full-text-search sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsdomain = new HashMap<String, TableInfo.Column>(2);
        // domain_name is expected as non-null TEXT at primary key position 1, and is_trusted as
        // non-null INTEGER outside the key (position 0).
        _columnsdomain.put("domain_name", new TableInfo.Column("domain_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsdomain.put("is_trusted", new TableInfo.Column("is_trusted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infodomain = new TableInfo("domain", _columnsdomain, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingdomain = TableInfo.read(_db, "domain");
        // Any difference from the file, such as a missing table or a nullable column, yields an
        // invalid result whose message lists expected and found. Room then stops with an
        // IllegalStateException.
        if (! _infodomain.equals(_existingdomain)) {
          return new RoomOpenHelper.ValidationResult(false, "domain(com.meltarix.portal.android.mail.emig.room.Domain).\n"
                  + " Expected:\n" + _infodomain + "\n"
                  + " Found:\n" + _existingdomain);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "454a034ee7ecccb013adda268458965d", "d26e35f1fa37e96b5e12ca014cc448e0");
    // The file name and the SQLite helper factory both come from the configuration the database
    // builder supplies.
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
    // Only the domain table is observed; there are no shadow or view tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "domain");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed, since
    // deleting and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `domain`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint folds pending writes into the main file, and VACUUM then shrinks it.
      // VACUUM runs only outside a transaction, because SQLite refuses it inside one, for example
      // when the caller holds an outer transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Reports the DAO's converter needs to Room, here none.
    _typeConvertersMap.put(DomainDao.class, DomainDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public DomainDao domainDao() {
    // Double-checked lazy creation on the volatile field, so concurrent first calls still share
    // one DAO.
    if (_domainDao != null) {
      return _domainDao;
    } else {
      synchronized(this) {
        if(_domainDao == null) {
          _domainDao = new DomainDao_Impl(this);
        }
        return _domainDao;
      }
    }
  }
}
