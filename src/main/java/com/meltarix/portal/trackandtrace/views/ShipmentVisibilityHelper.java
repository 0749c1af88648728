package com.meltarix.portal.trackandtrace.views;

import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.trackandtrace.ShipmentRepresentation;
import com.meltarix.portal.trackandtrace.SupportedCarrierDetector;
import com.meltarix.portal.util.URLUtilWrapper;

/**
 * Derives every visibility flag once, at construction, from the carrier check and URL validity;
 * later changes to the shipment are not reflected.
 *
 * Java, so that Kotlin callers may read the flags both as properties (helper.isLogoVisible) and as
 * getters (helper.isLogoVisible()), as the callers do.
 */
public class ShipmentVisibilityHelper {
    private final boolean isKnownSupportedCarrier;
    private final boolean carrierUrlExists;
    private final boolean isLogoVisible;
    private final boolean isLinkVisible;
    private final boolean isGenerallyVisible;
    private final boolean isStatusIndicatorVisible;
    private final boolean isInfoImageVisible;
    private final boolean isEstimatedDeliveryDateVisible;
    private final boolean isLinkInHeaderVisible;
    private final boolean isNewShipmentVisible;

    public ShipmentVisibilityHelper(ShipmentRepresentation shipment, URLUtilWrapper urlUtilWrapper) {
        isKnownSupportedCarrier = SupportedCarrierDetector.isKnownSupportedCarrier(
                shipment.getCarrier(),
                shipment.getCarrierSupported()
        );
        // A link is possible if either the generic or the custom tracking URL is valid; only one
        // needs to pass.
        carrierUrlExists = urlUtilWrapper.isValidUrl(shipment.getTrackingGenericUrl())
                || urlUtilWrapper.isValidUrl(shipment.getTrackingCustomUrl());
        // An empty carrier name has no logo to fetch even for a supported carrier.
        isLogoVisible = isKnownSupportedCarrier && !StringUtils.isEmpty(shipment.getCarrier());
        isLinkVisible = carrierUrlExists && isKnownSupportedCarrier;
        isGenerallyVisible = isKnownSupportedCarrier;
        isStatusIndicatorVisible = isKnownSupportedCarrier;
        isInfoImageVisible = isKnownSupportedCarrier;
        isEstimatedDeliveryDateVisible = isKnownSupportedCarrier;
        // Header link is the fallback for unsupported carriers, so it and isLinkVisible are never
        // both true.
        isLinkInHeaderVisible = !isKnownSupportedCarrier && carrierUrlExists;
        isNewShipmentVisible = isKnownSupportedCarrier;
    }

    public boolean getCarrierUrlExists() {
        return carrierUrlExists;
    }

    public boolean isLogoVisible() {
        return isLogoVisible;
    }

    public boolean isLinkVisible() {
        return isLinkVisible;
    }

    public boolean isGenerallyVisible() {
        return isGenerallyVisible;
    }

    public boolean isStatusIndicatorVisible() {
        return isStatusIndicatorVisible;
    }

    public boolean isInfoImageVisible() {
        return isInfoImageVisible;
    }

    public boolean isEstimatedDeliveryDateVisible() {
        return isEstimatedDeliveryDateVisible;
    }

    public boolean isLinkInHeaderVisible() {
        return isLinkInHeaderVisible;
    }

    public boolean isNewShipmentVisible() {
        return isNewShipmentVisible;
    }
}
