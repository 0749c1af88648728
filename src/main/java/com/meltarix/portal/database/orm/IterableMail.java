/*
 * Static helper that turns each row of the cursor into one Mail through MailConverter, keeping the
 * cursor's row order.
 */
package com.meltarix.portal.database.orm;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a cursor of the mail table into {@link Mail} objects.
 */
public final class IterableMail {

    private IterableMail() {
    }

    /**
     * Reads every row from the start and closes the cursor; a null cursor gives an empty list.
     */
    public static List<Mail> convertCursorToList(Cursor cursor) {
        List<Mail> result = new ArrayList<>();
        if (cursor == null) {
            return result;
        }
        try {
            // Rewinding to before the first row lets the loop start from the first row wherever
            // the caller left the cursor.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                result.add(MailConverter.parseToSingleRow(cursor));
            }
        } finally {
            // The cursor is closed even when parsing a row throws, so the caller must not use it
            // after this call.
            cursor.close();
        }
        return result;
    }
}
