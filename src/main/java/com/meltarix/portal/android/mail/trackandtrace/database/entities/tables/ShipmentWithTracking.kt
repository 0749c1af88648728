/*
 * Room loads a shipment with every TrackingEntity row whose shipmentId equals its own; the
 * Tracking table's index on shipmentId serves this lookup.
 */
package com.meltarix.portal.android.mail.trackandtrace.database.entities.tables

import androidx.room.Embedded
import androidx.room.Relation

data class ShipmentWithTracking(
    @Embedded
    val shipmentEntity: ShipmentEntity,
    @Relation(parentColumn = "shipmentId", entityColumn = "shipmentId")
    val trackingEntityList: List<TrackingEntity>
)
