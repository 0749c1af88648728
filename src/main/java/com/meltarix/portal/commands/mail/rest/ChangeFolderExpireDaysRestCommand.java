/*
 * Sets how many days messages in one mail folder expire after, on the server, and mirrors the
 * value in the local database. The constructor stores the days and folder id and resolves the
 * account. doCommand sends a JSON update to the folder's URI through the account's
 * MailCommunicator and writes the value locally only after the server accepts it. A request is
 * sent only when both the account and the local folder are found; a rejected response becomes a
 * CommandException, and a RequestException goes to NetworkCommandHelper.
 */
package com.meltarix.portal.commands.mail.rest;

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

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public class ChangeFolderExpireDaysRestCommand implements CompletableCommand {

    @Inject
    Preferences preferences;
    @Inject
    FolderProviderClient folderProviderClient;
    @Inject
    MailCommunicatorProvider mailCommunicatorProvider;
    private int expireDays;
    private Account account;
    private long folderId;

    public ChangeFolderExpireDaysRestCommand(int expireDays, long accountId, long folderId) {
        // Must run before preferences is read at the end of this constructor, since injection is
        // what sets that field.
        ComponentProvider.getApplicationComponent().inject(this);
        this.expireDays = expireDays;
        this.folderId = folderId;
        // Resolved once; the account id itself is not kept, because doCommand needs only the
        // account's uuid.
        account = preferences.getAccount(accountId);
    }

    @Override
    public void doCommand() throws CommandException {
        try {
            if (account != null) {

                MailCommunicator communicator = getCommunicator(account.getUuid());
                MailFolder folder = folderProviderClient.getMailFolder(folderId);
                if (folder != null) {
                    // The request path is Folder/ plus the uid, e.g. Folder/abc for uid abc.
                    String folderUri = "Folder/" + folder.getUid();
                    Timber.d("Changing expire days to %s for folder %s", expireDays, folderUri);
                    RequestBody body =
                        RequestBody.create(MediaType.parse("application/vnd.ui.trinity.folder.update+json"),
                            generateRequestBody());
                    Response<ResponseBody> updateFolderAttributesResponse =
                        communicator.updateFolderAttributes(folderUri, body);
                    if (updateFolderAttributesResponse.isSuccessful()) {
                        // The local row changes only after a successful response, so a rejected
                        // update leaves the old value in the database.
                        folderProviderClient.updateFolderExpireDays(folderId, expireDays);
                    } else {
                        throw new CommandException("Could not change expire days");
                    }
                }
            }
        } catch (RequestException e) {
            NetworkCommandHelper.handleRequestException(e);
        }
    }

    private String generateRequestBody() {
        final ObjectMapper objectMapper = new ObjectMapper();
        final ObjectNode node = objectMapper.createObjectNode();
        // Example: expireDays 30 gives {"expire":30}, sent as a JSON number.
        node.put("expire", expireDays);
        return node.toString();
    }

    private MailCommunicator getCommunicator(String uuid) throws AccountUnavailableException {
        return mailCommunicatorProvider.getMailCommunicator(uuid);
    }

}
