/*
 * Data class whose equality covers the eight constructor values only. The four screen-name getters
 * read those values back and store nothing.
 */
package com.meltarix.portal.android.mail.trackandtrace

import java.util.Date

/**
 * An order of a shop with its shipments; mailUids are the mails that belong to it. Built under the
 * stored order's names (genericOrderId, source, description, unreadMailCounts), read under the
 * names of the order screens (orderId, shopName, orderDescription, unreadMailCount).
 */
data class Order(
    val genericOrderId: String,
    val source: String?,
    val description: String?,
    val creationTime: Date,
    val modificationTime: Date?,
    val unreadMailCounts: Int,
    val mailUids: List<String>,
    val shipments: List<Shipment>
) : Shippable {
    /**
     * Computed getters, so an order built with source null has a null shopName.
     */
    val orderId: String get() = genericOrderId
    val shopName: String? get() = source
    val orderDescription: String? get() = description
    val unreadMailCount: Int get() = unreadMailCounts
}
