/*
 * Stores and removes links between generic orders and shipments in the
 * GenericOrderShipmentCrossRef table through Room. The constructor builds three statement adapters
 * on the given database: one for insert, one for delete and one for update. Each public write
 * method wraps a single adapter call in its own transaction and marks it successful only after the
 * adapter returns, so an exception rolls back the whole batch. Rows are identified by the pair of
 * ids, so delete and update both match on genericOrderId and shipmentId together.
 */
package com.meltarix.portal.android.mail.trackandtrace.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderShipmentCrossRefEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GenericOrderShipmentCrossRefDao_Impl extends GenericOrderShipmentCrossRefDao {
    // Database shared by all three adapters and by every transaction opened in this class.
    private final RoomDatabase __db;

    // Uses INSERT OR IGNORE, so a link whose insert breaks a table constraint is skipped instead
    // of throwing.
    private final EntityInsertionAdapter<GenericOrderShipmentCrossRefEntity> __insertionAdapterOfGenericOrderShipmentCrossRefEntity;

    // Deletes a row only when both ids match the entity's values.
    private final EntityDeletionOrUpdateAdapter<GenericOrderShipmentCrossRefEntity> __deletionAdapterOfGenericOrderShipmentCrossRefEntity;

    // Finds the row by the entity's two ids and writes those same two ids back.
    private final EntityDeletionOrUpdateAdapter<GenericOrderShipmentCrossRefEntity> __updateAdapterOfGenericOrderShipmentCrossRefEntity;

    public GenericOrderShipmentCrossRefDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGenericOrderShipmentCrossRefEntity = new EntityInsertionAdapter<GenericOrderShipmentCrossRefEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `GenericOrderShipmentCrossRef` (`genericOrderId`,`shipmentId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    GenericOrderShipmentCrossRefEntity value) {
                // A null id is bound as SQL NULL rather than skipped, so the parameter positions
                // stay fixed at 1 and 2 to match the column list.
                if (value.getGenericOrderId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGenericOrderId());
                }
                if (value.getShipmentId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getShipmentId());
                }
            }
        };
        this.__deletionAdapterOfGenericOrderShipmentCrossRefEntity = new EntityDeletionOrUpdateAdapter<GenericOrderShipmentCrossRefEntity>(__db) {
            @Override
            public String createQuery() {
                // In SQL, NULL = NULL is not true, so an entity with either id null deletes
                // nothing.
                return "DELETE FROM `GenericOrderShipmentCrossRef` WHERE `genericOrderId` = ? AND `shipmentId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    GenericOrderShipmentCrossRefEntity value) {
                if (value.getGenericOrderId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGenericOrderId());
                }
                if (value.getShipmentId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getShipmentId());
                }
            }
        };
        this.__updateAdapterOfGenericOrderShipmentCrossRefEntity = new EntityDeletionOrUpdateAdapter<GenericOrderShipmentCrossRefEntity>(__db) {
            @Override
            public String createQuery() {
                // SET and WHERE receive the same two values, so a matched row keeps its key. OR
                // ABORT turns a constraint conflict into an exception that undoes this statement.
                return "UPDATE OR ABORT `GenericOrderShipmentCrossRef` SET `genericOrderId` = ?,`shipmentId` = ? WHERE `genericOrderId` = ? AND `shipmentId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                    GenericOrderShipmentCrossRefEntity value) {
                if (value.getGenericOrderId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGenericOrderId());
                }
                if (value.getShipmentId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getShipmentId());
                }
                // Positions 3 and 4 feed the WHERE clause. They reuse the same getters as
                // positions 1 and 2, so the row is located by the entity's current ids.
                if (value.getGenericOrderId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getGenericOrderId());
                }
                if (value.getShipmentId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getShipmentId());
                }
            }
        };
    }

    @Override
    public long insert(final GenericOrderShipmentCrossRefEntity obj) {
        // Room check that rejects this blocking call when it is made from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfGenericOrderShipmentCrossRefEntity.insertAndReturnId(obj);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insert(final List<? extends GenericOrderShipmentCrossRefEntity> obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns one id per input element, in list order. Because all the inserts share one
            // transaction, a failure partway through also undoes the earlier inserts from this
            // call.
            List<Long> _result = __insertionAdapterOfGenericOrderShipmentCrossRefEntity.insertAndReturnIdsList(obj);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final List<? extends GenericOrderShipmentCrossRefEntity> obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the delete once per entity. The number of deleted rows it
            // reports is discarded.
            __deletionAdapterOfGenericOrderShipmentCrossRefEntity.handleMultiple(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final List<? extends GenericOrderShipmentCrossRefEntity> obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the update once per entity inside the shared transaction. The count of changed
            // rows is not returned.
            __updateAdapterOfGenericOrderShipmentCrossRefEntity.handleMultiple(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertOrUpdate(final List<? extends GenericOrderShipmentCrossRefEntity> objList) {
        // Unlike the other writes, this method has no suspending-transaction check. Whatever the
        // superclass method does runs inside this one transaction and commits only if it returns
        // normally.
        __db.beginTransaction();
        try {
            super.insertOrUpdate(objList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Both columns are plain strings, so no external type converters are needed.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
