/*
 * Room's concrete OutboxDatabase: it creates, opens and validates the SQLite file and hands out
 * the DAOs. When the file is first created, createAllTables builds both tables and the master hash
 * row. On every open, onOpen stores the connection, turns on foreign keys and starts the
 * invalidation tracker before the user callbacks run. onValidateSchema compares the live tables
 * with the expected ones, and clearAllTables empties both tables in one transaction. The two DAOs
 * are created lazily and shared per database instance.
 */
package com.meltarix.portal.android.mail.outboxsync;

import com.meltarix.portal.android.mail.outboxsync.dao.OutboxDao;
import com.meltarix.portal.android.mail.outboxsync.dao.OutboxDao_Impl;
import com.meltarix.portal.android.mail.outboxsync.dao.OutboxAttachmentDao;
import com.meltarix.portal.android.mail.outboxsync.dao.OutboxAttachmentDao_Impl;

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
 * Room database of the mails waiting to be sent and their attachments, at schema version 1. The schema check compares columns only.
 */
public final class OutboxDatabase_Impl extends OutboxDatabase {
  /**
   * Cached DAO; volatile so the unlocked read in outboxDao sees an instance that another thread
   * has fully published.
   */
  private volatile OutboxDao _outboxDao;

  private volatile OutboxAttachmentDao _attachmentDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version and matches version = 1 on OutboxDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `from` and `to` are SQL keywords, which is why every identifier is quoted with
        // backticks; id is NOT NULL here because the mail entity's id is a non-null Long.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OutboxMail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL, `subject` TEXT, `sender` TEXT, `from` TEXT, `preview_text` TEXT, `to` TEXT, `cc` TEXT, `bcc` TEXT, `priority` INTEGER NOT NULL, `disposition_notification_requested` INTEGER NOT NULL, `bodyUri` TEXT, `sync_state` INTEGER NOT NULL, `creation_date` INTEGER, `enhanced_status_message` TEXT, `forwarded_quoted_mailId` TEXT, `quoted_quoted_mailId` TEXT, `pgp_type` TEXT, `is_html` INTEGER NOT NULL)");
        // Unlike OutboxMail, id has no NOT NULL, matching the nullable id of the attachment
        // entity; ON DELETE CASCADE makes deleting a mail row delete its attachment rows while
        // foreign keys are enabled.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OutboxAttachment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mail_id` INTEGER NOT NULL, `name` TEXT, `attachment_uri` TEXT, `source_uri` TEXT, `thumbnail_uri` TEXT, `size` INTEGER, `content_type` TEXT, `source_type` INTEGER NOT NULL, FOREIGN KEY(`mail_id`) REFERENCES `OutboxMail`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        // The index on mail_id serves the attachment queries by mail and the cascade's lookup of
        // child rows.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_OutboxAttachment_mail_id` ON `OutboxAttachment` (`mail_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that Room checks on later opens; it equals the first hash
        // passed to RoomOpenHelper below, and Room rejects the file when the stored and expected
        // hashes differ.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a17ced044453202df563a38efbec9867')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `OutboxMail`");
        _db.execSQL("DROP TABLE IF EXISTS `OutboxAttachment`");
        // Registered callbacks hear of the destructive rebuild only after both tables are dropped;
        // the null check skips this when no callback list is set.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Forwards the first creation of the file to the registered callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first, so the invalidation tracker and the callbacks below work
        // on the open database.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking for the two tables named in createInvalidationTracker, so
        // observers are told of writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text-search sync triggers before migrations run; this database
        // declares no FTS table, and onPostMigrate has nothing to restore.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected description of each table from its entity and compares it with
        // TableInfo.read of the live file; the first table that differs ends the check with a
        // message holding both descriptions.
        final HashMap<String, TableInfo.Column> _columnsOutboxMail = new HashMap<String, TableInfo.Column>(19);
        // Column arguments are name, SQL type, not-null flag, position in the primary key (0 for
        // none), default value and origin; id is the only primary key column, at position 1.
        _columnsOutboxMail.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxMail.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxMail.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxMail.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxMail.put("from", new TableInfo.Column("from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxMail.put("preview_text", new TableInfo.Column("preview_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxMail.put("to", new TableInfo.Column("to", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxMail.put("cc", new TableInfo.Column("cc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxMail.put("bcc", new TableInfo.Column("bcc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxMail.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxMail.put("disposition_notification_requested", new TableInfo.Column("disposition_notification_requested", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxMail.put("bodyUri", new TableInfo.Column("bodyUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxMail.put("sync_state", new TableInfo.Column("sync_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxMail.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxMail.put("enhanced_status_message", new TableInfo.Column("enhanced_status_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxMail.put("forwarded_quoted_mailId", new TableInfo.Column("forwarded_quoted_mailId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxMail.put("quoted_quoted_mailId", new TableInfo.Column("quoted_quoted_mailId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxMail.put("pgp_type", new TableInfo.Column("pgp_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxMail.put("is_html", new TableInfo.Column("is_html", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign key and index sets mean the live OutboxMail table must have neither for
        // the check to pass.
        final TableInfo _infoOutboxMail = new TableInfo("OutboxMail", _columnsOutboxMail, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingOutboxMail = TableInfo.read(_db, "OutboxMail");
        if (! _infoOutboxMail.equals(_existingOutboxMail)) {
          return new RoomOpenHelper.ValidationResult(false, "OutboxMail(com.meltarix.portal.android.mail.outboxsync.entities.OutboxMail).\n"
                  + " Expected:\n" + _infoOutboxMail + "\n"
                  + " Found:\n" + _existingOutboxMail);
        }
        final HashMap<String, TableInfo.Column> _columnsOutboxAttachment = new HashMap<String, TableInfo.Column>(9);
        // Here id is not required to be non-null, mirroring the attachment DDL; a file with NOT
        // NULL on this column would fail the check.
        _columnsOutboxAttachment.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxAttachment.put("mail_id", new TableInfo.Column("mail_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxAttachment.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxAttachment.put("attachment_uri", new TableInfo.Column("attachment_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxAttachment.put("source_uri", new TableInfo.Column("source_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxAttachment.put("thumbnail_uri", new TableInfo.Column("thumbnail_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxAttachment.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxAttachment.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutboxAttachment.put("source_type", new TableInfo.Column("source_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Unlike OutboxMail, the attachment table is also checked for its foreign key and its
        // mail_id index, so the check fails for a file that lacks the cascade or the index.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOutboxAttachment = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are parent table, on-delete action, on-update action, child columns and
        // parent columns, matching the DDL in createAllTables.
        _foreignKeysOutboxAttachment.add(new TableInfo.ForeignKey("OutboxMail", "CASCADE", "NO ACTION", java.util.Arrays.asList("mail_id"), java.util.Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesOutboxAttachment = new HashSet<TableInfo.Index>(1);
        _indicesOutboxAttachment.add(new TableInfo.Index("index_OutboxAttachment_mail_id", false, java.util.Arrays.asList("mail_id"), java.util.Arrays.asList("ASC")));
        final TableInfo _infoOutboxAttachment = new TableInfo("OutboxAttachment", _columnsOutboxAttachment, _foreignKeysOutboxAttachment, _indicesOutboxAttachment);
        final TableInfo _existingOutboxAttachment = TableInfo.read(_db, "OutboxAttachment");
        if (! _infoOutboxAttachment.equals(_existingOutboxAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "OutboxAttachment(com.meltarix.portal.android.mail.outboxsync.entities.OutboxAttachment).\n"
                  + " Expected:\n" + _infoOutboxAttachment + "\n"
                  + " Found:\n" + _existingOutboxAttachment);
        }
        // Both tables match, so Room accepts the file.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a17ced044453202df563a38efbec9867", "9222a5635525e596dba214cccd0ed6a0");
    // The SQLite helper gets the configured file name and this callback; the configured factory
    // builds it, so the factory decides the concrete SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so only the two real tables are tracked, and a
    // write to either notifies the observers of that table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "OutboxMail", "OutboxAttachment");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Mail rows go first, so with foreign keys on their attachments are removed by the cascade;
      // the second delete clears any attachment row the cascade did not reach.
      _db.execSQL("DELETE FROM `OutboxMail`");
      _db.execSQL("DELETE FROM `OutboxAttachment`");
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded; endTransaction commits only if
      // setTransactionSuccessful was reached and otherwise rolls back.
      super.endTransaction();
      // A full WAL checkpoint writes the log back into the main file before that file is
      // compacted; the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the converters it needs supplied from outside; the attachment DAO lists
    // none and builds its OutboxConverters itself.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(OutboxDao.class, OutboxDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OutboxAttachmentDao.class, OutboxAttachmentDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public OutboxDao outboxDao() {
    // Double-checked creation: the fast path reads the volatile field without locking, and under
    // the lock the field is checked again, so two threads never build two DAOs for one database.
    if (_outboxDao != null) {
      return _outboxDao;
    } else {
      synchronized(this) {
        if(_outboxDao == null) {
          _outboxDao = new OutboxDao_Impl(this);
        }
        return _outboxDao;
      }
    }
  }

  @Override
  public OutboxAttachmentDao attachmentDao() {
    // Same lazy, locked creation as outboxDao, with its own field but the same lock on this
    // database.
    if (_attachmentDao != null) {
      return _attachmentDao;
    } else {
      synchronized(this) {
        if(_attachmentDao == null) {
          _attachmentDao = new OutboxAttachmentDao_Impl(this);
        }
        return _attachmentDao;
      }
    }
  }
}
