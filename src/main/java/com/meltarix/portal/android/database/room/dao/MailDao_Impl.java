/*
 * Maps rows of the SQLite table `mail` to MailEntity objects and back, using the RoomDatabase
 * passed to the constructor. Writes go through three statement adapters built once in the
 * constructor: an insert that skips conflicting rows, a delete keyed on `_id`, and a full-row
 * update keyed on `_id`. Each write runs between beginTransaction and endTransaction, so an
 * exception rolls back the whole call. Reads either bind one key and map the first row with strict
 * column lookup, or take a caller-built query and map every row with lenient lookup that fills
 * absent columns with defaults. Methods taking a Continuation run through Room's coroutine
 * helpers; the others block the calling thread.
 */
package com.meltarix.portal.android.database.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltarix.portal.android.database.room.entities.MailEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Concrete MailDao that sends every operation to the database held in __db. The two overrides that
 * call super wrap the base-class logic in a transaction rather than replacing it. The unchecked
 * and rawtypes warnings are silenced for the whole class.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MailDao_Impl extends MailDao {
  // The one database every statement, query and transaction here goes through. The three adapters
  // were built on this same instance, so their statements join any transaction this class opens on
  // it.
  private final RoomDatabase __db;

  // Built once and reused for every insert. Its statement has 48 placeholders, filled from a
  // MailEntity in the column order of its INSERT text.
  private final EntityInsertionAdapter<MailEntity> __insertionAdapterOfMailEntity;

  // Removes rows by primary key. Of the entity it reads only getId(), so every other field is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<MailEntity> __deletionAdapterOfMailEntity;

  // Rewrites every column of the row whose `_id` equals the entity's id. It has 49 placeholders;
  // the last one is the WHERE key.
  private final EntityDeletionOrUpdateAdapter<MailEntity> __updateAdapterOfMailEntity;

  // No SQL runs here. Each adapter only keeps the database and supplies its statement text on
  // demand through createQuery, so a mistake in that text shows up on the first write rather than
  // at construction.
  public MailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMailEntity = new EntityInsertionAdapter<MailEntity>(__db) {
      // INSERT OR IGNORE skips a row that would break a uniqueness or key constraint instead of
      // throwing, and the insert then reports -1 rather than a row id. The first value goes
      // through nullif(?, 0): an entity with id 0 inserts NULL for `_id`, which lets SQLite choose
      // the rowid when `_id` is an INTEGER PRIMARY KEY, while an entity with id 42 inserts 42. The
      // column list must stay in step with the bind indexes below.
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `mail` (`_id`,`remote_mail_uid`,`folderId`,`account_uid`,`subject`,`sender`,`from`,`replyTo`,`to`,`cc`,`bcc`,`date`,`internalDate`,`priority`,`dispositionNotificationExpected`,`bodyUri`,`preview`,`textBody`,`hasAttachments`,`hasNonInlineAttachments`,`isUnread`,`isForwarded`,`isAnswered`,`isStarred`,`syncStatus`,`isSynced`,`isVisible`,`isHidden`,`sealUri`,`trustedLogo`,`isTrusted`,`trustedLogoId`,`trustedCheckId`,`shouldShowPictures`,`bodyDownloaded`,`previewDownloaded`,`mailBodyUri`,`pgpType`,`hasImages`,`hasHtmlDisplayPart`,`hasDisplayParts`,`mailType`,`isShopping`,`isNewsletter`,`isSocialMedia`,`isOneClickNewsletterUnsubscription`,`newsletterUnsubscribeUri`,`isImportant`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 48 in the column order of the INSERT text. Adding a column in the
      // middle without renumbering would quietly write each later value into the wrong column.
      // Nullable strings get an explicit bindNull, because the Android statement's bindString
      // rejects a null value with an IllegalArgumentException.
      @Override
      public void bind(SupportSQLiteStatement stmt, MailEntity value) {
        // Bound as a plain long with no zero check. The nullif in the SQL turns 0 into NULL, so
        // the binding code needs no special case.
        stmt.bindLong(1, value.getId());
        // remote_mail_uid may be null; getByUid later matches on this column.
        if (value.getRemoteMailUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemoteMailUid());
        }
        stmt.bindLong(3, value.getFolderId());
        if (value.getAccountUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccountUid());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubject());
        }
        if (value.getSender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSender());
        }
        if (value.getFrom() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFrom());
        }
        if (value.getReplyTo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReplyTo());
        }
        if (value.getTo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTo());
        }
        if (value.getCc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCc());
        }
        if (value.getBcc() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBcc());
        }
        // Both dates are stored as raw longs with no conversion. Reads return them unchanged, so
        // their unit is whatever MailEntity holds.
        stmt.bindLong(12, value.getDate());
        stmt.bindLong(13, value.getInternalDate());
        stmt.bindLong(14, value.getPriority());
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false. Reads
        // turn any non-zero value back into true, so a stored 1 or 7 both come back as true.
        final int _tmp;
        _tmp = value.getDispositionNotificationExpected() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        if (value.getBodyUri() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBodyUri());
        }
        if (value.getPreview() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPreview());
        }
        if (value.getTextBody() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTextBody());
        }
        final int _tmp_1;
        _tmp_1 = value.getHasAttachments() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getHasNonInlineAttachments() ? 1 : 0;
        stmt.bindLong(20, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isUnread() ? 1 : 0;
        stmt.bindLong(21, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isForwarded() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isAnswered() ? 1 : 0;
        stmt.bindLong(23, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isStarred() ? 1 : 0;
        stmt.bindLong(24, _tmp_6);
        // syncStatus is an int and is stored exactly as held, with no mapping to a flag.
        stmt.bindLong(25, value.getSyncStatus());
        final int _tmp_7;
        _tmp_7 = value.isSynced() ? 1 : 0;
        stmt.bindLong(26, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isVisible() ? 1 : 0;
        stmt.bindLong(27, _tmp_8);
        // isHidden is an int in MailEntity, not a boolean, so its exact value is stored. A 2 stays
        // 2, and reads return it through getInt rather than a non-zero test.
        stmt.bindLong(28, value.isHidden());
        if (value.getSealUri() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSealUri());
        }
        if (value.getTrustedLogo() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getTrustedLogo());
        }
        final int _tmp_9;
        _tmp_9 = value.isTrusted() ? 1 : 0;
        stmt.bindLong(31, _tmp_9);
        if (value.getTrustedLogoId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getTrustedLogoId());
        }
        if (value.getTrustedCheckId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getTrustedCheckId());
        }
        final int _tmp_10;
        _tmp_10 = value.getShouldShowPictures() ? 1 : 0;
        stmt.bindLong(34, _tmp_10);
        // bodyDownloaded and previewDownloaded are also ints. They are written and read back as
        // numbers, not collapsed to 1 or 0.
        stmt.bindLong(35, value.getBodyDownloaded());
        stmt.bindLong(36, value.getPreviewDownloaded());
        if (value.getMailBodyUri() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getMailBodyUri());
        }
        if (value.getPgpType() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getPgpType());
        }
        final int _tmp_11;
        _tmp_11 = value.getHasImages() ? 1 : 0;
        stmt.bindLong(39, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.getHasHtmlDisplayPart() ? 1 : 0;
        stmt.bindLong(40, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.getHasDisplayParts() ? 1 : 0;
        stmt.bindLong(41, _tmp_13);
        if (value.getMailType() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getMailType());
        }
        final int _tmp_14;
        _tmp_14 = value.isShopping() ? 1 : 0;
        stmt.bindLong(43, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.isNewsletter() ? 1 : 0;
        stmt.bindLong(44, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.isSocialMedia() ? 1 : 0;
        stmt.bindLong(45, _tmp_16);
        final int _tmp_17;
        _tmp_17 = value.isOneClickNewsletterUnsubscription() ? 1 : 0;
        stmt.bindLong(46, _tmp_17);
        if (value.getNewsletterUnsubscribeUri() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getNewsletterUnsubscribeUri());
        }
        // isImportant fills placeholder 48, the last column of the INSERT list. Any new column
        // would need the next index here and a matching placeholder in the VALUES list.
        final int _tmp_18;
        _tmp_18 = value.isImportant() ? 1 : 0;
        stmt.bindLong(48, _tmp_18);
      }
    };
    // handleMultiple runs this one statement once per entity and adds up the number of rows each
    // run removed.
    this.__deletionAdapterOfMailEntity = new EntityDeletionOrUpdateAdapter<MailEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on the key alone, so an entity whose other fields are stale still deletes its
        // row. An id with no row deletes nothing and adds 0 to the count.
        return "DELETE FROM `mail` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MailEntity value) {
        // Only the id is read; the one placeholder is the WHERE key.
        stmt.bindLong(1, value.getId());
      }
    };
    // Shares the database with the other adapters, so its statements run inside the transaction
    // update() opens.
    this.__updateAdapterOfMailEntity = new EntityDeletionOrUpdateAdapter<MailEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint conflict throw instead of skipping the row. Inside
        // update() that jumps past setTransactionSuccessful, so rows already updated by the same
        // call roll back too. `_id` is set to the same id the WHERE clause matches, so this path
        // never changes a row's key.
        return "UPDATE OR ABORT `mail` SET `_id` = ?,`remote_mail_uid` = ?,`folderId` = ?,`account_uid` = ?,`subject` = ?,`sender` = ?,`from` = ?,`replyTo` = ?,`to` = ?,`cc` = ?,`bcc` = ?,`date` = ?,`internalDate` = ?,`priority` = ?,`dispositionNotificationExpected` = ?,`bodyUri` = ?,`preview` = ?,`textBody` = ?,`hasAttachments` = ?,`hasNonInlineAttachments` = ?,`isUnread` = ?,`isForwarded` = ?,`isAnswered` = ?,`isStarred` = ?,`syncStatus` = ?,`isSynced` = ?,`isVisible` = ?,`isHidden` = ?,`sealUri` = ?,`trustedLogo` = ?,`isTrusted` = ?,`trustedLogoId` = ?,`trustedCheckId` = ?,`shouldShowPictures` = ?,`bodyDownloaded` = ?,`previewDownloaded` = ?,`mailBodyUri` = ?,`pgpType` = ?,`hasImages` = ?,`hasHtmlDisplayPart` = ?,`hasDisplayParts` = ?,`mailType` = ?,`isShopping` = ?,`isNewsletter` = ?,`isSocialMedia` = ?,`isOneClickNewsletterUnsubscription` = ?,`newsletterUnsubscribeUri` = ?,`isImportant` = ? WHERE `_id` = ?";
      }

      // Placeholders 1 to 48 follow the same order and null handling as the insert binding, and 49
      // carries the id again for the WHERE clause. A column added to the SET list must be bound
      // here at the same position, or every later value shifts.
      @Override
      public void bind(SupportSQLiteStatement stmt, MailEntity value) {
        // Here the id goes in without nullif. An entity with id 0 therefore updates only a row
        // whose `_id` is literally 0, and usually none.
        stmt.bindLong(1, value.getId());
        if (value.getRemoteMailUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemoteMailUid());
        }
        stmt.bindLong(3, value.getFolderId());
        if (value.getAccountUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccountUid());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubject());
        }
        if (value.getSender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSender());
        }
        if (value.getFrom() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFrom());
        }
        if (value.getReplyTo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReplyTo());
        }
        if (value.getTo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTo());
        }
        if (value.getCc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCc());
        }
        if (value.getBcc() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBcc());
        }
        stmt.bindLong(12, value.getDate());
        stmt.bindLong(13, value.getInternalDate());
        stmt.bindLong(14, value.getPriority());
        final int _tmp;
        _tmp = value.getDispositionNotificationExpected() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        if (value.getBodyUri() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBodyUri());
        }
        if (value.getPreview() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPreview());
        }
        if (value.getTextBody() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTextBody());
        }
        final int _tmp_1;
        _tmp_1 = value.getHasAttachments() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getHasNonInlineAttachments() ? 1 : 0;
        stmt.bindLong(20, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isUnread() ? 1 : 0;
        stmt.bindLong(21, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isForwarded() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isAnswered() ? 1 : 0;
        stmt.bindLong(23, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isStarred() ? 1 : 0;
        stmt.bindLong(24, _tmp_6);
        stmt.bindLong(25, value.getSyncStatus());
        final int _tmp_7;
        _tmp_7 = value.isSynced() ? 1 : 0;
        stmt.bindLong(26, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isVisible() ? 1 : 0;
        stmt.bindLong(27, _tmp_8);
        stmt.bindLong(28, value.isHidden());
        if (value.getSealUri() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSealUri());
        }
        if (value.getTrustedLogo() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getTrustedLogo());
        }
        final int _tmp_9;
        _tmp_9 = value.isTrusted() ? 1 : 0;
        stmt.bindLong(31, _tmp_9);
        if (value.getTrustedLogoId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getTrustedLogoId());
        }
        if (value.getTrustedCheckId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getTrustedCheckId());
        }
        final int _tmp_10;
        _tmp_10 = value.getShouldShowPictures() ? 1 : 0;
        stmt.bindLong(34, _tmp_10);
        stmt.bindLong(35, value.getBodyDownloaded());
        stmt.bindLong(36, value.getPreviewDownloaded());
        if (value.getMailBodyUri() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getMailBodyUri());
        }
        if (value.getPgpType() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getPgpType());
        }
        final int _tmp_11;
        _tmp_11 = value.getHasImages() ? 1 : 0;
        stmt.bindLong(39, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.getHasHtmlDisplayPart() ? 1 : 0;
        stmt.bindLong(40, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.getHasDisplayParts() ? 1 : 0;
        stmt.bindLong(41, _tmp_13);
        if (value.getMailType() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getMailType());
        }
        final int _tmp_14;
        _tmp_14 = value.isShopping() ? 1 : 0;
        stmt.bindLong(43, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.isNewsletter() ? 1 : 0;
        stmt.bindLong(44, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.isSocialMedia() ? 1 : 0;
        stmt.bindLong(45, _tmp_16);
        final int _tmp_17;
        _tmp_17 = value.isOneClickNewsletterUnsubscription() ? 1 : 0;
        stmt.bindLong(46, _tmp_17);
        if (value.getNewsletterUnsubscribeUri() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getNewsletterUnsubscribeUri());
        }
        final int _tmp_18;
        _tmp_18 = value.isImportant() ? 1 : 0;
        stmt.bindLong(48, _tmp_18);
        // Placeholder 49 is the key in WHERE `_id` = ?. The row rewritten is the one whose id the
        // entity already carries; if no row has that id, the count for this entity is 0.
        stmt.bindLong(49, value.getId());
      }
    };
  }

  // Suspending insert of one entity. CoroutinesRoom.execute with true runs the Callable in Room's
  // transaction context and resumes the continuation with its result. The result is the new row
  // id, or -1 when OR IGNORE skipped the row because of a constraint conflict.
  @Override
  public Object insert(final MailEntity obj, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Begin, do the work, mark success, then end in finally. If insertAndReturnId throws, the
        // success mark is never set, and endTransaction rolls back instead of committing.
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfMailEntity.insertAndReturnId(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking delete of every listed entity by id, inside one transaction. Returns the number of
  // rows actually removed. For example, three entities of which one was already gone gives 2, and
  // an empty list gives 0 without touching any row.
  @Override
  public int deleteList(final List<? extends MailEntity> folderList) {
    // Room's guard, called before opening the blocking transaction: it throws
    // IllegalStateException when this blocking call is made from inside a transaction opened in a
    // suspending context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One sum for the whole list. If any delete throws, the rest are not attempted and the
      // earlier deletes roll back.
      int _result = __deletionAdapterOfMailEntity.handleMultiple(folderList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending update of every entity in the array, in one transaction, resuming with the total
  // number of rows changed. For example, an array holding a and b where only a's id exists in the
  // table gives 1. An empty array gives 0.
  @Override
  public Object update(final MailEntity[] obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The total starts at 0 and receives the single sum handleMultiple returns for the whole
          // array.
          int _total = 0;
          _total += __updateAdapterOfMailEntity.handleMultiple(obj);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the base-class insertOrUpdate inside withTransaction. The suspending database calls it
  // makes through this DAO therefore share one transaction, and an exception from it rolls all of
  // them back before it reaches the caller. The continuation resumes with whatever Long the base
  // method produces.
  @Override
  public Object insertOrUpdate(final MailEntity obj, final Continuation<? super Long> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Long>, Object>() {
      @Override
      public Object invoke(Continuation<? super Long> __cont) {
        // The qualified super call reaches the MailDao implementation. A plain insertOrUpdate call
        // here would re-enter this override and recurse without end.
        return MailDao_Impl.super.insertOrUpdate(obj, __cont);
      }
    }, continuation);
  }

  // Blocking wrapper that runs the base-class deleteList for a caller-built query inside one
  // transaction and returns the count that method gives back. An exception skips the success mark,
  // so any rows it removed are restored.
  @Override
  public int deleteList(final SupportSQLiteQuery sqLiteQuery) {
    __db.beginTransaction();
    try {
      // Qualified super call for the same reason as in insertOrUpdate: calling
      // deleteList(sqLiteQuery) without super would loop back into this method.
      int _result = super.deleteList(sqLiteQuery);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending lookup of one mail by its `_id`. It resumes with the mapped entity, or with null
  // when no row has that id.
  @Override
  public Object getById(final long id, final Continuation<? super MailEntity> continuation) {
    // Matching on `_id` selects at most the rows with that key, and only the first one is mapped
    // below.
    final String _sql = "SELECT * FROM mail WHERE _id = ?";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. The id is bound
    // now because the Callable runs later on another thread, and release() in the finally block
    // hands the object back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // A cancellation signal passed to execute, so that cancelling the calling coroutine can reach
    // this read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened: a single SELECT is already consistent on its own.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MailEntity>() {
      @Override
      public MailEntity call() throws Exception {
        // The false argument asks for the cursor as returned rather than a copied one, so it must
        // be closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws IllegalArgumentException if any of these 48 names is
          // missing from the result. With SELECT * on a table that matches MailEntity they are all
          // present, so a throw here means the table and entity disagree.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfRemoteMailUid = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_mail_uid");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
          final int _cursorIndexOfAccountUid = CursorUtil.getColumnIndexOrThrow(_cursor, "account_uid");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
          final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTo");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfInternalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "internalDate");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfDispositionNotificationExpected = CursorUtil.getColumnIndexOrThrow(_cursor, "dispositionNotificationExpected");
          final int _cursorIndexOfBodyUri = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyUri");
          final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
          final int _cursorIndexOfTextBody = CursorUtil.getColumnIndexOrThrow(_cursor, "textBody");
          final int _cursorIndexOfHasAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAttachments");
          final int _cursorIndexOfHasNonInlineAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNonInlineAttachments");
          final int _cursorIndexOfIsUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnread");
          final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(_cursor, "isForwarded");
          final int _cursorIndexOfIsAnswered = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnswered");
          final int _cursorIndexOfIsStarred = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarred");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
          final int _cursorIndexOfSealUri = CursorUtil.getColumnIndexOrThrow(_cursor, "sealUri");
          final int _cursorIndexOfTrustedLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "trustedLogo");
          final int _cursorIndexOfIsTrusted = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrusted");
          final int _cursorIndexOfTrustedLogoId = CursorUtil.getColumnIndexOrThrow(_cursor, "trustedLogoId");
          final int _cursorIndexOfTrustedCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "trustedCheckId");
          final int _cursorIndexOfShouldShowPictures = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldShowPictures");
          final int _cursorIndexOfBodyDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyDownloaded");
          final int _cursorIndexOfPreviewDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "previewDownloaded");
          final int _cursorIndexOfMailBodyUri = CursorUtil.getColumnIndexOrThrow(_cursor, "mailBodyUri");
          final int _cursorIndexOfPgpType = CursorUtil.getColumnIndexOrThrow(_cursor, "pgpType");
          final int _cursorIndexOfHasImages = CursorUtil.getColumnIndexOrThrow(_cursor, "hasImages");
          final int _cursorIndexOfHasHtmlDisplayPart = CursorUtil.getColumnIndexOrThrow(_cursor, "hasHtmlDisplayPart");
          final int _cursorIndexOfHasDisplayParts = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDisplayParts");
          final int _cursorIndexOfMailType = CursorUtil.getColumnIndexOrThrow(_cursor, "mailType");
          final int _cursorIndexOfIsShopping = CursorUtil.getColumnIndexOrThrow(_cursor, "isShopping");
          final int _cursorIndexOfIsNewsletter = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewsletter");
          final int _cursorIndexOfIsSocialMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "isSocialMedia");
          final int _cursorIndexOfIsOneClickNewsletterUnsubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "isOneClickNewsletterUnsubscription");
          final int _cursorIndexOfNewsletterUnsubscribeUri = CursorUtil.getColumnIndexOrThrow(_cursor, "newsletterUnsubscribeUri");
          final int _cursorIndexOfIsImportant = CursorUtil.getColumnIndexOrThrow(_cursor, "isImportant");
          final MailEntity _result;
          // moveToFirst returns false on an empty result, which gives null. For example,
          // getById(999) when no row has `_id` 999 resumes with null rather than throwing.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            // Numeric columns are read without a null check. On Android's SQLite cursor a NULL in
            // these columns reads as 0.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRemoteMailUid;
            // String columns test isNull first, so a NULL arrives as a Java null rather than as a
            // string.
            if (_cursor.isNull(_cursorIndexOfRemoteMailUid)) {
              _tmpRemoteMailUid = null;
            } else {
              _tmpRemoteMailUid = _cursor.getString(_cursorIndexOfRemoteMailUid);
            }
            final long _tmpFolderId;
            _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
            final String _tmpAccountUid;
            if (_cursor.isNull(_cursorIndexOfAccountUid)) {
              _tmpAccountUid = null;
            } else {
              _tmpAccountUid = _cursor.getString(_cursorIndexOfAccountUid);
            }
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
            final String _tmpReplyTo;
            if (_cursor.isNull(_cursorIndexOfReplyTo)) {
              _tmpReplyTo = null;
            } else {
              _tmpReplyTo = _cursor.getString(_cursorIndexOfReplyTo);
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
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final long _tmpInternalDate;
            _tmpInternalDate = _cursor.getLong(_cursorIndexOfInternalDate);
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            final boolean _tmpDispositionNotificationExpected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDispositionNotificationExpected);
            // Any non-zero stored value means true here. A 1 and a 5 both give true, and only 0
            // gives false.
            _tmpDispositionNotificationExpected = _tmp != 0;
            final String _tmpBodyUri;
            if (_cursor.isNull(_cursorIndexOfBodyUri)) {
              _tmpBodyUri = null;
            } else {
              _tmpBodyUri = _cursor.getString(_cursorIndexOfBodyUri);
            }
            final String _tmpPreview;
            if (_cursor.isNull(_cursorIndexOfPreview)) {
              _tmpPreview = null;
            } else {
              _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
            }
            final String _tmpTextBody;
            if (_cursor.isNull(_cursorIndexOfTextBody)) {
              _tmpTextBody = null;
            } else {
              _tmpTextBody = _cursor.getString(_cursorIndexOfTextBody);
            }
            final boolean _tmpHasAttachments;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasAttachments);
            _tmpHasAttachments = _tmp_1 != 0;
            final boolean _tmpHasNonInlineAttachments;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasNonInlineAttachments);
            _tmpHasNonInlineAttachments = _tmp_2 != 0;
            final boolean _tmpIsUnread;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnread);
            _tmpIsUnread = _tmp_3 != 0;
            final boolean _tmpIsForwarded;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsForwarded);
            _tmpIsForwarded = _tmp_4 != 0;
            final boolean _tmpIsAnswered;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsAnswered);
            _tmpIsAnswered = _tmp_5 != 0;
            final boolean _tmpIsStarred;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsStarred);
            _tmpIsStarred = _tmp_6 != 0;
            final int _tmpSyncStatus;
            _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
            final boolean _tmpIsSynced;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsSynced);
            _tmpIsSynced = _tmp_7 != 0;
            final boolean _tmpIsVisible;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsVisible);
            _tmpIsVisible = _tmp_8 != 0;
            final int _tmpIsHidden;
            // isHidden is read back as a plain int, mirroring how it was bound, so its exact
            // stored value reaches the entity.
            _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden);
            final String _tmpSealUri;
            if (_cursor.isNull(_cursorIndexOfSealUri)) {
              _tmpSealUri = null;
            } else {
              _tmpSealUri = _cursor.getString(_cursorIndexOfSealUri);
            }
            final String _tmpTrustedLogo;
            if (_cursor.isNull(_cursorIndexOfTrustedLogo)) {
              _tmpTrustedLogo = null;
            } else {
              _tmpTrustedLogo = _cursor.getString(_cursorIndexOfTrustedLogo);
            }
            final boolean _tmpIsTrusted;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsTrusted);
            _tmpIsTrusted = _tmp_9 != 0;
            final String _tmpTrustedLogoId;
            if (_cursor.isNull(_cursorIndexOfTrustedLogoId)) {
              _tmpTrustedLogoId = null;
            } else {
              _tmpTrustedLogoId = _cursor.getString(_cursorIndexOfTrustedLogoId);
            }
            final String _tmpTrustedCheckId;
            if (_cursor.isNull(_cursorIndexOfTrustedCheckId)) {
              _tmpTrustedCheckId = null;
            } else {
              _tmpTrustedCheckId = _cursor.getString(_cursorIndexOfTrustedCheckId);
            }
            final boolean _tmpShouldShowPictures;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfShouldShowPictures);
            _tmpShouldShowPictures = _tmp_10 != 0;
            final int _tmpBodyDownloaded;
            // Both download counters come back as ints, not flags, matching the bind side.
            _tmpBodyDownloaded = _cursor.getInt(_cursorIndexOfBodyDownloaded);
            final int _tmpPreviewDownloaded;
            _tmpPreviewDownloaded = _cursor.getInt(_cursorIndexOfPreviewDownloaded);
            final String _tmpMailBodyUri;
            if (_cursor.isNull(_cursorIndexOfMailBodyUri)) {
              _tmpMailBodyUri = null;
            } else {
              _tmpMailBodyUri = _cursor.getString(_cursorIndexOfMailBodyUri);
            }
            final String _tmpPgpType;
            if (_cursor.isNull(_cursorIndexOfPgpType)) {
              _tmpPgpType = null;
            } else {
              _tmpPgpType = _cursor.getString(_cursorIndexOfPgpType);
            }
            final boolean _tmpHasImages;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfHasImages);
            _tmpHasImages = _tmp_11 != 0;
            final boolean _tmpHasHtmlDisplayPart;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfHasHtmlDisplayPart);
            _tmpHasHtmlDisplayPart = _tmp_12 != 0;
            final boolean _tmpHasDisplayParts;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfHasDisplayParts);
            _tmpHasDisplayParts = _tmp_13 != 0;
            final String _tmpMailType;
            if (_cursor.isNull(_cursorIndexOfMailType)) {
              _tmpMailType = null;
            } else {
              _tmpMailType = _cursor.getString(_cursorIndexOfMailType);
            }
            final boolean _tmpIsShopping;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsShopping);
            _tmpIsShopping = _tmp_14 != 0;
            final boolean _tmpIsNewsletter;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsNewsletter);
            _tmpIsNewsletter = _tmp_15 != 0;
            final boolean _tmpIsSocialMedia;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsSocialMedia);
            _tmpIsSocialMedia = _tmp_16 != 0;
            final boolean _tmpIsOneClickNewsletterUnsubscription;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfIsOneClickNewsletterUnsubscription);
            _tmpIsOneClickNewsletterUnsubscription = _tmp_17 != 0;
            final String _tmpNewsletterUnsubscribeUri;
            if (_cursor.isNull(_cursorIndexOfNewsletterUnsubscribeUri)) {
              _tmpNewsletterUnsubscribeUri = null;
            } else {
              _tmpNewsletterUnsubscribeUri = _cursor.getString(_cursorIndexOfNewsletterUnsubscribeUri);
            }
            final boolean _tmpIsImportant;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfIsImportant);
            _tmpIsImportant = _tmp_18 != 0;
            // The arguments follow MailEntity's constructor order: 48 values in column order.
            // Swapping two arguments of the same type, such as subject and sender, would still
            // compile but would silently store each value in the other field.
            _result = new MailEntity(_tmpId,_tmpRemoteMailUid,_tmpFolderId,_tmpAccountUid,_tmpSubject,_tmpSender,_tmpFrom,_tmpReplyTo,_tmpTo,_tmpCc,_tmpBcc,_tmpDate,_tmpInternalDate,_tmpPriority,_tmpDispositionNotificationExpected,_tmpBodyUri,_tmpPreview,_tmpTextBody,_tmpHasAttachments,_tmpHasNonInlineAttachments,_tmpIsUnread,_tmpIsForwarded,_tmpIsAnswered,_tmpIsStarred,_tmpSyncStatus,_tmpIsSynced,_tmpIsVisible,_tmpIsHidden,_tmpSealUri,_tmpTrustedLogo,_tmpIsTrusted,_tmpTrustedLogoId,_tmpTrustedCheckId,_tmpShouldShowPictures,_tmpBodyDownloaded,_tmpPreviewDownloaded,_tmpMailBodyUri,_tmpPgpType,_tmpHasImages,_tmpHasHtmlDisplayPart,_tmpHasDisplayParts,_tmpMailType,_tmpIsShopping,_tmpIsNewsletter,_tmpIsSocialMedia,_tmpIsOneClickNewsletterUnsubscription,_tmpNewsletterUnsubscribeUri,_tmpIsImportant);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs even when mapping throws. The cursor is closed first, then the pooled query goes
          // back to the pool. The query must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Blocking lookup by remote_mail_uid. Returns the first matching row mapped to an entity, or
  // null when nothing matches. With several rows sharing a uid, which one comes first is not
  // fixed, because the query has no ORDER BY.
  @Override
  public MailEntity getByUid(final String uid) {
    final String _sql = "SELECT * FROM mail WHERE remote_mail_uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid is bound as SQL NULL. Since `remote_mail_uid = NULL` is never true in SQL,
    // getByUid(null) returns null even when rows store a NULL uid.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The blocking guard runs before the query. The query then executes at once on the calling
    // thread.
    __db.assertNotSuspendingTransaction();
    // Unlike getById, nothing is deferred: the cursor is opened, mapped and closed within this
    // call.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same strict lookup as getById: a result missing any expected column throws rather than
      // mapping defaults.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRemoteMailUid = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_mail_uid");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfAccountUid = CursorUtil.getColumnIndexOrThrow(_cursor, "account_uid");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTo");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfInternalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "internalDate");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfDispositionNotificationExpected = CursorUtil.getColumnIndexOrThrow(_cursor, "dispositionNotificationExpected");
      final int _cursorIndexOfBodyUri = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyUri");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfTextBody = CursorUtil.getColumnIndexOrThrow(_cursor, "textBody");
      final int _cursorIndexOfHasAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAttachments");
      final int _cursorIndexOfHasNonInlineAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNonInlineAttachments");
      final int _cursorIndexOfIsUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnread");
      final int _cursorIndexOfIsForwarded = CursorUtil.getColumnIndexOrThrow(_cursor, "isForwarded");
      final int _cursorIndexOfIsAnswered = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnswered");
      final int _cursorIndexOfIsStarred = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarred");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfSealUri = CursorUtil.getColumnIndexOrThrow(_cursor, "sealUri");
      final int _cursorIndexOfTrustedLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "trustedLogo");
      final int _cursorIndexOfIsTrusted = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrusted");
      final int _cursorIndexOfTrustedLogoId = CursorUtil.getColumnIndexOrThrow(_cursor, "trustedLogoId");
      final int _cursorIndexOfTrustedCheckId = CursorUtil.getColumnIndexOrThrow(_cursor, "trustedCheckId");
      final int _cursorIndexOfShouldShowPictures = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldShowPictures");
      final int _cursorIndexOfBodyDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyDownloaded");
      final int _cursorIndexOfPreviewDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "previewDownloaded");
      final int _cursorIndexOfMailBodyUri = CursorUtil.getColumnIndexOrThrow(_cursor, "mailBodyUri");
      final int _cursorIndexOfPgpType = CursorUtil.getColumnIndexOrThrow(_cursor, "pgpType");
      final int _cursorIndexOfHasImages = CursorUtil.getColumnIndexOrThrow(_cursor, "hasImages");
      final int _cursorIndexOfHasHtmlDisplayPart = CursorUtil.getColumnIndexOrThrow(_cursor, "hasHtmlDisplayPart");
      final int _cursorIndexOfHasDisplayParts = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDisplayParts");
      final int _cursorIndexOfMailType = CursorUtil.getColumnIndexOrThrow(_cursor, "mailType");
      final int _cursorIndexOfIsShopping = CursorUtil.getColumnIndexOrThrow(_cursor, "isShopping");
      final int _cursorIndexOfIsNewsletter = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewsletter");
      final int _cursorIndexOfIsSocialMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "isSocialMedia");
      final int _cursorIndexOfIsOneClickNewsletterUnsubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "isOneClickNewsletterUnsubscription");
      final int _cursorIndexOfNewsletterUnsubscribeUri = CursorUtil.getColumnIndexOrThrow(_cursor, "newsletterUnsubscribeUri");
      final int _cursorIndexOfIsImportant = CursorUtil.getColumnIndexOrThrow(_cursor, "isImportant");
      final MailEntity _result;
      // Only the first row is used. Later rows with the same uid are ignored, and an empty result
      // gives null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpRemoteMailUid;
        if (_cursor.isNull(_cursorIndexOfRemoteMailUid)) {
          _tmpRemoteMailUid = null;
        } else {
          _tmpRemoteMailUid = _cursor.getString(_cursorIndexOfRemoteMailUid);
        }
        final long _tmpFolderId;
        // folderId is read as a long. A NULL stored there reads as 0 on Android's SQLite cursor.
        _tmpFolderId = _cursor.getLong(_cursorIndexOfFolderId);
        final String _tmpAccountUid;
        if (_cursor.isNull(_cursorIndexOfAccountUid)) {
          _tmpAccountUid = null;
        } else {
          _tmpAccountUid = _cursor.getString(_cursorIndexOfAccountUid);
        }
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
        final String _tmpReplyTo;
        if (_cursor.isNull(_cursorIndexOfReplyTo)) {
          _tmpReplyTo = null;
        } else {
          _tmpReplyTo = _cursor.getString(_cursorIndexOfReplyTo);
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
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final long _tmpInternalDate;
        _tmpInternalDate = _cursor.getLong(_cursorIndexOfInternalDate);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final boolean _tmpDispositionNotificationExpected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDispositionNotificationExpected);
        // Non-zero means true, so a stored value other than 0 or 1 still maps to a flag.
        _tmpDispositionNotificationExpected = _tmp != 0;
        final String _tmpBodyUri;
        if (_cursor.isNull(_cursorIndexOfBodyUri)) {
          _tmpBodyUri = null;
        } else {
          _tmpBodyUri = _cursor.getString(_cursorIndexOfBodyUri);
        }
        final String _tmpPreview;
        if (_cursor.isNull(_cursorIndexOfPreview)) {
          _tmpPreview = null;
        } else {
          _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
        }
        final String _tmpTextBody;
        if (_cursor.isNull(_cursorIndexOfTextBody)) {
          _tmpTextBody = null;
        } else {
          _tmpTextBody = _cursor.getString(_cursorIndexOfTextBody);
        }
        final boolean _tmpHasAttachments;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasAttachments);
        _tmpHasAttachments = _tmp_1 != 0;
        final boolean _tmpHasNonInlineAttachments;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasNonInlineAttachments);
        _tmpHasNonInlineAttachments = _tmp_2 != 0;
        final boolean _tmpIsUnread;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnread);
        _tmpIsUnread = _tmp_3 != 0;
        final boolean _tmpIsForwarded;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsForwarded);
        _tmpIsForwarded = _tmp_4 != 0;
        final boolean _tmpIsAnswered;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsAnswered);
        _tmpIsAnswered = _tmp_5 != 0;
        final boolean _tmpIsStarred;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsStarred);
        _tmpIsStarred = _tmp_6 != 0;
        final int _tmpSyncStatus;
        _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        final boolean _tmpIsSynced;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp_7 != 0;
        final boolean _tmpIsVisible;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsVisible);
        _tmpIsVisible = _tmp_8 != 0;
        final int _tmpIsHidden;
        // isHidden keeps its full int value here too.
        _tmpIsHidden = _cursor.getInt(_cursorIndexOfIsHidden);
        final String _tmpSealUri;
        if (_cursor.isNull(_cursorIndexOfSealUri)) {
          _tmpSealUri = null;
        } else {
          _tmpSealUri = _cursor.getString(_cursorIndexOfSealUri);
        }
        final String _tmpTrustedLogo;
        if (_cursor.isNull(_cursorIndexOfTrustedLogo)) {
          _tmpTrustedLogo = null;
        } else {
          _tmpTrustedLogo = _cursor.getString(_cursorIndexOfTrustedLogo);
        }
        final boolean _tmpIsTrusted;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsTrusted);
        _tmpIsTrusted = _tmp_9 != 0;
        final String _tmpTrustedLogoId;
        if (_cursor.isNull(_cursorIndexOfTrustedLogoId)) {
          _tmpTrustedLogoId = null;
        } else {
          _tmpTrustedLogoId = _cursor.getString(_cursorIndexOfTrustedLogoId);
        }
        final String _tmpTrustedCheckId;
        if (_cursor.isNull(_cursorIndexOfTrustedCheckId)) {
          _tmpTrustedCheckId = null;
        } else {
          _tmpTrustedCheckId = _cursor.getString(_cursorIndexOfTrustedCheckId);
        }
        final boolean _tmpShouldShowPictures;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfShouldShowPictures);
        _tmpShouldShowPictures = _tmp_10 != 0;
        final int _tmpBodyDownloaded;
        _tmpBodyDownloaded = _cursor.getInt(_cursorIndexOfBodyDownloaded);
        final int _tmpPreviewDownloaded;
        _tmpPreviewDownloaded = _cursor.getInt(_cursorIndexOfPreviewDownloaded);
        final String _tmpMailBodyUri;
        if (_cursor.isNull(_cursorIndexOfMailBodyUri)) {
          _tmpMailBodyUri = null;
        } else {
          _tmpMailBodyUri = _cursor.getString(_cursorIndexOfMailBodyUri);
        }
        final String _tmpPgpType;
        if (_cursor.isNull(_cursorIndexOfPgpType)) {
          _tmpPgpType = null;
        } else {
          _tmpPgpType = _cursor.getString(_cursorIndexOfPgpType);
        }
        final boolean _tmpHasImages;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfHasImages);
        _tmpHasImages = _tmp_11 != 0;
        final boolean _tmpHasHtmlDisplayPart;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfHasHtmlDisplayPart);
        _tmpHasHtmlDisplayPart = _tmp_12 != 0;
        final boolean _tmpHasDisplayParts;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfHasDisplayParts);
        _tmpHasDisplayParts = _tmp_13 != 0;
        final String _tmpMailType;
        if (_cursor.isNull(_cursorIndexOfMailType)) {
          _tmpMailType = null;
        } else {
          _tmpMailType = _cursor.getString(_cursorIndexOfMailType);
        }
        final boolean _tmpIsShopping;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsShopping);
        _tmpIsShopping = _tmp_14 != 0;
        final boolean _tmpIsNewsletter;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfIsNewsletter);
        _tmpIsNewsletter = _tmp_15 != 0;
        final boolean _tmpIsSocialMedia;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsSocialMedia);
        _tmpIsSocialMedia = _tmp_16 != 0;
        final boolean _tmpIsOneClickNewsletterUnsubscription;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfIsOneClickNewsletterUnsubscription);
        _tmpIsOneClickNewsletterUnsubscription = _tmp_17 != 0;
        final String _tmpNewsletterUnsubscribeUri;
        if (_cursor.isNull(_cursorIndexOfNewsletterUnsubscribeUri)) {
          _tmpNewsletterUnsubscribeUri = null;
        } else {
          _tmpNewsletterUnsubscribeUri = _cursor.getString(_cursorIndexOfNewsletterUnsubscribeUri);
        }
        final boolean _tmpIsImportant;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsImportant);
        _tmpIsImportant = _tmp_18 != 0;
        // The same 48-argument constructor call as in getById. Both must change together if
        // MailEntity's constructor gains, loses or reorders parameters.
        _result = new MailEntity(_tmpId,_tmpRemoteMailUid,_tmpFolderId,_tmpAccountUid,_tmpSubject,_tmpSender,_tmpFrom,_tmpReplyTo,_tmpTo,_tmpCc,_tmpBcc,_tmpDate,_tmpInternalDate,_tmpPriority,_tmpDispositionNotificationExpected,_tmpBodyUri,_tmpPreview,_tmpTextBody,_tmpHasAttachments,_tmpHasNonInlineAttachments,_tmpIsUnread,_tmpIsForwarded,_tmpIsAnswered,_tmpIsStarred,_tmpSyncStatus,_tmpIsSynced,_tmpIsVisible,_tmpIsHidden,_tmpSealUri,_tmpTrustedLogo,_tmpIsTrusted,_tmpTrustedLogoId,_tmpTrustedCheckId,_tmpShouldShowPictures,_tmpBodyDownloaded,_tmpPreviewDownloaded,_tmpMailBodyUri,_tmpPgpType,_tmpHasImages,_tmpHasHtmlDisplayPart,_tmpHasDisplayParts,_tmpMailType,_tmpIsShopping,_tmpIsNewsletter,_tmpIsSocialMedia,_tmpIsOneClickNewsletterUnsubscription,_tmpNewsletterUnsubscribeUri,_tmpIsImportant);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Hands the caller's query straight to the database and returns the open cursor unmapped, with
  // whatever columns that query chose. The caller owns this cursor and must close it.
  @Override
  public Cursor getMailCursor(final SupportSQLiteQuery sqLiteQuery) {
    return __db.query(sqLiteQuery);
  }

  // Blocking run of a caller-built query that maps every row to a MailEntity. No rows gives an
  // empty list, never null. Columns the query leaves out get defaults, so a query such as SELECT
  // _id, subject FROM mail yields entities with folderId 0, every flag false and every other
  // string null.
  @Override
  public List<MailEntity> getList(final SupportSQLiteQuery sqLiteQuery) {
    // The same guard as in the other blocking methods, checked before any query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
    try {
      // The row count sizes the list so it never has to grow. Getting the count makes the cursor
      // count the whole result up front.
      final List<MailEntity> _result = new ArrayList<MailEntity>(_cursor.getCount());
      // A fresh cursor sits before the first row. The first moveToNext lands on row one, and the
      // call after the last row returns false and ends the loop.
      while(_cursor.moveToNext()) {
        final MailEntity _item;
        // The converter reads only the current row and never moves the cursor, so this loop alone
        // controls the position.
        _item = __entityCursorConverter_comMeltarixPortalAndroidDatabaseRoomEntitiesMailEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed even when a row fails to map. The partly built list is then dropped, and the
      // exception reaches the caller.
      _cursor.close();
    }
  }

  // Returns an empty list because every column maps directly to a long, int, boolean or String, so
  // no TypeConverter class is required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds one MailEntity from the row the cursor is on. The caller must position the cursor
  // first. It uses getColumnIndex, which gives -1 for a column the query did not select. Each
  // field then falls back to 0 for numbers, false for flags and null for strings, so a partial
  // projection still maps instead of throwing.
  private MailEntity __entityCursorConverter_comMeltarixPortalAndroidDatabaseRoomEntitiesMailEntity(
      final Cursor cursor) {
    // These lookups rerun for every row because they sit inside this per-row method. Within one
    // cursor they always give the same indexes.
    final int _cursorIndexOfId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfRemoteMailUid = cursor.getColumnIndex("remote_mail_uid");
    final int _cursorIndexOfFolderId = cursor.getColumnIndex("folderId");
    final int _cursorIndexOfAccountUid = cursor.getColumnIndex("account_uid");
    final int _cursorIndexOfSubject = cursor.getColumnIndex("subject");
    final int _cursorIndexOfSender = cursor.getColumnIndex("sender");
    final int _cursorIndexOfFrom = cursor.getColumnIndex("from");
    final int _cursorIndexOfReplyTo = cursor.getColumnIndex("replyTo");
    final int _cursorIndexOfTo = cursor.getColumnIndex("to");
    final int _cursorIndexOfCc = cursor.getColumnIndex("cc");
    final int _cursorIndexOfBcc = cursor.getColumnIndex("bcc");
    final int _cursorIndexOfDate = cursor.getColumnIndex("date");
    final int _cursorIndexOfInternalDate = cursor.getColumnIndex("internalDate");
    final int _cursorIndexOfPriority = cursor.getColumnIndex("priority");
    final int _cursorIndexOfDispositionNotificationExpected = cursor.getColumnIndex("dispositionNotificationExpected");
    final int _cursorIndexOfBodyUri = cursor.getColumnIndex("bodyUri");
    final int _cursorIndexOfPreview = cursor.getColumnIndex("preview");
    final int _cursorIndexOfTextBody = cursor.getColumnIndex("textBody");
    final int _cursorIndexOfHasAttachments = cursor.getColumnIndex("hasAttachments");
    final int _cursorIndexOfHasNonInlineAttachments = cursor.getColumnIndex("hasNonInlineAttachments");
    final int _cursorIndexOfIsUnread = cursor.getColumnIndex("isUnread");
    final int _cursorIndexOfIsForwarded = cursor.getColumnIndex("isForwarded");
    final int _cursorIndexOfIsAnswered = cursor.getColumnIndex("isAnswered");
    final int _cursorIndexOfIsStarred = cursor.getColumnIndex("isStarred");
    final int _cursorIndexOfSyncStatus = cursor.getColumnIndex("syncStatus");
    final int _cursorIndexOfIsSynced = cursor.getColumnIndex("isSynced");
    final int _cursorIndexOfIsVisible = cursor.getColumnIndex("isVisible");
    final int _cursorIndexOfIsHidden = cursor.getColumnIndex("isHidden");
    final int _cursorIndexOfSealUri = cursor.getColumnIndex("sealUri");
    final int _cursorIndexOfTrustedLogo = cursor.getColumnIndex("trustedLogo");
    final int _cursorIndexOfIsTrusted = cursor.getColumnIndex("isTrusted");
    final int _cursorIndexOfTrustedLogoId = cursor.getColumnIndex("trustedLogoId");
    final int _cursorIndexOfTrustedCheckId = cursor.getColumnIndex("trustedCheckId");
    final int _cursorIndexOfShouldShowPictures = cursor.getColumnIndex("shouldShowPictures");
    final int _cursorIndexOfBodyDownloaded = cursor.getColumnIndex("bodyDownloaded");
    final int _cursorIndexOfPreviewDownloaded = cursor.getColumnIndex("previewDownloaded");
    final int _cursorIndexOfMailBodyUri = cursor.getColumnIndex("mailBodyUri");
    final int _cursorIndexOfPgpType = cursor.getColumnIndex("pgpType");
    final int _cursorIndexOfHasImages = cursor.getColumnIndex("hasImages");
    final int _cursorIndexOfHasHtmlDisplayPart = cursor.getColumnIndex("hasHtmlDisplayPart");
    final int _cursorIndexOfHasDisplayParts = cursor.getColumnIndex("hasDisplayParts");
    final int _cursorIndexOfMailType = cursor.getColumnIndex("mailType");
    final int _cursorIndexOfIsShopping = cursor.getColumnIndex("isShopping");
    final int _cursorIndexOfIsNewsletter = cursor.getColumnIndex("isNewsletter");
    final int _cursorIndexOfIsSocialMedia = cursor.getColumnIndex("isSocialMedia");
    final int _cursorIndexOfIsOneClickNewsletterUnsubscription = cursor.getColumnIndex("isOneClickNewsletterUnsubscription");
    final int _cursorIndexOfNewsletterUnsubscribeUri = cursor.getColumnIndex("newsletterUnsubscribeUri");
    final int _cursorIndexOfIsImportant = cursor.getColumnIndex("isImportant");
    final long _tmpId;
    // A missing `_id` column gives 0. Such an entity passed to insert would have its id turned
    // into NULL by nullif, and passed to update it would match only a row whose `_id` is 0.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpRemoteMailUid;
    // Either an absent column or a NULL value gives null. The || stops at the -1 test, so isNull
    // is never called with -1.
    if (_cursorIndexOfRemoteMailUid == -1 || cursor.isNull(_cursorIndexOfRemoteMailUid)) {
      _tmpRemoteMailUid = null;
    } else {
      _tmpRemoteMailUid = cursor.getString(_cursorIndexOfRemoteMailUid);
    }
    final long _tmpFolderId;
    // A missing folderId column reads as 0, the same value a NULL folderId would produce through
    // getLong.
    if (_cursorIndexOfFolderId == -1) {
      _tmpFolderId = 0;
    } else {
      _tmpFolderId = cursor.getLong(_cursorIndexOfFolderId);
    }
    final String _tmpAccountUid;
    if (_cursorIndexOfAccountUid == -1 || cursor.isNull(_cursorIndexOfAccountUid)) {
      _tmpAccountUid = null;
    } else {
      _tmpAccountUid = cursor.getString(_cursorIndexOfAccountUid);
    }
    final String _tmpSubject;
    if (_cursorIndexOfSubject == -1 || cursor.isNull(_cursorIndexOfSubject)) {
      _tmpSubject = null;
    } else {
      _tmpSubject = cursor.getString(_cursorIndexOfSubject);
    }
    final String _tmpSender;
    if (_cursorIndexOfSender == -1 || cursor.isNull(_cursorIndexOfSender)) {
      _tmpSender = null;
    } else {
      _tmpSender = cursor.getString(_cursorIndexOfSender);
    }
    final String _tmpFrom;
    if (_cursorIndexOfFrom == -1 || cursor.isNull(_cursorIndexOfFrom)) {
      _tmpFrom = null;
    } else {
      _tmpFrom = cursor.getString(_cursorIndexOfFrom);
    }
    final String _tmpReplyTo;
    if (_cursorIndexOfReplyTo == -1 || cursor.isNull(_cursorIndexOfReplyTo)) {
      _tmpReplyTo = null;
    } else {
      _tmpReplyTo = cursor.getString(_cursorIndexOfReplyTo);
    }
    final String _tmpTo;
    if (_cursorIndexOfTo == -1 || cursor.isNull(_cursorIndexOfTo)) {
      _tmpTo = null;
    } else {
      _tmpTo = cursor.getString(_cursorIndexOfTo);
    }
    final String _tmpCc;
    if (_cursorIndexOfCc == -1 || cursor.isNull(_cursorIndexOfCc)) {
      _tmpCc = null;
    } else {
      _tmpCc = cursor.getString(_cursorIndexOfCc);
    }
    final String _tmpBcc;
    if (_cursorIndexOfBcc == -1 || cursor.isNull(_cursorIndexOfBcc)) {
      _tmpBcc = null;
    } else {
      _tmpBcc = cursor.getString(_cursorIndexOfBcc);
    }
    final long _tmpDate;
    // A missing date or internalDate column gives 0, not the current time.
    if (_cursorIndexOfDate == -1) {
      _tmpDate = 0;
    } else {
      _tmpDate = cursor.getLong(_cursorIndexOfDate);
    }
    final long _tmpInternalDate;
    if (_cursorIndexOfInternalDate == -1) {
      _tmpInternalDate = 0;
    } else {
      _tmpInternalDate = cursor.getLong(_cursorIndexOfInternalDate);
    }
    final int _tmpPriority;
    if (_cursorIndexOfPriority == -1) {
      _tmpPriority = 0;
    } else {
      _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
    }
    final boolean _tmpDispositionNotificationExpected;
    // A missing flag column gives false; a present one is true for any non-zero value.
    if (_cursorIndexOfDispositionNotificationExpected == -1) {
      _tmpDispositionNotificationExpected = false;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfDispositionNotificationExpected);
      _tmpDispositionNotificationExpected = _tmp != 0;
    }
    final String _tmpBodyUri;
    if (_cursorIndexOfBodyUri == -1 || cursor.isNull(_cursorIndexOfBodyUri)) {
      _tmpBodyUri = null;
    } else {
      _tmpBodyUri = cursor.getString(_cursorIndexOfBodyUri);
    }
    final String _tmpPreview;
    if (_cursorIndexOfPreview == -1 || cursor.isNull(_cursorIndexOfPreview)) {
      _tmpPreview = null;
    } else {
      _tmpPreview = cursor.getString(_cursorIndexOfPreview);
    }
    final String _tmpTextBody;
    if (_cursorIndexOfTextBody == -1 || cursor.isNull(_cursorIndexOfTextBody)) {
      _tmpTextBody = null;
    } else {
      _tmpTextBody = cursor.getString(_cursorIndexOfTextBody);
    }
    final boolean _tmpHasAttachments;
    if (_cursorIndexOfHasAttachments == -1) {
      _tmpHasAttachments = false;
    } else {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfHasAttachments);
      _tmpHasAttachments = _tmp_1 != 0;
    }
    final boolean _tmpHasNonInlineAttachments;
    if (_cursorIndexOfHasNonInlineAttachments == -1) {
      _tmpHasNonInlineAttachments = false;
    } else {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfHasNonInlineAttachments);
      _tmpHasNonInlineAttachments = _tmp_2 != 0;
    }
    final boolean _tmpIsUnread;
    if (_cursorIndexOfIsUnread == -1) {
      _tmpIsUnread = false;
    } else {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfIsUnread);
      _tmpIsUnread = _tmp_3 != 0;
    }
    final boolean _tmpIsForwarded;
    if (_cursorIndexOfIsForwarded == -1) {
      _tmpIsForwarded = false;
    } else {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfIsForwarded);
      _tmpIsForwarded = _tmp_4 != 0;
    }
    final boolean _tmpIsAnswered;
    if (_cursorIndexOfIsAnswered == -1) {
      _tmpIsAnswered = false;
    } else {
      final int _tmp_5;
      _tmp_5 = cursor.getInt(_cursorIndexOfIsAnswered);
      _tmpIsAnswered = _tmp_5 != 0;
    }
    final boolean _tmpIsStarred;
    if (_cursorIndexOfIsStarred == -1) {
      _tmpIsStarred = false;
    } else {
      final int _tmp_6;
      _tmp_6 = cursor.getInt(_cursorIndexOfIsStarred);
      _tmpIsStarred = _tmp_6 != 0;
    }
    final int _tmpSyncStatus;
    // A missing syncStatus column gives 0, the same as a stored 0, so the two cases cannot be told
    // apart after mapping.
    if (_cursorIndexOfSyncStatus == -1) {
      _tmpSyncStatus = 0;
    } else {
      _tmpSyncStatus = cursor.getInt(_cursorIndexOfSyncStatus);
    }
    final boolean _tmpIsSynced;
    if (_cursorIndexOfIsSynced == -1) {
      _tmpIsSynced = false;
    } else {
      final int _tmp_7;
      _tmp_7 = cursor.getInt(_cursorIndexOfIsSynced);
      _tmpIsSynced = _tmp_7 != 0;
    }
    final boolean _tmpIsVisible;
    if (_cursorIndexOfIsVisible == -1) {
      _tmpIsVisible = false;
    } else {
      final int _tmp_8;
      _tmp_8 = cursor.getInt(_cursorIndexOfIsVisible);
      _tmpIsVisible = _tmp_8 != 0;
    }
    final int _tmpIsHidden;
    // A missing isHidden column gives 0; a present one keeps its full int value.
    if (_cursorIndexOfIsHidden == -1) {
      _tmpIsHidden = 0;
    } else {
      _tmpIsHidden = cursor.getInt(_cursorIndexOfIsHidden);
    }
    final String _tmpSealUri;
    if (_cursorIndexOfSealUri == -1 || cursor.isNull(_cursorIndexOfSealUri)) {
      _tmpSealUri = null;
    } else {
      _tmpSealUri = cursor.getString(_cursorIndexOfSealUri);
    }
    final String _tmpTrustedLogo;
    if (_cursorIndexOfTrustedLogo == -1 || cursor.isNull(_cursorIndexOfTrustedLogo)) {
      _tmpTrustedLogo = null;
    } else {
      _tmpTrustedLogo = cursor.getString(_cursorIndexOfTrustedLogo);
    }
    final boolean _tmpIsTrusted;
    if (_cursorIndexOfIsTrusted == -1) {
      _tmpIsTrusted = false;
    } else {
      final int _tmp_9;
      _tmp_9 = cursor.getInt(_cursorIndexOfIsTrusted);
      _tmpIsTrusted = _tmp_9 != 0;
    }
    final String _tmpTrustedLogoId;
    if (_cursorIndexOfTrustedLogoId == -1 || cursor.isNull(_cursorIndexOfTrustedLogoId)) {
      _tmpTrustedLogoId = null;
    } else {
      _tmpTrustedLogoId = cursor.getString(_cursorIndexOfTrustedLogoId);
    }
    final String _tmpTrustedCheckId;
    if (_cursorIndexOfTrustedCheckId == -1 || cursor.isNull(_cursorIndexOfTrustedCheckId)) {
      _tmpTrustedCheckId = null;
    } else {
      _tmpTrustedCheckId = cursor.getString(_cursorIndexOfTrustedCheckId);
    }
    final boolean _tmpShouldShowPictures;
    if (_cursorIndexOfShouldShowPictures == -1) {
      _tmpShouldShowPictures = false;
    } else {
      final int _tmp_10;
      _tmp_10 = cursor.getInt(_cursorIndexOfShouldShowPictures);
      _tmpShouldShowPictures = _tmp_10 != 0;
    }
    final int _tmpBodyDownloaded;
    // Both download counters default to 0 when the query leaves them out.
    if (_cursorIndexOfBodyDownloaded == -1) {
      _tmpBodyDownloaded = 0;
    } else {
      _tmpBodyDownloaded = cursor.getInt(_cursorIndexOfBodyDownloaded);
    }
    final int _tmpPreviewDownloaded;
    if (_cursorIndexOfPreviewDownloaded == -1) {
      _tmpPreviewDownloaded = 0;
    } else {
      _tmpPreviewDownloaded = cursor.getInt(_cursorIndexOfPreviewDownloaded);
    }
    final String _tmpMailBodyUri;
    if (_cursorIndexOfMailBodyUri == -1 || cursor.isNull(_cursorIndexOfMailBodyUri)) {
      _tmpMailBodyUri = null;
    } else {
      _tmpMailBodyUri = cursor.getString(_cursorIndexOfMailBodyUri);
    }
    final String _tmpPgpType;
    if (_cursorIndexOfPgpType == -1 || cursor.isNull(_cursorIndexOfPgpType)) {
      _tmpPgpType = null;
    } else {
      _tmpPgpType = cursor.getString(_cursorIndexOfPgpType);
    }
    final boolean _tmpHasImages;
    if (_cursorIndexOfHasImages == -1) {
      _tmpHasImages = false;
    } else {
      final int _tmp_11;
      _tmp_11 = cursor.getInt(_cursorIndexOfHasImages);
      _tmpHasImages = _tmp_11 != 0;
    }
    final boolean _tmpHasHtmlDisplayPart;
    if (_cursorIndexOfHasHtmlDisplayPart == -1) {
      _tmpHasHtmlDisplayPart = false;
    } else {
      final int _tmp_12;
      _tmp_12 = cursor.getInt(_cursorIndexOfHasHtmlDisplayPart);
      _tmpHasHtmlDisplayPart = _tmp_12 != 0;
    }
    final boolean _tmpHasDisplayParts;
    if (_cursorIndexOfHasDisplayParts == -1) {
      _tmpHasDisplayParts = false;
    } else {
      final int _tmp_13;
      _tmp_13 = cursor.getInt(_cursorIndexOfHasDisplayParts);
      _tmpHasDisplayParts = _tmp_13 != 0;
    }
    final String _tmpMailType;
    if (_cursorIndexOfMailType == -1 || cursor.isNull(_cursorIndexOfMailType)) {
      _tmpMailType = null;
    } else {
      _tmpMailType = cursor.getString(_cursorIndexOfMailType);
    }
    final boolean _tmpIsShopping;
    if (_cursorIndexOfIsShopping == -1) {
      _tmpIsShopping = false;
    } else {
      final int _tmp_14;
      _tmp_14 = cursor.getInt(_cursorIndexOfIsShopping);
      _tmpIsShopping = _tmp_14 != 0;
    }
    final boolean _tmpIsNewsletter;
    if (_cursorIndexOfIsNewsletter == -1) {
      _tmpIsNewsletter = false;
    } else {
      final int _tmp_15;
      _tmp_15 = cursor.getInt(_cursorIndexOfIsNewsletter);
      _tmpIsNewsletter = _tmp_15 != 0;
    }
    final boolean _tmpIsSocialMedia;
    if (_cursorIndexOfIsSocialMedia == -1) {
      _tmpIsSocialMedia = false;
    } else {
      final int _tmp_16;
      _tmp_16 = cursor.getInt(_cursorIndexOfIsSocialMedia);
      _tmpIsSocialMedia = _tmp_16 != 0;
    }
    final boolean _tmpIsOneClickNewsletterUnsubscription;
    if (_cursorIndexOfIsOneClickNewsletterUnsubscription == -1) {
      _tmpIsOneClickNewsletterUnsubscription = false;
    } else {
      final int _tmp_17;
      _tmp_17 = cursor.getInt(_cursorIndexOfIsOneClickNewsletterUnsubscription);
      _tmpIsOneClickNewsletterUnsubscription = _tmp_17 != 0;
    }
    final String _tmpNewsletterUnsubscribeUri;
    // A missing column or a NULL value gives a null URI string.
    if (_cursorIndexOfNewsletterUnsubscribeUri == -1 || cursor.isNull(_cursorIndexOfNewsletterUnsubscribeUri)) {
      _tmpNewsletterUnsubscribeUri = null;
    } else {
      _tmpNewsletterUnsubscribeUri = cursor.getString(_cursorIndexOfNewsletterUnsubscribeUri);
    }
    final boolean _tmpIsImportant;
    if (_cursorIndexOfIsImportant == -1) {
      _tmpIsImportant = false;
    } else {
      final int _tmp_18;
      _tmp_18 = cursor.getInt(_cursorIndexOfIsImportant);
      _tmpIsImportant = _tmp_18 != 0;
    }
    // The same constructor order as in the two single-row lookups. All three calls must be kept in
    // step with MailEntity's parameters.
    return new MailEntity(_tmpId,_tmpRemoteMailUid,_tmpFolderId,_tmpAccountUid,_tmpSubject,_tmpSender,_tmpFrom,_tmpReplyTo,_tmpTo,_tmpCc,_tmpBcc,_tmpDate,_tmpInternalDate,_tmpPriority,_tmpDispositionNotificationExpected,_tmpBodyUri,_tmpPreview,_tmpTextBody,_tmpHasAttachments,_tmpHasNonInlineAttachments,_tmpIsUnread,_tmpIsForwarded,_tmpIsAnswered,_tmpIsStarred,_tmpSyncStatus,_tmpIsSynced,_tmpIsVisible,_tmpIsHidden,_tmpSealUri,_tmpTrustedLogo,_tmpIsTrusted,_tmpTrustedLogoId,_tmpTrustedCheckId,_tmpShouldShowPictures,_tmpBodyDownloaded,_tmpPreviewDownloaded,_tmpMailBodyUri,_tmpPgpType,_tmpHasImages,_tmpHasHtmlDisplayPart,_tmpHasDisplayParts,_tmpMailType,_tmpIsShopping,_tmpIsNewsletter,_tmpIsSocialMedia,_tmpIsOneClickNewsletterUnsubscription,_tmpNewsletterUnsubscribeUri,_tmpIsImportant);
  }
}
