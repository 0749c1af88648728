/*
 * Works out a fixed set of visibility flags for one shipment, all set once in the constructor. Two
 * inputs drive them: whether the carrier detector reports the carrier as known and supported, and
 * whether either tracking URL passes the wrapper's validity check. Most flags simply mirror
 * carrier support. The logo also needs a non-empty carrier name, and the two link flags split on
 * carrier support.
 */
package com.meltarix.portal.trackandtrace.views

import com.meltarix.portal.android.lib.string.StringUtils
import com.meltarix.portal.trackandtrace.ShipmentRepresentation
import com.meltarix.portal.trackandtrace.SupportedCarrierDetector
import com.meltarix.portal.util.URLUtilWrapper

class ShipmentVisibilityHelper(shipment: ShipmentRepresentation, urlUtilWrapper: URLUtilWrapper) {
    private val isKnownSupportedCarrier: Boolean
    val carrierUrlExists: Boolean
    val isLogoVisible: Boolean
    val isLinkVisible: Boolean
    val isGenerallyVisible: Boolean
    val isStatusIndicatorVisible: Boolean
    val isInfoImageVisible: Boolean
    val isEstimatedDeliveryDateVisible: Boolean
    val isLinkInHeaderVisible: Boolean
    val isNewShipmentVisible: Boolean

    init {
        isKnownSupportedCarrier = SupportedCarrierDetector.isKnownSupportedCarrier(
            shipment.carrier,
            shipment.carrierSupported
        )
        carrierUrlExists =
            urlUtilWrapper.isValidUrl(shipment.trackingGenericUrl) || urlUtilWrapper.isValidUrl(
                shipment.trackingCustomUrl
            )
        isLogoVisible = isKnownSupportedCarrier && !StringUtils.isEmpty(shipment.carrier)
        isLinkVisible = carrierUrlExists && isKnownSupportedCarrier
        isGenerallyVisible = isKnownSupportedCarrier
        isStatusIndicatorVisible = isKnownSupportedCarrier
        isInfoImageVisible = isKnownSupportedCarrier
        isEstimatedDeliveryDateVisible = isKnownSupportedCarrier
        // This is the opposite case to isLinkVisible, so at most one of the two is true; for
        // example, an unsupported carrier with a valid custom URL gives a header link but no row
        // link.
        isLinkInHeaderVisible = !isKnownSupportedCarrier && carrierUrlExists
        isNewShipmentVisible = isKnownSupportedCarrier
    }
}
