/*
 * Orders suggestions so that those whose normalized display name starts with the normalized query
 * come first, with each group sorted alphabetically. With query "zu", "Zürich" sorts before
 * "Amsterdam" because it normalizes to "zurich".
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.search

import java.text.Normalizer
import java.util.Comparator
import java.util.Locale

class SuggestionsComparator(searchQuery: String) : Comparator<Suggestion> {

    private val query = searchQuery.normalize()

    override fun compare(o1: Suggestion, o2: Suggestion): Int {
        val s = o1.displayName.normalize()
        val s1 = o2.displayName.normalize()

        return when {
            s.startsWith(query) -> if (s1.startsWith(query)) s.compareTo(s1) else -1
            s1.startsWith(query) -> 1
            else -> s.compareTo(s1)
        }
    }

    // Lowercases and strips combining diacritical marks after NFD decomposition
    private fun String.normalize(): String {
        // Runs on every comparison, so each sort normalizes the same names many times.
        return Normalizer.normalize(lowercase(Locale.getDefault()), Normalizer.Form.NFD)
                .replace("\\p{Mn}+".toRegex(), "")
    }
}
