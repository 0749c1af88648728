/*
 * Stores drafts in three tables: one Draft row per draft with its account, uid and flags, one
 * DraftRevision row per save of the content, and DraftAttachment rows per revision. Fixed-shape
 * writes go through the insertion and update adapters, and the hand-written ones go through
 * execute and executeCount, each in its own transaction. The two combined inserts run the
 * interface's default body inside an outer transaction, so the nested inserts commit or roll back
 * together. Reads of single tables use queryDrafts and queryRevisions with an empty column prefix,
 * while reads of DraftRevisionView wrap the cursor with byFullName and read one Draft and one
 * Revision per row through the prefixes "draft." and "revision.".
 */
package com.meltarix.portal.android.mail.draftsync.dao;

import android.database.Cursor;
import android.database.CursorWrapper;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltarix.portal.android.mail.draftsync.entities.Draft;
import com.meltarix.portal.android.mail.draftsync.entities.DraftAttachment;
import com.meltarix.portal.android.mail.draftsync.entities.DraftRevisionView;
import com.meltarix.portal.android.mail.draftsync.entities.Revision;
import com.meltarix.portal.android.mail.draftsync.enums.DraftSyncState;
import com.meltarix.portal.android.mail.draftsync.helper.DraftConverters;

import androidx.room.InvalidationTracker;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Room implementation of DraftDao. getDraftUpdates re-queries the view whenever Draft or
 * DraftRevision change (room-rxjava2 is not on the class path, so the Flowable is built on the
 * invalidation tracker here).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftDao_Impl implements DraftDao {
  // The source of every statement, transaction and the invalidation tracker used below.
  private final RoomDatabase __db;

  // Converts priority, sync state and creation date to the stored numbers and back; one instance
  // serves all reads and writes.
  private final DraftConverters __draftConverters = new DraftConverters();

  private final EntityInsertionAdapter<Draft> __insertionAdapterOfDraft;

  private final EntityInsertionAdapter<Revision> __insertionAdapterOfRevision;

  private final EntityInsertionAdapter<DraftAttachment> __insertionAdapterOfDraftAttachment;

  private final EntityDeletionOrUpdateAdapter<Draft> __updateAdapterOfDraft;

  public DraftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDraft = new EntityInsertionAdapter<Draft>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: inserting a Draft whose id already exists throws instead of replacing the row,
        // and the table stays unchanged.
        return "INSERT OR ABORT INTO `Draft` (`id`,`uid`,`accountId`,`isRead`,`isFlagged`,`isQueued`,`hiddenState`,`lastHiddenState`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Draft value) {
        bindDraft(stmt, value);
      }
    };
    this.__insertionAdapterOfRevision = new EntityInsertionAdapter<Revision>(__db) {
      @Override
      public String createQuery() {
        // Seventeen columns in the order bindRevision fills them; the creation date goes into the
        // column created.
        return "INSERT OR ABORT INTO `DraftRevision` (`id`,`draftId`,`previousRevisionId`,`subject`,`sender`,`from`,`previewText`,`to`,`cc`,`bcc`,`priority`,`dispositionNotificationRequested`,`created`,`localQuoteUri`,`draftSyncState`,`bodyUri`,`mailIsQueued`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Revision value) {
        bindRevision(stmt, value);
      }
    };
    this.__insertionAdapterOfDraftAttachment = new EntityInsertionAdapter<DraftAttachment>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `DraftAttachment` (`id`,`revisionId`,`name`,`attachmentUri`,`thumbnailUri`,`size`,`contentType`,`draftSourceType`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DraftAttachment value) {
        // Same binding as DraftAttachmentDao_Impl, so attachments written by either DAO land in
        // the same columns.
        DraftAttachmentDao_Impl.bindAttachment(__draftConverters, stmt, value);
      }
    };
    this.__updateAdapterOfDraft = new EntityDeletionOrUpdateAdapter<Draft>(__db) {
      @Override
      public String createQuery() {
        // The SET list reuses bindDraft for positions 1 to 8, and position 9 is the id of the
        // WHERE clause, so an update rewrites every column of the row it matches.
        return "UPDATE OR ABORT `Draft` SET `id` = ?,`uid` = ?,`accountId` = ?,`isRead` = ?,`isFlagged` = ?,`isQueued` = ?,`hiddenState` = ?,`lastHiddenState` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Draft value) {
        bindDraft(stmt, value);
        if (value.getId() == null) {
          // With a null id the WHERE compares to NULL and matches no row, so the draft counts as 0
          // in updateDrafts.
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getId());
        }
      }
    };
  }

  // Positions 1 to 8 must follow the column order of both the insert and the update query, and
  // booleans are stored as 1 or 0.
  private void bindDraft(SupportSQLiteStatement stmt, Draft value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId());
    }
    if (value.getUid() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getUid());
    }
    stmt.bindLong(3, value.getAccountId());
    stmt.bindLong(4, value.isRead() ? 1 : 0);
    stmt.bindLong(5, value.isFlagged() ? 1 : 0);
    stmt.bindLong(6, value.isQueued() ? 1 : 0);
    // Hidden states are plain ints, written as given.
    stmt.bindLong(7, value.getHiddenState());
    stmt.bindLong(8, value.getLastHiddenState());
  }

  private void bindRevision(SupportSQLiteStatement stmt, Revision value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId());
    }
    stmt.bindLong(2, value.getDraftId());
    if (value.getPreviousRevisionId() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, value.getPreviousRevisionId());
    }
    if (value.getSubject() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getSubject());
    }
    if (value.getSender() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getSender());
    }
    if (value.getFrom() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getFrom());
    }
    if (value.getPreviewText() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getPreviewText());
    }
    if (value.getTo() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getTo());
    }
    if (value.getCc() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getCc());
    }
    if (value.getBcc() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getBcc());
    }
    // Priority, sync state and the queued flag are always bound as numbers, never NULL; the
    // converter decides the int for each priority.
    stmt.bindLong(11, __draftConverters.fromDraftPriorityToInt(value.getPriority()));
    stmt.bindLong(12, value.getDispositionNotificationRequested() ? 1 : 0);
    // A null result from dateToTimestamp leaves created NULL.
    final Long _tmp13 = __draftConverters.dateToTimestamp(value.getCreationDate());
    if (_tmp13 == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindLong(13, _tmp13);
    }
    if (value.getLocalQuoteUri() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.getLocalQuoteUri());
    }
    stmt.bindLong(15, __draftConverters.fromSyncStateToInt(value.getDraftSyncState()));
    if (value.getBodyUri() == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindString(16, value.getBodyUri());
    }
    stmt.bindLong(17, value.getMailIsQueued() ? 1 : 0);
  }

  // Prefix "" reads a plain Draft row and "draft." reads a row of the view; any nonzero int reads
  // as true, so 2 in isRead gives true.
  private Draft readDraft(Cursor _cursor, String prefix) {
    return new Draft(
        _cursor.isNull(_cursor.getColumnIndexOrThrow(prefix + "id")) ? null : _cursor.getLong(_cursor.getColumnIndexOrThrow(prefix + "id")),
        _cursor.isNull(_cursor.getColumnIndexOrThrow(prefix + "uid")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow(prefix + "uid")),
        _cursor.getLong(_cursor.getColumnIndexOrThrow(prefix + "accountId")),
        _cursor.getInt(_cursor.getColumnIndexOrThrow(prefix + "isRead")) != 0,
        _cursor.getInt(_cursor.getColumnIndexOrThrow(prefix + "isFlagged")) != 0,
        _cursor.getInt(_cursor.getColumnIndexOrThrow(prefix + "isQueued")) != 0,
        _cursor.getInt(_cursor.getColumnIndexOrThrow(prefix + "hiddenState")),
        _cursor.getInt(_cursor.getColumnIndexOrThrow(prefix + "lastHiddenState")));
  }

  /**
   * The cursor with its columns found by their full names: Android's cursors drop what comes before
   * a '.' in a name asked for, and the view's names are "draft.id", "revision.id"...
   */
  private static Cursor byFullName(Cursor cursor) {
    return new CursorWrapper(cursor) {
      @Override
      public int getColumnIndexOrThrow(String columnName) {
        // Exact match on the full name keeps "draft.id" and "revision.id" apart; if two columns
        // share a name, the first one wins.
        final int index = Arrays.asList(getColumnNames()).indexOf(columnName);
        if (index < 0) {
          throw new IllegalArgumentException("column '" + columnName + "' does not exist");
        }
        return index;
      }
    };
  }

  // Uses the same prefixes as readDraft, except that the creation date comes from "created" in a
  // plain DraftRevision row and from "revision.creationDate" in the view.
  private Revision readRevision(Cursor _cursor, String prefix) {
    return new Revision(
        _cursor.isNull(_cursor.getColumnIndexOrThrow(prefix + "id")) ? null : _cursor.getLong(_cursor.getColumnIndexOrThrow(prefix + "id")),
        _cursor.getLong(_cursor.getColumnIndexOrThrow(prefix + "draftId")),
        _cursor.isNull(_cursor.getColumnIndexOrThrow(prefix + "previousRevisionId")) ? null : _cursor.getLong(_cursor.getColumnIndexOrThrow(prefix + "previousRevisionId")),
        _cursor.isNull(_cursor.getColumnIndexOrThrow(prefix + "subject")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow(prefix + "subject")),
        _cursor.isNull(_cursor.getColumnIndexOrThrow(prefix + "sender")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow(prefix + "sender")),
        _cursor.isNull(_cursor.getColumnIndexOrThrow(prefix + "from")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow(prefix + "from")),
        _cursor.isNull(_cursor.getColumnIndexOrThrow(prefix + "previewText")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow(prefix + "previewText")),
        _cursor.isNull(_cursor.getColumnIndexOrThrow(prefix + "to")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow(prefix + "to")),
        _cursor.isNull(_cursor.getColumnIndexOrThrow(prefix + "cc")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow(prefix + "cc")),
        _cursor.isNull(_cursor.getColumnIndexOrThrow(prefix + "bcc")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow(prefix + "bcc")),
        __draftConverters.fromIntToDraftPriority(_cursor.getInt(_cursor.getColumnIndexOrThrow(prefix + "priority"))),
        _cursor.getInt(_cursor.getColumnIndexOrThrow(prefix + "dispositionNotificationRequested")) != 0,
        __draftConverters.fromTimestamp(_cursor.isNull(_cursor.getColumnIndexOrThrow(prefix.isEmpty() ? "created" : prefix + "creationDate")) ? null : _cursor.getLong(_cursor.getColumnIndexOrThrow(prefix.isEmpty() ? "created" : prefix + "creationDate"))),
        _cursor.isNull(_cursor.getColumnIndexOrThrow(prefix + "localQuoteUri")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow(prefix + "localQuoteUri")),
        __draftConverters.fromIntToSyncState(_cursor.getInt(_cursor.getColumnIndexOrThrow(prefix + "draftSyncState"))),
        _cursor.isNull(_cursor.getColumnIndexOrThrow(prefix + "bodyUri")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow(prefix + "bodyUri")),
        _cursor.getInt(_cursor.getColumnIndexOrThrow(prefix + "mailIsQueued")) != 0);
  }

  // Binds each argument by its runtime type: Long and Integer as numbers, null as NULL, and any
  // other value cast to String, so callers pass only these types. Each statement runs in its own
  // transaction.
  private void execute(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    for (int _i = 0; _i < args.length; _i++) {
      if (args[_i] instanceof Long) {
        _stmt.bindLong(_i + 1, (Long) args[_i]);
      } else if (args[_i] instanceof Integer) {
        _stmt.bindLong(_i + 1, (Integer) args[_i]);
      } else if (args[_i] == null) {
        _stmt.bindNull(_i + 1);
      } else {
        _stmt.bindString(_i + 1, (String) args[_i]);
      }
    }
    __db.beginTransaction();
    try {
      // The count of changed rows is dropped here; executeCount keeps it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Every argument is cast to Long, so this serves only statements with numeric parameters, and it
  // returns how many rows changed.
  private int executeCount(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    for (int _i = 0; _i < args.length; _i++) {
      _stmt.bindLong(_i + 1, (Long) args[_i]);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Builds the list for an IN clause; for example, 3 gives "?,?,?".
  private static String placeholders(int count) {
    final StringBuilder _sb = new StringBuilder();
    for (int _i = 0; _i < count; _i++) {
      _sb.append(_i == 0 ? "?" : ",?");
    }
    return _sb.toString();
  }

  @Override
  public long insertDraft(final Draft draft) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row.
      final long _result = __insertionAdapterOfDraft.insertAndReturnId(draft);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertRevision(final Revision revision) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfRevision.insertAndReturnId(revision);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAttachments(final List<DraftAttachment> attachmentList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so one failing insert drops them all.
      __insertionAdapterOfDraftAttachment.insert(attachmentList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateDrafts(final List<Draft> drafts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns how many drafts matched an id and were updated.
      final int _total = __updateAdapterOfDraft.handleMultiple(drafts);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertDraftWithAttachments(final Draft draftEntity, final List<DraftAttachment> draftAttachments,
      final Revision draftRevision) {
    // The default body calls this DAO's insert methods, whose own begin and end nest inside this
    // transaction. Nothing is committed until the outer endTransaction after
    // setTransactionSuccessful, so an exception in any step rolls back the draft, the revision and
    // the attachments together.
    __db.beginTransaction();
    try {
      final long _result = DraftDao.DefaultImpls.insertDraftWithAttachments(this, draftEntity, draftAttachments, draftRevision);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertNewRevisionForDraft(final long draftId, final List<DraftAttachment> attachments,
      final Revision newRevisionToInsert) {
    // The same kind of outer transaction keeps the new revision and its attachments together.
    __db.beginTransaction();
    try {
      final long _result = DraftDao.DefaultImpls.insertNewRevisionForDraft(this, draftId, attachments, newRevisionToInsert);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDraftById(final long id) {
    // Removes the Draft row with that id; when no row matches, nothing happens and no error is
    // raised.
    execute("DELETE FROM draft WHERE id = ?", id);
  }

  @Override
  public void deleteDraftsByAccountId(final long accountId) {
    execute("DELETE FROM draft WHERE accountId = ?", accountId);
  }

  @Override
  public void deleteDraftsByUid(final List<String> uidList) {
    // Uids are bound one per placeholder; for example, ["a","b"] runs "uid in (?,?)" with both
    // bound as strings.
    execute("DELETE FROM draft WHERE uid in (" + placeholders(uidList.size()) + ")", uidList.toArray());
  }

  @Override
  public void updateUidForDraft(final long draftId, final String draftUid) {
    // The arguments follow the placeholders: uid first, then the draft id.
    execute("UPDATE draft SET uid = ? WHERE id = ?", draftUid, draftId);
  }

  @Override
  public void updateDraftRevisionPreviewText(final long revisionId, final String previewText) {
    execute("UPDATE DraftRevision SET previewText = ? WHERE id = ?", previewText, revisionId);
  }

  @Override
  public void updateBodyUriForDraft(final long revisionId, final String mailBodyUri) {
    execute("UPDATE DraftRevision SET bodyUri = ? WHERE id = ?", mailBodyUri, revisionId);
  }

  // Lays the arguments out as hiddenState, then the ids, then accountId; for example, ids [5, 7],
  // hiddenState 2 and account 9 give [2, 5, 7, 9]. Every matched draft is also marked queued, and
  // a listed id that belongs to another account is left alone.
  @Override
  public void updateDraftHiddenState(final List<Long> draftIds, final int hiddenState, final long accountId) {
    final Object[] _args = new Object[draftIds.size() + 2];
    _args[0] = hiddenState;
    for (int _i = 0; _i < draftIds.size(); _i++) {
      _args[_i + 1] = draftIds.get(_i);
    }
    _args[_args.length - 1] = accountId;
    execute("UPDATE Draft set isQueued = 1, hiddenState = ? where id IN (" + placeholders(draftIds.size()) + ") and accountId = ?", _args);
  }

  @Override
  public int cleanRevisionsForDraft(final long latestRevisionId, final long draftId) {
    // Keeps only latestRevisionId among the draft's revisions and returns how many others were
    // deleted; for example, revisions 10, 11 and 12 with 12 kept give 2.
    return executeCount("DELETE FROM DraftRevision WHERE draftId = ? AND id <> ?", draftId, latestRevisionId);
  }

  @Override
  public void updateSyncState(final long revisionId, final DraftSyncState draftSyncState) {
    // The state is converted to its int first, so execute binds it as a number.
    execute("UPDATE DraftRevision set draftSyncState = ? where id = ?", __draftConverters.fromSyncStateToInt(draftSyncState), revisionId);
  }

  // Releases the statement in finally, so each call needs a freshly acquired statement.
  private List<Draft> queryDrafts(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Draft> _result = new ArrayList<Draft>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readDraft(_cursor, ""));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<Revision> queryRevisions(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Revision> _result = new ArrayList<Revision>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readRevision(_cursor, ""));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Draft getDraftById(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Draft WHERE id = ?", 1);
    _statement.bindLong(1, id);
    final List<Draft> _drafts = queryDrafts(_statement);
    // Returns null when no row has that id.
    return _drafts.isEmpty() ? null : _drafts.get(0);
  }

  @Override
  public Draft getDraftByUid(final String uid) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Draft WHERE uid = ?", 1);
    // A null uid binds NULL, and `uid = NULL` matches no row, so getDraftByUid(null) returns null.
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    final List<Draft> _drafts = queryDrafts(_statement);
    // If several drafts share a uid, the first row the cursor returns is used.
    return _drafts.isEmpty() ? null : _drafts.get(0);
  }

  @Override
  public List<Draft> getAllDrafts(final long accountId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Draft WHERE accountId = ?", 1);
    _statement.bindLong(1, accountId);
    // Returns an empty list, not null, for an account without drafts.
    return queryDrafts(_statement);
  }

  @Override
  public List<Draft> getAllDraftsWithHiddenState(final long accountId, final int hiddenState) {
    // Bound in query order: hiddenState, then accountId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Draft WHERE hiddenState = ? AND accountId = ?", 2);
    _statement.bindLong(1, hiddenState);
    _statement.bindLong(2, accountId);
    return queryDrafts(_statement);
  }

  @Override
  public Revision getRevisionById(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from DraftRevision where id = ?", 1);
    _statement.bindLong(1, id);
    final List<Revision> _revisions = queryRevisions(_statement);
    return _revisions.isEmpty() ? null : _revisions.get(0);
  }

  @Override
  public Revision getLatestRevision(final long draftId) {
    // Latest means the greatest created value, not the highest id; the result is null when the
    // draft has no revision.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DraftRevision WHERE draftId = ? ORDER BY created DESC LIMIT 1", 1);
    _statement.bindLong(1, draftId);
    final List<Revision> _revisions = queryRevisions(_statement);
    return _revisions.isEmpty() ? null : _revisions.get(0);
  }

  @Override
  public Long getLatestRevisionIdForDraft(final long draftId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM DraftRevision WHERE draftId = ? ORDER BY created DESC LIMIT 1", 1);
    _statement.bindLong(1, draftId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only column 0 is selected, and an empty result or a NULL id gives null.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<DraftRevisionView> queryDraftUpdates() {
    // Leaves out revisions whose mail is queued, then groups the view rows by draft and keeps the
    // row with that draft's newest creationDate among the rows that remain, listed newest first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DraftRevisionView WHERE `revision.mailIsQueued` IS 0 AND `revision.draftSyncState` != 'PAYLOAD_SPOOLED' GROUP BY `draft.id` HAVING `revision.creationDate` = MAX(`revision.creationDate`) ORDER BY `revision.creationDate` DESC ", 0);
    final Cursor _cursor = byFullName(DBUtil.query(__db, _statement, false, null));
    try {
      final List<DraftRevisionView> _result = new ArrayList<DraftRevisionView>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // One view row yields a Draft and a Revision from the same cursor position, told apart by
        // prefix.
        _result.add(new DraftRevisionView(readDraft(_cursor, "draft."), readRevision(_cursor, "revision.")));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits the current list at once and again after every change of Draft or DraftRevision,
   * queried on the io scheduler.
   */
  @Override
  public Flowable<List<DraftRevisionView>> getDraftUpdates() {
    // BackpressureStrategy.LATEST keeps only the newest list for a slow subscriber.
    // subscribeOn(io) runs the registration and the first query on the io scheduler, while later
    // queries run on whichever thread the tracker notifies from.
    return Flowable.<List<DraftRevisionView>>create(emitter -> {
      // Watches both tables, so any write to either one re-runs the whole view query instead of
      // patching the list.
      final InvalidationTracker.Observer _observer = new InvalidationTracker.Observer(new String[] {"Draft", "DraftRevision"}) {
        @Override
        public void onInvalidated(Set<String> tables) {
          // Skips the query once the subscriber has cancelled.
          if (!emitter.isCancelled()) {
            emitter.onNext(queryDraftUpdates());
          }
        }
      };
      // The observer is registered before the first query, so a write that commits during that
      // query still leads to another emission.
      __db.getInvalidationTracker().addObserver(_observer);
      // Cancelling or disposing the subscription removes the observer, so the tracker stops
      // re-querying for it.
      emitter.setDisposable(Disposables.fromAction(() -> __db.getInvalidationTracker().removeObserver(_observer)));
      if (!emitter.isCancelled()) {
        emitter.onNext(queryDraftUpdates());
      }
    }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io());
  }

  // Empty, because the converters are created in the field instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
