/*
 * Lengthens a suggestion's name by appending levels of its address; precision counts the levels
 * already appended, and each increaseNamePrecision call adds one more.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.search

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.OsmAddress

/**
 * Makes a place's name more precise, one address level at a time, so that places of the same name
 * can be told apart: "Springfield" becomes "Springfield, Illinois", then "Springfield, Illinois,
 * USA". Only the levels above the place's own type are used.
 */
class SuggestionsDeduplicationInfo(
    private val type: SuggestionType,
    private val name: String,
    private val osmAddress: OsmAddress?
) {

    private var precision = 0

    /**
     * Recomputed on each access, nearest level first; null, blank and name-equal levels are
     * dropped, so a state that shares its city's name is not appended to it.
     */
    private val addressParts: List<String>
        get() {
            val address = osmAddress ?: return emptyList()
            val parts = when (type) {
                SuggestionType.STREET_NAME -> listOf(address.suburb, address.city, address.state, address.country)
                SuggestionType.SUBURB_NAME -> listOf(address.city, address.state, address.country)
                SuggestionType.CITY_NAME -> listOf(address.state, address.country)
                SuggestionType.STATE_NAME -> listOf(address.country)
                else -> emptyList()
            }
            return parts.filterNotNull().filter { it.isNotBlank() && it != name }
        }

    /**
     * True while another address level can still be added.
     */
    fun canIncreasePrecision(): Boolean = precision < addressParts.size

    /**
     * Example: street "High Street" with only city "Dover" and country "UK" set has parts [Dover,
     * UK]; calls give "High Street, Dover", then "High Street, Dover, UK", then that same name
     * again.
     */
    fun increaseNamePrecision(): String {
        val parts = addressParts
        if (precision < parts.size) {
            precision++
        }
        return (listOf(name) + parts.take(precision)).joinToString(", ")
    }
}
