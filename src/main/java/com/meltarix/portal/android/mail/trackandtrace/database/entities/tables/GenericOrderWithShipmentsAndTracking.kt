/*
 * Room loads each order with its shipments, and each shipment with its tracking steps. entity
 * names ShipmentEntity because the list holds ShipmentWithTracking, whose own relation Room then
 * resolves in turn.
 */
package com.meltarix.portal.android.mail.trackandtrace.database.entities.tables

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class GenericOrderWithShipmentsAndTracking(
    @Embedded
    val genericOrderEntity: GenericOrderEntity,
    @Relation(
        entity = ShipmentEntity::class,
        parentColumn = "genericOrderId",
        entityColumn = "shipmentId",
        associateBy = Junction(GenericOrderShipmentCrossRefEntity::class)
    )
    val shipmentWithTrackingList: List<ShipmentWithTracking>
)
