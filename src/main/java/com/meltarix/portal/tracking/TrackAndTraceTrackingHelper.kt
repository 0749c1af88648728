/*
 * Builds label strings for track-and-trace shopping events and sends each one with
 * trackSingleMailAction under a fixed section and folder type 11. The shown-view overloads also
 * increment the Smart Inbox counter for track-and-trace views. Per-shipment values such as
 * carrier, display type, delivery state and logo visibility are joined with "|" in shipment order.
 */
package com.meltarix.portal.tracking

import com.meltarix.portal.android.lib.string.StringUtils
import com.meltarix.portal.android.mail.tracking.MailModuleTracker
import com.meltarix.portal.smartinbox.SmartInboxViewCounter
import com.meltarix.portal.trackandtrace.OrderRepresentation
import com.meltarix.portal.trackandtrace.ShipmentRepresentation
import com.meltarix.portal.trackandtrace.ShippableRepresentation
import com.meltarix.portal.trackandtrace.views.ShipmentVisibilityHelper
import com.meltarix.portal.util.URLUtilWrapper
import dagger.Reusable
import java.util.Locale

@Reusable
class TrackAndTraceTrackingHelper(
    private val tracker: MailModuleTracker,
    private val urlUtilWrapper: URLUtilWrapper,
    private val smartInboxViewCounter: SmartInboxViewCounter
) {

    /**
     * When displayType is given it is written once for the whole view. When it is null, a type is
     * derived for each shipment from its visibility and joined like the other per-shipment fields.
     */
    fun trackShoppingViewWasShown(accountId: Long, mailId: Long, shippable: ShippableRepresentation, displayType: TnTSmartDisplayType?) {
        val shopName = if (shippable is OrderRepresentation) shippable.shopName else ""
        val sbShippers = StringBuilder()
        val sbLogo = StringBuilder()
        val sbDeliveryState = StringBuilder()
        val sbTnTSmartDisplayIdentifier = StringBuilder()
        if (displayType != null) {
            sbTnTSmartDisplayIdentifier.append(displayType.value)
        }

        val sizeShippers = shippable.provideShipments().size
        if (sizeShippers > 0) {
            for (i in 0..(sizeShippers - 1)) {
                // Each shipment must be a ShipmentRepresentation, because the cast throws
                // ClassCastException otherwise.
                val shipment = shippable.provideShipments()[i] as ShipmentRepresentation
                val visibility = ShipmentVisibilityHelper(shipment, urlUtilWrapper)
                // Only the first shipment gets no separator. For example, carriers DHL and UPS
                // give "smartshipper=DHL|UPS".
                val separator = if (sizeShippers > 1 && i != 0) "|" else ""
                sbShippers.append(separator)
                sbShippers.append(shipment.carrier)
                if (displayType == null) {
                    sbTnTSmartDisplayIdentifier.append(separator)
                    sbTnTSmartDisplayIdentifier.append(getSmartDisplayType(visibility))
                }
                sbDeliveryState.append(separator)
                sbDeliveryState.append(getLabelForTracking(shipment.trackingState, shipment.trackingStateDetailed))
                sbLogo.append(separator)
                sbLogo.append(if (visibility.isLogoVisible) "1" else "0")
            }
        }
        // smartshop is empty unless the shippable is an order. smartlogo falls back to "0" when
        // there are no shipments.
        val trackingLabels = ("smartshipper=" + sbShippers +
                "&smartdisplaytype=" + sbTnTSmartDisplayIdentifier +
                "&smartshop=" + shopName +
                "&smartdeliverystate=" + sbDeliveryState +
                "&smartlogo=" + (if (StringUtils.isEmpty(sbLogo)) "0" else sbLogo.toString()))
        // 11 is the track and trace folder type
        tracker.trackSingleMailAction(MailTrackerSections.SMART_SERVICE_SHOWN, 11, mailId, accountId, trackingLabels)
        smartInboxViewCounter.incrementTrackAndTraceSmartServiceShown()
    }

    private fun getLabelForTracking(field1: String?, field2: String?): String {
        val tracker = StringBuilder()
        // A null state, or the exact upper-case text "UNKNOWN", gives an empty label. Otherwise
        // both parts are lower-cased with Locale.US so the result does not depend on the device
        // language; for example, "DELIVERED" and "AT_DOOR" give "delivered_at_door".
        if (field1 == null || "UNKNOWN" == field1) {
            return tracker.toString()
        }

        tracker.append(field1.toLowerCase(Locale.US))
        if (!(field2 == null || field2.length <= 0)) {
            tracker.append("_").append(field2.toLowerCase(Locale.US))
        }
        return tracker.toString()
    }

    fun trackShoppingViewWasShown(accountId: Long, mailId: Long, displayType: TnTSmartDisplayType) {
        // Sends the same label layout as the shippable overload, but with every shipment field
        // empty, smartlogo "0" and only the display type filled in.
        val trackingLabels = ("smartshipper=&" +
                "smartdisplaytype=" + displayType.value +
                "&smartshop=" +
                "&smartdeliverystate=" +
                "&smartlogo=0")
        tracker.trackSingleMailAction(MailTrackerSections.SMART_SERVICE_SHOWN, 11, mailId, accountId, trackingLabels)
        smartInboxViewCounter.incrementTrackAndTraceSmartServiceShown()
    }

    private fun getSmartDisplayType(visibility: ShipmentVisibilityHelper): String {
        val displayType: String
        // Checks are ordered by priority: general visibility wins over a visible header link, and
        // having neither gives plain category.
        if (visibility.isGenerallyVisible) {
            displayType = TnTSmartDisplayType.CATEGORY_LINK_TRACKING.value
        } else if (visibility.isLinkInHeaderVisible) {
            displayType = TnTSmartDisplayType.CATEGORY_LINK.value
        } else {
            displayType = TnTSmartDisplayType.CATEGORY.value
        }

        return displayType
    }

    fun trackShoppingViewDetailWasShown(accountId: Long, mailId: Long, shipment: ShipmentRepresentation, shopName: String?) {
        // A null shopName is concatenated as the text "null".
        val trackingLabels =
                ("smartshipper=" + shipment.carrier +
                        "&smartshop=" + shopName)
        tracker.trackSingleMailAction(MailTrackerSections.TNT_SMART_SERVICE_SHIPPER_DETAILS_SHOWN, 11, mailId, accountId, trackingLabels)
    }

    fun trackCategoryClick(accountId: Long, mailId: Long) {
        tracker.trackSingleMailAction(MailTrackerSections.SMART_SERVICE_CATEGORY_CLICK, 11, mailId, accountId)
    }

    fun trackCarrierLinkClicked(smartShipper: String?, shopname: String?, accountId: Long, mailId: Long) {
        var trackingLabels = "smartsource=mail"
        // A null shipper becomes an empty value, while a null shop name is concatenated as the
        // text "null".
        trackingLabels += "&smartshipper=" + (smartShipper ?: "") + "&smartshop=" + shopname
        tracker.trackSingleMailAction(MailTrackerSections.SMART_SERVICE_LINK_CLICK, 11, mailId, accountId, trackingLabels)
    }

    /**
     * The value strings are what appear in the smartdisplaytype label.
     */
    enum class TnTSmartDisplayType(val value: String) {
        CATEGORY_LINK_TRACKING("category_link_tracking"),
        CATEGORY_LINK("category_link"),
        CATEGORY("category")
    }
}
