/*
 * Groups by type, name and address in first-seen order and folds each group into its first entry.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.search

/**
 * Joins suggestions that stand for the same place (same type, name and address) into one, adding
 * up their counts and keeping all their location ids.
 */
class SuggestionsMerger {

    fun merge(suggestions: List<Suggestion>): List<Suggestion> =
        suggestions.groupBy { Triple(it.type, it.name, it.osmAddress) }
            .values
            .map { same ->
                if (same.size == 1) {
                    same[0]
                } else {
                    // Counts 3 and 4 give 7; id lists [a, b] and [b, c] give [a, b, c], a null
                    // list counting as empty.
                    same[0].copy(
                        count = same.sumOf { it.count },
                        geoSearchByIds = same.flatMap { it.geoSearchByIds.orEmpty() }.distinct()
                    )
                }
            }
}
