/*
 * Sets or clears one flag on a batch of messages on the server and removes local copies of
 * messages the server no longer knows. generateJson builds a body with one flag key and the
 * mailURIs array, and doCommand posts it as UTF-8 with a batch-update media type. The batch
 * response is grouped by status code. Uids reported as 404 are deleted through the mail provider,
 * and the result drops from SUCCESS to PARTIAL_SUCCESS. A non-200 reply, a missing body, a JSON
 * build error, and parse or I/O errors all become a QueueException whose second argument is true.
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
import com.meltarix.portal.core.Flag;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.helper.Charsets;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class SetFlagRestCommand implements Command<CommandResult> {
    MailCommunicatorProvider mailCommunicatorProvider;

    MailProviderClient mailProviderClient;

    private final boolean isFlagged;

    private final String accountUuid;

    private final List<String> messageUids;

    /**
     * Selects which JSON key addFlag writes; a value outside the handled cases adds no key.
     */
    private Flag flag;

    public SetFlagRestCommand(String accountUuid, String[] messageUids, Flag flag, boolean isFlagged) {
        ComponentProvider.getApplicationComponent().inject(this);
        this.isFlagged = isFlagged;
        this.accountUuid = accountUuid;
        // Arrays.asList gives a fixed-size list backed by the caller's array, so later writes to
        // that array show up in the generated JSON.
        this.messageUids = Arrays.asList(messageUids);
        this.flag = flag;
    }

    @Override
    public CommandResult doCommand() throws CommandException {
        // Stays SUCCESS unless the server reports uids as not found.
        CommandResult commandResult = CommandResult.SUCCESS;
        try {
            MailCommunicator communicator = getCommunicator(accountUuid);
            // generateJson runs while this request is being built, so its JSONException is caught
            // below before anything is sent.
            Response<ResponseBody> response = communicator.setFlagOnMessages(RequestBody
                    .create(MediaType.parse("application/vnd.ui.trinity.message.batchupdate-v2+json"),
                            generateJson().getBytes(Charsets.UTF_8)));
            ResponseBody body = response.body();
            // A 200 reply without a body is treated the same as a failed status.
            if (response.code() != HttpURLConnection.HTTP_OK || body == null) {
                throw new QueueException("Could not set flag", true);
            }

            MailBatchResponseHandler handler = new MailBatchResponseHandler();
            // The map is keyed by per-item HTTP status code; only the 404 group is used here, and
            // all other groups are ignored.
            Map<Integer, List<String>> mailBatchResponse = handler.handleResponseBody(body);

            List<String> notFoundUids = mailBatchResponse.get(HttpURLConnection.HTTP_NOT_FOUND);
            if (notFoundUids != null && !notFoundUids.isEmpty()) {
                // Only a non-empty 404 group triggers deletion and the PARTIAL_SUCCESS result.
                mailProviderClient.deleteMailsByUuid(notFoundUids.toArray(new String[0]));
                commandResult = CommandResult.PARTIAL_SUCCESS;
            }
        } catch (RequestException e) {
            // If the helper returns without throwing, the method falls through and returns
            // SUCCESS.
            NetworkCommandHelper.handleRequestException(e);
        } catch (JSONException e) {
            throw new QueueException(getClass().getSimpleName() + " - Exception while creating body", true, e);
        } catch (JsonParseException | JsonMappingException e) {
            throw new QueueException(e.getMessage(), true, e);
        } catch (IOException e) {
            throw new QueueException(e.getMessage(), true, e);
        }

        return commandResult;
    }

    /**
     * For example, with flag SEEN, isFlagged true and uids "a" and "b", the result holds "read":
     * true and "mailURIs": ["a","b"]; JSONObject does not guarantee key order.
     */
    protected String generateJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        addFlag(jsonObject);

        JSONArray mailURIs = new JSONArray(messageUids);
        jsonObject.put("mailURIs", mailURIs);

        return jsonObject.toString();
    }

    private void addFlag(JSONObject jsonObject) throws JSONException {
        // Five flags map to distinct keys, each set to isFlagged. Any other flag leaves the object
        // with mailURIs only.
        switch (flag) {
            case SEEN:
                jsonObject.put("read", isFlagged);
                break;
            case ANSWERED:
                jsonObject.put("replied", isFlagged);
                break;
            case FORWARDED:
                jsonObject.put("forwarded", isFlagged);
                break;
            case FLAGGED:
                jsonObject.put("flagged", isFlagged);
                break;
            case EINEUNDEINS_SPAM:
                jsonObject.put("reported", isFlagged);
                break;
            default:
                break;
        }
    }

    private MailCommunicator getCommunicator(String accountUuid) throws AccountUnavailableException {
        return mailCommunicatorProvider.getMailCommunicator(accountUuid);
    }
}
