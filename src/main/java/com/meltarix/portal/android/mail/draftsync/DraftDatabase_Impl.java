/*
 * Implements DraftDatabase for Room. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops, opens and validates the draft schema. createInvalidationTracker tells Room which
 * tables a change notifies and which tables feed the view, and clearAllTables empties everything
 * in one transaction. The two DAOs are created on first request and then reused. Foreign keys are
 * switched on in onOpen for every opened database, which is what lets deleting a Draft row cascade
 * to its revisions and from them to their attachments.
 */
package com.meltarix.portal.android.mail.draftsync;

import com.meltarix.portal.android.mail.draftsync.dao.DraftDao;
import com.meltarix.portal.android.mail.draftsync.dao.DraftDao_Impl;
import com.meltarix.portal.android.mail.draftsync.dao.DraftAttachmentDao;
import com.meltarix.portal.android.mail.draftsync.dao.DraftAttachmentDao_Impl;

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
 * Room database of the local drafts: Draft, DraftRevision, DraftAttachment and the view DraftRevisionView, at schema version 2. The schema check compares columns only.
 */
public final class DraftDatabase_Impl extends DraftDatabase {
  /**
   * volatile makes a DAO assigned by one thread visible, fully built, to threads that read it
   * without taking the lock.
   */
  private volatile DraftDao _draftDao;

