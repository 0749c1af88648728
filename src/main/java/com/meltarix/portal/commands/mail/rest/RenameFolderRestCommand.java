/*
 * Renames a mail folder on the server, then updates the folder's path and name in the local
 * database. The constructor injects dependencies and resolves the account. doCommand does nothing
 * when the account or the folder is missing. Otherwise it sends a JSON body with the new name to
 * the folder's update endpoint, and only after a 2xx reply rewrites the stored path, keeping the
 * old parent prefix. Any other reply throws CommandException, and RequestExceptions go to
 * NetworkCommandHelper.
 */
package com.meltarix.portal.commands.mail.rest;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.AccountUnavailableException;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.android.lib.commands.CompletableCommand;
import com.meltarix.portal.commands.NetworkCommandHelper;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

import timber.log.Timber;

public class RenameFolderRestCommand implements CompletableCommand {

    FolderProviderClient folderProviderClient;
    MailCommunicatorProvider mailCommunicatorProvider;
    Context context;
    Preferences preferences;

    private String newFolderName;
    private long folderId;
    private Account account;


    public RenameFolderRestCommand(final String newFolderName, final long accountId, long folderId) {
        ComponentProvider.getApplicationComponent().inject(this);
        this.newFolderName = newFolderName;
        this.folderId = folderId;
        // Null when no account has this id; doCommand then does nothing.
        account = preferences.getAccount(accountId);
    }

    @Override
    public void doCommand() throws CommandException {
        try {
            if (account != null) {
                // The communicator is resolved before the folder lookup, so an unavailable account
                // stops the command even when the folder no longer exists.
                MailCommunicator communicator = getCommunicator(account.getUuid());

                MailFolder mailFolder = folderProviderClient.getMailFolder(folderId);
                if (mailFolder != null) {
                    String oldName = mailFolder.getPath();
                    String folderUid = mailFolder.getUid();
                    Timber.d("renaming " + oldName + " to " + newFolderName);

                    // The folder is addressed as "Folder/<uid>" without a leading slash, and the
                    // body is sent with the media type shown.
                    Response<?> response = communicator.updateFolderAttributes("Folder/" + folderUid,
                            RequestBody.create(MediaType.parse("application/vnd.ui.trinity.folder.update+json"), generateRequestBody()));
                    if (response.isSuccessful()) {
                        // Local data changes only after the server accepts the rename, so a
                        // rejected rename leaves the database as it was.
                        updatePathInDatabase(oldName);
                    } else {
                        throw new CommandException("Could not rename folder");
                    }
                }
            }
        } catch (RequestException exception) {
            NetworkCommandHelper.handleRequestException(exception);
        }
    }

    private String generateRequestBody() {
        // Produces {"folderName":"<new name>"}; Jackson escapes quotes and other special
        // characters in the name.
        ObjectNode objectNode = new ObjectMapper().createObjectNode();
        objectNode.put("folderName", newFolderName);
        return objectNode.toString();
    }

    private void updatePathInDatabase(String oldName) {
        String parentFolderPrefix = "";
        // "Inbox/Work" has its last slash at index 5, so the prefix is "Inbox/" and renaming to
        // "Projects" gives "Inbox/Projects". "Work" (index -1) and "/Work" (index 0) get no
        // prefix, so both become just "Projects".
        int lastSeparatorIndex = oldName.lastIndexOf("/");
        if (lastSeparatorIndex > 0) {
            parentFolderPrefix = oldName.substring(0, lastSeparatorIndex + 1);
        }
        String newPath = parentFolderPrefix + newFolderName;

        folderProviderClient.updateFolderPathAndName(folderId, newPath, newFolderName);
    }

    private MailCommunicator getCommunicator(String accountUuid) throws AccountUnavailableException {
        return mailCommunicatorProvider.getMailCommunicator(accountUuid);
    }
}
