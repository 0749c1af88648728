/*
 * Logs a failed mailbox sync and, when the exception looks like the device storage is full, hands
 * off to MailUtils' out-of-storage handling.
 */
package com.meltarix.portal.core.restmail.sync;

import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;

import com.meltarix.portal.helper.MailUtils;

import dagger.Reusable;

import timber.log.Timber;

@Reusable
class MailSyncExceptionHandler {

    public MailSyncExceptionHandler() {
    }

    /**
     * Any Exception thrown while logging, testing or handling storage is caught and logged here,
     * so this method does not throw an Exception back to the sync code.
     */
    void handleDeviceFullException(String accountUuid, Exception e, String folderPath) {
            try {
                Timber.e(e, "synchronizeMailbox failed");
                // String concatenation turns a null message or cause into the text "null", so the
                // later contains check never works on a null string.
                String errorMessage = e.getMessage() + e.getCause();
                if (isDeviceFullException(e, errorMessage)) {
                    MailUtils.handleOutOfStorageException();
                }
            } catch (Exception e2) {
                Timber.e(e2, "Could not set last checked on folder " + accountUuid + ":" + folderPath);
            }
    }

    /**
     * Returns true in two cases: an SQLiteFullException whose cause-plus-message text MailUtils
     * recognizes, or any SQLiteException whose message-plus-cause text contains the given
     * no-transaction marker. Because && binds tighter than ||, each type test is paired only with
     * its own text test.
     */
    private boolean isDeviceFullException(Exception e, String errorMessage) {
        return e instanceof SQLiteFullException && MailUtils.isOutOfStorageException(e.getCause() + e.getMessage())
                || e instanceof SQLiteException
                    && errorMessage.contains("cannot commit - no transaction is active (code 1)");
    }
}
