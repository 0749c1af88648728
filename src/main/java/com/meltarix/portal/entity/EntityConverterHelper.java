/*
 * Static readers that turn a column name into an index with getColumnIndex and then read at that
 * index, so callers need not know their cursor's column order. The primitive readers are built on
 * the boxed ones, and the boolean readers on the int readers.
 */
package com.meltarix.portal.entity;

import android.database.Cursor;

/**
 * Reads a column of the cursor's current row by name; a missing column or a null value gives null
 * for the boxed readers and the type's zero value (false, 0, null) for the others.
 */
public final class EntityConverterHelper {

    private EntityConverterHelper() {
    }

    public static String readString(Cursor cursor, String column) {
        // getColumnIndex returns -1 for an unknown name; checking for that first keeps getString
        // from being called with a bad index.
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    public static Long readBoxedLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getLong(index);
    }

    public static long readLong(Cursor cursor, String column) {
        Long value = readBoxedLong(cursor, column);
        return value == null ? 0L : value;
    }

    public static Integer readBoxedInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getInt(index);
    }

    public static int readInt(Cursor cursor, String column) {
        Integer value = readBoxedInt(cursor, column);
        return value == null ? 0 : value;
    }

    public static Boolean readBoxedBoolean(Cursor cursor, String column) {
        Integer value = readBoxedInt(cursor, column);
        // Any nonzero int counts as true, so 1 and 2 both give true and 0 gives false.
        return value == null ? null : value != 0;
    }

    public static boolean readBoolean(Cursor cursor, String column) {
        return readInt(cursor, column) != 0;
    }
}
