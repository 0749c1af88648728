package com.meltarix.portal.android.mail.trackandtrace.database.entities.tables

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.util.Date

/**
 * A parcel of an order and its latest tracking state.
 */
@Entity(tableName = "Shipment")
data class ShipmentEntity(
    @PrimaryKey
    @ColumnInfo(name = "shipmentId")
    val shipmentId: String,
    @ColumnInfo(name = "accountUid")
    val accountUid: String,
    @ColumnInfo(name = "carrier")
    val carrier: String?,
    @ColumnInfo(name = "trackingId")
    val trackingId: String?,
    @ColumnInfo(name = "trackingState")
    val trackingState: String?,
    @ColumnInfo(name = "trackingStateDetailed")
    val trackingStateDetailed: String?,
    @ColumnInfo(name = "trackingMessageShort")
    val trackingMessageShort: String?,
    @ColumnInfo(name = "trackingMessageCarrier")
    val trackingMessageCarrier: String?,
    @ColumnInfo(name = "description")
    val description: String?,
    @ColumnInfo(name = "manualStateChange")
    val manualStateChange: Boolean,
    @ColumnInfo(name = "carrierSupported")
    val carrierSupported: Boolean,
    @ColumnInfo(name = "trackingGenericUrl")
    val trackingGenericUrl: String?,
    @ColumnInfo(name = "trackingCustomUrl")
    val trackingCustomUrl: String?,
    @ColumnInfo(name = "modificationTime")
    val modificationTime: Date?
)
