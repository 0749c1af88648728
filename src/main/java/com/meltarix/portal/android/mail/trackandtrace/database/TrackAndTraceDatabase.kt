/*
 * Declares the Room database of the track and trace module: six entity tables at version 1, with
 * no exported schema file. TrackAndTraceDatabase_Impl extends it, creating and checking the tables
 * and handing out one lazily made DAO per accessor.
 */
package com.meltarix.portal.android.mail.trackandtrace.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.meltarix.portal.android.mail.trackandtrace.database.dao.FolderMetaDao
import com.meltarix.portal.android.mail.trackandtrace.database.dao.GenericOrderDao
import com.meltarix.portal.android.mail.trackandtrace.database.dao.GenericOrderMetaDao
import com.meltarix.portal.android.mail.trackandtrace.database.dao.GenericOrderShipmentCrossRefDao
import com.meltarix.portal.android.mail.trackandtrace.database.dao.ShipmentDao
import com.meltarix.portal.android.mail.trackandtrace.database.dao.TrackingDao
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.FolderMetaEntity
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderEntity
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderMetaEntity
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderShipmentCrossRefEntity
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.ShipmentEntity
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.TrackingEntity

/**
 * The orders, shipments and tracking steps loaded from the track and trace service.
 */
@Database(
    entities = [
        GenericOrderEntity::class,
        GenericOrderMetaEntity::class,
        ShipmentEntity::class,
        TrackingEntity::class,
        FolderMetaEntity::class,
        GenericOrderShipmentCrossRefEntity::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * Declared on the database, so RoomConverters applies to every entity and DAO in it.
 */
@TypeConverters(RoomConverters::class)
abstract class TrackAndTraceDatabase : RoomDatabase() {
    /**
     * Internal, so only code in this module can reach the DAO accessors.
     */
    internal abstract fun genericOrderDao(): GenericOrderDao

    internal abstract fun genericOrderMetaDao(): GenericOrderMetaDao

    internal abstract fun shipmentDao(): ShipmentDao

    internal abstract fun trackingDao(): TrackingDao

    internal abstract fun folderMetaDao(): FolderMetaDao

    internal abstract fun genericOrderShipmentCrossRefDao(): GenericOrderShipmentCrossRefDao
}
