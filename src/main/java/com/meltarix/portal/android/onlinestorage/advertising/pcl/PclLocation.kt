/*
 * The only location, TIMELINE, whose locationName is matched exactly against the locations in a
 * display rule.
 */
package com.meltarix.portal.android.onlinestorage.advertising.pcl

/**
 * Where in the cloud a PCL card would be shown; [locationName] is matched against the location list
 * of the card's display rule.
 */
enum class PclLocation(val locationName: String) {
    TIMELINE("TIMELINE")
}
