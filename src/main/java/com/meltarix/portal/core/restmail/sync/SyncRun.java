/*
 * Holds one folder sync request: the account, the folder id and whether the sync is forced, all
 * fixed at construction. toString prints all three, so a queued run can be logged whole.
 */
package com.meltarix.portal.core.restmail.sync;

import com.meltarix.portal.account.Account;

/** A request to sync one folder of an account, queued per folder by {@link BaseFolderSync}. */
public class SyncRun {

    private final Account account;
    private final long folderId;
    private final boolean forced;

    public SyncRun(Account account, long folderId, boolean forced) {
        this.account = account;
        this.folderId = folderId;
        this.forced = forced;
    }

    public Account getAccount() {
        return account;
    }

    public long getFolderId() {
        return folderId;
    }

    @Override
    public String toString() {
        return "SyncRun{account=" + account + ", folderId=" + folderId + ", forced=" + forced + "}";
    }
}
