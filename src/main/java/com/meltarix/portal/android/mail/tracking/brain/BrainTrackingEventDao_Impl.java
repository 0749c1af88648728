/*
 * Runs the brain event queries. Inserts and batch deletes each run in their own transaction. The
 * read queries map cursor rows back to BrainTrackingEvent objects through the shared readEvents
 * helper, and one converter turns the labels list into a single text column and back.
 * popEventsForAllUser is handed to the interface's default body, with this DAO as receiver. Every
 * method blocks the caller and asserts that no suspending transaction is active.
 */
package com.meltarix.portal.android.mail.tracking.brain;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Room implementation of BrainTrackingEventDao; the labels are stored comma separated through
 * BrainDatabaseRoomConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BrainTrackingEventDao_Impl implements BrainTrackingEventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BrainTrackingEvent> __insertionAdapterOfBrainTrackingEvent;

  // One converter per DAO binds labels on insert and reads them back, so both directions always
  // use the same format.
  private final BrainDatabaseRoomConverter __brainDatabaseRoomConverter = new BrainDatabaseRoomConverter();

  private final EntityDeletionOrUpdateAdapter<BrainTrackingEvent> __deletionAdapterOfBrainTrackingEvent;

  public BrainTrackingEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrainTrackingEvent = new EntityInsertionAdapter<BrainTrackingEvent>(__db) {
      @Override
      public String createQuery() {
        // With a NULL id, SQLite assigns the next key. An event whose id already exists makes the
        // insert abort with a constraint exception, and the transaction then ends without being
        // marked successful.
        return "INSERT OR ABORT INTO `BrainTrackingEvent` (`id`,`timestamp`,`section`,`accountId`,`labels`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BrainTrackingEvent value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getTimestamp());
        stmt.bindString(3, value.getSection());
        stmt.bindLong(4, value.getAccountId());
        stmt.bindString(5, __brainDatabaseRoomConverter.fromListToString(value.getLabels()));
      }
    };
    this.__deletionAdapterOfBrainTrackingEvent = new EntityDeletionOrUpdateAdapter<BrainTrackingEvent>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone. An event with a null id binds NULL, and "id = NULL"
        // matches no row, so such an event is not deleted.
        return "DELETE FROM `BrainTrackingEvent` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BrainTrackingEvent value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final BrainTrackingEvent brainTrackingEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBrainTrackingEvent.insert(brainTrackingEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<BrainTrackingEvent> brainTrackingEvents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All events are deleted in one transaction: either every matching row is removed, or an
      // exception leaves all of them in place.
      __deletionAdapterOfBrainTrackingEvent.handleMultiple(brainTrackingEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Map<Long, List<BrainTrackingEvent>> popEventsForAllUser() {
    return BrainTrackingEventDao.DefaultImpls.popEventsForAllUser(this);
  }

  @Override
  public List<BrainTrackingEvent> getAllEvents() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BrainTrackingEvent", 0);
    return readEvents(_statement);
  }

  @Override
  public List<BrainTrackingEvent> getEventsForUser(final long accountId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BrainTrackingEvent WHERE accountId = ?", 1);
    _statement.bindLong(1, accountId);
    return readEvents(_statement);
  }

  @Override
  public long getCurrentLengthOfSectionsForUser(final long accountId) {
    // Sums the character lengths of the stored section strings for one account. For example,
    // "pi.inbox" (8) and "event.app.states" (16) give 24; rows of other accounts are not counted.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(LENGTH(section)) FROM BrainTrackingEvent WHERE accountId = ?", 1);
    _statement.bindLong(1, accountId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An aggregate query always returns one row, so moveToFirst is true even when no events
      // match and SUM yields NULL.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Shared by getAllEvents and getEventsForUser. Column indices are looked up once by name, so
  // SELECT * maps correctly whatever the column order is, and a missing column throws.
  private List<BrainTrackingEvent> readEvents(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "labels");
      // The list is sized to the row count. Rows come back in whatever order SQLite returns them,
      // since the queries have no ORDER BY.
      final List<BrainTrackingEvent> _result = new ArrayList<BrainTrackingEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // id is read as nullable to match the entity. The NOT NULL columns are read directly.
        final Long _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
        _result.add(new BrainTrackingEvent(
            _tmpId,
            _cursor.getLong(_cursorIndexOfTimestamp),
            _cursor.getString(_cursorIndexOfSection),
            _cursor.getLong(_cursorIndexOfAccountId),
            __brainDatabaseRoomConverter.fromStringToList(_cursor.getString(_cursorIndexOfLabels))));
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the statement released back to Room's pool even when mapping a
      // row throws.
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Arrays.asList();
  }
}
