/*
 * Maps the track and trace module's data into display classes. A Shippable becomes an order
 * representation or the empty one, an order's shipments are mapped one by one, and each shipment's
 * tracking history is mapped step by step with its dates turned into strings. Mails are converted
 * separately, with a ContactBadgeHelper passed in per call. The class holds no state but the
 * ConversionHelper, whose formats are used for every date and time.
 */
package com.meltarix.portal.trackandtrace

import com.meltarix.portal.android.mail.trackandtrace.EmptyOrder
import com.meltarix.portal.android.mail.trackandtrace.Mail
import com.meltarix.portal.android.mail.trackandtrace.Order
import com.meltarix.portal.android.mail.trackandtrace.Shipment
import com.meltarix.portal.android.mail.trackandtrace.Shippable
import com.meltarix.portal.android.mail.trackandtrace.Tracking
import com.meltarix.portal.helper.ConversionHelper
import com.meltarix.portal.helper.contacts.ContactBadgeHelper

import java.util.Date

import javax.inject.Inject

/**
 * Turns the track and trace module's orders, shipments and mails into what the screens show. The
 * estimated delivery date is formatted with the device's date format, its time window with the
 * device's time format.
 */
class OrderConverter @Inject constructor(private val converter: ConversionHelper) {

    /**
     * Anything but an order (the empty entry, a single mail) has no shipments to show.
     */
    fun convertToShippableRepresentation(shippable: Shippable): ShippableRepresentation =
        when (shippable) {
            is Order -> convertOrderToRepresentation(shippable)
            is EmptyOrder -> EmptyOrderRepresentation()
            else -> EmptyOrderRepresentation()
        }

    /**
     * Copies the order fields one to one; mailIds takes the order's mailUids, and shipments keep
     * their order, each going through convertShipmentToRepresentation.
     */
    fun convertOrderToRepresentation(order: Order): OrderRepresentation = OrderRepresentation(
        orderId = order.orderId,
        shopName = order.shopName,
        orderDescription = order.orderDescription,
        unreadMailCount = order.unreadMailCount,
        mailIds = order.mailUids,
        shipments = order.shipments.map { convertShipmentToRepresentation(it) }
    )

    /**
     * A null trackingHistory stays null instead of becoming an empty list, so callers must handle
     * both null and empty; each step keeps its position in the history.
     */
    fun convertShipmentToRepresentation(shipment: Shipment): ShipmentRepresentation =
        ShipmentRepresentation(
            carrier = shipment.carrier,
            shipmentDescription = shipment.shipmentDescription,
            carrierSupported = shipment.carrierSupported,
            trackingGenericUrl = shipment.trackingGenericUrl,
            trackingCustomUrl = shipment.trackingCustomUrl,
            trackingState = shipment.trackingState,
            trackingStateDetailed = shipment.trackingStateDetailed,
            trackingHistory = shipment.trackingHistory?.map { convertTrackingToRepresentation(it) }
        )

    /**
     * Only the three estimated delivery values are formatted; carrierTimestamp and the other
     * fields pass through unchanged. The time window's two ends are formatted separately, so
     * either may be null while the other is set.
     */
    fun convertTrackingToRepresentation(tracking: Tracking): TrackingStepRepresentation =
        TrackingStepRepresentation(
            carrierTimestamp = tracking.carrierTimestamp,
            carrierMessage = tracking.carrierMessage,
            trackingState = tracking.trackingState,
            trackingStateDetailed = tracking.trackingStateDetailed,
            carrierTrackingLocation = tracking.carrierTrackingLocation,
            carrierTrackingCountry = tracking.carrierTrackingCountry,
            estimatedDeliveryDate = formatDate(tracking.estimatedDeliveryDate),
            estimatedDeliveryTimeFrom = formatTime(tracking.estimatedDeliveryTimeFrom),
            estimatedDeliveryTimeTo = formatTime(tracking.estimatedDeliveryTimeTo)
        )

    /**
     * The badge colour is generated here once per bind, from the sender, when the mail has none.
     */
    fun convertMailToRepresentation(mail: Mail, contactBadgeHelper: ContactBadgeHelper): MailRepresentation =
        MailRepresentation(
            mailId = mail.mailId,
            mailUid = mail.mailUid,
            folderId = mail.folderId,
            subject = mail.subject,
            sender = mail.sender.orEmpty(),
            internalDate = mail.internalDate,
            priority = mail.priority,
            preview = mail.preview,
            previewDownloaded = mail.previewDownloaded,
            hasAttachments = mail.hasAttachments,
            attachments = mail.attachments,
            isUnread = mail.isUnread,
            isForwarded = mail.isForwarded,
            isAnswered = mail.isAnswered,
            isStarred = mail.isStarred,
            pgpType = mail.pgpType,
            trustedLogo = mail.trustedLogo,
            contactColor = if (mail.contactColor != 0) mail.contactColor
                else contactBadgeHelper.generateContactColor(mail.sender),
            trustedConfiguration = mail.trustedConfiguration
        )

    /**
     * Null in, null out, never an empty string; a set date is rendered with the ConversionHelper's
     * dateFormat.
     */
    private fun formatDate(date: Date?): String? = date?.let { converter.dateFormat.format(it) }

    /**
     * Renders only the time of day with timeFormat, so a Date for some afternoon keeps its hour
     * and minutes but loses the day.
     */
    private fun formatTime(date: Date?): String? = date?.let { converter.timeFormat.format(it) }
}
