/*
 * Stores, updates and removes rows in the Shipment table through Room, and reports whether a given
 * shipment id is present. The constructor prepares an insert adapter, a delete-by-id adapter and a
 * full-row update adapter, plus a reusable statement that removes all of one account's shipments.
 * Each write method runs its adapter or statement inside its own transaction and commits only
 * after that call returns. Entity fields map to fourteen columns in a fixed order: booleans are
 * stored as 0 or 1, and the modification time becomes a nullable long via RoomConverters.
 */
package com.meltarix.portal.android.mail.trackandtrace.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltarix.portal.android.mail.trackandtrace.database.RoomConverters;
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.ShipmentEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShipmentDao_Impl extends ShipmentDao {
    private final RoomDatabase __db;

    // Instance is built in place and used only to turn the modification time into a long when
    // binding inserts and updates.
    private final RoomConverters __roomConverters = new RoomConverters();

    // Uses INSERT OR IGNORE, so a shipment whose insert breaks a table constraint is skipped and
    // any existing row stays as it was.
    private final EntityInsertionAdapter<ShipmentEntity> __insertionAdapterOfShipmentEntity;

    // Deletes by shipmentId alone. All other fields of the passed entity are ignored.
    private final EntityDeletionOrUpdateAdapter<ShipmentEntity> __deletionAdapterOfShipmentEntity;

    // Overwrites all fourteen columns of the row whose shipmentId equals the entity's own id.
    private final EntityDeletionOrUpdateAdapter<ShipmentEntity> __updateAdapterOfShipmentEntity;

    // Compiled once and handed out through acquire/release. Repeated deleteAll calls reuse the
    // statement when it is not already in use.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ShipmentDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfShipmentEntity = new EntityInsertionAdapter<ShipmentEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `Shipment` (`shipmentId`,`accountUid`,`carrier`,`trackingId`,`trackingState`,`trackingStateDetailed`,`trackingMessageShort`,`trackingMessageCarrier`,`description`,`manualStateChange`,`carrierSupported`,`trackingGenericUrl`,`trackingCustomUrl`,`modificationTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShipmentEntity value) {
                // Each nullable string column binds SQL NULL when its getter returns null, so
                // every one of the fourteen positions is always bound.
                if (value.getShipmentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getShipmentId());
                }
                if (value.getAccountUid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAccountUid());
                }
                if (value.getCarrier() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCarrier());
                }
                if (value.getTrackingId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTrackingId());
                }
                if (value.getTrackingState() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTrackingState());
                }
                if (value.getTrackingStateDetailed() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTrackingStateDetailed());
                }
                if (value.getTrackingMessageShort() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTrackingMessageShort());
                }
                if (value.getTrackingMessageCarrier() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTrackingMessageCarrier());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDescription());
                }
                // Booleans are stored as integers: true binds 1 and false binds 0. For example,
                // manualStateChange true puts 1 in column 10.
                final int _tmp = value.getManualStateChange() ? 1 : 0;
                stmt.bindLong(10, _tmp);
                final int _tmp_1 = value.getCarrierSupported() ? 1 : 0;
                stmt.bindLong(11, _tmp_1);
                if (value.getTrackingGenericUrl() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTrackingGenericUrl());
                }
                if (value.getTrackingCustomUrl() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getTrackingCustomUrl());
                }
                // The converter yields a Long. When that Long is null, column 14 receives SQL NULL
                // instead of a number.
                final Long _tmp_2 = __roomConverters.dateToTimestamp(value.getModificationTime());
                if (_tmp_2 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _tmp_2);
                }
            }
        };
        this.__deletionAdapterOfShipmentEntity = new EntityDeletionOrUpdateAdapter<ShipmentEntity>(__db) {
            @Override
            public String createQuery() {
                // A null shipmentId matches no row, because SQL equality with NULL is never true.
                return "DELETE FROM `Shipment` WHERE `shipmentId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShipmentEntity value) {
                if (value.getShipmentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getShipmentId());
                }
            }
        };
        this.__updateAdapterOfShipmentEntity = new EntityDeletionOrUpdateAdapter<ShipmentEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict throw and undo this statement. Because that
                // exception propagates, the surrounding batch transaction is rolled back too.
                return "UPDATE OR ABORT `Shipment` SET `shipmentId` = ?,`accountUid` = ?,`carrier` = ?,`trackingId` = ?,`trackingState` = ?,`trackingStateDetailed` = ?,`trackingMessageShort` = ?,`trackingMessageCarrier` = ?,`description` = ?,`manualStateChange` = ?,`carrierSupported` = ?,`trackingGenericUrl` = ?,`trackingCustomUrl` = ?,`modificationTime` = ? WHERE `shipmentId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShipmentEntity value) {
                if (value.getShipmentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getShipmentId());
                }
                if (value.getAccountUid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAccountUid());
                }
                if (value.getCarrier() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCarrier());
                }
                if (value.getTrackingId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTrackingId());
                }
                if (value.getTrackingState() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTrackingState());
                }
                if (value.getTrackingStateDetailed() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTrackingStateDetailed());
                }
                if (value.getTrackingMessageShort() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTrackingMessageShort());
                }
                if (value.getTrackingMessageCarrier() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTrackingMessageCarrier());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDescription());
                }
                final int _tmp = value.getManualStateChange() ? 1 : 0;
                stmt.bindLong(10, _tmp);
                final int _tmp_1 = value.getCarrierSupported() ? 1 : 0;
                stmt.bindLong(11, _tmp_1);
                if (value.getTrackingGenericUrl() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTrackingGenericUrl());
                }
                if (value.getTrackingCustomUrl() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getTrackingCustomUrl());
                }
                final Long _tmp_2 = __roomConverters.dateToTimestamp(value.getModificationTime());
                if (_tmp_2 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _tmp_2);
                }
                // Parameter 15 is the WHERE key. It comes from the same getter as parameter 1, so
                // an update cannot move a row to a different shipmentId.
                if (value.getShipmentId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getShipmentId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every shipment belonging to a single account, whatever their other
                // column values.
                final String _query = "DELETE FROM Shipment WHERE accountUid = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(final ShipmentEntity obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs inside its own transaction and returns the row id reported by the insert.
            long _result = __insertionAdapterOfShipmentEntity.insertAndReturnId(obj);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insert(final List<? extends ShipmentEntity> obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns one id per element, in list order. A failure on any element rolls back the
            // whole list.
            List<Long> _result = __insertionAdapterOfShipmentEntity.insertAndReturnIdsList(obj);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final List<? extends ShipmentEntity> obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Executes the delete once per entity. The count of removed rows is discarded.
            __deletionAdapterOfShipmentEntity.handleMultiple(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final List<? extends ShipmentEntity> obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Executes the update once per entity inside one transaction. The affected-row count
            // is not returned.
            __updateAdapterOfShipmentEntity.handleMultiple(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertOrUpdate(final List<? extends ShipmentEntity> objList) {
        // Unlike the other writes, this method has no suspending-transaction check. The superclass
        // logic runs inside this single transaction and commits only if it returns normally.
        __db.beginTransaction();
        try {
            super.insertOrUpdate(objList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll(final String accountUid) {
        __db.assertNotSuspendingTransaction();
        // Every acquire must be paired with the release in the finally block, even when the delete
        // throws; otherwise the next deleteAll cannot reuse the shared statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        // A null accountUid binds NULL, and since NULL = NULL is not true in SQL, the delete
        // removes nothing.
        if (accountUid == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, accountUid);
        }
        // The argument is bound before the transaction begins. Only the execution runs inside it.
        __db.beginTransaction();
        try {
            // The number of deleted rows is ignored.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public boolean shipmentExists(final String shipmentId) {
        // COUNT() with no argument counts the matching rows, the same as COUNT(*).
        final String _sql = "SELECT COUNT() FROM Shipment where shipmentId = ?";
        // Pooled query object with one argument slot. It goes back to the pool in the finally
        // block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (shipmentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, shipmentId);
        }
        __db.assertNotSuspendingTransaction();
        // false keeps the live cursor instead of copying it into memory, and null means no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // With no row, the answer is false. With a row, any count above zero reads as true;
            // for example, a count of 2 for a repeated id still returns true.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                return _tmp != 0;
            } else {
                return false;
            }
        } finally {
            // The cursor is closed before the pooled query is released, on both normal return and
            // exception.
            _cursor.close();
            _statement.release();
        }
    }

    // Reports no converters that must be supplied from outside, because the RoomConverters field
    // is constructed directly.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
