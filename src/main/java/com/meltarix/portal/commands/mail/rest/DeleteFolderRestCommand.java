/*
 * Removes a mail folder for an account, either by moving it under the account's trash folder or by
 * deleting it on the server. The constructor resolves the account. doCommand picks the path from
 * the account and the folder's current parent, then sends one request through the account's
 * MailCommunicator. On success it removes the local folder row and enqueues a folder listing. A
 * missing or failed response raises CommandException, and a RequestException goes to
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
import com.meltarix.portal.helper.FolderHelper;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.service.PersistentCommandEnqueuer;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class DeleteFolderRestCommand implements CompletableCommand {

    @Inject
    Preferences preferences;
    @Inject
    FolderProviderClient folderProviderClient;
    @Inject
    Context context;
    @Inject
    MailCommunicatorProvider mailCommunicatorProvider;
    @Inject
    PersistentCommandEnqueuer persistentCommandEnqueuer;
    final long folderId;
    final long accountId;
    private MailCommunicator communicator;
    /**
     * May be null for an unknown account id; doCommand then leaves communicator null and
     * shouldMoveToTrash false.
     */
    final Account account;

    public DeleteFolderRestCommand(long accountId, long folderId) {
        ComponentProvider.getApplicationComponent().inject(this);
        this.accountId = accountId;
        this.folderId = folderId;
        account = preferences.getAccount(accountId);
    }

    @Override
    public void doCommand() throws CommandException {
        // Stays null when no request is sent, which the check below turns into a failure.
        Response<ResponseBody> response = null;
        boolean shouldMoveToTrash = false;
        try {
            if (account != null) {
                communicator = getCommunicator(account.getUuid());
                // Accounts for which isWEBDE returns true skip the trash branch and go to the
                // direct delete.
                shouldMoveToTrash = !account.isWEBDE();
            }
            MailFolder mailFolder = folderProviderClient.getMailFolder(folderId);
            // A folder id with no local row ends the method without a request and without an
            // exception.
            if (mailFolder != null) {
                long parentFolderId = mailFolder.getParentFolderId();
                String folderUri = "Folder/" + mailFolder.getUid();

                // Folders are moved into the trash folder; folders already in trash are deleted.
                if (shouldMoveToTrash && !FolderHelper.isTrashFolder(parentFolderId)) {
                    // The trash folder is found by type 3 for this account; if none exists, no
                    // request is sent and the command fails below.
                    MailFolder trashFolder = folderProviderClient.getMailFolderByType(accountId, 3);
                    if (trashFolder != null) {
                        String trashParentFolderUri = trashFolder.getUid();
                        RequestBody body =
                            RequestBody.create(MediaType.parse("application/vnd.ui.trinity.folder.update+json"),
                                generateRequestBody(trashParentFolderUri));
                        // The move is an attribute update of the folder that sets a new parent
                        // URI, not a separate move call.
                        response = communicator.updateFolderAttributes(folderUri, body);
                    }
                } else if (communicator != null) {
                    response = communicator.deleteFolder(folderUri);
                }

                // This one check covers both a failed request and a request that was never sent.
                if ((response == null) || !response.isSuccessful()) {
                    throw new CommandException("Delete folder failed");
                }
                // Both steps run only after a successful response. The local row is dropped even
                // when the folder was only moved, and the listing then refreshes the folders from
                // the server.
                folderProviderClient.removeFolder(folderId);
                persistentCommandEnqueuer.listFolders(accountId, true);
            }
        } catch (RequestException e) {
            NetworkCommandHelper.handleRequestException(e);
        }
    }

    private String generateRequestBody(String trashParentFolderId) {
        final ObjectMapper objectMapper = new ObjectMapper();
        final ObjectNode node = objectMapper.createObjectNode();
        // Example: trash uid T1 gives {"parentFolderURI":"/Folder/T1"}; unlike the Folder/ request
        // path in doCommand, this URI starts with a slash.
        node.put("parentFolderURI", String.format("/Folder/%s", trashParentFolderId));
        return node.toString();
    }

    private MailCommunicator getCommunicator(String uuid) throws AccountUnavailableException {
        return mailCommunicatorProvider.getMailCommunicator(uuid);
    }

}
