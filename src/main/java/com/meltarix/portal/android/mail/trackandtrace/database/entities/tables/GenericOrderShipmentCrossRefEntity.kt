package com.meltarix.portal.android.mail.trackandtrace.database.entities.tables

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * Links an order to one of its shipments.
 */
@Entity(tableName = "GenericOrderShipmentCrossRef", primaryKeys = ["genericOrderId", "shipmentId"], indices = [Index("shipmentId")])
data class GenericOrderShipmentCrossRefEntity(
    @ColumnInfo(name = "genericOrderId")
    val genericOrderId: String,
    @ColumnInfo(name = "shipmentId")
    val shipmentId: String
)
