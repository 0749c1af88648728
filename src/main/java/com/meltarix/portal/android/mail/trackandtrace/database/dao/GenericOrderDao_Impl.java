/*
 * Stores and reads orders in the GenericOrder table on top of a Room database, and attaches each
 * order's linked shipments and their tracking events. Writes go through Room adapters that turn an
 * entity into bound statement arguments. Reads run the parent query first and collect the order
 * ids. They then fill per-order lists through helper methods that query the
 * GenericOrderShipmentCrossRef junction joined to Shipment. For the Flow variant, a further helper
 * queries Tracking by shipment id. Every write and every read shares the single RoomConverters
 * instance for Date and List<String> columns.
 */
package com.meltarix.portal.android.mail.trackandtrace.database.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltarix.portal.android.mail.trackandtrace.database.RoomConverters;
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderEntity;
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderWithShipments;
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderWithShipmentsAndTracking;
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.ShipmentEntity;
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.ShipmentWithTracking;
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.TrackingEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Unchecked casts and deprecated library calls appear throughout the adapters and cursor helpers,
 * so warnings for them are silenced once at class level rather than at every use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GenericOrderDao_Impl extends GenericOrderDao {
  // Database every statement, transaction and query in this class runs against; also the source of
  // the invalidation tracking that drives the Flow returned by getGenericOrdersByMailId.
  private final RoomDatabase __db;

  // Binds all nine GenericOrder columns for inserts; it is reused for both the single-entity and
  // the list insert.
  private final EntityInsertionAdapter<GenericOrderEntity> __insertionAdapterOfGenericOrderEntity;

  // Deletes by genericOrderId alone, so every other field of the passed entity is ignored when
  // choosing which row to remove.
  private final EntityDeletionOrUpdateAdapter<GenericOrderEntity> __deletionAdapterOfGenericOrderEntity;

  // Rewrites all nine columns of the row whose genericOrderId matches the entity's own id.
  private final EntityDeletionOrUpdateAdapter<GenericOrderEntity> __updateAdapterOfGenericOrderEntity;

  // Pooled statement for deleteAll; it must be acquired before binding and released after use so
  // the same compiled statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Shared by binding and reading so that Date and List<String> values are encoded and decoded the
  // same way in both directions.
  private final RoomConverters __roomConverters = new RoomConverters();

  // Builds every write adapter up front against the given database; the SQL text of each is fixed
  // for the life of this object.
  public GenericOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Parameter order in bind must match the column order in the INSERT text: positions 1 to 9 map
    // to genericOrderId through shipmentIds.
    this.__insertionAdapterOfGenericOrderEntity = new EntityInsertionAdapter<GenericOrderEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that violates a uniqueness or key constraint is skipped without
        // error; Room then reports -1 for that row's id instead of a row id.
        return "INSERT OR IGNORE INTO `GenericOrder` (`genericOrderId`,`accountUid`,`source`,`creationTime`,`modificationTime`,`description`,`unreadMailCounts`,`mailUids`,`shipmentIds`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GenericOrderEntity entity) {
        // Each nullable string is bound as SQL NULL when absent, since binding a null string
        // directly is not accepted by the statement.
        if (entity.getGenericOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getGenericOrderId());
        }
        if (entity.getAccountUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getAccountUid());
        }
        if (entity.getSource() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getSource());
        }
        // Dates are stored as the Long the converter produces; a null result, for example from a
        // missing time, becomes SQL NULL rather than zero.
        final Long _tmp = __roomConverters.dateToTimestamp(entity.getCreationTime());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1 = __roomConverters.dateToTimestamp(entity.getModificationTime());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (entity.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getDescription());
        }
        // The unread count is a primitive, so it is bound unconditionally and can never be NULL in
        // the table.
        stmt.bindLong(7, entity.getUnreadMailCounts());
        // Both id lists are stored as one text value each; whatever string the converter yields is
        // what getGenericOrdersByMailId later searches with LIKE.
        final String _tmp_2 = __roomConverters.fromListToString(entity.getMailUids());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        final String _tmp_3 = __roomConverters.fromListToString(entity.getShipmentIds());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
      }
    };
    // Only the key column is bound, so a caller may pass an entity whose other fields differ from
    // the stored row and it still deletes that row.
    this.__deletionAdapterOfGenericOrderEntity = new EntityDeletionOrUpdateAdapter<GenericOrderEntity>(__db) {
      @Override
      public String createQuery() {
        // An entity whose genericOrderId is null binds NULL, and `= NULL` is never true in SQL, so
        // such an entity deletes nothing.
        return "DELETE FROM `GenericOrder` WHERE `genericOrderId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GenericOrderEntity entity) {
        if (entity.getGenericOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getGenericOrderId());
        }
      }
    };
    // Binds ten arguments: the nine SET values and then the id again for the WHERE clause.
    this.__updateAdapterOfGenericOrderEntity = new EntityDeletionOrUpdateAdapter<GenericOrderEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the current statement, which aborts the
        // surrounding transaction in update instead of skipping the row.
        return "UPDATE OR ABORT `GenericOrder` SET `genericOrderId` = ?,`accountUid` = ?,`source` = ?,`creationTime` = ?,`modificationTime` = ?,`description` = ?,`unreadMailCounts` = ?,`mailUids` = ?,`shipmentIds` = ? WHERE `genericOrderId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GenericOrderEntity entity) {
        if (entity.getGenericOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getGenericOrderId());
        }
        if (entity.getAccountUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getAccountUid());
        }
        if (entity.getSource() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getSource());
        }
        final Long _tmp = __roomConverters.dateToTimestamp(entity.getCreationTime());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1 = __roomConverters.dateToTimestamp(entity.getModificationTime());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (entity.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getDescription());
        }
        stmt.bindLong(7, entity.getUnreadMailCounts());
        final String _tmp_2 = __roomConverters.fromListToString(entity.getMailUids());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        final String _tmp_3 = __roomConverters.fromListToString(entity.getShipmentIds());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        // The WHERE id is read from the same entity as the SET id, so this adapter cannot change
        // an order's id; a row with a different stored id is simply not matched.
        if (entity.getGenericOrderId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getGenericOrderId());
        }
      }
    };
    // Shared statement for deleteAll; SharedSQLiteStatement hands out one compiled statement at a
    // time, so acquire and release must stay paired.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only the given account's orders; other accounts' rows and any junction or
        // shipment rows are untouched by this statement.
        final String _query = "DELETE FROM GenericOrder WHERE accountUid = ?";
        return _query;
      }
    };
  }

  // Returns the new row id, or -1 when OR IGNORE skipped the entity because its key already
  // exists.
  @Override
  public long insert(final GenericOrderEntity genericOrderEntity) {
    // Fails fast if called on a thread that holds a suspending transaction, because this blocking
    // transaction would otherwise deadlock against it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfGenericOrderEntity.insertAndReturnId(genericOrderEntity);
      // Marks the transaction to commit; if insertAndReturnId throws, this line is skipped and
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction on every path, so an exception never leaves the database with an open
      // transaction.
      __db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction and returns one id per entity in input order, -1 for
  // each ignored one; an empty list returns an empty list.
  @Override
  public List<Long> insert(final List<? extends GenericOrderEntity> genericOrderEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any entity throws during binding or execution, nothing from this list is committed,
      // including the entities inserted before it.
      List<Long> _result = __insertionAdapterOfGenericOrderEntity.insertAndReturnIdsList(genericOrderEntities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each entity by id inside one transaction, so either all deletions commit or none do;
  // ids that are not present are skipped without error.
  @Override
  public void delete(final List<? extends GenericOrderEntity> orders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete statement once per list element, reusing the same compiled statement for
      // each.
      __deletionAdapterOfGenericOrderEntity.handleMultiple(orders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates every entity in one transaction; under OR ABORT a constraint failure on any element
  // rolls back the updates of all earlier elements too.
  @Override
  public void update(final List<? extends GenericOrderEntity> orders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Entities whose id has no matching row change nothing and do not raise an error.
      __updateAdapterOfGenericOrderEntity.handleMultiple(orders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the superclass logic inside one transaction here, so whatever inserts and updates it
  // issues commit together or roll back together.
  @Override
  public void insertOrUpdate(final List<? extends GenericOrderEntity> entries) {
    // Unlike the other writes, this path has no suspending-transaction assertion before it opens
    // the transaction.
    __db.beginTransaction();
    try {
      super.insertOrUpdate(entries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Clears every order of one account in a single transaction; a null accountUid binds NULL and
  // therefore matches no rows.
  @Override
  public void deleteAll(final String accountUid) {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed from the shared pool and must be returned in the finally block
    // below, even when execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    // Arguments are bound before the transaction starts; only the execution itself runs inside it.
    if (accountUid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountUid);
    }
    // The delete is committed only after executeUpdateDelete returns normally; an exception rolls
    // it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the pooled statement is returned only once the database
      // work is finished.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns a Flow of orders for one account whose stored mail-id text contains mailUid, each
  // paired with its shipments and their tracking events; it re-queries whenever any of the four
  // involved tables changes.
  @Override
  public Flow<List<GenericOrderWithShipmentsAndTracking>> getGenericOrdersByMailId(final String accountUid,
      final String mailUid) {
    // The LIKE pattern wraps mailUid in % so it matches anywhere inside the serialized mailUids
    // text; for example "m1" also matches a stored value containing "m12". A null mailUid makes
    // the whole pattern NULL, so no row matches.
    final String _sql = "SELECT * FROM GenericOrder WHERE accountUid = ? AND mailUids LIKE '%' || ? || '%'";
    // Acquired once for the Flow's lifetime; it is re-run on every emission and released only in
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (accountUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountUid);
    }
    _argIndex = 2;
    if (mailUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mailUid);
    }
    // The table array lists every table the nested reads touch, so a change to Tracking, the
    // junction, Shipment or GenericOrder each triggers a fresh emission; false means the callable
    // is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Tracking","GenericOrderShipmentCrossRef","Shipment","GenericOrder"}, new Callable<List<GenericOrderWithShipmentsAndTracking>>() {
      @Override
      public List<GenericOrderWithShipmentsAndTracking> call() throws Exception {
        // Passing true lets the library return an in-memory copy of the result, which the two
        // passes over this cursor rely on.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfGenericOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "genericOrderId");
          final int _cursorIndexOfAccountUid = CursorUtil.getColumnIndexOrThrow(_cursor, "accountUid");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
          final int _cursorIndexOfModificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationTime");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfUnreadMailCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMailCounts");
          final int _cursorIndexOfMailUids = CursorUtil.getColumnIndexOrThrow(_cursor, "mailUids");
          final int _cursorIndexOfShipmentIds = CursorUtil.getColumnIndexOrThrow(_cursor, "shipmentIds");
          // Maps each order id to the list that the relation helper will fill; keys are order ids
          // and values start out empty.
          final ArrayMap<String, ArrayList<ShipmentWithTracking>> _collectionShipments = new ArrayMap<String, ArrayList<ShipmentWithTracking>>();
          // First pass only gathers keys; duplicate ids reuse the same list, so rows sharing an id
          // end up sharing one shipment list.
          while (_cursor.moveToNext()) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfGenericOrderId);
            ArrayList<ShipmentWithTracking> _tmpShipmentsCollection = _collectionShipments.get(_tmpKey);
            if (_tmpShipmentsCollection == null) {
              _tmpShipmentsCollection = new ArrayList<ShipmentWithTracking>();
              _collectionShipments.put(_tmpKey, _tmpShipmentsCollection);
            }
          }
          // Moves before the first row so the next moveToNext loop starts again at row zero.
          _cursor.moveToPosition(-1);
          // Fills each list in the map in place with the shipments of that order, loading their
          // tracking events as well, before any result objects are built.
          __fetchRelationshipShipmentWithTrackingAscomMeltarixPortalAndroidMailTrackandtraceDatabaseEntitiesTablesShipmentWithTracking(_collectionShipments);
          // Sized to the row count because exactly one result element is produced per cursor row.
          final List<GenericOrderWithShipmentsAndTracking> _result = new ArrayList<GenericOrderWithShipmentsAndTracking>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GenericOrderEntity _item;
            // The order entity is null only when every one of the nine columns is NULL; if any
            // single column has a value the entity is built.
            if (! (_cursor.isNull(_cursorIndexOfGenericOrderId) && _cursor.isNull(_cursorIndexOfAccountUid) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfCreationTime) && _cursor.isNull(_cursorIndexOfModificationTime) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfUnreadMailCounts) && _cursor.isNull(_cursorIndexOfMailUids) && _cursor.isNull(_cursorIndexOfShipmentIds))) {
              final String _tmpGenericOrderId;
              if (_cursor.isNull(_cursorIndexOfGenericOrderId)) {
                _tmpGenericOrderId = null;
              } else {
                _tmpGenericOrderId = _cursor.getString(_cursorIndexOfGenericOrderId);
              }
              final String _tmpAccountUid;
              if (_cursor.isNull(_cursorIndexOfAccountUid)) {
                _tmpAccountUid = null;
              } else {
                _tmpAccountUid = _cursor.getString(_cursorIndexOfAccountUid);
              }
              final String _tmpSource;
              if (_cursor.isNull(_cursorIndexOfSource)) {
                _tmpSource = null;
              } else {
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
              }
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfCreationTime)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfCreationTime);
              }
              final Date _tmpCreationTime = __roomConverters.fromTimestamp(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfModificationTime)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfModificationTime);
              }
              final Date _tmpModificationTime = __roomConverters.fromTimestamp(_tmp_1);
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final int _tmpUnreadMailCounts;
              // getInt on a NULL column returns 0, so this primitive field is never null even
              // though no null check is made.
              _tmpUnreadMailCounts = _cursor.getInt(_cursorIndexOfUnreadMailCounts);
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfMailUids)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfMailUids);
              }
              // The stored text is turned back into a list by the same converter that wrote it
              // during insert and update.
              final List<String> _tmpMailUids = __roomConverters.fromStringToList(_tmp_2);
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfShipmentIds)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfShipmentIds);
              }
              final List<String> _tmpShipmentIds = __roomConverters.fromStringToList(_tmp_3);
              _item = new GenericOrderEntity(_tmpGenericOrderId,_tmpAccountUid,_tmpSource,_tmpCreationTime,_tmpModificationTime,_tmpDescription,_tmpUnreadMailCounts,_tmpMailUids,_tmpShipmentIds);
            } else {
              _item = null;
            }
            final ArrayList<ShipmentWithTracking> _tmpShipmentsCollection_1;
            // The lookup key is re-read from the cursor and matches the key stored during the
            // first pass, including a null id.
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfGenericOrderId);
            _tmpShipmentsCollection_1 = _collectionShipments.get(_tmpKey_1);
            final ArrayList<ShipmentWithTracking> _tmpList;
            // Falls back to an empty list so the result never carries a null shipment list, even
            // if the key was never filled.
            if(_tmpShipmentsCollection_1 != null) {
              _tmpList = _tmpShipmentsCollection_1;
            } else {
              _tmpList = new ArrayList<ShipmentWithTracking>();
            }
            _result.add(new GenericOrderWithShipmentsAndTracking(_item,_tmpList));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing in finalize keeps the statement alive for every re-run of the Flow; releasing it
      // after the first call would break later emissions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Loads one order by id together with its shipments, without tracking events; returns null when
  // no row matches.
  @Override
  public GenericOrderWithShipments getGenericOrderWithShipments(final String genericOrderId) {
    final String _sql = "SELECT * FROM GenericOrder where genericOrderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (genericOrderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, genericOrderId);
    }
    // The assertion runs after binding but before the query, preventing this blocking read from
    // running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // True allows a copied cursor, since the rows are read twice: once to collect keys and once to
    // build the result.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfGenericOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "genericOrderId");
      final int _cursorIndexOfAccountUid = CursorUtil.getColumnIndexOrThrow(_cursor, "accountUid");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTime");
      final int _cursorIndexOfModificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationTime");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfUnreadMailCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMailCounts");
      final int _cursorIndexOfMailUids = CursorUtil.getColumnIndexOrThrow(_cursor, "mailUids");
      final int _cursorIndexOfShipmentIds = CursorUtil.getColumnIndexOrThrow(_cursor, "shipmentIds");
      // Same key-to-list scheme as the Flow query, but values hold bare ShipmentEntity rows with
      // no tracking attached.
      final ArrayMap<String, ArrayList<ShipmentEntity>> _collectionShipments = new ArrayMap<String, ArrayList<ShipmentEntity>>();
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_cursorIndexOfGenericOrderId);
        ArrayList<ShipmentEntity> _tmpShipmentsCollection = _collectionShipments.get(_tmpKey);
        if (_tmpShipmentsCollection == null) {
          _tmpShipmentsCollection = new ArrayList<ShipmentEntity>();
          _collectionShipments.put(_tmpKey, _tmpShipmentsCollection);
        }
      }
      // Resets the cursor so moveToFirst below sees the first row again after the key-gathering
      // pass.
      _cursor.moveToPosition(-1);
      // Fills the shipment lists before the result is built, so the result's list is already
      // complete when it is returned.
      __fetchRelationshipShipmentEntityAscomMeltarixPortalAndroidMailTrackandtraceDatabaseEntitiesTablesShipmentEntity(_collectionShipments);
      final GenericOrderWithShipments _result;
      // Only the first row is mapped; any further rows still contributed keys in the first pass
      // but produce no result.
      if(_cursor.moveToFirst()) {
        final GenericOrderEntity _tmpGenericOrder;
        // An order whose nine columns are all NULL yields a null entity but still a result object
        // carrying a shipment list.
        if (! (_cursor.isNull(_cursorIndexOfGenericOrderId) && _cursor.isNull(_cursorIndexOfAccountUid) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfCreationTime) && _cursor.isNull(_cursorIndexOfModificationTime) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfUnreadMailCounts) && _cursor.isNull(_cursorIndexOfMailUids) && _cursor.isNull(_cursorIndexOfShipmentIds))) {
          final String _tmpGenericOrderId;
          if (_cursor.isNull(_cursorIndexOfGenericOrderId)) {
            _tmpGenericOrderId = null;
          } else {
            _tmpGenericOrderId = _cursor.getString(_cursorIndexOfGenericOrderId);
          }
          final String _tmpAccountUid;
          if (_cursor.isNull(_cursorIndexOfAccountUid)) {
            _tmpAccountUid = null;
          } else {
            _tmpAccountUid = _cursor.getString(_cursorIndexOfAccountUid);
          }
          final String _tmpSource;
          if (_cursor.isNull(_cursorIndexOfSource)) {
            _tmpSource = null;
          } else {
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
          }
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfCreationTime)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfCreationTime);
          }
          final Date _tmpCreationTime = __roomConverters.fromTimestamp(_tmp);
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfModificationTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfModificationTime);
          }
          final Date _tmpModificationTime = __roomConverters.fromTimestamp(_tmp_1);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final int _tmpUnreadMailCounts;
          _tmpUnreadMailCounts = _cursor.getInt(_cursorIndexOfUnreadMailCounts);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfMailUids)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfMailUids);
          }
          final List<String> _tmpMailUids = __roomConverters.fromStringToList(_tmp_2);
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfShipmentIds)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfShipmentIds);
          }
          final List<String> _tmpShipmentIds = __roomConverters.fromStringToList(_tmp_3);
          _tmpGenericOrder = new GenericOrderEntity(_tmpGenericOrderId,_tmpAccountUid,_tmpSource,_tmpCreationTime,_tmpModificationTime,_tmpDescription,_tmpUnreadMailCounts,_tmpMailUids,_tmpShipmentIds);
        } else {
          _tmpGenericOrder = null;
        }
        final ArrayList<ShipmentEntity> _tmpShipmentsCollection_1;
        // The key is taken from the same column the first pass used, so the lookup finds the list
        // that the helper filled.
        final String _tmpKey_1 = _cursor.getString(_cursorIndexOfGenericOrderId);
        _tmpShipmentsCollection_1 = _collectionShipments.get(_tmpKey_1);
        final ArrayList<ShipmentEntity> _tmpList;
        if(_tmpShipmentsCollection_1 != null) {
          _tmpList = _tmpShipmentsCollection_1;
        } else {
          _tmpList = new ArrayList<ShipmentEntity>();
        }
        _result = new GenericOrderWithShipments(_tmpGenericOrder,_tmpList);
      } else {
        // No rows means null is returned rather than an empty wrapper.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flow query, this statement is used once, so it is released right after the
      // cursor is closed.
      _statement.release();
    }
  }

  // Reports no converter classes that must be supplied from outside; the RoomConverters used here
  // comes from this class's own field initializer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Adds to each list in _map the Tracking rows whose shipmentId equals that list's key; keys with
  // no tracking keep an empty list.
  private void __fetchRelationshipTrackingEntityAscomMeltarixPortalAndroidMailTrackandtraceDatabaseEntitiesTablesTrackingEntity(
      final ArrayMap<String, ArrayList<TrackingEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map would produce an invalid `IN ()` clause, so the method returns before building
    // any query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits bound arguments per statement, so larger maps are split into sub-maps of at
    // most MAX_BIND_PARAMETER_CNT keys. With a limit of 999 and 2100 keys, the calls receive 999,
    // 999 and then 102 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<TrackingEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<TrackingEntity>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Values are the caller's own list objects, so filling a sub-map fills the original map;
        // the recursion is only one level deep because each chunk is within the limit.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // When the chunk reaches the limit it is queried at once and a fresh sub-map is started.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipTrackingEntityAscomMeltarixPortalAndroidMailTrackandtraceDatabaseEntitiesTablesTrackingEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<TrackingEntity>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the final partial chunk; when the key count is an exact multiple of the limit this
      // is zero and no empty query is run.
      if(_tmpIndex > 0) {
        __fetchRelationshipTrackingEntityAscomMeltarixPortalAndroidMailTrackandtraceDatabaseEntitiesTablesTrackingEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are listed explicitly, so their names must match the TrackingEntity constructor
    // arguments read further below.
    _stringBuilder.append("SELECT `id`,`shipmentId`,`carrier`,`trackingId`,`timestamp`,`country`,`location`,`carrierMessage`,`commonMessage`,`trackingState`,`trackingStateDetailed`,`estimatedDeliveryDate`,`estimatedDeliveryTimeFrom`,`estimatedDeliveryTimeTo` FROM `Tracking` WHERE `shipmentId` IN (");
    final int _inputSize = __mapKeySet.size();
    // One ? placeholder is appended per key, so the argument count always equals the number of
    // keys.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The placeholder count here must match the bind loop below, which advances _argIndex once per
    // key starting at 1.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order; a null key binds NULL, which never matches in an IN list.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // False is enough here because this cursor is read in a single pass.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "shipmentId");
      // Returns without adding anything if the key column is absent from the result.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "shipmentId");
      final int _cursorIndexOfCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier");
      final int _cursorIndexOfTrackingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfCarrierMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierMessage");
      final int _cursorIndexOfCommonMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "commonMessage");
      final int _cursorIndexOfTrackingState = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingState");
      final int _cursorIndexOfTrackingStateDetailed = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingStateDetailed");
      final int _cursorIndexOfEstimatedDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedDeliveryDate");
      final int _cursorIndexOfEstimatedDeliveryTimeFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedDeliveryTimeFrom");
      final int _cursorIndexOfEstimatedDeliveryTimeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedDeliveryTimeTo");
      while(_cursor.moveToNext()) {
        // Looks up the owning list by the row's shipmentId; a row whose key is not in this map is
        // skipped.
        final ArrayList<TrackingEntity> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        // Each tracking row is appended to its shipment's list in cursor order; the query has no
        // ORDER BY, so that order is not fixed.
        if (_tmpRelation != null) {
          final TrackingEntity _item_1;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpShipmentId;
          if (_cursor.isNull(_cursorIndexOfShipmentId)) {
            _tmpShipmentId = null;
          } else {
            _tmpShipmentId = _cursor.getString(_cursorIndexOfShipmentId);
          }
          final String _tmpCarrier;
          if (_cursor.isNull(_cursorIndexOfCarrier)) {
            _tmpCarrier = null;
          } else {
            _tmpCarrier = _cursor.getString(_cursorIndexOfCarrier);
          }
          final String _tmpTrackingId;
          if (_cursor.isNull(_cursorIndexOfTrackingId)) {
            _tmpTrackingId = null;
          } else {
            _tmpTrackingId = _cursor.getString(_cursorIndexOfTrackingId);
          }
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfTimestamp)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
          }
          // All three estimated delivery columns and the timestamp go through the same
          // Long-to-Date converter, so a NULL column yields whatever that converter returns for
          // null.
          final Date _tmpTimestamp = __roomConverters.fromTimestamp(_tmp);
          final String _tmpCountry;
          if (_cursor.isNull(_cursorIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          }
          final String _tmpLocation;
          if (_cursor.isNull(_cursorIndexOfLocation)) {
            _tmpLocation = null;
          } else {
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
          }
          final String _tmpCarrierMessage;
          if (_cursor.isNull(_cursorIndexOfCarrierMessage)) {
            _tmpCarrierMessage = null;
          } else {
            _tmpCarrierMessage = _cursor.getString(_cursorIndexOfCarrierMessage);
          }
          final String _tmpCommonMessage;
          if (_cursor.isNull(_cursorIndexOfCommonMessage)) {
            _tmpCommonMessage = null;
          } else {
            _tmpCommonMessage = _cursor.getString(_cursorIndexOfCommonMessage);
          }
          final String _tmpTrackingState;
          if (_cursor.isNull(_cursorIndexOfTrackingState)) {
            _tmpTrackingState = null;
          } else {
            _tmpTrackingState = _cursor.getString(_cursorIndexOfTrackingState);
          }
          final String _tmpTrackingStateDetailed;
          if (_cursor.isNull(_cursorIndexOfTrackingStateDetailed)) {
            _tmpTrackingStateDetailed = null;
          } else {
            _tmpTrackingStateDetailed = _cursor.getString(_cursorIndexOfTrackingStateDetailed);
          }
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfEstimatedDeliveryDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfEstimatedDeliveryDate);
          }
          final Date _tmpEstimatedDeliveryDate = __roomConverters.fromTimestamp(_tmp_1);
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfEstimatedDeliveryTimeFrom)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfEstimatedDeliveryTimeFrom);
          }
          final Date _tmpEstimatedDeliveryTimeFrom = __roomConverters.fromTimestamp(_tmp_2);
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfEstimatedDeliveryTimeTo)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfEstimatedDeliveryTimeTo);
          }
          final Date _tmpEstimatedDeliveryTimeTo = __roomConverters.fromTimestamp(_tmp_3);
          _item_1 = new TrackingEntity(_tmpId,_tmpShipmentId,_tmpCarrier,_tmpTrackingId,_tmpTimestamp,_tmpCountry,_tmpLocation,_tmpCarrierMessage,_tmpCommonMessage,_tmpTrackingState,_tmpTrackingStateDetailed,_tmpEstimatedDeliveryDate,_tmpEstimatedDeliveryTimeFrom,_tmpEstimatedDeliveryTimeTo);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each order's list with ShipmentWithTracking objects by joining the junction table to
  // Shipment, then loads the tracking events of every shipment found.
  private void __fetchRelationshipShipmentWithTrackingAscomMeltarixPortalAndroidMailTrackandtraceDatabaseEntitiesTablesShipmentWithTracking(
      final ArrayMap<String, ArrayList<ShipmentWithTracking>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Same chunking as the tracking helper: over MAX_BIND_PARAMETER_CNT keys, the map is processed
    // in slices that each fit one statement.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<ShipmentWithTracking>> _tmpInnerMap = new ArrayMap<String, ArrayList<ShipmentWithTracking>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipShipmentWithTrackingAscomMeltarixPortalAndroidMailTrackandtraceDatabaseEntitiesTablesShipmentWithTracking(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ShipmentWithTracking>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipShipmentWithTrackingAscomMeltarixPortalAndroidMailTrackandtraceDatabaseEntitiesTablesShipmentWithTracking(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The junction's genericOrderId is selected last and without an alias; it identifies which
    // order each joined shipment row belongs to.
    _stringBuilder.append("SELECT `Shipment`.`shipmentId` AS `shipmentId`,`Shipment`.`accountUid` AS `accountUid`,`Shipment`.`carrier` AS `carrier`,`Shipment`.`trackingId` AS `trackingId`,`Shipment`.`trackingState` AS `trackingState`,`Shipment`.`trackingStateDetailed` AS `trackingStateDetailed`,`Shipment`.`trackingMessageShort` AS `trackingMessageShort`,`Shipment`.`trackingMessageCarrier` AS `trackingMessageCarrier`,`Shipment`.`description` AS `description`,`Shipment`.`manualStateChange` AS `manualStateChange`,`Shipment`.`carrierSupported` AS `carrierSupported`,`Shipment`.`trackingGenericUrl` AS `trackingGenericUrl`,`Shipment`.`trackingCustomUrl` AS `trackingCustomUrl`,`Shipment`.`modificationTime` AS `modificationTime`,_junction.`genericOrderId` FROM `GenericOrderShipmentCrossRef` AS _junction INNER JOIN `Shipment` ON (_junction.`shipmentId` = `Shipment`.`shipmentId`) WHERE _junction.`genericOrderId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // True permits a copied cursor because this result is walked twice: once for shipment ids and
    // once to build objects.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.genericOrderId
      final int _parentKeyIndex = 14;
      // Shipment columns are looked up by alias, while the parent key uses fixed index 14: the
      // fourteen aliased columns occupy positions 0 to 13, and the junction id follows them.
      final int _cursorIndexOfShipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "shipmentId");
      final int _cursorIndexOfAccountUid = CursorUtil.getColumnIndexOrThrow(_cursor, "accountUid");
      final int _cursorIndexOfCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier");
      final int _cursorIndexOfTrackingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingId");
      final int _cursorIndexOfTrackingState = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingState");
      final int _cursorIndexOfTrackingStateDetailed = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingStateDetailed");
      final int _cursorIndexOfTrackingMessageShort = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingMessageShort");
      final int _cursorIndexOfTrackingMessageCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingMessageCarrier");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfManualStateChange = CursorUtil.getColumnIndexOrThrow(_cursor, "manualStateChange");
      final int _cursorIndexOfCarrierSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierSupported");
      final int _cursorIndexOfTrackingGenericUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingGenericUrl");
      final int _cursorIndexOfTrackingCustomUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingCustomUrl");
      final int _cursorIndexOfModificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationTime");
      // Maps shipment id to its tracking list; it serves as the inner map passed to the tracking
      // helper.
      final ArrayMap<String, ArrayList<TrackingEntity>> _collectionTracking = new ArrayMap<String, ArrayList<TrackingEntity>>();
      // A shipment linked to several orders appears on several rows but gets a single list here.
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_cursorIndexOfShipmentId);
        ArrayList<TrackingEntity> _tmpTrackingCollection = _collectionTracking.get(_tmpKey);
        if (_tmpTrackingCollection == null) {
          _tmpTrackingCollection = new ArrayList<TrackingEntity>();
          _collectionTracking.put(_tmpKey, _tmpTrackingCollection);
        }
      }
      // Rewinds so the building pass starts from the first joined row.
      _cursor.moveToPosition(-1);
      // Loads tracking for every shipment id seen in this result before any ShipmentWithTracking
      // is built.
      __fetchRelationshipTrackingEntityAscomMeltarixPortalAndroidMailTrackandtraceDatabaseEntitiesTablesTrackingEntity(_collectionTracking);
      while(_cursor.moveToNext()) {
        // Rows are grouped by the junction's order id; a row whose order id is not a key of _map
        // is skipped.
        final ArrayList<ShipmentWithTracking> _tmpRelation = _map.get(_cursor.getString(_parentKeyIndex));
        if (_tmpRelation != null) {
          final ArrayList<TrackingEntity> _tmpTrackingCollection_1;
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfShipmentId);
          // Shipments shared by two orders receive the same tracking list instance, so changing
          // the list through one order changes it for the other as well.
          _tmpTrackingCollection_1 = _collectionTracking.get(_tmpKey_1);
          final ShipmentWithTracking _item_1;
          final ShipmentEntity _tmpShipment;
          // The shipment entity is null only when all fourteen shipment columns are NULL, for
          // example when every Shipment column of a joined row is empty.
          if (! (_cursor.isNull(_cursorIndexOfShipmentId) && _cursor.isNull(_cursorIndexOfAccountUid) && _cursor.isNull(_cursorIndexOfCarrier) && _cursor.isNull(_cursorIndexOfTrackingId) && _cursor.isNull(_cursorIndexOfTrackingState) && _cursor.isNull(_cursorIndexOfTrackingStateDetailed) && _cursor.isNull(_cursorIndexOfTrackingMessageShort) && _cursor.isNull(_cursorIndexOfTrackingMessageCarrier) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfManualStateChange) && _cursor.isNull(_cursorIndexOfCarrierSupported) && _cursor.isNull(_cursorIndexOfTrackingGenericUrl) && _cursor.isNull(_cursorIndexOfTrackingCustomUrl) && _cursor.isNull(_cursorIndexOfModificationTime))) {
            final String _tmpShipmentId;
            if (_cursor.isNull(_cursorIndexOfShipmentId)) {
              _tmpShipmentId = null;
            } else {
              _tmpShipmentId = _cursor.getString(_cursorIndexOfShipmentId);
            }
            final String _tmpAccountUid;
            if (_cursor.isNull(_cursorIndexOfAccountUid)) {
              _tmpAccountUid = null;
            } else {
              _tmpAccountUid = _cursor.getString(_cursorIndexOfAccountUid);
            }
            final String _tmpCarrier;
            if (_cursor.isNull(_cursorIndexOfCarrier)) {
              _tmpCarrier = null;
            } else {
              _tmpCarrier = _cursor.getString(_cursorIndexOfCarrier);
            }
            final String _tmpTrackingId;
            if (_cursor.isNull(_cursorIndexOfTrackingId)) {
              _tmpTrackingId = null;
            } else {
              _tmpTrackingId = _cursor.getString(_cursorIndexOfTrackingId);
            }
            final String _tmpTrackingState;
            if (_cursor.isNull(_cursorIndexOfTrackingState)) {
              _tmpTrackingState = null;
            } else {
              _tmpTrackingState = _cursor.getString(_cursorIndexOfTrackingState);
            }
            final String _tmpTrackingStateDetailed;
            if (_cursor.isNull(_cursorIndexOfTrackingStateDetailed)) {
              _tmpTrackingStateDetailed = null;
            } else {
              _tmpTrackingStateDetailed = _cursor.getString(_cursorIndexOfTrackingStateDetailed);
            }
            final String _tmpTrackingMessageShort;
            if (_cursor.isNull(_cursorIndexOfTrackingMessageShort)) {
              _tmpTrackingMessageShort = null;
            } else {
              _tmpTrackingMessageShort = _cursor.getString(_cursorIndexOfTrackingMessageShort);
            }
            final String _tmpTrackingMessageCarrier;
            if (_cursor.isNull(_cursorIndexOfTrackingMessageCarrier)) {
              _tmpTrackingMessageCarrier = null;
            } else {
              _tmpTrackingMessageCarrier = _cursor.getString(_cursorIndexOfTrackingMessageCarrier);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpManualStateChange;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfManualStateChange);
            // The stored flag is an integer; any non-zero value reads as true and both 0 and NULL
            // read as false.
            _tmpManualStateChange = _tmp != 0;
            final boolean _tmpCarrierSupported;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCarrierSupported);
            _tmpCarrierSupported = _tmp_1 != 0;
            final String _tmpTrackingGenericUrl;
            if (_cursor.isNull(_cursorIndexOfTrackingGenericUrl)) {
              _tmpTrackingGenericUrl = null;
            } else {
              _tmpTrackingGenericUrl = _cursor.getString(_cursorIndexOfTrackingGenericUrl);
            }
            final String _tmpTrackingCustomUrl;
            if (_cursor.isNull(_cursorIndexOfTrackingCustomUrl)) {
              _tmpTrackingCustomUrl = null;
            } else {
              _tmpTrackingCustomUrl = _cursor.getString(_cursorIndexOfTrackingCustomUrl);
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfModificationTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfModificationTime);
            }
            final Date _tmpModificationTime = __roomConverters.fromTimestamp(_tmp_2);
            _tmpShipment = new ShipmentEntity(_tmpShipmentId,_tmpAccountUid,_tmpCarrier,_tmpTrackingId,_tmpTrackingState,_tmpTrackingStateDetailed,_tmpTrackingMessageShort,_tmpTrackingMessageCarrier,_tmpDescription,_tmpManualStateChange,_tmpCarrierSupported,_tmpTrackingGenericUrl,_tmpTrackingCustomUrl,_tmpModificationTime);
          } else {
            _tmpShipment = null;
          }
          // A shipment with no tracking rows gets a fresh empty list, so the tracking list is
          // never null.
          ArrayList<TrackingEntity> _tmpList = _tmpTrackingCollection_1;
          if (_tmpList == null) {
            _tmpList = new ArrayList<TrackingEntity>();
          }
          _item_1 = new ShipmentWithTracking(_tmpShipment,_tmpList);
          // Appended to the owning order's list in cursor order; the join has no ORDER BY, so that
          // order is not guaranteed.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each order's list with plain ShipmentEntity rows using the same junction join as the
  // tracking variant, but without loading tracking.
  private void __fetchRelationshipShipmentEntityAscomMeltarixPortalAndroidMailTrackandtraceDatabaseEntitiesTablesShipmentEntity(
      final ArrayMap<String, ArrayList<ShipmentEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Keys above the bind limit are split and processed chunk by chunk, each chunk recursing once
    // into this method.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<ShipmentEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<ShipmentEntity>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipShipmentEntityAscomMeltarixPortalAndroidMailTrackandtraceDatabaseEntitiesTablesShipmentEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ShipmentEntity>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipShipmentEntityAscomMeltarixPortalAndroidMailTrackandtraceDatabaseEntitiesTablesShipmentEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Identical SQL to the tracking variant, so any change to column order must keep the junction
    // id at position 14 in both.
    _stringBuilder.append("SELECT `Shipment`.`shipmentId` AS `shipmentId`,`Shipment`.`accountUid` AS `accountUid`,`Shipment`.`carrier` AS `carrier`,`Shipment`.`trackingId` AS `trackingId`,`Shipment`.`trackingState` AS `trackingState`,`Shipment`.`trackingStateDetailed` AS `trackingStateDetailed`,`Shipment`.`trackingMessageShort` AS `trackingMessageShort`,`Shipment`.`trackingMessageCarrier` AS `trackingMessageCarrier`,`Shipment`.`description` AS `description`,`Shipment`.`manualStateChange` AS `manualStateChange`,`Shipment`.`carrierSupported` AS `carrierSupported`,`Shipment`.`trackingGenericUrl` AS `trackingGenericUrl`,`Shipment`.`trackingCustomUrl` AS `trackingCustomUrl`,`Shipment`.`modificationTime` AS `modificationTime`,_junction.`genericOrderId` FROM `GenericOrderShipmentCrossRef` AS _junction INNER JOIN `Shipment` ON (_junction.`shipmentId` = `Shipment`.`shipmentId`) WHERE _junction.`genericOrderId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // One pass suffices here, so no cursor copy is requested.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.genericOrderId
      final int _parentKeyIndex = 14;
      final int _cursorIndexOfShipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "shipmentId");
      final int _cursorIndexOfAccountUid = CursorUtil.getColumnIndexOrThrow(_cursor, "accountUid");
      final int _cursorIndexOfCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier");
      final int _cursorIndexOfTrackingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingId");
      final int _cursorIndexOfTrackingState = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingState");
      final int _cursorIndexOfTrackingStateDetailed = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingStateDetailed");
      final int _cursorIndexOfTrackingMessageShort = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingMessageShort");
      final int _cursorIndexOfTrackingMessageCarrier = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingMessageCarrier");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfManualStateChange = CursorUtil.getColumnIndexOrThrow(_cursor, "manualStateChange");
      final int _cursorIndexOfCarrierSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierSupported");
      final int _cursorIndexOfTrackingGenericUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingGenericUrl");
      final int _cursorIndexOfTrackingCustomUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingCustomUrl");
      final int _cursorIndexOfModificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationTime");
      while(_cursor.moveToNext()) {
        // Groups rows by the junction's order id at fixed index 14; a row whose order is not in
        // this map is ignored.
        final ArrayList<ShipmentEntity> _tmpRelation = _map.get(_cursor.getString(_parentKeyIndex));
        if (_tmpRelation != null) {
          final ShipmentEntity _item_1;
          final String _tmpShipmentId;
          if (_cursor.isNull(_cursorIndexOfShipmentId)) {
            _tmpShipmentId = null;
          } else {
            _tmpShipmentId = _cursor.getString(_cursorIndexOfShipmentId);
          }
          final String _tmpAccountUid;
          if (_cursor.isNull(_cursorIndexOfAccountUid)) {
            _tmpAccountUid = null;
          } else {
            _tmpAccountUid = _cursor.getString(_cursorIndexOfAccountUid);
          }
          final String _tmpCarrier;
          if (_cursor.isNull(_cursorIndexOfCarrier)) {
            _tmpCarrier = null;
          } else {
            _tmpCarrier = _cursor.getString(_cursorIndexOfCarrier);
          }
          final String _tmpTrackingId;
          if (_cursor.isNull(_cursorIndexOfTrackingId)) {
            _tmpTrackingId = null;
          } else {
            _tmpTrackingId = _cursor.getString(_cursorIndexOfTrackingId);
          }
          final String _tmpTrackingState;
          if (_cursor.isNull(_cursorIndexOfTrackingState)) {
            _tmpTrackingState = null;
          } else {
            _tmpTrackingState = _cursor.getString(_cursorIndexOfTrackingState);
          }
          final String _tmpTrackingStateDetailed;
          if (_cursor.isNull(_cursorIndexOfTrackingStateDetailed)) {
            _tmpTrackingStateDetailed = null;
          } else {
            _tmpTrackingStateDetailed = _cursor.getString(_cursorIndexOfTrackingStateDetailed);
          }
          final String _tmpTrackingMessageShort;
          if (_cursor.isNull(_cursorIndexOfTrackingMessageShort)) {
            _tmpTrackingMessageShort = null;
          } else {
            _tmpTrackingMessageShort = _cursor.getString(_cursorIndexOfTrackingMessageShort);
          }
          final String _tmpTrackingMessageCarrier;
          if (_cursor.isNull(_cursorIndexOfTrackingMessageCarrier)) {
            _tmpTrackingMessageCarrier = null;
          } else {
            _tmpTrackingMessageCarrier = _cursor.getString(_cursorIndexOfTrackingMessageCarrier);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final boolean _tmpManualStateChange;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfManualStateChange);
          // Booleans are decoded from integers as in the tracking variant: non-zero is true, and 0
          // or NULL is false.
          _tmpManualStateChange = _tmp != 0;
          final boolean _tmpCarrierSupported;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCarrierSupported);
          _tmpCarrierSupported = _tmp_1 != 0;
          final String _tmpTrackingGenericUrl;
          if (_cursor.isNull(_cursorIndexOfTrackingGenericUrl)) {
            _tmpTrackingGenericUrl = null;
          } else {
            _tmpTrackingGenericUrl = _cursor.getString(_cursorIndexOfTrackingGenericUrl);
          }
          final String _tmpTrackingCustomUrl;
          if (_cursor.isNull(_cursorIndexOfTrackingCustomUrl)) {
            _tmpTrackingCustomUrl = null;
          } else {
            _tmpTrackingCustomUrl = _cursor.getString(_cursorIndexOfTrackingCustomUrl);
          }
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfModificationTime)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfModificationTime);
          }
          final Date _tmpModificationTime = __roomConverters.fromTimestamp(_tmp_2);
          _item_1 = new ShipmentEntity(_tmpShipmentId,_tmpAccountUid,_tmpCarrier,_tmpTrackingId,_tmpTrackingState,_tmpTrackingStateDetailed,_tmpTrackingMessageShort,_tmpTrackingMessageCarrier,_tmpDescription,_tmpManualStateChange,_tmpCarrierSupported,_tmpTrackingGenericUrl,_tmpTrackingCustomUrl,_tmpModificationTime);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
