/*
 * Stores outbox mails and their attachments in a Room-backed SQLite database and reads them back
 * as OutboxMail objects. Writes go through insertion adapters that use INSERT OR REPLACE, or
 * through shared prepared statements for deletes and sync-state updates, and each write runs in
 * its own transaction. Reads look up cursor columns by name and pass the values, in order, to the
 * OutboxMail constructor. One OutboxConverters instance turns priority, sync state, attachment
 * source type and dates into column values and back, so the bind code and the read code must use
 * the same mapping. getOutboxUpdates returns the whole table as a Flow that re-queries when the
 * table changes, and hasMailsInOutbox runs as a suspending call.
 */
package com.meltarix.portal.android.mail.outboxsync.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltarix.portal.android.mail.outboxsync.entities.OutboxAttachment;
import com.meltarix.portal.android.mail.outboxsync.entities.OutboxMail;
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxMailPriority;
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxSyncState;
import com.meltarix.portal.android.mail.outboxsync.helper.OutboxConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements OutboxDao on top of one RoomDatabase. Every write opens a transaction with
 * beginTransaction. If a method runs inside a caller's transaction, that transaction nests, and
 * the outer one decides whether anything commits.
 */
public final class OutboxDao_Impl implements OutboxDao {

  /**
   * Every query, statement and transaction in this class runs against this database. It also
   * reports table changes, which drive the Flow in getOutboxUpdates.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement for one OutboxMail row. Its placeholder order
   * must match the column list in createQuery.
   */
  private final EntityInsertionAdapter<OutboxMail> __insertionAdapterOfOutboxMail;

  private final EntityInsertionAdapter<OutboxAttachment> __insertionAdapterOfOutboxAttachment;

  /**
   * This single converter instance handles both writing and reading. A change to its int mapping
   * alters how existing rows decode.
   */
  private final OutboxConverters __outboxConverters = new OutboxConverters();

