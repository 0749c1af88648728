/*
 * Reads the list from the account's store and writes it back on every change, holding this
 * object's lock across each read-modify-write.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.search

/**
 * The timeline searches an account made last, oldest first, at most [MAX_ENTRIES]; a search made
 * again moves to the end.
 */
class SuggestionsHistory(private val store: AccountSuggestionsHistoryStore) {

    val all: List<Suggestion>
        @Synchronized get() = store.read()

    @Synchronized
    fun add(suggestion: Suggestion) {
        // A repeated search is removed first so its new copy goes to the end, marked as from
        // history; the oldest entries then drop until 10 remain, so an eleventh search pushes out
        // the first.
        val history = store.read()
        history.removeAll { it.isSameSearchAs(suggestion) }
        history.add(suggestion.copy(fromHistory = true))
        while (history.size > MAX_ENTRIES) {
            history.removeAt(0)
        }
        store.write(history)
    }

    @Synchronized
    fun remove(suggestion: Suggestion) {
        val history = store.read()
        if (history.removeAll { it.isSameSearchAs(suggestion) }) {
            store.write(history)
        }
    }

    private fun Suggestion.isSameSearchAs(other: Suggestion) =
        type == other.type && name == other.name && osmAddress == other.osmAddress

    private companion object {
        const val MAX_ENTRIES = 10
    }
}
