/*
 * Loads more mails synchronously, either for one account's folder or, when the account id is -100,
 * for every account. In the all-accounts case it uses the folder that getMailFolderByType returns
 * for type 0 and sets the unified-inbox flag. The injected CommandFactory builds the rest command
 * that does the work. Each account's failure is logged rather than thrown, so one failing account
 * doesn't stop the loop.
 */
package com.meltarix.portal.commands.mail;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.android.lib.commands.CompletableCommand;
import com.meltarix.portal.core.restmail.sync.MailSyncer;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.injection.ComponentProvider;

import javax.inject.Inject;

import timber.log.Timber;

public class LoadMoreMailsCommand implements CompletableCommand {

    private final long folderId;
    private final long accountId;
    /**
     * Set by the inject call in the constructor, so it is available before doCommand runs.
     */
    @Inject
    CommandFactory commandFactory;
    private final FolderProviderClient folderProviderClient;
    private final Preferences preferences;
    private MailSyncer mailSyncer;

    public LoadMoreMailsCommand(MailSyncer mailSyncer, long accountId,
                                Preferences preferences, final FolderProviderClient folderProviderClient,
                                final long folderId) {
        ComponentProvider.getApplicationComponent().inject(this);
        this.mailSyncer = mailSyncer;
        this.folderId = folderId;
        this.accountId = accountId;
        this.folderProviderClient = folderProviderClient;
        this.preferences = preferences;
    }

    @Override
    public void doCommand() {
        // When both ids equal -123, the command ends at once with nothing loaded.
        if (accountId == -123 && folderId == -123) return;

        if(accountId != -100) {
            Account theAccount = preferences.getAccount(accountId);
            triggerLoadMoreForAccount(theAccount, folderId, false);
        } else {
            for(Account account : preferences.getAccounts()) {
                triggerLoadMoreForAccount(account,
                        folderProviderClient.getMailFolderByType(account.getId(), 0).getId(), true);
            }
        }
    }

    private void triggerLoadMoreForAccount(Account theAccount, long folderId, boolean loadForUnifiedInbox) {
        if(loadForUnifiedInbox){
            // Runs before every account's load, so with three accounts the unified-inbox etag is
            // reset three times.
            folderProviderClient.resetEtagForUnifiedInbox();
        }
        CompletableCommand loadMoreMailsRestCommand = commandFactory.getLoadMoreMailsRestCommand(mailSyncer,
                theAccount,
                folderProviderClient,
                folderId,
                loadForUnifiedInbox);

        try {
            loadMoreMailsRestCommand.doCommand();
        } catch (CommandException e) {
            Timber.w(e, "Failed to load more mails");
        }
    }
}
