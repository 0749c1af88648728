/*
 * Adds name-based getters to a wrapped cursor. Each getter looks up the column index on every call
 * and then reads the current row.
 */
package com.meltarix.portal.android.lib.cursorutil;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * A cursor whose columns can be read by name.
 */
public class BetterCursor extends CursorWrapper {

    public BetterCursor(final Cursor cursor) {
        super(cursor);
    }

    public String getString(final String columnName) {
        // getColumnIndexOrThrow throws IllegalArgumentException when no column has that name.
        return getString(getColumnIndexOrThrow(columnName));
    }

    public long getLong(final String columnName) {
        return getLong(getColumnIndexOrThrow(columnName));
    }

    public int getInt(final String columnName) {
        return getInt(getColumnIndexOrThrow(columnName));
    }
}
