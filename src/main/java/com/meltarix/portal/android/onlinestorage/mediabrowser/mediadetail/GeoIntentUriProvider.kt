/*
 * Formats the coordinates with Locale.US so the separator is a dot, and uri-encodes the place name
 * into parentheses.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail

import android.net.Uri
import java.util.Locale

/**
 * Builds the "geo:" uri that opens a map app at a photo's location, with a pin labelled with the
 * place name, e.g. geo:0,0?q=49.00937,8.40444(Karlsruhe).
 */
object GeoIntentUriProvider {

    @JvmStatic
    fun getGeoUri(locationData: LocationData): Uri {
        val coordinates = String.format(Locale.US, "%f,%f", locationData.latitude, locationData.longitude)
        // Without a place name only the coordinates are queried.
        val label = locationData.placeName?.let { "(" + Uri.encode(it) + ")" } ?: ""
        return Uri.parse("geo:0,0?q=$coordinates$label")
    }
}