  /**
   * acquire hands out a compiled statement for DELETE by id, and release returns it for reuse.
   * Every acquire in this class is paired with a release in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMailById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMailByAccountId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncStateAndMessage;

  /**
   * Only wires the adapters and statement holders to the database. Their SQL strings are compiled
   * when first used, not here.
   */
  public OutboxDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOutboxMail = new EntityInsertionAdapter<OutboxMail>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. For example, a
        // new mail with id 0 might be stored as row 7, and insertMail returns 7. A nonzero id such
        // as 5 instead replaces any existing row 5, because of OR REPLACE.
        return "INSERT OR REPLACE INTO `OutboxMail` (`id`,`account_id`,`subject`,`sender`,`from`,`preview_text`,`to`,`cc`,`bcc`,`priority`,`disposition_notification_requested`,`bodyUri`,`sync_state`,`creation_date`,`enhanced_status_message`,`forwarded_quoted_mailId`,`quoted_quoted_mailId`,`pgp_type`,`is_html`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final OutboxMail value) {
        // id and accountId are primitive longs, so they are bound without a null check. All the
        // String fields after them may be null and are bound as SQL NULL when they are.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAccountId());
        if (value.getSubject() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubject());
        }
        if (value.getSender() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSender());
        }
        if (value.getFrom() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFrom());
        }
        if (value.getPreviewText() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPreviewText());
        }
        if (value.getTo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTo());
        }
        if (value.getCc() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCc());
        }
        if (value.getBcc() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBcc());
        }
        // Priority is stored as the converter's int. fromIntToMailPriority in the read paths must
        // map that int back to the same priority.
        final int _tmp = __outboxConverters.fromMailPriorityToInt(value.getPriority());
        stmt.bindLong(10, _tmp);
        // Booleans are stored as 1 or 0. The read paths treat any nonzero value as true.
        final int _tmp_1 = value.getDispositionNotificationRequested() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        if (value.getBodyUri() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBodyUri());
        }
        final int _tmp_2 = __outboxConverters.fromSyncStateToInt(value.getOutboxSyncState());
        stmt.bindLong(13, _tmp_2);
        // The date goes through the converter as a nullable Long, so a mail without a creation
        // date gets a NULL creation_date instead of a number.
        final Long _tmp_3 = __outboxConverters.dateToTimestamp(value.getCreationDate());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        if (value.getEnhancedStatusMessage() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEnhancedStatusMessage());
        }
        if (value.getForwardedQuotedMailId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getForwardedQuotedMailId());
        }
        // The ReplayedQuotedMailId field goes into the quoted_quoted_mailId column, the 17th
        // placeholder. The read paths take it from that same column.
        if (value.getReplayedQuotedMailId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getReplayedQuotedMailId());
        }
        if (value.getPgpType() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPgpType());
        }
        final int _tmp_4 = value.isHtml() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);
      }
    };
    this.__insertionAdapterOfOutboxAttachment = new EntityInsertionAdapter<OutboxAttachment>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Unlike the mail insert, the id is bound as given, with no nullif. A null id becomes NULL
        // and a 0 id stays 0.
        return "INSERT OR REPLACE INTO `OutboxAttachment` (`id`,`mail_id`,`name`,`attachment_uri`,`source_uri`,`thumbnail_uri`,`size`,`content_type`,`source_type`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final OutboxAttachment value) {
        // An attachment's id is a nullable Long, unlike the primitive id of OutboxMail.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // mailId is a primitive long and is always bound. It is the value that ties the attachment
        // row to a mail row.
        stmt.bindLong(2, value.getMailId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAttachmentUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAttachmentUri());
        }
        if (value.getSourceUri() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSourceUri());
        }
        if (value.getThumbnailUri() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbnailUri());
        }
        // size is nullable, so a missing size is stored as NULL rather than 0.
        if (value.getSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSize());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContentType());
        }
        // The source type goes through the same converter instance as the mail fields, as an int.
        final int _tmp = __outboxConverters.fromAttachmentSourceTypeToInt(value.getAttachmentSourceType());
        stmt.bindLong(9, _tmp);
      }
    };
    this.__preparedStmtOfDeleteMailById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM outboxmail WHERE id = ?";
        return _query;
      }
    };
    // Removes every outbox mail row for one account. It is held as a shared statement, like the
    // delete by id.
    this.__preparedStmtOfDeleteMailByAccountId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM outboxmail WHERE account_id = ?";
        return _query;
      }
    };
    // The first placeholder is the new state and the second is the row id. updateSyncState binds
    // them in that order.
    this.__preparedStmtOfUpdateSyncState = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE outboxmail SET sync_state = ? WHERE id = ?";
        return _query;
      }
    };
    // Same as the plain update, with an extra middle placeholder for enhanced_status_message. The
    // id moves to the third position.
    this.__preparedStmtOfUpdateSyncStateAndMessage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE outboxmail SET sync_state = ?, enhanced_status_message = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Blocking call. assertNotSuspendingTransaction stops it from running on a thread that holds a
   * suspending Room transaction. It returns the rowid that insertAndReturnId reports, which is the
   * newly assigned id when the mail's id was 0.
   */
  @Override
  public long insertMail(@NonNull final OutboxMail mail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfOutboxMail.insertAndReturnId(mail);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All rows in the list are inserted in one transaction. If one insert throws,
   * setTransactionSuccessful is skipped and none of the rows from this call are committed. An
   * empty list commits nothing.
   */
  @Override
  public void insertAttachments(@NonNull final List<OutboxAttachment> attachmentList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOutboxAttachment.insert(attachmentList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Any insert methods that the default body calls on this DAO open nested transactions. Those
   * commit only when this outer transaction ends successfully, so an exception anywhere rolls back
   * the mail together with its attachments.
   */
  @Override
  public void insertMailWithAttachments(@NonNull final OutboxMail outboxMail,
      @NonNull final List<OutboxAttachment> attachments) {
    // Runs the interface's default body inside a single transaction
    __db.beginTransaction();
    try {
      // Passing this makes the interface's default body call back into this class's own insert
      // methods.
      OutboxDao.DefaultImpls.insertMailWithAttachments(this, outboxMail, attachments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The statement is bound before the transaction opens. The finally block ends the transaction
   * first and then releases the statement, so the statement goes back to the pool even when the
   * delete throws. An id with no row deletes nothing and raises no error.
   */
  @Override
  public void deleteMailById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMailById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMailById.release(_stmt);
    }
  }

  /**
   * Deletes only rows whose account_id matches. If the account has no rows, nothing happens.
   */
  @Override
  public void deleteMailByAccountId(final long accountId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMailByAccountId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, accountId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMailByAccountId.release(_stmt);
    }
  }

  /**
   * The state is converted to the same int that the insert adapter writes, then bound to the first
   * placeholder, with the id second. Binding them the other way round would update the wrong row
   * or none.
   */
  @Override
  public void updateSyncState(final long id, @NonNull final OutboxSyncState mailSyncState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncState.acquire();
    int _argIndex = 1;
    final int _tmp = __outboxConverters.fromSyncStateToInt(mailSyncState);
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSyncState.release(_stmt);
    }
  }

  /**
   * A null enhancedStatus binds NULL, which clears any earlier message in the column rather than
   * leaving it as it was.
   */
  @Override
  public void updateSyncState(final long id, @NonNull final OutboxSyncState mailSyncState,
      @Nullable final String enhancedStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncStateAndMessage.acquire();
    int _argIndex = 1;
    final int _tmp = __outboxConverters.fromSyncStateToInt(mailSyncState);
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (enhancedStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, enhancedStatus);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSyncStateAndMessage.release(_stmt);
    }
  }

  /**
   * Blocking read of one account's mails. Columns are found by name, so the order of columns in
   * SELECT * does not matter, but a renamed or missing column makes getColumnIndexOrThrow throw.
   * An account with no rows yields an empty list, not null.
   */
  @Override
  @NonNull
  public List<OutboxMail> getAllMails(final long accountId) {
    final String _sql = "SELECT * FROM outboxmail WHERE account_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread. The false argument means the cursor is not copied into
    // memory first, and the null means the query has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfPreviewText = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_text");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfDispositionNotificationRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "disposition_notification_requested");
      final int _cursorIndexOfBodyUri = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyUri");
      final int _cursorIndexOfOutboxSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_state");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      final int _cursorIndexOfEnhancedStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "enhanced_status_message");
      final int _cursorIndexOfForwardedQuotedMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_quoted_mailId");
      final int _cursorIndexOfReplayedQuotedMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "quoted_quoted_mailId");
      final int _cursorIndexOfPgpType = CursorUtil.getColumnIndexOrThrow(_cursor, "pgp_type");
      final int _cursorIndexOfHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "is_html");
      // The list is presized to the cursor's row count, so adding the rows does not resize it.
      final List<OutboxMail> _result = new ArrayList<OutboxMail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OutboxMail _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        final String _tmpSubject;
        // Each nullable text column is checked with isNull first, so that an SQL NULL becomes a
        // Java null rather than a string.
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        final String _tmpSender;
        if (_cursor.isNull(_cursorIndexOfSender)) {
          _tmpSender = null;
        } else {
          _tmpSender = _cursor.getString(_cursorIndexOfSender);
        }
        final String _tmpFrom;
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null;
        } else {
          _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
        }
        final String _tmpPreviewText;
        if (_cursor.isNull(_cursorIndexOfPreviewText)) {
          _tmpPreviewText = null;
        } else {
          _tmpPreviewText = _cursor.getString(_cursorIndexOfPreviewText);
        }
        final String _tmpTo;
        if (_cursor.isNull(_cursorIndexOfTo)) {
          _tmpTo = null;
        } else {
          _tmpTo = _cursor.getString(_cursorIndexOfTo);
        }
        final String _tmpCc;
        if (_cursor.isNull(_cursorIndexOfCc)) {
          _tmpCc = null;
        } else {
          _tmpCc = _cursor.getString(_cursorIndexOfCc);
        }
        final String _tmpBcc;
        if (_cursor.isNull(_cursorIndexOfBcc)) {
          _tmpBcc = null;
        } else {
          _tmpBcc = _cursor.getString(_cursorIndexOfBcc);
        }
        final OutboxMailPriority _tmpPriority;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPriority);
        _tmpPriority = __outboxConverters.fromIntToMailPriority(_tmp);
        final boolean _tmpDispositionNotificationRequested;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDispositionNotificationRequested);
        // Any nonzero stored value reads as true, matching the 1 or 0 that the insert adapter
        // writes.
        _tmpDispositionNotificationRequested = _tmp_1 != 0;
        final String _tmpBodyUri;
        if (_cursor.isNull(_cursorIndexOfBodyUri)) {
          _tmpBodyUri = null;
        } else {
          _tmpBodyUri = _cursor.getString(_cursorIndexOfBodyUri);
        }
        final OutboxSyncState _tmpOutboxSyncState;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfOutboxSyncState);
        _tmpOutboxSyncState = __outboxConverters.fromIntToSyncState(_tmp_2);
        final Date _tmpCreationDate;
        final Long _tmp_3;
        // A NULL creation_date is passed to fromTimestamp as a null Long. That keeps "no date"
        // apart from timestamp 0.
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfCreationDate);
        }
        _tmpCreationDate = __outboxConverters.fromTimestamp(_tmp_3);
        final String _tmpEnhancedStatusMessage;
        if (_cursor.isNull(_cursorIndexOfEnhancedStatusMessage)) {
          _tmpEnhancedStatusMessage = null;
        } else {
          _tmpEnhancedStatusMessage = _cursor.getString(_cursorIndexOfEnhancedStatusMessage);
        }
        final String _tmpForwardedQuotedMailId;
        if (_cursor.isNull(_cursorIndexOfForwardedQuotedMailId)) {
          _tmpForwardedQuotedMailId = null;
        } else {
          _tmpForwardedQuotedMailId = _cursor.getString(_cursorIndexOfForwardedQuotedMailId);
        }
        final String _tmpReplayedQuotedMailId;
        if (_cursor.isNull(_cursorIndexOfReplayedQuotedMailId)) {
          _tmpReplayedQuotedMailId = null;
        } else {
          _tmpReplayedQuotedMailId = _cursor.getString(_cursorIndexOfReplayedQuotedMailId);
        }
        final String _tmpPgpType;
        if (_cursor.isNull(_cursorIndexOfPgpType)) {
          _tmpPgpType = null;
        } else {
          _tmpPgpType = _cursor.getString(_cursorIndexOfPgpType);
        }
        final boolean _tmpHtml;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHtml);
        _tmpHtml = _tmp_4 != 0;
        // The arguments are positional. Adding a column means changing the insert column list, the
        // bind indexes, the cursor lookups and this argument order, here and in getOutboxUpdates.
        _item = new OutboxMail(_tmpId,_tmpAccountId,_tmpSubject,_tmpSender,_tmpFrom,_tmpPreviewText,_tmpTo,_tmpCc,_tmpBcc,_tmpPriority,_tmpDispositionNotificationRequested,_tmpBodyUri,_tmpOutboxSyncState,_tmpCreationDate,_tmpEnhancedStatusMessage,_tmpForwardedQuotedMailId,_tmpReplayedQuotedMailId,_tmpPgpType,_tmpHtml);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released back to Room's pool. _statement
      // must not be used after this.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every mail of every account, with no filter. createFlow runs the Callable once and
   * then again each time Room marks the outboxmail table as changed, emitting a new list each
   * time.
   */
  @Override
  @NonNull
  public Flow<List<OutboxMail>> getOutboxUpdates() {
    // The explicit aliased column list gives the columns the same names that the
    // getColumnIndexOrThrow lookups below expect.
    final String _sql = "SELECT `outboxmail`.`id` AS `id`, `outboxmail`.`account_id` AS `account_id`, `outboxmail`.`subject` AS `subject`, `outboxmail`.`sender` AS `sender`, `outboxmail`.`from` AS `from`, `outboxmail`.`preview_text` AS `preview_text`, `outboxmail`.`to` AS `to`, `outboxmail`.`cc` AS `cc`, `outboxmail`.`bcc` AS `bcc`, `outboxmail`.`priority` AS `priority`, `outboxmail`.`disposition_notification_requested` AS `disposition_notification_requested`, `outboxmail`.`bodyUri` AS `bodyUri`, `outboxmail`.`sync_state` AS `sync_state`, `outboxmail`.`creation_date` AS `creation_date`, `outboxmail`.`enhanced_status_message` AS `enhanced_status_message`, `outboxmail`.`forwarded_quoted_mailId` AS `forwarded_quoted_mailId`, `outboxmail`.`quoted_quoted_mailId` AS `quoted_quoted_mailId`, `outboxmail`.`pgp_type` AS `pgp_type`, `outboxmail`.`is_html` AS `is_html` FROM outboxmail";
    // The query has no placeholders, so it is acquired with zero arguments and never bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"outboxmail"}, new Callable<List<OutboxMail>>() {
      @Override
      @NonNull
      public List<OutboxMail> call() throws Exception {
        // The same _statement is queried again on every emission, so unlike getAllMails it is not
        // released in this finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
          final int _cursorIndexOfPreviewText = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_text");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfDispositionNotificationRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "disposition_notification_requested");
          final int _cursorIndexOfBodyUri = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyUri");
          final int _cursorIndexOfOutboxSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_state");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfEnhancedStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "enhanced_status_message");
          final int _cursorIndexOfForwardedQuotedMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "forwarded_quoted_mailId");
          final int _cursorIndexOfReplayedQuotedMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "quoted_quoted_mailId");
          final int _cursorIndexOfPgpType = CursorUtil.getColumnIndexOrThrow(_cursor, "pgp_type");
          final int _cursorIndexOfHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "is_html");
          final List<OutboxMail> _result = new ArrayList<OutboxMail>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OutboxMail _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpAccountId;
            _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            final String _tmpSender;
            if (_cursor.isNull(_cursorIndexOfSender)) {
              _tmpSender = null;
            } else {
              _tmpSender = _cursor.getString(_cursorIndexOfSender);
            }
            final String _tmpFrom;
            if (_cursor.isNull(_cursorIndexOfFrom)) {
              _tmpFrom = null;
            } else {
              _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
            }
            final String _tmpPreviewText;
            if (_cursor.isNull(_cursorIndexOfPreviewText)) {
              _tmpPreviewText = null;
            } else {
              _tmpPreviewText = _cursor.getString(_cursorIndexOfPreviewText);
            }
            final String _tmpTo;
            if (_cursor.isNull(_cursorIndexOfTo)) {
              _tmpTo = null;
            } else {
              _tmpTo = _cursor.getString(_cursorIndexOfTo);
            }
            final String _tmpCc;
            if (_cursor.isNull(_cursorIndexOfCc)) {
              _tmpCc = null;
            } else {
              _tmpCc = _cursor.getString(_cursorIndexOfCc);
            }
            final String _tmpBcc;
            if (_cursor.isNull(_cursorIndexOfBcc)) {
              _tmpBcc = null;
            } else {
              _tmpBcc = _cursor.getString(_cursorIndexOfBcc);
            }
            final OutboxMailPriority _tmpPriority;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPriority);
            _tmpPriority = __outboxConverters.fromIntToMailPriority(_tmp);
            final boolean _tmpDispositionNotificationRequested;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDispositionNotificationRequested);
            _tmpDispositionNotificationRequested = _tmp_1 != 0;
            final String _tmpBodyUri;
            if (_cursor.isNull(_cursorIndexOfBodyUri)) {
              _tmpBodyUri = null;
            } else {
              _tmpBodyUri = _cursor.getString(_cursorIndexOfBodyUri);
            }
            final OutboxSyncState _tmpOutboxSyncState;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfOutboxSyncState);
            _tmpOutboxSyncState = __outboxConverters.fromIntToSyncState(_tmp_2);
            final Date _tmpCreationDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfCreationDate);
            }
            _tmpCreationDate = __outboxConverters.fromTimestamp(_tmp_3);
            final String _tmpEnhancedStatusMessage;
            if (_cursor.isNull(_cursorIndexOfEnhancedStatusMessage)) {
              _tmpEnhancedStatusMessage = null;
            } else {
              _tmpEnhancedStatusMessage = _cursor.getString(_cursorIndexOfEnhancedStatusMessage);
            }
            final String _tmpForwardedQuotedMailId;
            if (_cursor.isNull(_cursorIndexOfForwardedQuotedMailId)) {
              _tmpForwardedQuotedMailId = null;
            } else {
              _tmpForwardedQuotedMailId = _cursor.getString(_cursorIndexOfForwardedQuotedMailId);
            }
            final String _tmpReplayedQuotedMailId;
            if (_cursor.isNull(_cursorIndexOfReplayedQuotedMailId)) {
              _tmpReplayedQuotedMailId = null;
            } else {
              _tmpReplayedQuotedMailId = _cursor.getString(_cursorIndexOfReplayedQuotedMailId);
            }
            final String _tmpPgpType;
            if (_cursor.isNull(_cursorIndexOfPgpType)) {
              _tmpPgpType = null;
            } else {
              _tmpPgpType = _cursor.getString(_cursorIndexOfPgpType);
            }
            final boolean _tmpHtml;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHtml);
            _tmpHtml = _tmp_4 != 0;
            _item = new OutboxMail(_tmpId,_tmpAccountId,_tmpSubject,_tmpSender,_tmpFrom,_tmpPreviewText,_tmpTo,_tmpCc,_tmpBcc,_tmpPriority,_tmpDispositionNotificationRequested,_tmpBodyUri,_tmpOutboxSyncState,_tmpCreationDate,_tmpEnhancedStatusMessage,_tmpForwardedQuotedMailId,_tmpReplayedQuotedMailId,_tmpPgpType,_tmpHtml);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is released only when the Callable is finalized. The Flow may re-run
        // the query until then.
        _statement.release();
      }
    });
  }

  /**
   * Suspending form. CoroutinesRoom.execute runs the Callable away from the caller and resumes
   * $completion with the Boolean. The cancellation signal allows a cancelled coroutine to abort
   * the running query.
   */
  @Override
  @NonNull
  public Object hasMailsInOutbox(final long accountId,
      @NonNull final Continuation<? super Boolean> $completion) {
    // EXISTS returns a single row holding 0 or 1. For example, an account with 3 queued mails
    // yields 1, which becomes true.
    final String _sql = "SELECT EXISTS(SELECT * FROM outboxmail WHERE account_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @Nullable
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // When no row comes back, or the value is NULL, the result is null rather than false.
          // Otherwise any nonzero value becomes true.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            final Integer _tmp_1 = _tmp;
            _result = _tmp_1 == null ? null : _tmp_1 != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Here the query object is released after its single use, unlike the Flow case, where it
          // lives as long as the Callable.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * The SQL is rebuilt on every call because the IN list has one placeholder per id. For example,
   * ids {4, 9} and account 2 give "DELETE FROM outboxmail WHERE id IN (?,?) AND account_id = ? AND
   * sync_state != 1", with 4 and 9 bound at 1 and 2 and the account bound at 3. It is compiled
   * directly, not through a shared statement, so there is nothing to release.
   */
  @Override
  public void deleteMailsNotCurrentlySendingByIds(@NonNull final Set<Long> ids,
      final long accountId) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM outboxmail WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND account_id = ");
    _stringBuilder.append("?");
    // Rows whose sync_state is the stored integer 1 are kept. This literal has to stay in step
    // with the int that the converters write for that state.
    _stringBuilder.append(" AND sync_state != 1");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // The set's iteration order sets which id goes to which placeholder, but IN membership does
    // not depend on order. A null element binds NULL, and NULL equals no id.
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The account placeholder comes right after the last id placeholder, at 1 plus the number of
    // ids. It is computed here rather than taken from the loop counter.
    _argIndex = 1 + _inputSize;
    _stmt.bindLong(_argIndex, accountId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list, so this DAO declares no converter classes that Room must supply.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
