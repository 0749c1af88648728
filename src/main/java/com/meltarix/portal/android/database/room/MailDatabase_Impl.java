/*
 * Sets up a SQLite mail store through Room: it builds the open helper, creates or checks the
 * schema, and hands out the data access objects. createOpenHelper wraps a schema delegate in a
 * RoomOpenHelper. On a fresh file the delegate creates seven tables, two indexes, two views and
 * the room_master_table row; on later opens the schema is checked against the expected layout.
 * Each open then turns on foreign keys, starts the invalidation tracker and runs any registered
 * callbacks. The tracker maps both views back to their base tables so observers hear about
 * changes. clearAllTables empties every table, and each DAO getter creates its instance once and
 * shares it.
 */
package com.meltarix.portal.android.database.room;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.meltarix.portal.android.database.room.dao.AttachmentDao;
import com.meltarix.portal.android.database.room.dao.AttachmentDao_Impl;
import com.meltarix.portal.android.database.room.dao.FolderDao;
import com.meltarix.portal.android.database.room.dao.FolderDao_Impl;
import com.meltarix.portal.android.database.room.dao.MailDao;
import com.meltarix.portal.android.database.room.dao.MailDao_Impl;
import com.meltarix.portal.android.database.room.dao.NavDrawerMetaViewDao;
import com.meltarix.portal.android.database.room.dao.NavDrawerMetaViewDao_Impl;
import com.meltarix.portal.android.database.room.dao.PermanentSearchDao;
import com.meltarix.portal.android.database.room.dao.PermanentSearchDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database whose five DAO fields are filled on first use and then shared by every caller;
 * all schema knowledge lives in the delegate built by createOpenHelper.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MailDatabase_Impl extends MailDatabase {
  // Read without a lock on the fast path of mailDao(); volatile ensures a thread that sees it
  // non-null also sees the fully built instance. Stays null until the first mailDao() call.
  private volatile MailDao _mailDao;

  // Same lazy, lock-guarded pattern as _mailDao, filled by folderDao().
  private volatile FolderDao _folderDao;

  // Filled by navDrawerMetaViewDao() under the same double-checked pattern.
  private volatile NavDrawerMetaViewDao _navDrawerMetaViewDao;

  // Filled by attachmentDao() under the same double-checked pattern.
  private volatile AttachmentDao _attachmentDao;

  // Filled by permanentSearchDao() under the same double-checked pattern.
  private volatile PermanentSearchDao _permanentSearchDao;

  // Builds the helper but does not run any SQL itself; the schema work happens in the callback
  // when the helper opens the database file. The helper comes from whichever factory the
  // configuration carries, named after configuration.name.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version is 1. The two strings after the delegate are the identity hash and a legacy
    // hash. RoomOpenHelper compares them with the value stored in room_master_table to decide
    // whether an existing file matches this schema. The identity hash must stay identical to the
    // one inserted in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs only on a database with no schema yet, or after dropAllTables. Tables and indexes use
      // IF NOT EXISTS, but the two CREATE VIEW statements do not, so the views must not already
      // exist when this runs.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // 48 columns; every boolean-like flag is an INTEGER NOT NULL and optional text is nullable
        // TEXT. Any change here must be mirrored column for column in _columnsMail, or validation
        // fails on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mail` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_mail_uid` TEXT NOT NULL, `folderId` INTEGER NOT NULL, `account_uid` TEXT NOT NULL, `subject` TEXT, `sender` TEXT NOT NULL, `from` TEXT, `replyTo` TEXT, `to` TEXT, `cc` TEXT, `bcc` TEXT, `date` INTEGER NOT NULL, `internalDate` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `dispositionNotificationExpected` INTEGER NOT NULL, `bodyUri` TEXT, `preview` TEXT, `textBody` TEXT, `hasAttachments` INTEGER NOT NULL, `hasNonInlineAttachments` INTEGER NOT NULL, `isUnread` INTEGER NOT NULL, `isForwarded` INTEGER NOT NULL, `isAnswered` INTEGER NOT NULL, `isStarred` INTEGER NOT NULL, `syncStatus` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `isVisible` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `sealUri` TEXT, `trustedLogo` TEXT, `isTrusted` INTEGER NOT NULL, `trustedLogoId` TEXT, `trustedCheckId` TEXT, `shouldShowPictures` INTEGER NOT NULL, `bodyDownloaded` INTEGER NOT NULL, `previewDownloaded` INTEGER NOT NULL, `mailBodyUri` TEXT, `pgpType` TEXT, `hasImages` INTEGER NOT NULL, `hasHtmlDisplayPart` INTEGER NOT NULL, `hasDisplayParts` INTEGER NOT NULL, `mailType` TEXT NOT NULL, `isShopping` INTEGER NOT NULL, `isNewsletter` INTEGER NOT NULL, `isSocialMedia` INTEGER NOT NULL, `isOneClickNewsletterUnsubscription` INTEGER NOT NULL, `newsletterUnsubscribeUri` TEXT, `isImportant` INTEGER NOT NULL)");
        // Allows only one row per (account_uid, remote_mail_uid) pair, while the same remote uid
        // may repeat across accounts. A second insert of an existing pair violates the index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_mail_account_uid_remote_mail_uid` ON `mail` (`account_uid`, `remote_mail_uid`)");
        // total_mail_count and expire_days are the only nullable columns here. For a folder entry,
        // NavDrawerMetaView can therefore yield a NULL totalMailCount even when the folder row
        // exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `folder` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_folder_uid` TEXT NOT NULL, `account_uid` TEXT NOT NULL, `name` TEXT NOT NULL, `path` TEXT NOT NULL, `type` INTEGER NOT NULL, `unread_count` INTEGER NOT NULL, `total_mail_count` INTEGER, `is_sync_enabled` INTEGER NOT NULL, `parent_folder_id` INTEGER NOT NULL, `last_synced` INTEGER NOT NULL, `depth` INTEGER NOT NULL, `currently_refreshing` INTEGER NOT NULL, `sorting_path` TEXT NOT NULL, `etag` TEXT, `expire_days` INTEGER, `last_visit` INTEGER NOT NULL)");
        // remote_group_uid must be unique, because mailGroupXRef's foreign key points at it rather
        // than at _id. SQLite accepts a parent key only if it is the primary key or has a unique
        // index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_group_uid` TEXT NOT NULL, `accountUid` TEXT NOT NULL, `name` TEXT NOT NULL, `unreadCount` INTEGER NOT NULL, `totalMailCount` INTEGER NOT NULL)");
        // This unique index is what makes remote_group_uid usable as the parent key for
        // mailGroupXRef.groupUid.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_groups_remote_group_uid` ON `groups` (`remote_group_uid`)");
        // The composite primary key allows each mail–group pair at most once. Once onOpen enables
        // foreign keys, a link to a missing mail or group is rejected, and so is deleting a mail
        // or group that a link still references. NO ACTION checks at statement end, or at commit
        // if checks are deferred.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mailGroupXRef` (`mailId` INTEGER NOT NULL, `groupUid` TEXT NOT NULL, PRIMARY KEY(`mailId`, `groupUid`), FOREIGN KEY(`mailId`) REFERENCES `mail`(`_id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`groupUid`) REFERENCES `groups`(`remote_group_uid`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // mailId carries no foreign key, so nothing in the schema ties attachment rows to existing
        // mail rows. Deleting a mail leaves its attachment rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attachment` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mailId` INTEGER NOT NULL, `contentType` TEXT NOT NULL, `name` TEXT, `size` INTEGER NOT NULL, `status` INTEGER NOT NULL, `contentDescription` TEXT, `localPathUri` TEXT, `androidStoreData` TEXT, `uri` TEXT NOT NULL, `attachmentId` INTEGER NOT NULL, `contentId` TEXT, `inline` INTEGER NOT NULL)");
        // Holds saved searches with their own unread and total counts, which NavDrawerMetaView
        // reads for type 3 entries.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `permanent_search` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountId` INTEGER NOT NULL, `name` TEXT NOT NULL, `localMetaQuery` TEXT NOT NULL, `remoteJsonQuery` TEXT NOT NULL, `searchType` TEXT NOT NULL, `unreadCount` INTEGER NOT NULL, `totalMailCount` INTEGER NOT NULL)");
        // reference_id is an _id in folder, groups or permanent_search, chosen by type (1, 2 or 3
        // in the view below). No foreign key enforces that the target exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `nav_drawer_meta` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reference_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL)");
        // Every nav_drawer_meta row is kept, because these are left joins: a row needs a match only
        // in the table its type names. The CASE on type then picks which table's values are
        // returned. Any other type gives 0 counts and a null name; a missing match gives a null
        // name and NULL counts, which the DAO reads as 0.
        _db.execSQL("CREATE VIEW `NavDrawerMetaView` AS SELECT nav_drawer_meta._id, nav_drawer_meta.reference_id,  CASE  WHEN nav_drawer_meta.type = 1  THEN folder.unread_count        WHEN nav_drawer_meta.type = 2  THEN groups.unreadCount       WHEN nav_drawer_meta.type = 3  THEN permanent_search.unreadCount       ELSE 0 END AS unreadCount,  CASE  WHEN nav_drawer_meta.type = 1  THEN folder.total_mail_count        WHEN nav_drawer_meta.type = 2  THEN groups.totalMailCount       WHEN nav_drawer_meta.type = 3  THEN permanent_search.totalMailCount       ELSE 0 END AS totalMailCount,  CASE  WHEN nav_drawer_meta.type = 1  THEN folder.name        WHEN nav_drawer_meta.type = 2  THEN groups.name       WHEN nav_drawer_meta.type = 3  THEN permanent_search.name       ELSE null END AS name,  nav_drawer_meta.type AS type, nav_drawer_meta.sortOrder AS sortOrder  FROM nav_drawer_meta LEFT JOIN folder ON folder._id = nav_drawer_meta.reference_id LEFT JOIN groups ON groups._id = nav_drawer_meta.reference_id LEFT JOIN permanent_search ON permanent_search._id = nav_drawer_meta.reference_id");
        // Inner join written as FROM folder, mail with a WHERE clause. A mail whose folderId
        // matches no folder is left out, and each mail appears at most once because folder._id is
        // unique. mail.* puts the three folder columns first, then every mail column, so a new
        // mail column also changes this view. The text must stay byte-identical to the ViewInfo
        // string in onValidateSchema.
        _db.execSQL("CREATE VIEW `mail_extended_view` AS SELECT folder.path AS folderPath, folder.type AS folderType, "
                + "folder.is_sync_enabled AS isSyncEnabled, mail.* FROM folder, mail WHERE folder._id = mail.folderId");
        // Room's bookkeeping table; a single fixed row holds the identity hash of the schema that
        // created the file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row even if this runs again. The stored hash is what
        // RoomOpenHelper compares on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '691acbab7f3f7baa026af15fd0501d9a')");
      }

      // Used for destructive resets, such as a fallback when no migration path exists. All tables
      // and both views are removed, and then each registered callback's onDestructiveMigration
      // runs with the now-empty database.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `mail`");
        _db.execSQL("DROP TABLE IF EXISTS `folder`");
        _db.execSQL("DROP TABLE IF EXISTS `groups`");
        _db.execSQL("DROP TABLE IF EXISTS `mailGroupXRef`");
        _db.execSQL("DROP TABLE IF EXISTS `attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `permanent_search`");
        _db.execSQL("DROP TABLE IF EXISTS `nav_drawer_meta`");
        _db.execSQL("DROP VIEW IF EXISTS `NavDrawerMetaView`");
        _db.execSQL("DROP VIEW IF EXISTS `mail_extended_view`");
        // mCallbacks is null when no callbacks were registered, so the loop is skipped instead of
        // failing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // RoomOpenHelper calls this after createAllTables, so callbacks see the full schema on a
      // brand-new file.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Order matters here. mDatabase is stored first so the base class can use it, then foreign
      // keys are enabled, then the invalidation tracker is set up on this connection. User
      // callbacks run last, so they see a fully configured database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes Room's FTS sync triggers before migrations run; this schema declares no FTS
      // tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to restore after migration, since no FTS triggers are created for this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Rebuilds the expected layout of each table and view, reads the real one from the database,
      // and compares them. It stops at the first mismatch with a message showing both sides, and
      // RoomOpenHelper then refuses to open. Tables are checked in declaration order, then the two
      // views, which fixes which mismatch gets reported first.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 48 equals the mail column count. Each Column holds name, declared type, NOT
        // NULL flag, position in the primary key (0 if not part of it), and default value (null,
        // as none is declared).
        final HashMap<String, TableInfo.Column> _columnsMail = new HashMap<String, TableInfo.Column>(48);
        // _id is NOT NULL and first (only) primary key column, matching INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL.
        _columnsMail.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsMail.put("remote_mail_uid", new TableInfo.Column("remote_mail_uid", "TEXT", true, 0, null, 1));
        _columnsMail.put("folderId", new TableInfo.Column("folderId", "INTEGER", true, 0, null, 1));
        _columnsMail.put("account_uid", new TableInfo.Column("account_uid", "TEXT", true, 0, null, 1));
        // false here must match the nullable `subject TEXT`; marking it true while the table lacks
        // NOT NULL would fail validation.
        _columnsMail.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, 1));
        _columnsMail.put("sender", new TableInfo.Column("sender", "TEXT", true, 0, null, 1));
        _columnsMail.put("from", new TableInfo.Column("from", "TEXT", false, 0, null, 1));
        _columnsMail.put("replyTo", new TableInfo.Column("replyTo", "TEXT", false, 0, null, 1));
        _columnsMail.put("to", new TableInfo.Column("to", "TEXT", false, 0, null, 1));
        _columnsMail.put("cc", new TableInfo.Column("cc", "TEXT", false, 0, null, 1));
        _columnsMail.put("bcc", new TableInfo.Column("bcc", "TEXT", false, 0, null, 1));
        _columnsMail.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsMail.put("internalDate", new TableInfo.Column("internalDate", "INTEGER", true, 0, null, 1));
        _columnsMail.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsMail.put("dispositionNotificationExpected", new TableInfo.Column("dispositionNotificationExpected", "INTEGER", true, 0, null, 1));
        _columnsMail.put("bodyUri", new TableInfo.Column("bodyUri", "TEXT", false, 0, null, 1));
        _columnsMail.put("preview", new TableInfo.Column("preview", "TEXT", false, 0, null, 1));
        _columnsMail.put("textBody", new TableInfo.Column("textBody", "TEXT", false, 0, null, 1));
        _columnsMail.put("hasAttachments", new TableInfo.Column("hasAttachments", "INTEGER", true, 0, null, 1));
        _columnsMail.put("hasNonInlineAttachments", new TableInfo.Column("hasNonInlineAttachments", "INTEGER", true, 0, null, 1));
        _columnsMail.put("isUnread", new TableInfo.Column("isUnread", "INTEGER", true, 0, null, 1));
        _columnsMail.put("isForwarded", new TableInfo.Column("isForwarded", "INTEGER", true, 0, null, 1));
        _columnsMail.put("isAnswered", new TableInfo.Column("isAnswered", "INTEGER", true, 0, null, 1));
        _columnsMail.put("isStarred", new TableInfo.Column("isStarred", "INTEGER", true, 0, null, 1));
        _columnsMail.put("syncStatus", new TableInfo.Column("syncStatus", "INTEGER", true, 0, null, 1));
        _columnsMail.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, 1));
        _columnsMail.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", true, 0, null, 1));
        _columnsMail.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, 1));
        _columnsMail.put("sealUri", new TableInfo.Column("sealUri", "TEXT", false, 0, null, 1));
        _columnsMail.put("trustedLogo", new TableInfo.Column("trustedLogo", "TEXT", false, 0, null, 1));
        _columnsMail.put("isTrusted", new TableInfo.Column("isTrusted", "INTEGER", true, 0, null, 1));
        _columnsMail.put("trustedLogoId", new TableInfo.Column("trustedLogoId", "TEXT", false, 0, null, 1));
        _columnsMail.put("trustedCheckId", new TableInfo.Column("trustedCheckId", "TEXT", false, 0, null, 1));
        _columnsMail.put("shouldShowPictures", new TableInfo.Column("shouldShowPictures", "INTEGER", true, 0, null, 1));
        _columnsMail.put("bodyDownloaded", new TableInfo.Column("bodyDownloaded", "INTEGER", true, 0, null, 1));
        _columnsMail.put("previewDownloaded", new TableInfo.Column("previewDownloaded", "INTEGER", true, 0, null, 1));
        _columnsMail.put("mailBodyUri", new TableInfo.Column("mailBodyUri", "TEXT", false, 0, null, 1));
        _columnsMail.put("pgpType", new TableInfo.Column("pgpType", "TEXT", false, 0, null, 1));
        _columnsMail.put("hasImages", new TableInfo.Column("hasImages", "INTEGER", true, 0, null, 1));
        _columnsMail.put("hasHtmlDisplayPart", new TableInfo.Column("hasHtmlDisplayPart", "INTEGER", true, 0, null, 1));
        _columnsMail.put("hasDisplayParts", new TableInfo.Column("hasDisplayParts", "INTEGER", true, 0, null, 1));
        _columnsMail.put("mailType", new TableInfo.Column("mailType", "TEXT", true, 0, null, 1));
        _columnsMail.put("isShopping", new TableInfo.Column("isShopping", "INTEGER", true, 0, null, 1));
        _columnsMail.put("isNewsletter", new TableInfo.Column("isNewsletter", "INTEGER", true, 0, null, 1));
        _columnsMail.put("isSocialMedia", new TableInfo.Column("isSocialMedia", "INTEGER", true, 0, null, 1));
        _columnsMail.put("isOneClickNewsletterUnsubscription", new TableInfo.Column("isOneClickNewsletterUnsubscription", "INTEGER", true, 0, null, 1));
        _columnsMail.put("newsletterUnsubscribeUri", new TableInfo.Column("newsletterUnsubscribeUri", "TEXT", false, 0, null, 1));
        _columnsMail.put("isImportant", new TableInfo.Column("isImportant", "INTEGER", true, 0, null, 1));
        // An empty set is expected; if the real table gained any foreign key, the comparison would
        // fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMail = new HashSet<TableInfo.Index>(1);
        // Index entries record name, uniqueness and column order. (remote_mail_uid, account_uid)
        // would not equal the real index.
        _indicesMail.add(new TableInfo.Index("index_mail_account_uid_remote_mail_uid", true, Arrays.asList("account_uid", "remote_mail_uid")));
        final TableInfo _infoMail = new TableInfo("mail", _columnsMail, _foreignKeysMail, _indicesMail);
        // Reads columns, foreign keys and indexes from the live database. A missing table yields
        // no columns and fails the check below.
        final TableInfo _existingMail = TableInfo.read(_db, "mail");
        if (! _infoMail.equals(_existingMail)) {
          return new RoomOpenHelper.ValidationResult(false, "mail(com.meltarix.portal.android.database.room.entities.MailEntity).\n"
                  + " Expected:\n" + _infoMail + "\n"
                  + " Found:\n" + _existingMail);
        }
        // 17 folder columns; only total_mail_count, etag and expire_days are nullable.
        final HashMap<String, TableInfo.Column> _columnsFolder = new HashMap<String, TableInfo.Column>(17);
        _columnsFolder.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsFolder.put("remote_folder_uid", new TableInfo.Column("remote_folder_uid", "TEXT", true, 0, null, 1));
        _columnsFolder.put("account_uid", new TableInfo.Column("account_uid", "TEXT", true, 0, null, 1));
        _columnsFolder.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsFolder.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        _columnsFolder.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsFolder.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, 1));
        _columnsFolder.put("total_mail_count", new TableInfo.Column("total_mail_count", "INTEGER", false, 0, null, 1));
        _columnsFolder.put("is_sync_enabled", new TableInfo.Column("is_sync_enabled", "INTEGER", true, 0, null, 1));
        _columnsFolder.put("parent_folder_id", new TableInfo.Column("parent_folder_id", "INTEGER", true, 0, null, 1));
        _columnsFolder.put("last_synced", new TableInfo.Column("last_synced", "INTEGER", true, 0, null, 1));
        _columnsFolder.put("depth", new TableInfo.Column("depth", "INTEGER", true, 0, null, 1));
        _columnsFolder.put("currently_refreshing", new TableInfo.Column("currently_refreshing", "INTEGER", true, 0, null, 1));
        _columnsFolder.put("sorting_path", new TableInfo.Column("sorting_path", "TEXT", true, 0, null, 1));
        _columnsFolder.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, 1));
        _columnsFolder.put("expire_days", new TableInfo.Column("expire_days", "INTEGER", false, 0, null, 1));
        _columnsFolder.put("last_visit", new TableInfo.Column("last_visit", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFolder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFolder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFolder = new TableInfo("folder", _columnsFolder, _foreignKeysFolder, _indicesFolder);
        final TableInfo _existingFolder = TableInfo.read(_db, "folder");
        if (! _infoFolder.equals(_existingFolder)) {
          return new RoomOpenHelper.ValidationResult(false, "folder(com.meltarix.portal.android.database.room.entities.FolderEntity).\n"
                  + " Expected:\n" + _infoFolder + "\n"
                  + " Found:\n" + _existingFolder);
        }
        // Six group columns; note the camelCase accountUid, unlike account_uid in mail and folder.
        final HashMap<String, TableInfo.Column> _columnsGroups = new HashMap<String, TableInfo.Column>(6);
        _columnsGroups.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsGroups.put("remote_group_uid", new TableInfo.Column("remote_group_uid", "TEXT", true, 0, null, 1));
        _columnsGroups.put("accountUid", new TableInfo.Column("accountUid", "TEXT", true, 0, null, 1));
        _columnsGroups.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsGroups.put("unreadCount", new TableInfo.Column("unreadCount", "INTEGER", true, 0, null, 1));
        _columnsGroups.put("totalMailCount", new TableInfo.Column("totalMailCount", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroups = new HashSet<TableInfo.Index>(1);
        // Must be marked unique; a plain index of the same name would not match the unique index
        // the table actually has.
        _indicesGroups.add(new TableInfo.Index("index_groups_remote_group_uid", true, Arrays.asList("remote_group_uid")));
        final TableInfo _infoGroups = new TableInfo("groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
        final TableInfo _existingGroups = TableInfo.read(_db, "groups");
        if (! _infoGroups.equals(_existingGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "groups(com.meltarix.portal.android.database.room.entities.GroupsEntity).\n"
                  + " Expected:\n" + _infoGroups + "\n"
                  + " Found:\n" + _existingGroups);
        }
        // Primary key positions 1 and 2 encode the order PRIMARY KEY(mailId, groupUid); swapping
        // them would mismatch the table.
        final HashMap<String, TableInfo.Column> _columnsMailGroupXRef = new HashMap<String, TableInfo.Column>(2);
        _columnsMailGroupXRef.put("mailId", new TableInfo.Column("mailId", "INTEGER", true, 1, null, 1));
        _columnsMailGroupXRef.put("groupUid", new TableInfo.Column("groupUid", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMailGroupXRef = new HashSet<TableInfo.ForeignKey>(2);
        // Arguments are the parent table, ON DELETE action, ON UPDATE action, child columns and
        // parent columns. The groups key below links groupUid to remote_group_uid, not to _id.
        _foreignKeysMailGroupXRef.add(new TableInfo.ForeignKey("mail", "NO ACTION", "NO ACTION", Arrays.asList("mailId"), Arrays.asList("_id")));
        _foreignKeysMailGroupXRef.add(new TableInfo.ForeignKey("groups", "NO ACTION", "NO ACTION", Arrays.asList("groupUid"), Arrays.asList("remote_group_uid")));
        final HashSet<TableInfo.Index> _indicesMailGroupXRef = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMailGroupXRef = new TableInfo("mailGroupXRef", _columnsMailGroupXRef, _foreignKeysMailGroupXRef, _indicesMailGroupXRef);
        final TableInfo _existingMailGroupXRef = TableInfo.read(_db, "mailGroupXRef");
        if (! _infoMailGroupXRef.equals(_existingMailGroupXRef)) {
          return new RoomOpenHelper.ValidationResult(false, "mailGroupXRef(com.meltarix.portal.android.database.room.entities.MailGroupXRefEntity).\n"
                  + " Expected:\n" + _infoMailGroupXRef + "\n"
                  + " Found:\n" + _existingMailGroupXRef);
        }
        // 13 attachment columns. An empty foreign-key set is expected below, consistent with
        // mailId being unconstrained.
        final HashMap<String, TableInfo.Column> _columnsAttachment = new HashMap<String, TableInfo.Column>(13);
        _columnsAttachment.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsAttachment.put("mailId", new TableInfo.Column("mailId", "INTEGER", true, 0, null, 1));
        _columnsAttachment.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, 1));
        _columnsAttachment.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsAttachment.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsAttachment.put("contentDescription", new TableInfo.Column("contentDescription", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("localPathUri", new TableInfo.Column("localPathUri", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("androidStoreData", new TableInfo.Column("androidStoreData", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, 1));
        _columnsAttachment.put("attachmentId", new TableInfo.Column("attachmentId", "INTEGER", true, 0, null, 1));
        _columnsAttachment.put("contentId", new TableInfo.Column("contentId", "TEXT", false, 0, null, 1));
        _columnsAttachment.put("inline", new TableInfo.Column("inline", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttachment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAttachment = new TableInfo("attachment", _columnsAttachment, _foreignKeysAttachment, _indicesAttachment);
        final TableInfo _existingAttachment = TableInfo.read(_db, "attachment");
        if (! _infoAttachment.equals(_existingAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "attachment(com.meltarix.portal.android.database.room.entities.AttachmentEntity).\n"
                  + " Expected:\n" + _infoAttachment + "\n"
                  + " Found:\n" + _existingAttachment);
        }
        // Eight saved-search columns, all NOT NULL except none; the counts can never be NULL here,
        // unlike folder.total_mail_count.
        final HashMap<String, TableInfo.Column> _columnsPermanentSearch = new HashMap<String, TableInfo.Column>(8);
        _columnsPermanentSearch.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsPermanentSearch.put("accountId", new TableInfo.Column("accountId", "INTEGER", true, 0, null, 1));
        _columnsPermanentSearch.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsPermanentSearch.put("localMetaQuery", new TableInfo.Column("localMetaQuery", "TEXT", true, 0, null, 1));
        _columnsPermanentSearch.put("remoteJsonQuery", new TableInfo.Column("remoteJsonQuery", "TEXT", true, 0, null, 1));
        _columnsPermanentSearch.put("searchType", new TableInfo.Column("searchType", "TEXT", true, 0, null, 1));
        _columnsPermanentSearch.put("unreadCount", new TableInfo.Column("unreadCount", "INTEGER", true, 0, null, 1));
        _columnsPermanentSearch.put("totalMailCount", new TableInfo.Column("totalMailCount", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPermanentSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPermanentSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPermanentSearch = new TableInfo("permanent_search", _columnsPermanentSearch, _foreignKeysPermanentSearch, _indicesPermanentSearch);
        final TableInfo _existingPermanentSearch = TableInfo.read(_db, "permanent_search");
        if (! _infoPermanentSearch.equals(_existingPermanentSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "permanent_search(com.meltarix.portal.android.database.room.entities.PermanentSearchEntity).\n"
                  + " Expected:\n" + _infoPermanentSearch + "\n"
                  + " Found:\n" + _existingPermanentSearch);
        }
        // Four columns, no foreign keys and no indexes, so reference_id lookups in the view are
        // not backed by an index on this side.
        final HashMap<String, TableInfo.Column> _columnsNavDrawerMeta = new HashMap<String, TableInfo.Column>(4);
        _columnsNavDrawerMeta.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsNavDrawerMeta.put("reference_id", new TableInfo.Column("reference_id", "INTEGER", true, 0, null, 1));
        _columnsNavDrawerMeta.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsNavDrawerMeta.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNavDrawerMeta = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNavDrawerMeta = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNavDrawerMeta = new TableInfo("nav_drawer_meta", _columnsNavDrawerMeta, _foreignKeysNavDrawerMeta, _indicesNavDrawerMeta);
        final TableInfo _existingNavDrawerMeta = TableInfo.read(_db, "nav_drawer_meta");
        if (! _infoNavDrawerMeta.equals(_existingNavDrawerMeta)) {
          return new RoomOpenHelper.ValidationResult(false, "nav_drawer_meta(com.meltarix.portal.android.database.room.entities.NavDrawerMetaEntity).\n"
                  + " Expected:\n" + _infoNavDrawerMeta + "\n"
                  + " Found:\n" + _existingNavDrawerMeta);
        }
        // Views are compared by name and SQL text as stored in sqlite_master, so every space,
        // including the doubled ones, must match the CREATE VIEW statement exactly.
        final ViewInfo _viewNavDrawerMetaView = new ViewInfo("NavDrawerMetaView", "CREATE VIEW `NavDrawerMetaView` AS SELECT nav_drawer_meta._id, nav_drawer_meta.reference_id,  CASE  WHEN nav_drawer_meta.type = 1  THEN folder.unread_count        WHEN nav_drawer_meta.type = 2  THEN groups.unreadCount       WHEN nav_drawer_meta.type = 3  THEN permanent_search.unreadCount       ELSE 0 END AS unreadCount,  CASE  WHEN nav_drawer_meta.type = 1  THEN folder.total_mail_count        WHEN nav_drawer_meta.type = 2  THEN groups.totalMailCount       WHEN nav_drawer_meta.type = 3  THEN permanent_search.totalMailCount       ELSE 0 END AS totalMailCount,  CASE  WHEN nav_drawer_meta.type = 1  THEN folder.name        WHEN nav_drawer_meta.type = 2  THEN groups.name       WHEN nav_drawer_meta.type = 3  THEN permanent_search.name       ELSE null END AS name,  nav_drawer_meta.type AS type, nav_drawer_meta.sortOrder AS sortOrder  FROM nav_drawer_meta LEFT JOIN folder ON folder._id = nav_drawer_meta.reference_id LEFT JOIN groups ON groups._id = nav_drawer_meta.reference_id LEFT JOIN permanent_search ON permanent_search._id = nav_drawer_meta.reference_id");
        final ViewInfo _existingNavDrawerMetaView = ViewInfo.read(_db, "NavDrawerMetaView");
        if (! _viewNavDrawerMetaView.equals(_existingNavDrawerMetaView)) {
          return new RoomOpenHelper.ValidationResult(false, "NavDrawerMetaView(com.meltarix.portal.android.database.room.entities.NavDrawerMetaView).\n"
                  + " Expected:\n" + _viewNavDrawerMetaView + "\n"
                  + " Found:\n" + _existingNavDrawerMetaView);
        }
        // Must stay character-identical to the mail_extended_view statement in createAllTables,
        // including the split point of the concatenation.
        final ViewInfo _viewMailExtendedView = new ViewInfo("mail_extended_view", "CREATE VIEW `mail_extended_view` AS SELECT folder.path AS folderPath, folder.type AS folderType, "
                    + "folder.is_sync_enabled AS isSyncEnabled, mail.* FROM folder, mail WHERE folder._id = mail.folderId");
        final ViewInfo _existingMailExtendedView = ViewInfo.read(_db, "mail_extended_view");
        if (! _viewMailExtendedView.equals(_existingMailExtendedView)) {
          return new RoomOpenHelper.ValidationResult(false, "mail_extended_view(com.meltarix.portal.android.database.room.entities.ExtendedMailView).\n"
                  + " Expected:\n" + _viewMailExtendedView + "\n"
                  + " Found:\n" + _existingMailExtendedView);
        }
        // Reached only when all seven tables and both views match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "691acbab7f3f7baa026af15fd0501d9a", "39f6a0c797134a2a0a7134cd169e91f1");
    // The callback built above is what the helper invokes on create, open, upgrade and downgrade.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Maps each view to the tables it reads, so an observer of a view is notified when any of those
  // tables changes. Example: updating folder.unread_count invalidates both NavDrawerMetaView and
  // mail_extended_view. Keys are lower case because the tracker looks names up in lower case. The
  // shadow table map is empty since there are no FTS tables.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(2);
    HashSet<String> _tmpNavDrawerMetaView = new HashSet<String>(4);
    _tmpNavDrawerMetaView.add("nav_drawer_meta");
    _tmpNavDrawerMetaView.add("folder");
    _tmpNavDrawerMetaView.add("groups");
    _tmpNavDrawerMetaView.add("permanent_search");
    _viewTables.put("navdrawermetaview", _tmpNavDrawerMetaView);
    HashSet<String> _tmpMailExtendedView = new HashSet<String>(2);
    _tmpMailExtendedView.add("folder");
    _tmpMailExtendedView.add("mail");
    _viewTables.put("mail_extended_view", _tmpMailExtendedView);
    // Lists the seven base tables to watch, the same set created in createAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mail","folder","groups","mailGroupXRef","attachment","permanent_search","nav_drawer_meta");
  }

  // Deletes every row but keeps the schema. It must not run on the main thread, since
  // assertNotMainThread rejects that unless main-thread queries were allowed. Foreign keys are
  // either deferred or disabled so the deletes can run in any order.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // From LOLLIPOP on, foreign key checks are deferred inside the transaction; below that,
    // enforcement is switched off for the whole clear instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        // Set before beginTransaction, because SQLite ignores changes to foreign_keys while a
        // transaction is open.
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // mail is deleted before the link rows that point to it; this order relies on the deferred
      // or disabled checks set above.
      _db.execSQL("DELETE FROM `mail`");
      _db.execSQL("DELETE FROM `folder`");
      _db.execSQL("DELETE FROM `mailGroupXRef`");
      _db.execSQL("DELETE FROM `groups`");
      _db.execSQL("DELETE FROM `attachment`");
      _db.execSQL("DELETE FROM `permanent_search`");
      _db.execSQL("DELETE FROM `nav_drawer_meta`");
      // If any DELETE throws, this is skipped and endTransaction rolls back, leaving all rows in
      // place.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, so the transaction always ends and, on older versions,
      // enforcement is switched back on.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Moves write-ahead log content into the main file before VACUUM. The returned cursor is
      // closed at once, as only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open, the
      // nested endTransaction leaves it open and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation declares, so the base
  // class can check that every required converter was supplied.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MailDao.class, MailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FolderDao.class, FolderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NavDrawerMetaViewDao.class, NavDrawerMetaViewDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AttachmentDao.class, AttachmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PermanentSearchDao.class, PermanentSearchDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked locking: the first call creates MailDao_Impl while holding this object's lock,
  // and later calls return the cached instance without locking. If two threads race, the second
  // sees the non-null field inside the lock and reuses the first instance.
  @Override
  public MailDao mailDao() {
    if (_mailDao != null) {
      return _mailDao;
    } else {
      synchronized(this) {
        if(_mailDao == null) {
          _mailDao = new MailDao_Impl(this);
        }
        return _mailDao;
      }
    }
  }

  // Same once-only creation as mailDao(); every caller shares one FolderDao_Impl bound to this
  // database.
  @Override
  public FolderDao folderDao() {
    if (_folderDao != null) {
      return _folderDao;
    } else {
      synchronized(this) {
        if(_folderDao == null) {
          _folderDao = new FolderDao_Impl(this);
        }
        return _folderDao;
      }
    }
  }

  // Same once-only creation; the DAO is bound to this database, whose tracker ties
  // NavDrawerMetaView to its four base tables.
  @Override
  public NavDrawerMetaViewDao navDrawerMetaViewDao() {
    if (_navDrawerMetaViewDao != null) {
      return _navDrawerMetaViewDao;
    } else {
      synchronized(this) {
        if(_navDrawerMetaViewDao == null) {
          _navDrawerMetaViewDao = new NavDrawerMetaViewDao_Impl(this);
        }
        return _navDrawerMetaViewDao;
      }
    }
  }

  // Same once-only creation; one AttachmentDao_Impl is shared by all callers.
  @Override
  public AttachmentDao attachmentDao() {
    if (_attachmentDao != null) {
      return _attachmentDao;
    } else {
      synchronized(this) {
        if(_attachmentDao == null) {
          _attachmentDao = new AttachmentDao_Impl(this);
        }
        return _attachmentDao;
      }
    }
  }

  // Same once-only creation; one PermanentSearchDao_Impl is shared by all callers.
  @Override
  public PermanentSearchDao permanentSearchDao() {
    if (_permanentSearchDao != null) {
      return _permanentSearchDao;
    } else {
      synchronized(this) {
        if(_permanentSearchDao == null) {
          _permanentSearchDao = new PermanentSearchDao_Impl(this);
        }
        return _permanentSearchDao;
      }
    }
  }
}
