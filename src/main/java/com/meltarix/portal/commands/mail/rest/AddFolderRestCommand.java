/*
 * Creates a user-defined mail folder on the server for one account, optionally under an existing
 * parent folder. The constructor resolves the account once. doCommand then turns the local parent
 * id into the parent's server uid, posts a JSON create body through the account's
 * MailCommunicator, and on success enqueues a folder listing for the account. A failed response
 * that carries the quota status header raises FolderQuotaExceededException, any other failure
 * raises CommandException, and a RequestException goes to NetworkCommandHelper.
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
import com.meltarix.portal.service.PersistentCommandEnqueuer;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class AddFolderRestCommand implements CompletableCommand {

    /**
     * Read only from failed create responses; its value decides between the quota exception and
     * the generic failure.
     */
    private static final String X_UI_ENHANCED_STATUS_HEADER = "X-UI-Enhanced-Status";
    private static final String QUOTA_EXCEEDED_ENHANCED_STATUS = "QUOTA_EXCEEDED";
    @Inject
    FolderProviderClient folderProviderClient;
    @Inject
    MailCommunicatorProvider mailCommunicatorProvider;
    @Inject
    Preferences preferences;
    @Inject
    PersistentCommandEnqueuer persistentCommandEnqueuer;
    private MailCommunicator communicator;
    private String newFolderName;
    /**
     * Local database id of the parent; -1 creates the folder with no parent, so the body gets no
     * parent key.
     */
    private long parentFolderId;
    private long accountId;
    private Account account;

    public AddFolderRestCommand(String newFolderName, long accountId, long parentFolderId) {
        // Has to run first, because the preferences field read at the end of this constructor is
        // null until injection sets it.
        ComponentProvider.getApplicationComponent().inject(this);
        this.newFolderName = newFolderName;
        this.accountId = accountId;
        this.parentFolderId = parentFolderId;
        // Looked up once, so doCommand uses the account as it was at construction; an id with no
        // stored account leaves this null.
        account = preferences.getAccount(accountId);
    }

    @Override
    public void doCommand() throws CommandException {
        try {
            if (account != null) {
                // When the account lookup returned null, the command fails before any request is
                // made.
                communicator = getCommunicator(account.getUuid());
            } else {
                throw new CommandException("Add folder failed");
            }
            // Stays null for a top-level folder, which makes generateRequestBody leave out the
            // parent key.
            String parentFolderUri = null;
            if (parentFolderId != -1) {
                final MailFolder parentFolder = folderProviderClient.getMailFolder(parentFolderId);
                // A parent id that no longer resolves locally fails the command instead of
                // creating the folder at top level.
                if (parentFolder == null) {
                    throw new CommandException("Add folder failed");
                }
                parentFolderUri = parentFolder.getUid();
            }
            final RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/vnd.ui.trinity.folder.create+json"),
                    generateRequestBody(parentFolderUri));
            final Response<ResponseBody> response = communicator.createFolder(requestBody);
            if (!response.isSuccessful()) {
                final String quotaExceededHeader = response.headers().get(X_UI_ENHANCED_STATUS_HEADER);
                // Example: a failed response with header X-UI-Enhanced-Status: QUOTA_EXCEEDED
                // raises FolderQuotaExceededException; no header, or any other value, raises the
                // generic CommandException.
                if (QUOTA_EXCEEDED_ENHANCED_STATUS.equals(quotaExceededHeader)) {
                    throw new FolderQuotaExceededException("Cannot add more folders");
                }
                throw new CommandException("Add folder failed");
            }

            // Reached only after a successful create; the new folder is not written locally here
            // but picked up by this listing.
            persistentCommandEnqueuer.listFolders(accountId, true);
        } catch (RequestException e) {
            NetworkCommandHelper.handleRequestException(e);
        }
    }

    /**
     * Builds the Jackson payload; the parameter holds the parent's uid, not its database id.
     * Example: name Work with no parent gives {"folderName":"Work","folderType":"USER_DEFINED"},
     * and a parent uid adds a parentFolderId entry unless it is null or blank.
     */
    private String generateRequestBody(String parentFolderId) {
        final ObjectMapper objectMapper = new ObjectMapper();
        final ObjectNode node = objectMapper.createObjectNode();
        node.put("folderName", newFolderName);
        node.put("folderType", "USER_DEFINED");
        if (parentFolderId != null && !parentFolderId.trim().equals("")) {
            node.put("parentFolderId", parentFolderId);
        }
        return node.toString();
    }

    private MailCommunicator getCommunicator(String uuid) throws AccountUnavailableException {
        return mailCommunicatorProvider.getMailCommunicator(uuid);
    }
}
