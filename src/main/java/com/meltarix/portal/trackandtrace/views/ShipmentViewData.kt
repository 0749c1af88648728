/*
 * Immutable holder for one shipment row: the shipment (may be null), its order description and two
 * layout flags.
 */
package com.meltarix.portal.trackandtrace.views

import com.meltarix.portal.trackandtrace.ShipmentRepresentation

data class ShipmentViewData(
    val shipment: ShipmentRepresentation?,
    val orderDescription: String,
    val isLastItem: Boolean,
    val isSmallView: Boolean
)
