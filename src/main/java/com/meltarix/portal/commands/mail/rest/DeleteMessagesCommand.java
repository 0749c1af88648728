/*
 * Deletes a batch of messages for one account, either by moving them to trash on the server or by
 * deleting them there, and returns a CommandResult. With moveToTrash set, doCommand posts a batch
 * update and reads per-status uid lists from the response through MailBatchResponseHandler. It
 * then moves the found messages to the local trash folder and deletes locally those the server
 * reports as not found. Without moveToTrash, a single delete call must answer 204. Server failures
 * and JSON and IO errors surface as QueueException.
 */
package com.meltarix.portal.commands.mail.rest;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.AccountUnavailableException;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.commands.Command;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.commands.NetworkCommandHelper;
import com.meltarix.portal.commands.QueueException;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.helper.Charsets;
import com.meltarix.portal.helper.ConversionHelper;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class DeleteMessagesCommand implements Command<CommandResult> {

    @Inject
    MailCommunicatorProvider mailCommunicatorProvider;
    @Inject
    MailProviderClient mailProviderClient;

    /**
     * Kept as the caller's list, not a copy, and checked to be non-empty in the constructor.
     */
    private final List<String> messageUids;

    private final Account account;
    private final boolean moveToTrash;

    public DeleteMessagesCommand(final Account account, final List<String> messageUids, final boolean moveToTrash)
        throws CommandException {
        ComponentProvider.getApplicationComponent().inject(this);
        // An empty list is rejected before any field is set, so no command exists for zero
        // messages.
        if (messageUids.isEmpty()) {
            throw new QueueException("mailIds cannot be empty or null", true);
        }
        this.account = account;
        this.messageUids = messageUids;
        this.moveToTrash = moveToTrash;
    }

    @Override
    public CommandResult doCommand() throws CommandException {
        // Called outside the try, so a failure here does not go through NetworkCommandHelper.
        MailCommunicator communicator = getCommunicator(account.getUuid());
        try {
            if (moveToTrash) {
                return moveMessagesToTrash(communicator);
            } else {
                return deleteMessages(communicator);
            }
        } catch (RequestException e) {
            NetworkCommandHelper.handleRequestException(e);
        }
        return CommandResult.SUCCESS;
    }

    private CommandResult deleteMessages(final MailCommunicator communicator) throws QueueException, RequestException {

        // moveToTrash is always false on this path, because doCommand calls this method only when
        // the flag is unset.
        Response<ResponseBody> deleteMessagesResponse = communicator.deleteMessages(messageUids, moveToTrash);
        // Only 204 counts as success; any other code, including 200, throws QueueException.
        if (deleteMessagesResponse.code() == 204) {
            return CommandResult.SUCCESS;
        }
        throw new QueueException("Failed to delete mails", true);
    }

    private CommandResult moveMessagesToTrash(final MailCommunicator communicator)
        throws QueueException, RequestException {
        try {
            RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/vnd.ui.trinity.message.batchupdate-v2+json"),
                    generateJson().getBytes(Charsets.UTF_8));
            communicator.setFlagOnMessages(requestBody);
            Response<ResponseBody> moveMessagesResponse = communicator.setFlagOnMessages(requestBody);
            // Needs both status 200 and a body; any other response falls through to the
            // QueueException below this block.
            if (moveMessagesResponse.code() == 200 && moveMessagesResponse.body() != null) {
                MailBatchResponseHandler mailBatchResponseHandler = new MailBatchResponseHandler();
                Map<Integer, List<String>> responseStatusMap =
                    mailBatchResponseHandler.handleResponseBody(moveMessagesResponse.body());
                // Messages the server reports as 404 no longer exist there, so they are removed
                // locally. The remaining messages are moved to trash in the database.
                List<String> messageNotFoundList = responseStatusMap.get(404);
                if (messageNotFoundList == null || messageNotFoundList.isEmpty()) {
                    // With no uid reported missing, the whole batch is moved in the database and
                    // the result is SUCCESS.
                    moveMessagesToTrashInDb(account, messageUids.toArray(new String[0]));
                    return CommandResult.SUCCESS;
                } else {
                    // Example: uids [a, b, c] with 404 list [b] leave movedList [a, c]; those two
                    // are moved to trash locally, b is deleted locally, and the result is
                    // PARTIAL_SUCCESS.
                    List<String> movedList = new ArrayList<>(messageUids);
                    movedList.removeAll(messageNotFoundList);
                    // If every uid was reported missing, no local move runs, yet the result is
                    // still PARTIAL_SUCCESS.
                    if (!movedList.isEmpty()) {
                        moveMessagesToTrashInDb(account, movedList.toArray(new String[0]));
                    }
                    mailProviderClient.deleteMailsByUuid(messageNotFoundList.toArray(new String[0]));
                    return CommandResult.PARTIAL_SUCCESS;
                }
            }
            throw new QueueException("Failed to delete mails", true);
        } catch (JSONException e) {
            throw new QueueException("Failed to move mails to thrash", true, e);
        } catch (IOException e) {
            // The IOException's own message and cause are carried into the QueueException.
            throw new QueueException(e.getMessage(), true, e);
        }
    }

    /**
     * Builds the batch body with org.json. Example: uids [a, b] give
     * {"folderType":"TRASH","flagged":false,"mailURIs":["a","b"]}, though key order may differ;
     * the flagged false sent here matches the local star reset in moveMessagesToTrashInDb.
     */
    private String generateJson() throws JSONException {
        final JSONObject jsonBody = new JSONObject();
        jsonBody.put("folderType", "TRASH");
        jsonBody.put("flagged", false);
        final JSONArray uidArray;
        uidArray = new JSONArray(messageUids);
        jsonBody.put("mailURIs", uidArray);
        return jsonBody.toString();

    }

    private void moveMessagesToTrashInDb(Account account, String[] uuids) {
        // The trash folder id comes from the account id and its trash folder name; the starred
        // state is cleared before the messages are moved into that folder.
        long trashFolderId =
            ConversionHelper.getInstance().getFolderId(account.getId(), account.getTrashFolderName());
        mailProviderClient.updateMailStarredState(uuids, false);
        mailProviderClient.moveMessages(account.getId(), uuids, trashFolderId);
    }

    private MailCommunicator getCommunicator(String uuid) throws AccountUnavailableException {
        return mailCommunicatorProvider.getMailCommunicator(uuid);
    }
}
