/*
 * Runs the DraftAttachment queries over the Room database. bindAttachment maps an attachment onto
 * the eight insert columns, the read turns each cursor row back into a DraftAttachment, and each
 * write wraps its whole list in one transaction. DraftDao_Impl calls bindAttachment too, so both
 * classes write attachments the same way, and a change to the column list has to stay in step with
 * both insert queries.
 */
package com.meltarix.portal.android.mail.draftsync.dao;

import android.database.Cursor;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of DraftAttachmentDao on the table DraftAttachment.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftAttachmentDao_Impl implements DraftAttachmentDao {
  private final RoomDatabase __db;

  // Maps an attachment's source type to and from the int stored in draftSourceType.
  private final DraftConverters __draftConverters = new DraftConverters();

  private final EntityInsertionAdapter<DraftAttachment> __insertionAdapterOfDraftAttachment;

  private final EntityDeletionOrUpdateAdapter<DraftAttachment> __deletionAdapterOfDraftAttachment;

  public DraftAttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDraftAttachment = new EntityInsertionAdapter<DraftAttachment>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: an attachment whose id already exists makes the insert throw, and the values
        // come from bindAttachment in column order.
        return "INSERT OR ABORT INTO `DraftAttachment` (`id`,`revisionId`,`name`,`attachmentUri`,`thumbnailUri`,`size`,`contentType`,`draftSourceType`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DraftAttachment value) {
        bindAttachment(__draftConverters, stmt, value);
      }
    };
    this.__deletionAdapterOfDraftAttachment = new EntityDeletionOrUpdateAdapter<DraftAttachment>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DraftAttachment` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DraftAttachment value) {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so such an attachment
        // deletes nothing and counts as 0.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  // Positions 1 to 8 follow the column order of the insert query. Every nullable field gets
  // bindNull instead of a value, and only revisionId is always bound as a number.
  static void bindAttachment(DraftConverters __draftConverters, SupportSQLiteStatement stmt, DraftAttachment value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId());
    }
    stmt.bindLong(2, value.getRevisionId());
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
    if (value.getThumbnailUri() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getThumbnailUri());
    }
    if (value.getSize() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindLong(6, value.getSize());
    }
    if (value.getContentType() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getContentType());
    }
    if (value.getDraftSourceType() == null) {
      stmt.bindNull(8);
    } else {
      // The source type is stored as the converter's int and read back with
      // fromIntToAttachmentSourceType.
      stmt.bindLong(8, __draftConverters.fromAttachmentSourceTypeToInt(value.getDraftSourceType()));
    }
  }

  @Override
  public List<DraftAttachment> getAttachmentsForRevision(final long revisionId) {
    // The statement comes from a shared pool and goes back through release in the finally block,
    // also when reading fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DraftAttachment WHERE revisionId = ?", 1);
    _statement.bindLong(1, revisionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DraftAttachment> _result = new ArrayList<DraftAttachment>(_cursor.getCount());
      // An unknown revisionId leaves the cursor empty, so the result is an empty list, not null.
      while (_cursor.moveToNext()) {
        // Columns are found by name, so the order of SELECT * does not matter, and a NULL column
        // becomes a null field.
        _result.add(new DraftAttachment(
        _cursor.isNull(_cursor.getColumnIndexOrThrow("id")) ? null : _cursor.getLong(_cursor.getColumnIndexOrThrow("id")),
        _cursor.getLong(_cursor.getColumnIndexOrThrow("revisionId")),
        _cursor.isNull(_cursor.getColumnIndexOrThrow("name")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("name")),
        _cursor.isNull(_cursor.getColumnIndexOrThrow("attachmentUri")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("attachmentUri")),
        _cursor.isNull(_cursor.getColumnIndexOrThrow("thumbnailUri")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("thumbnailUri")),
        _cursor.isNull(_cursor.getColumnIndexOrThrow("size")) ? null : _cursor.getLong(_cursor.getColumnIndexOrThrow("size")),
        _cursor.isNull(_cursor.getColumnIndexOrThrow("contentType")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("contentType")),
        _cursor.isNull(_cursor.getColumnIndexOrThrow("draftSourceType")) ? null : __draftConverters.fromIntToAttachmentSourceType(_cursor.getInt(_cursor.getColumnIndexOrThrow("draftSourceType")))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAttachments(final List<DraftAttachment> attachmentList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows share one transaction: if one insert fails, endTransaction runs without
      // setTransactionSuccessful and none of the list is kept.
      __insertionAdapterOfDraftAttachment.insert(attachmentList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAttachments(final List<DraftAttachment> attachmentList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The total is the sum of rows deleted per attachment; for example, three attachments of
      // which one is already gone give 2.
      final int _total = __deletionAdapterOfDraftAttachment.handleMultiple(attachmentList);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Empty, because the converters instance is created in the field above instead of being supplied
  // from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
