/*
 * Each query takes a pooled statement, binds the mail id, runs on the calling thread and maps the
 * cursor. The cursor and the statement are always released in finally, also when mapping throws.
 */
package com.meltarix.portal.android.mail.outboxsync.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.meltarix.portal.android.mail.outboxsync.entities.OutboxAttachment;
import com.meltarix.portal.android.mail.outboxsync.helper.OutboxConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of OutboxAttachmentDao: reads the attachments of an outbox mail.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OutboxAttachmentDao_Impl implements OutboxAttachmentDao {
  private final RoomDatabase __db;

  // One converter instance per DAO, used to turn the stored source_type integer back into the
  // enum.
  private final OutboxConverters __outboxConverters = new OutboxConverters();

  public OutboxAttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<OutboxAttachment> getAttachmentsForMail(final long mailId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OutboxAttachment WHERE mail_id = ?", 1);
    _statement.bindLong(1, mailId);
    // Room's check that this blocking query is not issued inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory; null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, and a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMailId = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAttachmentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_uri");
      final int _cursorIndexOfSourceUri = CursorUtil.getColumnIndexOrThrow(_cursor, "source_uri");
      final int _cursorIndexOfThumbnailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_uri");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      // Sized from the row count; no matching rows gives an empty list, not null.
      final List<OutboxAttachment> _result = new ArrayList<OutboxAttachment>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Nullable columns are checked with isNull first because getLong returns 0 for NULL; for
        // example, a NULL size stays null instead of becoming 0. mail_id and source_type are NOT
        // NULL and are read directly.
        _result.add(new OutboxAttachment(
            _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId),
            _cursor.getLong(_cursorIndexOfMailId),
            _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
            _cursor.isNull(_cursorIndexOfAttachmentUri) ? null : _cursor.getString(_cursorIndexOfAttachmentUri),
            _cursor.isNull(_cursorIndexOfSourceUri) ? null : _cursor.getString(_cursorIndexOfSourceUri),
            _cursor.isNull(_cursorIndexOfThumbnailUri) ? null : _cursor.getString(_cursorIndexOfThumbnailUri),
            _cursor.isNull(_cursorIndexOfSize) ? null : _cursor.getLong(_cursorIndexOfSize),
            _cursor.isNull(_cursorIndexOfContentType) ? null : _cursor.getString(_cursorIndexOfContentType),
            __outboxConverters.fromIntToAttachmentSourceType(_cursor.getInt(_cursorIndexOfSourceType))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasAttachments(final long mailId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM OutboxAttachment WHERE mail_id = ?)", 1);
    _statement.bindLong(1, mailId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A value of 0 means no attachment, and moveToFirst guards against an empty cursor by
      // returning false.
      return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Nothing has to be supplied from outside, because the converter is created in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
