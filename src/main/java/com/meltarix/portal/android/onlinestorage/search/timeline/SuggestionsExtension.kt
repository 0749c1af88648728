/*
 * Adds the app's "all" search suggestion after a given list of suggestions.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

import android.content.Context

import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.search.timeline.search.Suggestion
import com.meltarix.portal.android.onlinestorage.search.timeline.search.SuggestionType

class SuggestionsExtension(private val context: Context) {

    /**
     * Returns a new list with the "all" suggestion last and leaves the input unchanged. The label
     * comes from string resources, so it follows the context's locale.
     */
    fun appendDefaultSuggestions(suggestions: List<Suggestion>): List<Suggestion> {
        return suggestions.toMutableList().apply {
            val allSuggestion = Suggestion(
                context.resources.getString(R.string.cloud_timeline_search_suggestion_all),
                SuggestionType.ALL, 0
            )
            addAll(listOf(allSuggestion))
        }
    }
}
