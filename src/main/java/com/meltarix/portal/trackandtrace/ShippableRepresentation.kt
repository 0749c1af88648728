/*
 * Implemented by OrderRepresentation and EmptyOrderRepresentation, which differ in returning
 * shipments or an empty list.
 */
package com.meltarix.portal.trackandtrace

/**
 * What the orders list and the smart view show of a Shippable: an order with its shipments or
 * the empty entry.
 */
interface ShippableRepresentation {
    fun provideShipments(): List<ShipmentRepresentation>
}
