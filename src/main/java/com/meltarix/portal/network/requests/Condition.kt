package com.meltarix.portal.network.requests

import com.meltarix.portal.smartinbox.SmartInboxTag

open class Condition(
    val tags: Set<SmartInboxTag> = emptySet(),
    val withoutTags: Set<SmartInboxTag> = emptySet(),
    val isFlagged: Boolean? = null
) {
    /**
     * Joins the parts of toStringList with commas, so Empty gives an empty string.
     */
    override fun toString(): String {
        return commaSeparated(toStringList())
    }

    /**
     * Empty sets and a null isFlagged add nothing. Tags {a, b} with isFlagged true give
     * ["mail.attribute.tag:a,b", "mail.attribute.isFlagged:true"].
     */
    fun toStringList(): List<String> {
        val conditionStrings = mutableListOf<String>()
        if (tags.isNotEmpty()) {
            conditionStrings.add("mail.attribute.tag:${commaSeparated(tags) { it.value }}")
        }
        if (withoutTags.isNotEmpty()) {
            conditionStrings.add("mail.attribute.without-tag:${commaSeparated(withoutTags) { it.value }}")
        }
        if (isFlagged != null) {
            conditionStrings.add("mail.attribute.isFlagged:$isFlagged")
        }
        return conditionStrings
    }

    private fun <T> commaSeparated(iterable: Iterable<T>, transform: ((T) -> CharSequence)? = null): String {
        return iterable.joinToString(",", transform = transform)
    }

    object Empty : Condition()
}
