/*
 * Contract for syncing one kind of folder: preSync reports readiness, and sync and loadMore act on
 * the same account and folder id.
 */
package com.meltarix.portal.core.restmail.sync;

import com.meltarix.portal.account.Account;

/**
 * Syncs the mails of one kind of folder (a real folder, the drafts or a virtual folder) with the
 * server.
 */
public interface FolderSync {

    /**
     * @return true when the folder is ready to be synced
     */
    boolean preSync(Account account, long folderId);

    void sync(Account account, long folderId);

    void loadMore(Account account, long folderId);
}
