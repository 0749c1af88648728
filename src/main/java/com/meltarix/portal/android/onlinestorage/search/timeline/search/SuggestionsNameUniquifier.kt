/*
 * Makes repeated passes over the list, renaming entries in place and returning the same list; each
 * pass regroups by the current display names, because a renamed entry can newly clash with
 * another.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.search

/**
 * Gives suggestions that show the same name a more precise name each, until all names differ or
 * no address level is left.
 */
class SuggestionsNameUniquifier {

    fun uniquify(suggestions: List<Suggestion>): List<Suggestion> {
        var changed = true
        // Stops once a pass finds no clashing entry that can still grow.
        while (changed) {
            changed = false
            suggestions.groupBy { it.displayName }
                .values
                .filter { it.size > 1 }
                .forEach { sameName ->
                    sameName.filter { it.deduplicationInfo.canIncreasePrecision() }.forEach {
                        it.uniquifyDisplayName()
                        changed = true
                    }
                }
        }
        return suggestions
    }
}
