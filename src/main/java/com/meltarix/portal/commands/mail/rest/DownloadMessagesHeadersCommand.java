/*
 * Fetches the message headers of one mail folder from the REST backend for an account, as one
 * synchronous command. The constructor turns the folder URI into a messages path and keeps the
 * message count, filter conditions and ETag. doCommand sends them through the account's
 * MailCommunicator and maps the HTTP result to a filled response, a not-modified marker, or null.
 */
package com.meltarix.portal.commands.mail.rest;

import com.meltarix.portal.account.AccountUnavailableException;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.commands.Command;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.commands.NetworkCommandHelper;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.network.responses.RestMessagesHeadersListResponse;

import java.net.HttpURLConnection;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

public class DownloadMessagesHeadersCommand implements Command<RestMessagesHeadersListResponse> {

    private final String messagesUri;
    private final String eTag;
    private final String accountUuid;
    private final Integer numberOfMessages;
    private final List<String> conditions;
    @Inject
    MailCommunicatorProvider mailCommunicatorProvider;

    public DownloadMessagesHeadersCommand(String accountUuid, String folderUri, Integer numberOfMessages,
            List<String> conditions, String eTag) {
        ComponentProvider.getApplicationComponent().inject(this);
        this.eTag = eTag;
        this.accountUuid = accountUuid;
        this.messagesUri = constructMailsFolderUri(folderUri);
        this.numberOfMessages = numberOfMessages;
        this.conditions = conditions;
    }

    /**
     * Wraps the folder URI as Folder/<uri>/Mail; for folderUri "INBOX" the path is
     * "Folder/INBOX/Mail".
     */
    private String constructMailsFolderUri(String folderUri) {
        String messagesUri = "Folder" + "/" +
                folderUri +
                "/Mail";
        return messagesUri;
    }

    @Override
    public RestMessagesHeadersListResponse doCommand() throws CommandException {
        RestMessagesHeadersListResponse messagesHeadersListResponse = null;
        try {
            Response<RestMessagesHeadersListResponse> httpResponse =
                    getCommunicator(accountUuid).getMessagesHeaders(messagesUri,
                            numberOfMessages,
                            conditions,
                            eTag);

            if (httpResponse.isSuccessful()) {
                messagesHeadersListResponse = httpResponse.body();
                // The response's ETag header is stored on the returned body, where the caller can
                // read it; when the header is absent, get returns null and null is stored.
                messagesHeadersListResponse.setEtag(httpResponse.headers().get("ETag"));
            }
            // On 304 a fresh response with modified set to false is returned. A status that is
            // neither successful nor 304 leaves the result null.
            if (httpResponse.code() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                //set empty response as server indicates that everything is in synch
                messagesHeadersListResponse = new RestMessagesHeadersListResponse();
                messagesHeadersListResponse.setModified(false);
            }
        } catch (RequestException e) {
            // If handleRequestException returns without throwing, the method falls through and
            // returns null.
            NetworkCommandHelper.handleRequestException(e);
        }
        return messagesHeadersListResponse;
    }


    /**
     * Resolves the communicator for the given UUID on every call; the command caches nothing.
     */
    private MailCommunicator getCommunicator(String accountUuid) throws AccountUnavailableException {
        return mailCommunicatorProvider.getMailCommunicator(accountUuid);
    }
}
