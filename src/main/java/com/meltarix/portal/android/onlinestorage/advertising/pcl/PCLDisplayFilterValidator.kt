/*
 * Checks the display filter of one card against its display count.
 */
package com.meltarix.portal.android.onlinestorage.advertising.pcl

import com.meltarix.android.pcl.validation.DisplayFilterValidator
import com.meltarix.portal.pcl.PCLDisplayFilter

/**
 * Decides whether a PCL card may be shown at [pclLocation] of the cloud: the card's display rule
 * must name that location, and the card must not have been shown as often as the rule allows.
 */
class PCLDisplayFilterValidator(private val pclLocation: PclLocation) :
    DisplayFilterValidator<PCLDisplayFilter>(PCLDisplayFilter::class.java) {

    override suspend fun isValid(displayFilter: PCLDisplayFilter, displayCount: Int, tag: String?): Boolean {
        // A filter without a location list never matches. A value such as "A, TIMELINE" is split
        // at commas and trimmed, so it matches TIMELINE, exactly and case-sensitively.
        val locations = displayFilter.location?.split(",")?.map { it.trim() } ?: return false
        if (!locations.contains(pclLocation.locationName)) {
            return false
        }
        // With a maximum of 3, a card already shown 3 times is refused; no maximum means no limit.
        displayFilter.maxDisplayCount?.let { maxDisplayCount ->
            if (maxDisplayCount <= displayCount) return false
        }
        return true
    }
}
