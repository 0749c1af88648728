/*
 * Turns sync of one authority off for the system account, then deletes that account's synced rows.
 * The base task runs updateSyncEnabled(account, false). Only when that finishes without error does
 * it call onOperationDone, which deletes the account's raw contacts or calendars depending on the
 * authority. Any other authority deletes nothing. The same lazy account feeds both steps.
 */
package com.meltarix.portal.authorities;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.ContactsContract;

import com.meltarix.portal.helper.Lazy;

import timber.log.Timber;

/**
 * Switches sync of an authority off for the system account and removes the data that sync put on
 * the device: the account's raw contacts for "com.android.contacts", its calendars (and with them
 * their events) for "com.android.calendar".
 */
public class WipeAuthorityAsyncTask extends AbstractAuthorityAsyncTask {

    /**
     * Kept besides the lambda's own capture because onOperationDone needs the account too.
     */
    private final Lazy<Account> androidAccount;

    public WipeAuthorityAsyncTask(Context context, Lazy<Account> androidAccount) {
        super(context, setup -> setup.updateSyncEnabled(androidAccount.get(), false));
        this.androidAccount = androidAccount;
    }

    @Override
    protected void onOperationDone(String authority) {
        Account account = androidAccount.get();
        ContentResolver resolver = getContext().getContentResolver();
        try {
            // ContactsContract.AUTHORITY and CalendarContract.AUTHORITY equal the authority names
            // passed to execute, so these comparisons pick the branch.
            if (ContactsContract.AUTHORITY.equals(authority)) {
                // The sync-adapter flag makes the contacts provider remove the rows for good
                // instead of only marking them deleted for a later sync.
                Uri uri = ContactsContract.RawContacts.CONTENT_URI.buildUpon()
                        .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                        .build();
                int deleted = resolver.delete(uri,
                        ContactsContract.RawContacts.ACCOUNT_NAME + "=? AND "
                                + ContactsContract.RawContacts.ACCOUNT_TYPE + "=?",
                        new String[]{account.name, account.type});
                Timber.d("Removed %d raw contacts", deleted);
            } else if (CalendarContract.AUTHORITY.equals(authority)) {
                // Calendar writes made as a sync adapter must also carry the account name and type
                // as query parameters; the selection limits the delete to this account as well.
                Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account.name)
                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, account.type)
                        .build();
                int deleted = resolver.delete(uri,
                        CalendarContract.Calendars.ACCOUNT_NAME + "=? AND "
                                + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                        new String[]{account.name, account.type});
                Timber.d("Removed %d calendars", deleted);
            }
        } catch (SecurityException exception) {
            Timber.w(exception, "No permission to remove synced data of %s", authority);
        }
    }
}
