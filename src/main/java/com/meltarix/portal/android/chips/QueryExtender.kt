package com.meltarix.portal.android.chips

import android.database.Cursor

/**
 * Adds to the result of an address book query for recipient chips, e.g. known receivers.
 */
abstract class QueryExtender {

    /**
     * @return a cursor with the rows of [inputCursor] and the added ones, or null for a null input
     */
    abstract fun extendCursor(inputCursor: Cursor?, emailColumnName: String, searchedValue: CharSequence): Cursor?
}
