/*
 * Contract passed by ServiceOperationJobQueue to each queued operation to read or switch an
 * account's sync.
 */
package com.meltarix.davsync.syncservice;

import android.accounts.Account;

/**
 * Switches the sync of one authority (contacts or calendar) for an account.
 */
public interface SyncSetup {

    boolean isSyncEnabled(Account account);

    void updateSyncEnabled(Account account, boolean enabled);
}
