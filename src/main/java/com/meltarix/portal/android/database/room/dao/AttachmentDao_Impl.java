/*
 * Implements the attachment DAO over a shared RoomDatabase. The constructor builds three statement
 * adapters that bind the thirteen fields of an AttachmentEntity to INSERT, DELETE and UPDATE
 * statements on the attachment table. Insert and array update are continuation-based and run
 * through CoroutinesRoom.execute. The list delete, query-based delete and reads run on the calling
 * thread. Each write runs inside a transaction that commits only when setTransactionSuccessful was
 * reached. Reads turn each cursor row back into an entity through the private converter at the
 * end, which fills defaults for columns the query did not select.
 */
package com.meltarix.portal.android.database.room.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltarix.portal.android.database.room.entities.AttachmentEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class AttachmentDao_Impl extends AttachmentDao {
  /**
   * Every adapter below is created against this same database, so all statements share its
   * connection and transactions.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AttachmentEntity> __insertionAdapterOfAttachmentEntity;

  private final EntityDeletionOrUpdateAdapter<AttachmentEntity> __deletionAdapterOfAttachmentEntity;

  private final EntityDeletionOrUpdateAdapter<AttachmentEntity> __updateAdapterOfAttachmentEntity;

  public AttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttachmentEntity = new EntityInsertionAdapter<AttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid: an entity with
        // id 0 gets a new key, while one with id 5 is stored as row 5. With OR IGNORE, a row that
        // hits a constraint is skipped instead of throwing.
        return "INSERT OR IGNORE INTO `attachment` (`_id`,`mailId`,`contentType`,`name`,`size`,`status`,`contentDescription`,`localPathUri`,`androidStoreData`,`uri`,`attachmentId`,`contentId`,`inline`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttachmentEntity value) {
        // Bind indices are 1-based and must follow the column order in the query text above.
        // Reordering either side shifts every later value into the wrong column.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMailId());
        // Nullable strings need an explicit bindNull, while the primitive fields are always bound
        // as longs.
        if (value.getContentType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContentType());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        stmt.bindLong(5, value.getSize());
        stmt.bindLong(6, value.getStatus());
        if (value.getContentDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContentDescription());
        }
        if (value.getLocalPathUri() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalPathUri());
        }
        if (value.getAndroidStoreData() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAndroidStoreData());
        }
        if (value.getUri() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUri());
        }
        stmt.bindLong(11, value.getAttachmentId());
        if (value.getContentId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContentId());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0, and the converter reads any nonzero value back as true.
        _tmp = value.getInline() ? 1 : 0;
        stmt.bindLong(13, _tmp);
      }
    };
    this.__deletionAdapterOfAttachmentEntity = new EntityDeletionOrUpdateAdapter<AttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key matters for deletion; every other field of the passed entity is
        // ignored.
        return "DELETE FROM `attachment` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttachmentEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAttachmentEntity = new EntityDeletionOrUpdateAdapter<AttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement. The SET list
        // repeats _id, so the key is written back along with the other twelve columns.
        return "UPDATE OR ABORT `attachment` SET `_id` = ?,`mailId` = ?,`contentType` = ?,`name` = ?,`size` = ?,`status` = ?,`contentDescription` = ?,`localPathUri` = ?,`androidStoreData` = ?,`uri` = ?,`attachmentId` = ?,`contentId` = ?,`inline` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttachmentEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMailId());
        if (value.getContentType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContentType());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        stmt.bindLong(5, value.getSize());
        stmt.bindLong(6, value.getStatus());
        if (value.getContentDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContentDescription());
        }
        if (value.getLocalPathUri() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalPathUri());
        }
        if (value.getAndroidStoreData() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAndroidStoreData());
        }
        if (value.getUri() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUri());
        }
        stmt.bindLong(11, value.getAttachmentId());
        if (value.getContentId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContentId());
        }
        final int _tmp;
        _tmp = value.getInline() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        // Parameter 14 feeds the WHERE clause with the same id bound at index 1, so the row keeps
        // its key. An id with no matching row changes nothing.
        stmt.bindLong(14, value.getId());
      }
    };
  }

  @Override
  public Object insert(final AttachmentEntity obj, Continuation<? super Long> continuation) {
    // The true argument marks the callable as transactional, so Room runs it off the caller on its
    // transaction dispatcher and resumes the continuation with the row id.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new rowid, or -1 when OR IGNORE skipped the row.
          long _result = __insertionAdapterOfAttachmentEntity.insertAndReturnId(obj);
          // Without this call endTransaction rolls back, and an exception thrown before it also
          // leads to a rollback.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public int deleteList(final List<? extends AttachmentEntity> folderList) {
    // Rejects the call when the thread is inside a suspending Room transaction, since this method
    // blocks.
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple adds the rows each entity deleted, so an empty list returns 0 and ids that
      // match nothing add 0.
      _total += __deletionAdapterOfAttachmentEntity.handleMultiple(folderList);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object update(final AttachmentEntity[] obj, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // The total counts the rows actually changed. For example, three entities of which one
          // has no stored row yield 2.
          _total += __updateAdapterOfAttachmentEntity.handleMultiple(obj);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public int deleteList(final SupportSQLiteQuery sqLiteQuery) {
    // The query-driven delete in the parent class is wrapped here, so all its deletions commit
    // together or roll back on an exception.
    __db.beginTransaction();
    try {
      int result = super.deleteList(sqLiteQuery);
      __db.setTransactionSuccessful();
      return result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cursor getAttachmentCursor(final SupportSQLiteQuery sqLiteQuery) {
    // The cursor is returned open and is not closed here, so the caller must close it.
    return __db.query(sqLiteQuery);
  }

  @Override
  public List<AttachmentEntity> getList(final SupportSQLiteQuery sqLiteQuery) {
    __db.assertNotSuspendingTransaction();
    // The false and null arguments mean the cursor is not copied into memory and the query cannot
    // be cancelled.
    final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
    try {
      // The list is presized to the row count, so an empty result returns an empty list rather
      // than null.
      final List<AttachmentEntity> _result = new ArrayList<AttachmentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AttachmentEntity _item;
        _item = __entityCursorConverter_comMeltarixPortalAndroidDatabaseRoomEntitiesAttachmentEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed in the finally block, even when converting a row throws.
      _cursor.close();
    }
  }

  public static java.util.List<Class<?>> getRequiredConverters() {
    // The attachment columns need no type converters, so the list is empty.
    return Collections.emptyList();
  }

  /**
   * Columns are looked up by name, so a query may select any subset in any order. getColumnIndex
   * returns -1 for a column that is absent, and the entity then gets 0, null or false for it. For
   * example, a query selecting only _id and name gives mailId 0, size 0 and inline false.
   */
  private AttachmentEntity __entityCursorConverter_comMeltarixPortalAndroidDatabaseRoomEntitiesAttachmentEntity(
      Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfMailId = cursor.getColumnIndex("mailId");
    final int _cursorIndexOfContentType = cursor.getColumnIndex("contentType");
    final int _cursorIndexOfName = cursor.getColumnIndex("name");
    final int _cursorIndexOfSize = cursor.getColumnIndex("size");
    final int _cursorIndexOfStatus = cursor.getColumnIndex("status");
    final int _cursorIndexOfContentDescription = cursor.getColumnIndex("contentDescription");
    final int _cursorIndexOfLocalPath = cursor.getColumnIndex("localPathUri");
    final int _cursorIndexOfAndroidStoreData = cursor.getColumnIndex("androidStoreData");
    final int _cursorIndexOfUri = cursor.getColumnIndex("uri");
    final int _cursorIndexOfAttachmentId = cursor.getColumnIndex("attachmentId");
    final int _cursorIndexOfContentId = cursor.getColumnIndex("contentId");
    final int _cursorIndexOfIsInline = cursor.getColumnIndex("inline");
    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    final long _tmpMailId;
    if (_cursorIndexOfMailId == -1) {
      _tmpMailId = 0;
    } else {
      _tmpMailId = cursor.getLong(_cursorIndexOfMailId);
    }
    final String _tmpContentType;
    if (_cursorIndexOfContentType == -1) {
      _tmpContentType = null;
    } else {
      // String columns check isNull first, so an SQL NULL becomes a Java null rather than whatever
      // getString would return.
      if (cursor.isNull(_cursorIndexOfContentType)) {
        _tmpContentType = null;
      } else {
        _tmpContentType = cursor.getString(_cursorIndexOfContentType);
      }
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1) {
      _tmpName = null;
    } else {
      if (cursor.isNull(_cursorIndexOfName)) {
        _tmpName = null;
      } else {
        _tmpName = cursor.getString(_cursorIndexOfName);
      }
    }
    final long _tmpSize;
    if (_cursorIndexOfSize == -1) {
      _tmpSize = 0;
    } else {
      _tmpSize = cursor.getLong(_cursorIndexOfSize);
    }
    final int _tmpStatus;
    if (_cursorIndexOfStatus == -1) {
      _tmpStatus = 0;
    } else {
      _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
    }
    final String _tmpContentDescription;
    if (_cursorIndexOfContentDescription == -1) {
      _tmpContentDescription = null;
    } else {
      if (cursor.isNull(_cursorIndexOfContentDescription)) {
        _tmpContentDescription = null;
      } else {
        _tmpContentDescription = cursor.getString(_cursorIndexOfContentDescription);
      }
    }
    final String _tmpLocalPathUri;
    if (_cursorIndexOfLocalPath == -1) {
      _tmpLocalPathUri = null;
    } else {
      if (cursor.isNull(_cursorIndexOfLocalPath)) {
        _tmpLocalPathUri = null;
      } else {
        _tmpLocalPathUri = cursor.getString(_cursorIndexOfLocalPath);
      }
    }
    final String _tmpAndroidStoreData;
    if (_cursorIndexOfAndroidStoreData == -1) {
      _tmpAndroidStoreData = null;
    } else {
      if (cursor.isNull(_cursorIndexOfAndroidStoreData)) {
        _tmpAndroidStoreData = null;
      } else {
        _tmpAndroidStoreData = cursor.getString(_cursorIndexOfAndroidStoreData);
      }
    }
    final String _tmpUri;
    if (_cursorIndexOfUri == -1) {
      _tmpUri = null;
    } else {
      if (cursor.isNull(_cursorIndexOfUri)) {
        _tmpUri = null;
      } else {
        _tmpUri = cursor.getString(_cursorIndexOfUri);
      }
    }
    final int _tmpAttachmentId;
    if (_cursorIndexOfAttachmentId == -1) {
      _tmpAttachmentId = 0;
    } else {
      // attachmentId is read as an int even though it is bound with bindLong, so stored values
      // outside the int range do not come back unchanged.
      _tmpAttachmentId = cursor.getInt(_cursorIndexOfAttachmentId);
    }
    final String _tmpContentId;
    if (_cursorIndexOfContentId == -1) {
      _tmpContentId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfContentId)) {
        _tmpContentId = null;
      } else {
        _tmpContentId = cursor.getString(_cursorIndexOfContentId);
      }
    }
    final boolean _tmpInline;
    if (_cursorIndexOfIsInline == -1) {
      _tmpInline = false;
    } else {
      // Any nonzero stored value counts as true: 1 or 2 both give true, and only 0 gives false.
      _tmpInline = cursor.getInt(_cursorIndexOfIsInline) != 0;
    }
    // The arguments follow AttachmentEntity's constructor order, which differs from nothing else
    // here but must be kept in step with that constructor.
    return new AttachmentEntity(_tmpId, _tmpMailId, _tmpContentType, _tmpName, _tmpSize, _tmpStatus, _tmpContentDescription, _tmpLocalPathUri, _tmpAndroidStoreData, _tmpUri, _tmpAttachmentId, _tmpContentId, _tmpInline);
  }
}
