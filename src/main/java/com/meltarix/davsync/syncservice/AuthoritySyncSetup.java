/*
 * Reads and sets whether an account syncs one authority, through the ContentResolver sync
 * settings. Sync counts as enabled only when both flags are set, and enabling it also asks for a
 * sync.
 */
package com.meltarix.davsync.syncservice;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;

/**
 * The sync of an authority as the system's sync framework keeps it: syncable and synced
 * automatically, and synced at once when switched on.
 */
public final class AuthoritySyncSetup implements SyncSetup {

    private final String authority;

    public AuthoritySyncSetup(final String authority) {
        this.authority = authority;
    }

    @Override
    public boolean isSyncEnabled(final Account account) {
        // getIsSyncable is negative when unknown and 0 when off, so only a positive value counts.
        return ContentResolver.getIsSyncable(account, authority) > 0
                && ContentResolver.getSyncAutomatically(account, authority);
    }

    @Override
    public void updateSyncEnabled(final Account account, final boolean enabled) {
        ContentResolver.setIsSyncable(account, authority, enabled ? 1 : 0);
        ContentResolver.setSyncAutomatically(account, authority, enabled);
        // The request is manual and expedited, so the first sync is asked for right away after
        // enabling; disabling requests nothing.
        if (enabled) {
            final Bundle extras = new Bundle();
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            ContentResolver.requestSync(account, authority, extras);
        }
    }
}
