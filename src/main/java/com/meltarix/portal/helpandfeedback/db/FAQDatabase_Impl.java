/*
 * Opens the SQLite file through the configured open-helper factory and drives its lifecycle. It
 * creates the faq table, validates it on open, drops it on destructive migration, and notifies the
 * registered callbacks at each step. The invalidation tracker watches faq so that observers learn
 * of changes. faqDao lazily builds one FAQDao_Impl per database.
 */
package com.meltarix.portal.helpandfeedback.db;

import com.meltarix.portal.helpandfeedback.dao.FAQDao;
import com.meltarix.portal.helpandfeedback.dao.FAQDao_Impl;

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
 * Room database of the FAQ entries with a single table, faq, at schema version 1.
 */
public final class FAQDatabase_Impl extends FAQDatabase {
  /**
   * volatile lets faqDao read the field without locking once it is set; creation itself happens
   * under the lock.
   */
  private volatile FAQDao _faqDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate version matches the @Database version. The two hashes passed at the end let
    // Room tell whether the stored schema is the one this code expects.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `faq` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `action` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records this schema's identity hash in Room's bookkeeping table, so later opens can
        // compare it with the expected hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3c9e1a7b5d2f4e6081a9b7c5d3e1f2a4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only faq is dropped. Callbacks learn of the destructive migration after the drop.
        _db.execSQL("DROP TABLE IF EXISTS `faq`");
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
        // The open database is stored and the tracker set up before the callbacks run, so both are
        // ready when the callbacks are called.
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
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(3);
        // The arguments are name, type, not-null flag and primary key position. id is the only key
        // column, at position 1, and action alone may be NULL.
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("faq", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(_db, "faq");
        // Any difference in columns, keys or indices fails validation, and the open fails. The
        // message shows both the expected and the found table shape.
        if (! _info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "faq(com.meltarix.portal.helpandfeedback.entities.FAQEntity).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3c9e1a7b5d2f4e6081a9b7c5d3e1f2a4", "a4f2e1d3c5b7a9180e6f4d2b7a1e9c3b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The SupportSQLiteOpenHelper factory carried by the configuration opens the file; this class
    // supplies only the name and the callback.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // faq is the only observed table; there are no shadow or view tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "faq");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because deleting and vacuuming can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `faq`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint writes pending pages into the main file,
      // and VACUUM then shrinks it. VACUUM runs only when no outer transaction is open, because
      // SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FAQDao.class, FAQDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public FAQDao faqDao() {
    if (_faqDao != null) {
      return _faqDao;
    } else {
      synchronized(this) {
        // Second check under the lock: two threads that both saw null still create only one
        // FAQDao_Impl.
        if(_faqDao == null) {
          _faqDao = new FAQDao_Impl(this);
        }
        return _faqDao;
      }
    }
  }
}
