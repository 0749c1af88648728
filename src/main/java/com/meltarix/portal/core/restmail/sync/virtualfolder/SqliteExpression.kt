/*
 * Joins where clauses: query "a = 1" plus expression "b = 2" becomes "a = 1 AND (b = 2)", and a
 * blank expression changes nothing.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder

/**
 * Appends a virtual folder's where clause to a selection being built. The clause is put in
 * parentheses, and joined with " AND " when the selection already has content.
 */
fun appendToQuery(expression: String, query: StringBuilder) {
    if (expression.isBlank()) {
        return
    }
    if (query.isNotEmpty()) {
        query.append(" AND ")
    }
    query.append('(').append(expression).append(')')
}