  private volatile DraftAttachmentDao _draftAttachmentDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 2 matches DraftDatabase's declared version. The first hash string is
    // the one createAllTables writes into room_master_table, and RoomOpenHelper compares it with
    // the stored value when opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows: if the draft with the
        // highest id, 5, is deleted, the next draft gets 6, not 5.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Draft` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `accountId` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isFlagged` INTEGER NOT NULL, `isQueued` INTEGER NOT NULL, `hiddenState` INTEGER NOT NULL, `lastHiddenState` INTEGER NOT NULL)");
        // Both indexes are non-unique and the table declares no unique constraint, so several
        // drafts may share a uid.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Draft_accountId` ON `Draft` (`accountId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Draft_uid` ON `Draft` (`uid`)");
        // Each revision belongs to one draft through draftId, and ON DELETE CASCADE removes a
        // draft's revisions with it, but only while foreign keys are on (see onOpen). `from` and
        // `to` are quoted because they are SQL keywords.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DraftRevision` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `draftId` INTEGER NOT NULL, `previousRevisionId` INTEGER, `subject` TEXT, `sender` TEXT, `from` TEXT, `previewText` TEXT, `to` TEXT, `cc` TEXT, `bcc` TEXT, `priority` INTEGER NOT NULL, `dispositionNotificationRequested` INTEGER NOT NULL, `created` INTEGER NOT NULL, `localQuoteUri` TEXT, `draftSyncState` INTEGER NOT NULL, `bodyUri` TEXT, `mailIsQueued` INTEGER NOT NULL, FOREIGN KEY(`draftId`) REFERENCES `Draft`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        // Indexing the foreign key column lets the cascade and the view's join find a draft's
        // revisions without a full scan.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DraftRevision_draftId` ON `DraftRevision` (`draftId`)");
        // Attachments hang off a revision, not a draft, so each revision has its own attachment
        // rows and deleting a revision deletes them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DraftAttachment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `revisionId` INTEGER NOT NULL, `name` TEXT, `attachmentUri` TEXT, `thumbnailUri` TEXT, `size` INTEGER, `contentType` TEXT, `draftSourceType` INTEGER, FOREIGN KEY(`revisionId`) REFERENCES `DraftRevision`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DraftAttachment_revisionId` ON `DraftAttachment` (`revisionId`)");
        // The inner join yields one row per revision: a draft with three revisions gives three
        // rows, and a draft with none is absent. Aliases carry a draft. or revision. prefix, and
        // created is exposed as revision.creationDate. Unlike the tables, the view is created
        // without IF NOT EXISTS, so it must not already exist.
        _db.execSQL("CREATE VIEW `DraftRevisionView` AS SELECT Draft.id AS `draft.id`, Draft.uid AS `draft.uid`, Draft.accountId AS `draft.accountId`, Draft.isRead AS `draft.isRead`, Draft.isFlagged AS `draft.isFlagged`, Draft.isQueued AS `draft.isQueued`, Draft.hiddenState AS `draft.hiddenState`, Draft.lastHiddenState AS `draft.lastHiddenState`, DraftRevision.id AS `revision.id`, DraftRevision.draftId AS `revision.draftId`, DraftRevision.previousRevisionId AS `revision.previousRevisionId`, DraftRevision.subject AS `revision.subject`, DraftRevision.sender AS `revision.sender`, DraftRevision.`from` AS `revision.from`, DraftRevision.previewText AS `revision.previewText`, DraftRevision.`to` AS `revision.to`, DraftRevision.cc AS `revision.cc`, DraftRevision.bcc AS `revision.bcc`, DraftRevision.priority AS `revision.priority`, DraftRevision.dispositionNotificationRequested AS `revision.dispositionNotificationRequested`, DraftRevision.created AS `revision.creationDate`, DraftRevision.localQuoteUri AS `revision.localQuoteUri`, DraftRevision.draftSyncState AS `revision.draftSyncState`, DraftRevision.bodyUri AS `revision.bodyUri`, DraftRevision.mailIsQueued AS `revision.mailIsQueued` FROM Draft INNER JOIN DraftRevision ON Draft.id = DraftRevision.draftId");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity that RoomOpenHelper reads back on each open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '63abd991e97d342773f3e9c9eb522a29')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The view goes first because createAllTables recreates it without IF NOT EXISTS, which
        // would fail if the view survived.
        _db.execSQL("DROP VIEW IF EXISTS `DraftRevisionView`");
        _db.execSQL("DROP TABLE IF EXISTS `Draft`");
        _db.execSQL("DROP TABLE IF EXISTS `DraftRevision`");
        _db.execSQL("DROP TABLE IF EXISTS `DraftAttachment`");
        // Builder callbacks learn of the destructive migration only after the view and all three
        // tables are dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs when the database file is first created, after the schema is in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so RoomDatabase has the open connection for the steps below and for later
        // queries.
        mDatabase = _db;
        // SQLite enforces foreign keys per connection and leaves them off by default. Without this
        // line no CASCADE clause fires, and deleting a Draft leaves its revisions and attachments
        // behind.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the change tracking that notifies observers of the tables listed in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before migrations run; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of Draft. A column added to an entity must appear here, in its CREATE
        // statement, in the view if it belongs to Draft or DraftRevision, and in a new migration.
        final HashMap<String, TableInfo.Column> _columnsDraft = new HashMap<String, TableInfo.Column>(8);
        // Arguments are name, type, not-null flag, position in the primary key (0 for none) and
        // default. id is not-null false because SQLite reports an INTEGER PRIMARY KEY without NOT
        // NULL as nullable.
        _columnsDraft.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraft.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraft.put("accountId", new TableInfo.Column("accountId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraft.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraft.put("isFlagged", new TableInfo.Column("isFlagged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraft.put("isQueued", new TableInfo.Column("isQueued", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraft.put("hiddenState", new TableInfo.Column("hiddenState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraft.put("lastHiddenState", new TableInfo.Column("lastHiddenState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Draft references no other table, so no foreign keys are expected.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDraft = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDraft = new HashSet<TableInfo.Index>(2);
        _indicesDraft.add(new TableInfo.Index("index_Draft_accountId", false, java.util.Arrays.asList("accountId"), java.util.Arrays.asList("ASC")));
        _indicesDraft.add(new TableInfo.Index("index_Draft_uid", false, java.util.Arrays.asList("uid"), java.util.Arrays.asList("ASC")));
        final TableInfo _infoDraft = new TableInfo("Draft", _columnsDraft, _foreignKeysDraft, _indicesDraft);
        // Reads the table's real columns, foreign keys and indexes from SQLite; equals compares
        // all three against the expected info.
        final TableInfo _existingDraft = TableInfo.read(_db, "Draft");
        if (! _infoDraft.equals(_existingDraft)) {
          // Returning at the first mismatch skips the later tables; the message names the table
          // and entity and prints the expected and found structure.
          return new RoomOpenHelper.ValidationResult(false, "Draft(com.meltarix.portal.android.mail.draftsync.entities.Draft).\n"
                  + " Expected:\n" + _infoDraft + "\n"
                  + " Found:\n" + _existingDraft);
        }
        final HashMap<String, TableInfo.Column> _columnsDraftRevision = new HashMap<String, TableInfo.Column>(17);
        _columnsDraftRevision.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftRevision.put("draftId", new TableInfo.Column("draftId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftRevision.put("previousRevisionId", new TableInfo.Column("previousRevisionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftRevision.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftRevision.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftRevision.put("from", new TableInfo.Column("from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftRevision.put("previewText", new TableInfo.Column("previewText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftRevision.put("to", new TableInfo.Column("to", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftRevision.put("cc", new TableInfo.Column("cc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftRevision.put("bcc", new TableInfo.Column("bcc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftRevision.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftRevision.put("dispositionNotificationRequested", new TableInfo.Column("dispositionNotificationRequested", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftRevision.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftRevision.put("localQuoteUri", new TableInfo.Column("localQuoteUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftRevision.put("draftSyncState", new TableInfo.Column("draftSyncState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftRevision.put("bodyUri", new TableInfo.Column("bodyUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftRevision.put("mailIsQueued", new TableInfo.Column("mailIsQueued", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDraftRevision = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns, matching the FOREIGN KEY clause in the CREATE
        // statement.
        _foreignKeysDraftRevision.add(new TableInfo.ForeignKey("Draft", "CASCADE", "NO ACTION", java.util.Arrays.asList("draftId"), java.util.Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDraftRevision = new HashSet<TableInfo.Index>(1);
        _indicesDraftRevision.add(new TableInfo.Index("index_DraftRevision_draftId", false, java.util.Arrays.asList("draftId"), java.util.Arrays.asList("ASC")));
        final TableInfo _infoDraftRevision = new TableInfo("DraftRevision", _columnsDraftRevision, _foreignKeysDraftRevision, _indicesDraftRevision);
        final TableInfo _existingDraftRevision = TableInfo.read(_db, "DraftRevision");
        if (! _infoDraftRevision.equals(_existingDraftRevision)) {
          return new RoomOpenHelper.ValidationResult(false, "DraftRevision(com.meltarix.portal.android.mail.draftsync.entities.Revision).\n"
                  + " Expected:\n" + _infoDraftRevision + "\n"
                  + " Found:\n" + _existingDraftRevision);
        }
        final HashMap<String, TableInfo.Column> _columnsDraftAttachment = new HashMap<String, TableInfo.Column>(8);
        _columnsDraftAttachment.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftAttachment.put("revisionId", new TableInfo.Column("revisionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftAttachment.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftAttachment.put("attachmentUri", new TableInfo.Column("attachmentUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftAttachment.put("thumbnailUri", new TableInfo.Column("thumbnailUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftAttachment.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftAttachment.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDraftAttachment.put("draftSourceType", new TableInfo.Column("draftSourceType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDraftAttachment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDraftAttachment.add(new TableInfo.ForeignKey("DraftRevision", "CASCADE", "NO ACTION", java.util.Arrays.asList("revisionId"), java.util.Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDraftAttachment = new HashSet<TableInfo.Index>(1);
        _indicesDraftAttachment.add(new TableInfo.Index("index_DraftAttachment_revisionId", false, java.util.Arrays.asList("revisionId"), java.util.Arrays.asList("ASC")));
        final TableInfo _infoDraftAttachment = new TableInfo("DraftAttachment", _columnsDraftAttachment, _foreignKeysDraftAttachment, _indicesDraftAttachment);
        final TableInfo _existingDraftAttachment = TableInfo.read(_db, "DraftAttachment");
        if (! _infoDraftAttachment.equals(_existingDraftAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "DraftAttachment(com.meltarix.portal.android.mail.draftsync.entities.DraftAttachment).\n"
                  + " Expected:\n" + _infoDraftAttachment + "\n"
                  + " Found:\n" + _existingDraftAttachment);
        }
        // All three tables matched; the view is not read back here.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "63abd991e97d342773f3e9c9eb522a29", "6c24a439640e2418a577eee9ce671c72");
    // A null configuration name opens an in-memory database; otherwise the name is the file's.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables exist, so this map stays empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Maps the view, by its lower-case name, to the tables it selects from. An observer of
    // DraftRevisionView is then notified when Draft or DraftRevision changes, but attachment
    // changes do not reach it.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(1);
    final HashSet<String> _tables = new HashSet<String>(2);
    _tables.add("Draft");
    _tables.add("DraftRevision");
    _viewTables.put("draftrevisionview", _tables);
    // Names every table and view whose changes observers can follow.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Draft", "DraftRevision", "DraftAttachment", "DraftRevisionView");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction: if one throws, setTransactionSuccessful is
      // skipped and endTransaction rolls them all back.
      super.beginTransaction();
      // While foreign keys are on, deleting Draft first already cascades to revisions and their
      // attachments. DELETE does not reset the AUTOINCREMENT counters, so new ids continue after
      // clearing.
      _db.execSQL("DELETE FROM `Draft`");
      _db.execSQL("DELETE FROM `DraftRevision`");
      _db.execSQL("DELETE FROM `DraftAttachment`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even on failure, so a transaction that was begun is always ended.
      super.endTransaction();
      // A full WAL checkpoint writes pending changes back into the main file before it is
      // compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so while the caller holds an outer one the
      // file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Lists, for each DAO, the converter classes it needs, for Room to check against the
    // converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DraftDao.class, DraftDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DraftAttachmentDao.class, DraftAttachmentDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public DraftDao draftDao() {
    // Lock-free path once the DAO exists; the second check inside synchronized keeps two threads
    // from both creating one.
    if (_draftDao != null) {
      return _draftDao;
    } else {
      synchronized(this) {
        if(_draftDao == null) {
          _draftDao = new DraftDao_Impl(this);
        }
        return _draftDao;
      }
    }
  }

  @Override
  public DraftAttachmentDao draftAttachmentDao() {
    // Same lazy creation as draftDao, guarded by the same lock on this database.
    if (_draftAttachmentDao != null) {
      return _draftAttachmentDao;
    } else {
      synchronized(this) {
        if(_draftAttachmentDao == null) {
          _draftAttachmentDao = new DraftAttachmentDao_Impl(this);
        }
        return _draftAttachmentDao;
      }
    }
  }
}
