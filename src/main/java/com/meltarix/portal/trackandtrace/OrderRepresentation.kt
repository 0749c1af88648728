/*
 * The order variant of ShippableRepresentation, carrying shop, description, unread count and mail
 * uids beside its shipments.
 */
package com.meltarix.portal.trackandtrace

/**
 * An order as displayed: mailIds are the uids of the mails that belong to it (the related-mails
 * search takes them).
 */
data class OrderRepresentation(
    val orderId: String,
    val shopName: String?,
    val orderDescription: String?,
    val unreadMailCount: Int,
    val mailIds: List<String>,
    val shipments: List<ShipmentRepresentation>
) : ShippableRepresentation {
    /**
     * Returns the stored list itself, as built by OrderConverter.
     */
    override fun provideShipments(): List<ShipmentRepresentation> = shipments
}
