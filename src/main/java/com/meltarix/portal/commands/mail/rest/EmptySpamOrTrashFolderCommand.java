/*
 * Empties the spam or trash folder of one account, first on the server and then in the local
 * database. doCommand finds the local folder by account id and folder type, maps the type to the
 * server mailbox name and asks the communicator to delete every mail there. Only after a 204 No
 * Content reply does it remove the local mails, run a folder refresh and enqueue a folder list
 * sync. Any other outcome ends in a CommandException.
 */
package com.meltarix.portal.commands.mail.rest;

import android.content.Context;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.AccountUnavailableException;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.android.lib.commands.CompletableCommand;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.commands.NetworkCommandHelper;
import com.meltarix.portal.commands.mail.RefreshFolderCommand;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.service.PersistentCommandEnqueuer;

import java.net.HttpURLConnection;

import javax.inject.Inject;

public class EmptySpamOrTrashFolderCommand implements CompletableCommand {

    final long accountId;
    /**
     * Resolved from accountId once in the constructor; it is empty when no account matches.
     */
    final String accountUuid;
    final int folderType;

    @Inject
    MailProviderClient mailProviderClient;
    @Inject
    RxCommandExecutor rxCommandExecutor;
    @Inject
    PersistentCommandEnqueuer persistentCommandEnqueuer;
    @Inject
    FolderProviderClient folderProviderClient;
    @Inject
    Context context;
    @Inject
    Preferences preferences;
    @Inject
    MailCommunicatorProvider mailCommunicatorProvider;

    public EmptySpamOrTrashFolderCommand(long accountId, int folderType) {
        // Must come before getAccountUUID, which reads the injected preferences.
        ComponentProvider.getApplicationComponent().inject(this);
        this.accountId = accountId;
        this.folderType = folderType;
        this.accountUuid = getAccountUUID(accountId);
    }

    @Override
    public void doCommand() throws CommandException {
        MailFolder folderToEmpty = getMailFolder();
        // The local folder is checked before any network call, so a missing folder fails without
        // contacting the server.
        if (folderToEmpty == null) {
            throw new CommandException("Could not empty Spam or Trash");
        }

        // folder type 5 is spam, 3 is trash
        String mailbox = null;
        if (folderType == 5) {
            mailbox = "SPAM";
        }
        if (folderType == 3) {
            mailbox = "TRASH";
        }

        try {
            // Any folder type other than 5 or 3 leaves mailbox null; the && then short-circuits,
            // so no request is sent and the command fails below. Only status 204 counts as
            // success, so a 200 reply still throws.
            boolean mailsRemovedFromServer = mailbox != null && getCommunicator(accountUuid).deleteAllMailsInFolder(mailbox)
                    .code() == HttpURLConnection.HTTP_NO_CONTENT;
            if (!mailsRemovedFromServer) {
                throw new CommandException("Could not empty Spam or Trash");
            }

            // Local mails are dropped only after the server has confirmed the deletion, so a
            // failed request leaves local data unchanged.
            mailProviderClient.removeAllMailsForFolder(folderToEmpty.getId(), true);

            RefreshFolderCommand refreshCommand = new RefreshFolderCommand(folderToEmpty.getId());
            rxCommandExecutor.execute(refreshCommand);

            // Requests a folder list sync for the account after the refresh has been handed to the
            // executor.
            persistentCommandEnqueuer.listFolders(accountId, true);
            // Skips the final throw, which is reached only when handleRequestException returns
            // without throwing.
            return;

        } catch (RequestException e) {
            NetworkCommandHelper.handleRequestException(e);
        }
        throw new CommandException("Could not empty Spam or Trash");
    }

    /**
     * Protected, so a subclass can supply the folder differently; doCommand treats a null result
     * as failure.
     */
    protected MailFolder getMailFolder() {
        return folderProviderClient.getMailFolderByType(accountId, folderType);
    }

    /**
     * Returns an empty string when preferences holds no account for the id, so the command can
     * still be constructed.
     */
    protected String getAccountUUID(long accountId) {
        String accountUUID = "";
        Account account = preferences.getAccount(accountId);
        if (account != null) {
            accountUUID = account.getUuid();
        }
        return accountUUID;
    }

    private MailCommunicator getCommunicator(String accountUuid) throws AccountUnavailableException {
        return mailCommunicatorProvider.getMailCommunicator(accountUuid);
    }
}
