package com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.UiGeo

/**
 * Where a photo was taken: its coordinates, and the place names the server resolved for them, when
 * it did.
 */
data class LocationData(
    val latitude: Double,
    val longitude: Double,
    val geo: UiGeo?
) {

    /**
     * The most specific place first, e.g. "Hauptstraße, Karlsruhe, Germany"; null when the server
     * knows no name for the place.
     */
    val placeName: String?
        get() = geo?.let { listOfNotNull(it.streetName, it.suburbName, it.cityName, it.stateName, it.countryName) }
            ?.filter { it.isNotBlank() }
            ?.distinct()
            ?.takeIf { it.isNotEmpty() }
            ?.joinToString(", ")

    /**
     * The coordinates in a form people read, e.g. "49.00937, 8.40444".
     */
    val coordinatesText: String
        get() = String.format(java.util.Locale.US, "%.5f, %.5f", latitude, longitude)
}
