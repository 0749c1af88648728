package com.meltarix.portal.android.mail.trackandtrace.database.entities.tables

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import java.util.Date

/**
 * One step in the tracking history of a shipment.
 */
@Entity(tableName = "Tracking", indices = [Index("shipmentId")])
data class TrackingEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "shipmentId")
    val shipmentId: String,
    @ColumnInfo(name = "carrier")
    val carrier: String?,
    @ColumnInfo(name = "trackingId")
    val trackingId: String?,
    @ColumnInfo(name = "timestamp")
    val timestamp: Date?,
    @ColumnInfo(name = "country")
    val country: String?,
    @ColumnInfo(name = "location")
    val location: String?,
    @ColumnInfo(name = "carrierMessage")
    val carrierMessage: String?,
    @ColumnInfo(name = "commonMessage")
    val commonMessage: String?,
    @ColumnInfo(name = "trackingState")
    val trackingState: String?,
    @ColumnInfo(name = "trackingStateDetailed")
    val trackingStateDetailed: String?,
    @ColumnInfo(name = "estimatedDeliveryDate")
    val estimatedDeliveryDate: Date?,
    @ColumnInfo(name = "estimatedDeliveryTimeFrom")
    val estimatedDeliveryTimeFrom: Date?,
    @ColumnInfo(name = "estimatedDeliveryTimeTo")
    val estimatedDeliveryTimeTo: Date?
)
