/*
 * Static helper that turns each row of the cursor into one MailFolder through MailFolderConverter,
 * keeping the cursor's row order.
 */
package com.meltarix.portal.database.orm;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a cursor of the folder table into {@link MailFolder} objects.
 */
public final class IterableFolder {

    private IterableFolder() {
    }

    /**
     * Reads every row from the start and closes the cursor; a null cursor gives an empty list.
     */
    public static List<MailFolder> convertCursorToList(Cursor cursor) {
        List<MailFolder> result = new ArrayList<>();
        if (cursor == null) {
            return result;
        }
        try {
            // Rewinding to before the first row makes the loop read every row even if the caller
            // already moved the cursor; without it, rows up to the current position would be lost.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                result.add(MailFolderConverter.parseToSingleRow(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
