/*
 * Asks MailSyncer to load more mails for one folder of an account. When asked to, it also loads a
 * second folder of the same account, which it finds by folder type. Unlike the injected commands,
 * it receives its collaborators through the constructor.
 */
package com.meltarix.portal.commands.mail.rest;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.android.lib.commands.CompletableCommand;
import com.meltarix.portal.core.restmail.sync.MailSyncer;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;

import timber.log.Timber;

public class LoadMoreMailsRestCommand implements CompletableCommand {

    private MailSyncer mailSyncer;
    private final long folderId;
    private final Account account;
    private final FolderProviderClient folderProviderClient;
    private final boolean loadForSecondaryFolder;

    public LoadMoreMailsRestCommand(MailSyncer mailSyncer, final Account account,
            final FolderProviderClient folderProviderClient, final long folderId, boolean loadForSecondaryFolder) {
        this.mailSyncer = mailSyncer;
        this.folderId = folderId;
        this.account = account;
        this.folderProviderClient = folderProviderClient;
        this.loadForSecondaryFolder = loadForSecondaryFolder;
    }

    @Override
    public void doCommand() {
        if (account != null) {
            MailFolder mailFolder = folderProviderClient.getMailFolder(folderId);
            // The folder is passed to loadMore as returned by the lookup.
            mailSyncer.loadMore(account, mailFolder);
            // The extra load runs only when the flag is set and isWEBDE() is true for the account;
            // the second folder is looked up by account id and folder type 6.
            if (loadForSecondaryFolder && account.isWEBDE()) {
                MailFolder secondaryMailFolder = folderProviderClient.getMailFolderByType(account.getId(), 6);
                mailSyncer.loadMore(account, secondaryMailFolder);
            }
        } else {
            // A null account skips all loading and only logs a warning.
            Timber.w("load more messages called for invalid account");
        }
    }

    /**
     * Returns the folder's path, or null when no folder has this id.
     */
    protected String getFolderName(long folderId) {
        MailFolder folder = folderProviderClient.getMailFolder(folderId);
        return folder != null ? folder.getPath() : null;
    }
}
