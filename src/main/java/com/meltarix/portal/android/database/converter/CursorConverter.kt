/*
 * Turns a cursor into a list of converted rows.
 */
package com.meltarix.portal.android.database.converter

import android.database.Cursor

/**
 * Converts every row of a (possibly null) cursor with [converter] and closes the cursor; a null
 * cursor gives an empty list.
 */
fun <T> Cursor?.toListAndClose(converter: (Cursor) -> T): List<T> {
    if (this == null) {
        return emptyList()
    }
    // use closes the cursor even when converter throws, and the list is sized to count up front.
    return use { cursor ->
        val result = ArrayList<T>(cursor.count)
        // Reading starts from the cursor's current position. A fresh cursor sits before the first
        // row, so every row is visited.
        while (cursor.moveToNext()) {
            result.add(converter(cursor))
        }
        result
    }
}
