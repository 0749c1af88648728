/*
 * Reads and deletes account rows through the MailProvider account URIs. getAccountId builds on
 * getAccount by taking the _ID of the first row whose uid matches. removeAccount deletes the
 * account's body-file directory on disk before it deletes the account row.
 */
package com.meltarix.portal.database.providers.clients;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.meltarix.portal.android.database.MailProvider;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.core.BodyFileHelper;
import com.meltarix.portal.injection.ComponentProvider;

import org.apache.commons.io.FileUtils;

import timber.log.Timber;

public class AccountProviderClient {

    private final Context context;
    private final ContentResolver contentResolver;

    public AccountProviderClient(final Context context) {
        this.context = context;
        this.contentResolver = context.getContentResolver();
    }

    public Cursor getAccount(final String accountUid) {
        // The uid is bound as a selection argument rather than concatenated into the SQL, and the
        // returned cursor belongs to the caller, who must close it.
        return contentResolver.query(MailProvider.getAccountUri(context), null,
                "uid=?",
                new String[]{accountUid}, null);
    }

    public int removeAccount(final long accountId) {
        // The body directory is resolved with the application context from the component graph,
        // not the stored context; deleteQuietly does not throw, so the row delete below runs even
        // if some files stay behind.
        FileUtils.deleteQuietly(BodyFileHelper.getBodyDirectory(ComponentProvider.getApplicationComponent().getApplicationContext(), accountId));
        return contentResolver.delete(MailProvider.getSingleAccountUri(context, accountId), null, null);
    }

    /**
     * It returns the id of the account or -333 explicitly if the account is not present within account table
     * in database.
     *
     * @return found id or -333 if error occurs
     */
    public long getAccountId(final String accountUid) {
        Cursor cursor = null;
        try {
            final long unexpectedAccountId = -333;
            cursor = getAccount(accountUid);
            // A null cursor or an empty result, meaning no account has this uid, falls through to
            // the sentinel return.
            if (cursor != null && cursor.moveToFirst()) {
                long accountID = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
                return accountID;
            }
            return unexpectedAccountId;
        } catch (Exception e) {
            Timber.d(e, "Couldn't query Account Table");
            final long unexpectedAccountId = -333;
            return unexpectedAccountId;
        } finally {
            // Runs on every return path, the sentinel ones included, so the cursor opened through
            // getAccount is closed here.
            Io.closeQuietly(cursor);
        }
    }
}
