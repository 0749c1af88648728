package com.meltarix.portal.ui.search.database

/**
 * Represents the suggestion objects saved to the database.
 */
data class RecentSearchSuggestion(
    val id: Long,
    val query: String,
    val timestamp: Long,
    val suggestionType: Int
) {

    /**
     * Column names shared with the adapter's cursor lookups; renaming one here changes which
     * column the adapter reads and fails at bind time if the query no longer selects it.
     */
    companion object {
    /**
     * The regular search suggestions type.
     */
    const val TYPE_REGULAR_SUGGESTION = 0

    /**
     * The column name for the entity's identifier.
     */
    const val KEY_ID = "_id"

    /**
     * The column name for the query string of a given suggestion.
     */
    const val KEY_QUERY_STRING = "queryString"

    /**
     * The column name for the timestamp when the suggestion was added to the database.
     */
    const val KEY_TIMESTAMP = "timestamp"

    /**
     * The column name for the suggestion's type.
     */
    const val KEY_SUGGESTION_TYPE = "suggestionType"
    }
}
