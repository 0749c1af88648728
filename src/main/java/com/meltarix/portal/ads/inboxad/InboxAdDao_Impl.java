/*
 * Saves and loads inbox ad records in the inboxaddata SQLite table through Room, turning each
 * InboxAdData into 23 bound columns and back again. The insert, delete and update adapters share
 * one converter that turns the message type, the targeting map and the display-tracking list into
 * text, and the two read methods reverse those conversions column by column. Four reusable
 * prepared statements handle bulk unhide and delete. Each is bound, run inside a transaction, then
 * released. Every write begins a transaction, marks it successful only after its statement returns
 * and ends it in finally, so a thrown exception rolls it back. Two composite operations run the
 * interface's default bodies inside one outer transaction.
 */
package com.meltarix.portal.ads.inboxad;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltarix.portal.model.MessageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Implements InboxAdDao on top of a single RoomDatabase. All adapters and shared statements are
 * built once in the constructor and reused for the life of this object, so bind order and column
 * lists must stay in step with the entity's constructor and table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InboxAdDao_Impl implements InboxAdDao {
  // Every method routes its transactions and queries through this database, so writes from
  // different methods share its connection and locking.
  private final RoomDatabase __db;

  // Turns one or many InboxAdData objects into INSERT OR REPLACE rows. insertInboxAds is the only
  // caller shown.
  private final EntityInsertionAdapter<InboxAdData> __insertionAdapterOfInboxAdData;

  // Deletes rows by uuid only. The other fields of the object passed in are not bound.
  private final EntityDeletionOrUpdateAdapter<InboxAdData> __deletionAdapterOfInboxAdData;

  // Rewrites all 23 columns of the row whose uuid matches the object's own uuid.
  private final EntityDeletionOrUpdateAdapter<InboxAdData> __updateAdapterOfInboxAdData;

  // Clears isHidden for a position across all accounts. It is acquired and released around each
  // call to enableFallBackForPosition.
  private final SharedSQLiteStatement __preparedStmtOfEnableFallBackForPosition;

  // Same as the position-wide statement, but limited to one account.
  private final SharedSQLiteStatement __preparedStmtOfEnableFallBackForAccountAndPosition;

  // Removes every row of one account. The SQL has no isHidden filter, so hidden rows go too.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllInboxAdsIncludingHiddenByAccountUuid;

  // Empties the whole table regardless of account.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMessages;

  // One converter instance serves both directions. Binding uses the from… methods, and reading
  // uses fromTextToMessageType, getMapFromJsonString and fromStringToList, so a changed text
  // format must change both sides together.
  private final InboxAdsDatabaseConverter __inboxAdsDatabaseConverter = new InboxAdsDatabaseConverter();

  // Only stores the database and builds the SQL holders. Room compiles the statements lazily when
  // each one is first acquired, so nothing touches the database here.
  public InboxAdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds parameters 1 to 23 in exactly the column order of the INSERT list. Adding or moving a
    // column means changing both the query string and every bind index.
    this.__insertionAdapterOfInboxAdData = new EntityInsertionAdapter<InboxAdData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts on a uniqueness constraint get deleted and
        // replaced instead of raising an error, so re-inserting ads already stored overwrites
        // them.
        return "INSERT OR REPLACE INTO `inboxaddata` (`uuid`,`position`,`sender`,`subject`,`preview`,`promotext`,`messageType`,`contentUrl`,`optoutUrl`,`targeting`,`expiresAt`,`iconUrl`,`avatarIconUrl`,`deleteTrackingUrl`,`displayTrackingUrl`,`clickTrackingUrl`,`htmlContent`,`isRead`,`idDeleted`,`accountUuid`,`lastTracked`,`isFallback`,`isHidden`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InboxAdData value) {
        // Nullable string fields bind SQL NULL when absent, because bindString rejects a null
        // value. The same null check guards every string parameter below.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        // Position is a primitive int and is always bound, so it can never be NULL in a row
        // written here.
        stmt.bindLong(2, value.getPosition());
        if (value.getSender() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSender());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubject());
        }
        if (value.getPreview() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPreview());
        }
        if (value.getPromotext() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPromotext());
        }
        // The message type is stored as the converter's string output. A null result becomes SQL
        // NULL, and reads pass that null back to fromTextToMessageType.
        final String _tmp = __inboxAdsDatabaseConverter.fromMessageTypeToInt(value.getType());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        if (value.getContentUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContentUrl());
        }
        if (value.getOptoutUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOptoutUrl());
        }
        // The targeting map is stored as a single JSON string in one column. Keys and values are
        // not queryable on their own.
        final String _tmp_1 = __inboxAdsDatabaseConverter.fromMapToJsonString(value.getTargeting());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        stmt.bindLong(11, value.getExpiresAt());
        if (value.getIconUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIconUrl());
        }
        if (value.getAvatarIconUri() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAvatarIconUri());
        }
        if (value.getDeleteTrackingUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDeleteTrackingUrl());
        }
        // The display-tracking list is flattened into one string. getMapFromJsonString and
        // fromStringToList on the read side must understand exactly what these from… methods
        // produce.
        final String _tmp_2 = __inboxAdsDatabaseConverter.fromListToString(value.getDisplayTrackingUrl());
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_2);
        }
        if (value.getClickTrackingUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getClickTrackingUrl());
        }
        if (value.getHtmlContent() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getHtmlContent());
        }
        // Booleans are stored as 1 or 0. For example, isRead true binds 1, and reading back treats
        // any non-zero value as true.
        final int _tmp_3 = value.isRead() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
        final int _tmp_4 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);
        if (value.getAccountUuid() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAccountUuid());
        }
        // The lastTracked value is a primitive long and is written unconditionally, as are
        // expiresAt and position.
        stmt.bindLong(21, value.getLastTracked());
        final int _tmp_5 = value.isFallback() ? 1 : 0;
        stmt.bindLong(22, _tmp_5);
        final int _tmp_6 = value.isHidden() ? 1 : 0;
        stmt.bindLong(23, _tmp_6);
      }
    };
    // Handles one or many objects by uuid. If the uuid is null, NULL is bound and `uuid = NULL`
    // matches no row, so nothing is deleted.
    this.__deletionAdapterOfInboxAdData = new EntityDeletionOrUpdateAdapter<InboxAdData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `inboxaddata` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InboxAdData value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
    // Binds the same 23 values as the insert adapter, plus the uuid a second time as the WHERE
    // argument.
    this.__updateAdapterOfInboxAdData = new EntityDeletionOrUpdateAdapter<InboxAdData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. The caller's transaction is then left
        // unmarked and rolled back rather than partly applied.
        return "UPDATE OR ABORT `inboxaddata` SET `uuid` = ?,`position` = ?,`sender` = ?,`subject` = ?,`preview` = ?,`promotext` = ?,`messageType` = ?,`contentUrl` = ?,`optoutUrl` = ?,`targeting` = ?,`expiresAt` = ?,`iconUrl` = ?,`avatarIconUrl` = ?,`deleteTrackingUrl` = ?,`displayTrackingUrl` = ?,`clickTrackingUrl` = ?,`htmlContent` = ?,`isRead` = ?,`idDeleted` = ?,`accountUuid` = ?,`lastTracked` = ?,`isFallback` = ?,`isHidden` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InboxAdData value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        stmt.bindLong(2, value.getPosition());
        if (value.getSender() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSender());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubject());
        }
        if (value.getPreview() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPreview());
        }
        if (value.getPromotext() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPromotext());
        }
        final String _tmp = __inboxAdsDatabaseConverter.fromMessageTypeToInt(value.getType());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        if (value.getContentUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContentUrl());
        }
        if (value.getOptoutUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOptoutUrl());
        }
        final String _tmp_1 = __inboxAdsDatabaseConverter.fromMapToJsonString(value.getTargeting());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        stmt.bindLong(11, value.getExpiresAt());
        if (value.getIconUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIconUrl());
        }
        if (value.getAvatarIconUri() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAvatarIconUri());
        }
        if (value.getDeleteTrackingUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDeleteTrackingUrl());
        }
        final String _tmp_2 = __inboxAdsDatabaseConverter.fromListToString(value.getDisplayTrackingUrl());
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_2);
        }
        if (value.getClickTrackingUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getClickTrackingUrl());
        }
        if (value.getHtmlContent() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getHtmlContent());
        }
        final int _tmp_3 = value.isRead() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
        final int _tmp_4 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);
        if (value.getAccountUuid() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAccountUuid());
        }
        stmt.bindLong(21, value.getLastTracked());
        final int _tmp_5 = value.isFallback() ? 1 : 0;
        stmt.bindLong(22, _tmp_5);
        final int _tmp_6 = value.isHidden() ? 1 : 0;
        stmt.bindLong(23, _tmp_6);
        // Parameter 24 is the WHERE key and takes the same uuid as parameter 1. With uuid "a", the
        // row becomes `SET uuid='a' … WHERE uuid='a'`, so this update can never change an ad's
        // uuid, only the fields stored under it.
        if (value.getUuid() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUuid());
        }
      }
    };
    // The SQL only resets isHidden to 0, with no account condition, so one call can unhide
    // matching rows in every account.
    this.__preparedStmtOfEnableFallBackForPosition = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE inboxaddata SET isHidden = 0 WHERE position = ?";
        return _query;
      }
    };
    // Narrows the unhide to rows where both accountUuid and position match.
    this.__preparedStmtOfEnableFallBackForAccountAndPosition = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE inboxaddata SET isHidden = 0 WHERE accountUuid = ? AND position = ?";
        return _query;
      }
    };
    // Deletes regardless of isHidden, unlike the read by account, which skips hidden rows.
    this.__preparedStmtOfDeleteAllInboxAdsIncludingHiddenByAccountUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM inboxaddata WHERE accountUuid = ?";
        return _query;
      }
    };
    // The statement has no parameters, so it is run as is after acquire.
    this.__preparedStmtOfDeleteAllMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM inboxaddata";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction, so either all rows are written or, if one throws,
  // none are. An empty list commits nothing.
  @Override
  public void insertInboxAds(final List<InboxAdData> inboxAdData) {
    // Throws if called from inside a suspending Room transaction on the wrong thread. The same
    // check guards the other blocking write and query methods.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound and executed in list order. Later duplicates replace earlier ones
      // because of OR REPLACE.
      __insertionAdapterOfInboxAdData.insert(inboxAdData);
      __db.setTransactionSuccessful();
    } finally {
      // Ending in finally without setTransactionSuccessful rolls back every insert made so far.
      __db.endTransaction();
    }
  }

  // Removes the single row whose uuid equals the argument's uuid. The handle call returns an
  // affected-row count, which is discarded here.
  @Override
  public void delete(final InboxAdData inboxAdData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfInboxAdData.handle(inboxAdData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each element by uuid within one transaction. Elements with no matching row are skipped
  // silently.
  @Override
  public void deleteAll(final List<InboxAdData> inboxAdData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfInboxAdData.handleMultiple(inboxAdData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The affected-row count is dropped, so an object whose uuid is not stored produces no error and
  // no change.
  @Override
  public void update(final InboxAdData inboxAdData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfInboxAdData.handle(inboxAdData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default body inside one outer transaction. The insert and delete
  // transactions it starts through this DAO nest into it and commit or roll back as one unit.
  @Override
  public void clearExistingInboxAdsAndInsertNewOns(final String accountUuid,
      final List<InboxAdData> inboxAdData) {
    __db.beginTransaction();
    try {
      // InboxAdDao_Impl.this is passed so the default body calls back into these implemented
      // methods rather than into a separate copy.
      InboxAdDao.DefaultImpls.clearExistingInboxAdsAndInsertNewOns(InboxAdDao_Impl.this, accountUuid, inboxAdData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the default enableFallbackOf body in one transaction and returns its boolean unchanged.
  // The result is returned only after the transaction is marked successful.
  @Override
  public boolean enableFallbackOf(final InboxAdData inboxAdData) {
    __db.beginTransaction();
    try {
      // An exception from the default body skips setTransactionSuccessful, so any updates it made
      // are undone by endTransaction.
      boolean _result = InboxAdDao.DefaultImpls.enableFallbackOf(InboxAdDao_Impl.this, inboxAdData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows had isHidden set to 0 for this position. For example, position 3 stored
  // in two accounts yields 2, and a position with no rows yields 0.
  @Override
  public int enableFallBackForPosition(final int position) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement when it is free and a fresh one otherwise,
    // so every acquire must be matched by the release in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfEnableFallBackForPosition.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction opens. The parameter is 1-based and matches the
    // single ? in the SQL.
    _stmt.bindLong(_argIndex, position);
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the rows the UPDATE changed, which becomes the method's return
      // value.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release runs after endTransaction, so the statement is given back whether the update
      // succeeded or threw.
      __preparedStmtOfEnableFallBackForPosition.release(_stmt);
    }
  }

  // Returns the number of rows in this account and position whose isHidden was reset to 0.
  @Override
  public int enableFallBackForAccountAndPosition(final String accountUuid, final int position) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfEnableFallBackForAccountAndPosition.acquire();
    int _argIndex = 1;
    // A null account binds NULL. Since `accountUuid = NULL` is never true in SQL, the update then
    // touches no rows and returns 0.
    if (accountUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountUuid);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, position);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfEnableFallBackForAccountAndPosition.release(_stmt);
    }
  }

  // Deletes the account's rows in one statement inside a transaction. The deleted-row count is
  // ignored, and a null account deletes nothing.
  @Override
  public void deleteAllInboxAdsIncludingHiddenByAccountUuid(final String accountUuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllInboxAdsIncludingHiddenByAccountUuid.acquire();
    int _argIndex = 1;
    if (accountUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountUuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllInboxAdsIncludingHiddenByAccountUuid.release(_stmt);
    }
  }

  // Clears the table for all accounts in a single DELETE, inside its own transaction.
  @Override
  public void deleteAllMessages() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMessages.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMessages.release(_stmt);
    }
  }

  // Returns the first row whose uuid matches, or null when none does. A null uuid also yields
  // null, because `uuid = NULL` matches nothing.
  @Override
  public InboxAdData getInboxAdByUuid(final String uuid) {
    final String _sql = "SELECT * FROM inboxaddata WHERE uuid = ?";
    // Takes a pooled query object sized for one argument. The release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    // Reads outside any explicit transaction. The cursor must be closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query rather than per row.
      // getColumnIndexOrThrow throws if the table lacks a column, for example after a schema
      // change that drops or renames one.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfPromotext = CursorUtil.getColumnIndexOrThrow(_cursor, "promotext");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUrl");
      final int _cursorIndexOfOptoutUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "optoutUrl");
      final int _cursorIndexOfTargeting = CursorUtil.getColumnIndexOrThrow(_cursor, "targeting");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfAvatarIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarIconUrl");
      final int _cursorIndexOfDeleteTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteTrackingUrl");
      final int _cursorIndexOfDisplayTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTrackingUrl");
      final int _cursorIndexOfClickTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTrackingUrl");
      final int _cursorIndexOfHtmlContent = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlContent");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      // The isDeleted flag is read from the column as it is named in the table and the insert SQL,
      // so both must keep the same name.
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "idDeleted");
      final int _cursorIndexOfAccountUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "accountUuid");
      final int _cursorIndexOfLastTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTracked");
      final int _cursorIndexOfIsFallback = CursorUtil.getColumnIndexOrThrow(_cursor, "isFallback");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final InboxAdData _result;
      // Only the first row is read. Any further rows with the same uuid are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final int _tmpPosition;
        // Primitive columns are read without a null check. A NULL stored there would read as 0.
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpSender;
        if (_cursor.isNull(_cursorIndexOfSender)) {
          _tmpSender = null;
        } else {
          _tmpSender = _cursor.getString(_cursorIndexOfSender);
        }
        final String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        final String _tmpPreview;
        if (_cursor.isNull(_cursorIndexOfPreview)) {
          _tmpPreview = null;
        } else {
          _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
        }
        final String _tmpPromotext;
        if (_cursor.isNull(_cursorIndexOfPromotext)) {
          _tmpPromotext = null;
        } else {
          _tmpPromotext = _cursor.getString(_cursorIndexOfPromotext);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMessageType);
        }
        final MessageType _tmpType;
        // The converter receives null when the column is NULL, so it decides how a missing type is
        // represented.
        _tmpType = __inboxAdsDatabaseConverter.fromTextToMessageType(_tmp);
        final String _tmpContentUrl;
        if (_cursor.isNull(_cursorIndexOfContentUrl)) {
          _tmpContentUrl = null;
        } else {
          _tmpContentUrl = _cursor.getString(_cursorIndexOfContentUrl);
        }
        final String _tmpOptoutUrl;
        if (_cursor.isNull(_cursorIndexOfOptoutUrl)) {
          _tmpOptoutUrl = null;
        } else {
          _tmpOptoutUrl = _cursor.getString(_cursorIndexOfOptoutUrl);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTargeting)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTargeting);
        }
        final Map<String, String> _tmpTargeting;
        _tmpTargeting = __inboxAdsDatabaseConverter.getMapFromJsonString(_tmp_1);
        final long _tmpExpiresAt;
        _tmpExpiresAt = _cursor.getLong(_cursorIndexOfExpiresAt);
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final String _tmpAvatarIconUri;
        if (_cursor.isNull(_cursorIndexOfAvatarIconUrl)) {
          _tmpAvatarIconUri = null;
        } else {
          _tmpAvatarIconUri = _cursor.getString(_cursorIndexOfAvatarIconUrl);
        }
        final String _tmpDeleteTrackingUrl;
        if (_cursor.isNull(_cursorIndexOfDeleteTrackingUrl)) {
          _tmpDeleteTrackingUrl = null;
        } else {
          _tmpDeleteTrackingUrl = _cursor.getString(_cursorIndexOfDeleteTrackingUrl);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDisplayTrackingUrl)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDisplayTrackingUrl);
        }
        final List<String> _tmpDisplayTrackingUrl;
        _tmpDisplayTrackingUrl = __inboxAdsDatabaseConverter.fromStringToList(_tmp_2);
        final String _tmpClickTrackingUrl;
        if (_cursor.isNull(_cursorIndexOfClickTrackingUrl)) {
          _tmpClickTrackingUrl = null;
        } else {
          _tmpClickTrackingUrl = _cursor.getString(_cursorIndexOfClickTrackingUrl);
        }
        final String _tmpHtmlContent;
        if (_cursor.isNull(_cursorIndexOfHtmlContent)) {
          _tmpHtmlContent = null;
        } else {
          _tmpHtmlContent = _cursor.getString(_cursorIndexOfHtmlContent);
        }
        final boolean _tmpIsRead;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRead);
        // Any non-zero stored value counts as true, matching the 1/0 written by the adapters.
        _tmpIsRead = _tmp_3 != 0;
        final boolean _tmpIsDeleted;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_4 != 0;
        final String _tmpAccountUuid;
        if (_cursor.isNull(_cursorIndexOfAccountUuid)) {
          _tmpAccountUuid = null;
        } else {
          _tmpAccountUuid = _cursor.getString(_cursorIndexOfAccountUuid);
        }
        final long _tmpLastTracked;
        _tmpLastTracked = _cursor.getLong(_cursorIndexOfLastTracked);
        final boolean _tmpIsFallback;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFallback);
        _tmpIsFallback = _tmp_5 != 0;
        final boolean _tmpIsHidden;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_6 != 0;
        // Arguments follow the entity constructor's parameter order, which is also the insert
        // column order. A swapped pair of same-typed fields would compile but store or read values
        // in the wrong column.
        _result = new InboxAdData(_tmpUuid,_tmpPosition,_tmpSender,_tmpSubject,_tmpPreview,_tmpPromotext,_tmpType,_tmpContentUrl,_tmpOptoutUrl,_tmpTargeting,_tmpExpiresAt,_tmpIconUrl,_tmpAvatarIconUri,_tmpDeleteTrackingUrl,_tmpDisplayTrackingUrl,_tmpClickTrackingUrl,_tmpHtmlContent,_tmpIsRead,_tmpIsDeleted,_tmpAccountUuid,_tmpLastTracked,_tmpIsFallback,_tmpIsHidden);
      } else {
        // No matching row gives null rather than an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, on both the normal path and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a new list of the account's visible ads in whatever order SQLite yields. With a null
  // or unknown account, it returns an empty list rather than null.
  @Override
  public List<InboxAdData> getAllInboxAdByAccountUuid(final String accountUuid) {
    // Rows with isHidden set are left out, so hidden ads stay in the table but are never returned
    // here until enableFallBackForAccountAndPosition clears the flag.
    final String _sql = "SELECT * FROM inboxaddata WHERE accountUuid = ? and isHidden = 0";
    // The one argument is the account. The isHidden filter is a literal in the SQL and is not
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfPromotext = CursorUtil.getColumnIndexOrThrow(_cursor, "promotext");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUrl");
      final int _cursorIndexOfOptoutUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "optoutUrl");
      final int _cursorIndexOfTargeting = CursorUtil.getColumnIndexOrThrow(_cursor, "targeting");
      final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfAvatarIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarIconUrl");
      final int _cursorIndexOfDeleteTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteTrackingUrl");
      final int _cursorIndexOfDisplayTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTrackingUrl");
      final int _cursorIndexOfClickTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTrackingUrl");
      final int _cursorIndexOfHtmlContent = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlContent");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "idDeleted");
      final int _cursorIndexOfAccountUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "accountUuid");
      final int _cursorIndexOfLastTracked = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTracked");
      final int _cursorIndexOfIsFallback = CursorUtil.getColumnIndexOrThrow(_cursor, "isFallback");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      // Sized from the cursor's row count up front, so a large result does not need to grow the
      // list as rows are added.
      final List<InboxAdData> _result = new ArrayList<InboxAdData>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row once. An empty cursor
      // leaves the list empty.
      while(_cursor.moveToNext()) {
        final InboxAdData _item;
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final String _tmpSender;
        if (_cursor.isNull(_cursorIndexOfSender)) {
          _tmpSender = null;
        } else {
          _tmpSender = _cursor.getString(_cursorIndexOfSender);
        }
        final String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        final String _tmpPreview;
        if (_cursor.isNull(_cursorIndexOfPreview)) {
          _tmpPreview = null;
        } else {
          _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
        }
        final String _tmpPromotext;
        if (_cursor.isNull(_cursorIndexOfPromotext)) {
          _tmpPromotext = null;
        } else {
          _tmpPromotext = _cursor.getString(_cursorIndexOfPromotext);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMessageType);
        }
        final MessageType _tmpType;
        _tmpType = __inboxAdsDatabaseConverter.fromTextToMessageType(_tmp);
        final String _tmpContentUrl;
        if (_cursor.isNull(_cursorIndexOfContentUrl)) {
          _tmpContentUrl = null;
        } else {
          _tmpContentUrl = _cursor.getString(_cursorIndexOfContentUrl);
        }
        final String _tmpOptoutUrl;
        if (_cursor.isNull(_cursorIndexOfOptoutUrl)) {
          _tmpOptoutUrl = null;
        } else {
          _tmpOptoutUrl = _cursor.getString(_cursorIndexOfOptoutUrl);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTargeting)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTargeting);
        }
        final Map<String, String> _tmpTargeting;
        _tmpTargeting = __inboxAdsDatabaseConverter.getMapFromJsonString(_tmp_1);
        final long _tmpExpiresAt;
        _tmpExpiresAt = _cursor.getLong(_cursorIndexOfExpiresAt);
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final String _tmpAvatarIconUri;
        if (_cursor.isNull(_cursorIndexOfAvatarIconUrl)) {
          _tmpAvatarIconUri = null;
        } else {
          _tmpAvatarIconUri = _cursor.getString(_cursorIndexOfAvatarIconUrl);
        }
        final String _tmpDeleteTrackingUrl;
        if (_cursor.isNull(_cursorIndexOfDeleteTrackingUrl)) {
          _tmpDeleteTrackingUrl = null;
        } else {
          _tmpDeleteTrackingUrl = _cursor.getString(_cursorIndexOfDeleteTrackingUrl);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDisplayTrackingUrl)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDisplayTrackingUrl);
        }
        final List<String> _tmpDisplayTrackingUrl;
        _tmpDisplayTrackingUrl = __inboxAdsDatabaseConverter.fromStringToList(_tmp_2);
        final String _tmpClickTrackingUrl;
        if (_cursor.isNull(_cursorIndexOfClickTrackingUrl)) {
          _tmpClickTrackingUrl = null;
        } else {
          _tmpClickTrackingUrl = _cursor.getString(_cursorIndexOfClickTrackingUrl);
        }
        final String _tmpHtmlContent;
        if (_cursor.isNull(_cursorIndexOfHtmlContent)) {
          _tmpHtmlContent = null;
        } else {
          _tmpHtmlContent = _cursor.getString(_cursorIndexOfHtmlContent);
        }
        final boolean _tmpIsRead;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp_3 != 0;
        final boolean _tmpIsDeleted;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_4 != 0;
        final String _tmpAccountUuid;
        if (_cursor.isNull(_cursorIndexOfAccountUuid)) {
          _tmpAccountUuid = null;
        } else {
          _tmpAccountUuid = _cursor.getString(_cursorIndexOfAccountUuid);
        }
        final long _tmpLastTracked;
        _tmpLastTracked = _cursor.getLong(_cursorIndexOfLastTracked);
        final boolean _tmpIsFallback;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFallback);
        _tmpIsFallback = _tmp_5 != 0;
        final boolean _tmpIsHidden;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_6 != 0;
        // Each row builds a fresh object with the same field order as the single-row read. The two
        // mappings must change together.
        _item = new InboxAdData(_tmpUuid,_tmpPosition,_tmpSender,_tmpSubject,_tmpPreview,_tmpPromotext,_tmpType,_tmpContentUrl,_tmpOptoutUrl,_tmpTargeting,_tmpExpiresAt,_tmpIconUrl,_tmpAvatarIconUri,_tmpDeleteTrackingUrl,_tmpDisplayTrackingUrl,_tmpClickTrackingUrl,_tmpHtmlContent,_tmpIsRead,_tmpIsDeleted,_tmpAccountUuid,_tmpLastTracked,_tmpIsFallback,_tmpIsHidden);
        _result.add(_item);
      }
      // Returned even when no row matched, so callers never receive null from this method.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no type converters that need to be supplied from outside. The converter used here is
  // created directly as a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
