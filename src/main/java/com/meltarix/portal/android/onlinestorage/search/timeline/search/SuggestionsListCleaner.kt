/*
 * Merging runs before renaming: otherwise two entries of the same place would both be lengthened
 * by the same address levels and still match.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.search

/**
 * Cleans a list of place suggestions: the same place found twice becomes one entry, and different
 * places of the same name get names that tell them apart.
 */
class SuggestionsListCleaner(
    private val suggestionsMerger: SuggestionsMerger,
    private val suggestionsNameUniquifier: SuggestionsNameUniquifier
) {

    fun mergeAndRenameDuplicates(suggestions: List<Suggestion>): List<Suggestion> =
        suggestionsNameUniquifier.uniquify(suggestionsMerger.merge(suggestions))
}
