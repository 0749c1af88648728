/*
 * Room loads each order with its shipments. It matches the cross-reference rows on the order's
 * genericOrderId, then loads the ShipmentEntity rows whose shipmentId those rows name.
 */
package com.meltarix.portal.android.mail.trackandtrace.database.entities.tables

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class GenericOrderWithShipments(
    @Embedded
    val genericOrderEntity: GenericOrderEntity,
    @Relation(
        parentColumn = "genericOrderId",
        entityColumn = "shipmentId",
        associateBy = Junction(GenericOrderShipmentCrossRefEntity::class)
    )
    val shipmentList: List<ShipmentEntity>
)
