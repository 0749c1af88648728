/*
 * Turns database rows for an order and its shipments into the Shippable model that callers use.
 * Both public overloads copy the order fields into an Order and return EmptyOrder when given null.
 * They differ only in whether each shipment carries its tracking events. Shipments are sorted by
 * modification time and tracking events by carrier timestamp, so both come out in ascending order.
 * The class keeps no state between calls.
 */
package com.meltarix.portal.android.mail.trackandtrace

import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderWithShipments
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderWithShipmentsAndTracking
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.ShipmentEntity
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.ShipmentWithTracking

class ShippableConverter {

    /**
     * This variant is for rows loaded together with tracking, so each shipment gets its full
     * tracking history. A null argument yields EmptyOrder rather than an exception, so callers can
     * pass an absent query result straight through.
     */
    fun convertEntityToOrderWithTracking(genericOrderWithShipmentsAndTracking: GenericOrderWithShipmentsAndTracking?): Shippable {
        return genericOrderWithShipmentsAndTracking?.let {
            Order(
                genericOrderId = it.genericOrderEntity.genericOrderId,
                source = it.genericOrderEntity.source,
                description = it.genericOrderEntity.description,
                creationTime = it.genericOrderEntity.creationTime,
                modificationTime = it.genericOrderEntity.modificationTime,
                unreadMailCounts = it.genericOrderEntity.unreadMailCounts,
                mailUids = it.genericOrderEntity.mailUids,
                shipments = getShipmentsWithTracking(it.shipmentWithTrackingList)
            )
        } ?: EmptyOrder()
    }

    /**
     * This variant is for rows loaded without tracking. Shipments get an empty history list, not
     * null, so an Order built here looks like one whose shipments have no events yet.
     */
    fun convertEntityToOrderWithTracking(genericOrderWithShipments: GenericOrderWithShipments?): Shippable {
        return genericOrderWithShipments?.let {
            Order(
                genericOrderId = it.genericOrderEntity.genericOrderId,
                source = it.genericOrderEntity.source,
                description = it.genericOrderEntity.description,
                creationTime = it.genericOrderEntity.creationTime,
                modificationTime = it.genericOrderEntity.modificationTime,
                unreadMailCounts = it.genericOrderEntity.unreadMailCounts,
                mailUids = it.genericOrderEntity.mailUids,
                shipments = getShipments(it.shipmentList)
            )
        } ?: EmptyOrder()
    }

    private fun getShipments(shipments: List<ShipmentEntity>): List<Shipment> {
        return shipments.map {
            getShipment(it)
        }.sortedBy {
            it.modificationTime
        }
    }

    private fun getShipment(shipmentEntity: ShipmentEntity): Shipment {
        return Shipment(
            carrier = shipmentEntity.carrier,
            shipmentDescription = shipmentEntity.description,
            carrierSupported = shipmentEntity.carrierSupported,
            trackingGenericUrl = shipmentEntity.trackingGenericUrl,
            trackingCustomUrl = shipmentEntity.trackingCustomUrl,
            trackingState = shipmentEntity.trackingState,
            trackingStateDetailed = shipmentEntity.trackingStateDetailed,
            modificationTime = shipmentEntity.modificationTime,
            trackingHistory = listOf()
        )
    }

    private fun getShipmentsWithTracking(shipmentsWithTracking: List<ShipmentWithTracking>): List<Shipment> {
        return shipmentsWithTracking.map {
            getShipmentWithTracking(it)
        }.sortedBy {
            it.modificationTime
        }
    }

    /**
     * This copies the same fields as getShipment, but reads them from the embedded shipmentEntity
     * and adds that shipment's tracking history.
     */
    private fun getShipmentWithTracking(shipmentWithTracking: ShipmentWithTracking): Shipment {
        return Shipment(
            carrier = shipmentWithTracking.shipmentEntity.carrier,
            shipmentDescription = shipmentWithTracking.shipmentEntity.description,
            carrierSupported = shipmentWithTracking.shipmentEntity.carrierSupported,
            trackingGenericUrl = shipmentWithTracking.shipmentEntity.trackingGenericUrl,
            trackingCustomUrl = shipmentWithTracking.shipmentEntity.trackingCustomUrl,
            trackingState = shipmentWithTracking.shipmentEntity.trackingState,
            trackingStateDetailed = shipmentWithTracking.shipmentEntity.trackingStateDetailed,
            modificationTime = shipmentWithTracking.shipmentEntity.modificationTime,
            trackingHistory = getTracking(shipmentWithTracking)
        )
    }

    /**
     * Maps each tracking row of the shipment to a Tracking, renaming location and country to the
     * carrierTracking fields. It then orders the events by carrierTimestamp, oldest first.
     */
    private fun getTracking(shipmentWithTracking: ShipmentWithTracking): List<Tracking> {
        return shipmentWithTracking.trackingEntityList.map {
            Tracking(
                carrierTimestamp = it.timestamp,
                carrierMessage = it.carrierMessage,
                trackingState = it.trackingState,
                trackingStateDetailed = it.trackingStateDetailed,
                carrierTrackingLocation = it.location,
                carrierTrackingCountry = it.country,
                estimatedDeliveryDate = it.estimatedDeliveryDate,
                estimatedDeliveryTimeFrom = it.estimatedDeliveryTimeFrom,
                estimatedDeliveryTimeTo = it.estimatedDeliveryTimeTo
            )
        }.sortedBy {
            it.carrierTimestamp
        }
    }
}
