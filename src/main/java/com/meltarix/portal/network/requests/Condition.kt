/*
 * Turns tag sets and an optional starred flag into mail search condition strings: toStringList
 * emits one attribute clause for each non-empty part, and toString joins those clauses with
 * commas.
 */
package com.meltarix.portal.network.requests

import com.meltarix.portal.smartinbox.SmartInboxTag

open class Condition(
    val includeTags: Set<SmartInboxTag> = emptySet(),
    val excludeTags: Set<SmartInboxTag> = emptySet(),
    val starred: Boolean? = null
) {
    override fun toString(): String {
        // Clauses and the tags inside them share the comma, so {a, b} with starred true yields
        // "mail.attribute.tag:a,b,mail.attribute.isFlagged:true".
        return commaSeparated(toStringList())
    }

    /**
     * Empty sets and a null starred add nothing. Include tags {a, b} with starred true give
     * ["mail.attribute.tag:a,b", "mail.attribute.isFlagged:true"].
     */
    fun toStringList(): List<String> {
        val conditionStrings = mutableListOf<String>()
        if (includeTags.isNotEmpty()) {
            conditionStrings.add("mail.attribute.tag:${commaSeparated(includeTags) { it.value }}")
        }
        if (excludeTags.isNotEmpty()) {
            conditionStrings.add("mail.attribute.without-tag:${commaSeparated(excludeTags) { it.value }}")
        }
        // False still adds an isFlagged:false clause; only null omits it.
        if (starred != null) {
            conditionStrings.add("mail.attribute.isFlagged:$starred")
        }
        return conditionStrings
    }

    private fun <T> commaSeparated(iterable: Iterable<T>, transform: ((T) -> CharSequence)? = null): String {
        return iterable.joinToString(",", transform = transform)
    }

    /**
     * Empty yields no clauses.
     */
    object Empty : Condition()
}
