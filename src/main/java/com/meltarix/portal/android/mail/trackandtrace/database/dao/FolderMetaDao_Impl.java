/*
 * Maps FolderMetaEntity rows, keyed by accountUid and holding a last-synced time, to and from the
 * FolderMeta table of one RoomDatabase. The constructor builds four statement adapters: two
 * inserts with different conflict rules, a delete and an update. Each adapter binds entity fields
 * into prepared SQL, and each public write method runs its adapter inside a transaction on the
 * shared database. Times go through the RoomConverters field on the way in, while getLastSynced
 * reads the stored column back as a raw Long from a coroutine.
 */
package com.meltarix.portal.android.mail.trackandtrace.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltarix.portal.android.mail.trackandtrace.database.RoomConverters;
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.FolderMetaEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FolderMetaDao_Impl extends FolderMetaDao {
  private final RoomDatabase __db;

  // Used only by the list insert: OR IGNORE skips an entity whose accountUid already has a row
  // instead of failing the whole batch.
  private final EntityInsertionAdapter<FolderMetaEntity> __insertionAdapterOfFolderMetaEntity;

  // Used only by the single-entity insert.
  private final EntityInsertionAdapter<FolderMetaEntity> __insertionAdapterOfFolderMetaEntity_1;

  private final EntityDeletionOrUpdateAdapter<FolderMetaEntity> __deletionAdapterOfFolderMetaEntity;

  private final EntityDeletionOrUpdateAdapter<FolderMetaEntity> __updateAdapterOfFolderMetaEntity;

  // Turns lastSyncedTime into the Long that is stored; one instance serves all three adapters that
  // write the time.
  private final RoomConverters __roomConverters = new RoomConverters();

  public FolderMetaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFolderMetaEntity = new EntityInsertionAdapter<FolderMetaEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `FolderMeta` (`accountUid`,`lastSyncedTime`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderMetaEntity value) {
        // A null accountUid is bound as SQL NULL rather than left unbound, so every placeholder
        // always has a value.
        if (value.getAccountUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountUid());
        }
        // A null result from the converter is stored as a NULL column.
        final Long _tmp = __roomConverters.dateToTimestamp(value.getLastSyncedTime());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
      }
    };
    this.__insertionAdapterOfFolderMetaEntity_1 = new EntityInsertionAdapter<FolderMetaEntity>(__db) {
      @Override
      public String createQuery() {
        // The single insert keeps the default ABORT: an existing row for the same accountUid
        // makes it throw.
        return "INSERT OR ABORT INTO `FolderMeta` (`accountUid`,`lastSyncedTime`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderMetaEntity value) {
        if (value.getAccountUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountUid());
        }
        final Long _tmp = __roomConverters.dateToTimestamp(value.getLastSyncedTime());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
      }
    };
    this.__deletionAdapterOfFolderMetaEntity = new EntityDeletionOrUpdateAdapter<FolderMetaEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FolderMeta` WHERE `accountUid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderMetaEntity value) {
        if (value.getAccountUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountUid());
        }
      }
    };
    this.__updateAdapterOfFolderMetaEntity = new EntityDeletionOrUpdateAdapter<FolderMetaEntity>(__db) {
      @Override
      public String createQuery() {
        // accountUid fills both the SET value and the WHERE key, so an update never moves a row to
        // another key, and an entity with no stored row changes nothing.
        return "UPDATE OR ABORT `FolderMeta` SET `accountUid` = ?,`lastSyncedTime` = ? WHERE `accountUid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FolderMetaEntity value) {
        if (value.getAccountUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountUid());
        }
        final Long _tmp = __roomConverters.dateToTimestamp(value.getLastSyncedTime());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        // Placeholder 3 is the WHERE key and repeats the binding of placeholder 1.
        if (value.getAccountUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountUid());
        }
      }
    };
  }

  @Override
  public long insert(final FolderMetaEntity obj) {
    // Throws if called from inside a suspending Room transaction, where this blocking transaction
    // would conflict.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; a duplicate key throws under ABORT and the finally block ends the
      // transaction without success.
      long _result = __insertionAdapterOfFolderMetaEntity_1.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends FolderMetaEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in input order, and skipped rows give -1. For example, given two entities
      // where the second's key exists, the result is [newRowId, -1].
      List<Long> _result = __insertionAdapterOfFolderMetaEntity.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends FolderMetaEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the keyed delete once per entity; an entity with no matching row is a no-op.
      __deletionAdapterOfFolderMetaEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends FolderMetaEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFolderMetaEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final List<? extends FolderMetaEntity> objList) {
    // Any transactions the inherited logic opens on this database nest inside this one, so they
    // commit or roll back together.
    __db.beginTransaction();
    try {
      super.insertOrUpdate(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object getLastSynced(final String accountUid, final Continuation<? super Long> continuation) {
    final String _sql = "SELECT lastSyncedTime FROM FolderMeta WHERE accountUid = ?";
    // Takes a pooled query with one argument slot; it is released in the finally block after its
    // single use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountUid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs the read outside a transaction, and the cancellation signal lets a
    // cancelled coroutine abort the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // A missing row and a NULL column both yield null, so the caller cannot tell them apart.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list because the converter is created directly by a field, not supplied from
  // outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
