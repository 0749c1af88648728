/*
 * Moves a batch of messages to another folder through the mail REST service and reports full or
 * partial success. The constructor injects dependencies and rejects an empty or null uid list, or
 * the folder id -300, with a QueueException. doCommand looks up the target folder locally, sends
 * one move request that names the folder by its server uid, and reads the reply. A 200 body is
 * split into uid lists per status; uids reported as 404 are deleted locally and the result is
 * PARTIAL_SUCCESS. Other statuses and read or parse errors become QueueExceptions, and
 * RequestExceptions go to NetworkCommandHelper.
 */
package com.meltarix.portal.commands.mail.rest;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.meltarix.portal.account.AccountUnavailableException;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.commands.Command;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.commands.NetworkCommandHelper;
import com.meltarix.portal.commands.QueueException;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.network.requests.MoveMailsBody;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public class MoveMessagesRestCommand implements Command<CommandResult> {

    /**
     * Value of the X-UI-Enhanced-Status header that marks a missing destination folder in a 404
     * reply.
     */
    private static final String FOLDER_NOT_FOUND_ENHANCED_ERROR = "FLD_NOT_FOUND";
    private final String accountUuid;
    private final long folderId;
    private final List<String> messageUids;

    FolderProviderClient folderProviderClient;
    MailProviderClient mailProviderClient;
    MailCommunicatorProvider mailCommunicatorProvider;


    public MoveMessagesRestCommand(String accountUuid, long folderId, List<String> messageUids)
            throws CommandException {
        ComponentProvider.getApplicationComponent().inject(this);
        // Checked before any field is assigned, so an invalid command fails when it is built
        // rather than when it runs.
        if (messageUids == null || messageUids.isEmpty()) {
            throw new QueueException("mailIds cannot be empty or null", true);
        }
        if (folderId == -300L) {
            throw new QueueException("Invalid folderid, cannot execute command", true);
        }
        this.accountUuid = accountUuid;
        this.folderId = folderId;
        this.messageUids = messageUids;
    }

    @Override
    public CommandResult doCommand() throws CommandException {
        MailFolder folder = folderProviderClient.getMailFolder(folderId);

        // The local lookup happens before any network call, so a folder missing from the database
        // never produces a request.
        if (folder == null) {
            throw new QueueException("Unable to find folder in the DB", true);
        }

        try {
            Timber.d("Move messages: %s", messageUids);
            MailCommunicator communicator = getCommunicator(accountUuid);
            String[] mailUids = messageUids.toArray(new String[0]);
            // For example, the folder uid "abc" gives "/Folder/abc", with a leading slash.
            String destination = "/Folder/" + folder.getUid();
            Response<ResponseBody> response = communicator.moveMessages(new MoveMailsBody(destination, mailUids));
            ResponseBody body = response.body();
            // Only status 200 with a body takes this branch; a 200 without a body or any other 2xx
            // code falls to the final else and throws.
            if (response.code() == 200 && body != null) {
                MailBatchResponseHandler mailResponseHandler = new MailBatchResponseHandler();
                // The map groups uids by the HTTP status the server gave each one in the batch;
                // only the 404 group is read here.
                Map<Integer, List<String>> responseMap = mailResponseHandler.handleResponseBody(body);

                List<String> notFoundMessageUids = responseMap.get(404);

                if (notFoundMessageUids != null && !notFoundMessageUids.isEmpty()) {
                    // Messages the server no longer knows are removed from the local store so it
                    // matches the server, while the remaining moves still count.
                    mailProviderClient.deleteMailsByUuid(notFoundMessageUids.toArray(new String[0]));
                    return CommandResult.PARTIAL_SUCCESS;
                }

            } else if (response.code() == 404) {
                // A 404 for the whole request is split by this header into a missing-folder case,
                // which carries the folder name or "unknown", and a generic failure.
                String errorCode = response.headers().get("X-UI-Enhanced-Status");
                if (FOLDER_NOT_FOUND_ENHANCED_ERROR.equals(errorCode)) {
                    throw new QueueException("Could not move message, because: " + errorCode,
                            true, new FolderNotFoundException(folder.getName() != null ? folder.getName() : "unknown"));
                } else {
                    throw new QueueException("Could not move messages: " + response.code(), true);
                }

            } else {
                throw new QueueException("Could not move messages: " + response.code(), true);
            }

        } catch (RequestException exception) {
            NetworkCommandHelper.handleRequestException(exception);
        } catch (JsonParseException | JsonMappingException jpme) {
            throw new QueueException(jpme.getMessage(), true, jpme);
        } catch (IOException e) {
            throw new QueueException(e.getMessage(), true, e);
        }
        // Reached when no uid was reported missing, or when handleRequestException returns without
        // throwing.
        return CommandResult.SUCCESS;
    }

    private MailCommunicator getCommunicator(String accountUuid) throws AccountUnavailableException {
        return mailCommunicatorProvider.getMailCommunicator(accountUuid);
    }

}
