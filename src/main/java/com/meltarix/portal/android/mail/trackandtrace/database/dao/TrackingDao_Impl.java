/*
 * Writes TrackingEntity lists into the Tracking table for TrackingDao. The one insertion adapter
 * binds all fourteen columns from the entity and turns the step timestamp and the three
 * estimated-delivery dates into Long values through RoomConverters. insertAndReplace runs the
 * whole list in one transaction, so either every step is stored or none is.
 */
package com.meltarix.portal.android.mail.trackandtrace.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltarix.portal.android.mail.trackandtrace.database.RoomConverters;
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.TrackingEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of TrackingDao: the tracking steps of a shipment, replaced by id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackingDao_Impl implements TrackingDao {
  private final RoomDatabase __db;

  private final RoomConverters __roomConverters = new RoomConverters();

  private final EntityInsertionAdapter<TrackingEntity> __insertionAdapterOfTrackingEntity;

  public TrackingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE removes any row that clashes on a unique key before writing the new one,
    // so a step with a known id overwrites the old values.
    this.__insertionAdapterOfTrackingEntity = new EntityInsertionAdapter<TrackingEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Tracking` (`id`,`shipmentId`,`carrier`,`trackingId`,`timestamp`,`country`,`location`,`carrierMessage`,`commonMessage`,`trackingState`,`trackingStateDetailed`,`estimatedDeliveryDate`,`estimatedDeliveryTimeFrom`,`estimatedDeliveryTimeTo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackingEntity value) {
    // Nullable strings are bound as NULL. Positions 1 to 14 follow the column list in createQuery,
    // so the two must change together.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    if (value.getShipmentId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getShipmentId());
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
    // Whenever the converter returns null, the column is stored as NULL.
    final Long _tmp5 = __roomConverters.dateToTimestamp(value.getTimestamp());
    if (_tmp5 == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, _tmp5);
    }
    if (value.getCountry() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getCountry());
    }
    if (value.getLocation() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getLocation());
    }
    if (value.getCarrierMessage() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getCarrierMessage());
    }
    if (value.getCommonMessage() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getCommonMessage());
    }
    if (value.getTrackingState() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getTrackingState());
    }
    if (value.getTrackingStateDetailed() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getTrackingStateDetailed());
    }
    final Long _tmp12 = __roomConverters.dateToTimestamp(value.getEstimatedDeliveryDate());
    if (_tmp12 == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindLong(12, _tmp12);
    }
    final Long _tmp13 = __roomConverters.dateToTimestamp(value.getEstimatedDeliveryTimeFrom());
    if (_tmp13 == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindLong(13, _tmp13);
    }
    final Long _tmp14 = __roomConverters.dateToTimestamp(value.getEstimatedDeliveryTimeTo());
    if (_tmp14 == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindLong(14, _tmp14);
    }
      }
    };
  }

  @Override
  public void insertAndReplace(final List<TrackingEntity> trackings) {
    // Fails at once when called on a thread that is inside a suspending Room transaction, where a
    // blocking transaction could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is its own statement run inside the same transaction. A failure skips
      // setTransactionSuccessful, so endTransaction rolls back every row of the list.
      __insertionAdapterOfTrackingEntity.insert(trackings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No converters have to be supplied by the database; this class creates its own RoomConverters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
