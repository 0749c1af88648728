/*
 * Pairs an SQL selection string with its positional bind arguments.
 */
package com.meltarix.portal.ui.search

class SqlParamData(
        val selection: String,
        val selectionArgs: Array<String>
)
