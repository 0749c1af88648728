/*
 * An empty shippable with no shipments, whose instances all compare equal.
 */
package com.meltarix.portal.trackandtrace

/**
 * No order is stored for the mail (or it is a single shopping mail): nothing to show.
 */
class EmptyOrderRepresentation : ShippableRepresentation {
    override fun provideShipments(): List<ShipmentRepresentation> = emptyList()

    /**
     * Equality depends on type only, matching the class-based hashCode below.
     */
    override fun equals(other: Any?): Boolean = other is EmptyOrderRepresentation

    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString(): String = "EmptyOrderRepresentation"
}
