/*
 * Refreshes one folder through RestNonPersistedCommandsExecutor after resolving the folder and its
 * account from the folder id. Its collaborators are injected in the constructor, before doCommand
 * can use them.
 */
package com.meltarix.portal.commands.mail;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.android.lib.commands.CompletableCommand;
import com.meltarix.portal.core.controller.rest.RestNonPersistedCommandsExecutor;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.injection.ComponentProvider;

import javax.inject.Inject;

import timber.log.Timber;

public class RefreshFolderCommand implements CompletableCommand {

    @Inject
    FolderProviderClient folderProviderClient;
    @Inject
    RestNonPersistedCommandsExecutor restNonPersistedCommandsExecutor;
    @Inject
    Preferences preferences;

    private long folderId;

    public RefreshFolderCommand(final long folderId) {
        ComponentProvider.getApplicationComponent().inject(this);
        this.folderId = folderId;
    }

    @Override
    public void doCommand() throws CommandException {
        performRefreshFolder(folderId);
    }

    /**
     * A missing folder and a missing account lead to the same warning and no refresh; neither case
     * raises an exception.
     */
    private void performRefreshFolder(long folderId) {
        final MailFolder folder = folderProviderClient.getMailFolder(folderId);

        Account account = null;
        if (folder != null) {
            long accountId = folder.getAccountId();
            account = preferences.getAccount(accountId);
        }
        if (account != null) {
            restNonPersistedCommandsExecutor.refreshFolder(account, folder);
        } else {
            Timber.w("failed to refresh folder, account not found");
        }
    }
}
