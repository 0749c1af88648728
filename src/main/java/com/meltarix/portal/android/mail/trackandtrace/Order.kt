package com.meltarix.portal.android.mail.trackandtrace

import java.util.Date

/**
 * An order of a shop with its shipments; mailUids are the mails that belong to it.
 */
data class Order(
    val orderId: String,
    val shopName: String?,
    val orderDescription: String?,
    val creationTime: Date,
    val modificationTime: Date?,
    val unreadMailCount: Int,
    val mailUids: List<String>,
    val shipments: List<Shipment>
) : Shippable
