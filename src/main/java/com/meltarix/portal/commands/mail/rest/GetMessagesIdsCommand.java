/*
 * Fetches from the mail REST service the ids of the messages in one folder whose internal date is
 * after a given value, and returns them in server order as a set. The constructor injects
 * dependencies and builds the date condition once. doCommand resolves the account's communicator,
 * sends the folder path, the condition and the eTag, and splits the plain-text reply into one id
 * per line. Request failures go to NetworkCommandHelper and body read failures are only logged. If
 * the handler returns instead of throwing, the caller gets whatever was collected, which is empty
 * in both cases.
 */
package com.meltarix.portal.commands.mail.rest;

import com.meltarix.portal.account.AccountUnavailableException;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.commands.Command;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.commands.NetworkCommandHelper;
import com.meltarix.portal.core.restmail.sync.ResponseCodeException;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.ResponseBody;

import org.apache.commons.collections4.CollectionUtils;

import retrofit2.Response;

import timber.log.Timber;

public class GetMessagesIdsCommand implements Command<Set<String>> {

    /**
     * Prefix of the server-side filter; the date value is appended to it as it is.
     */
    private static final String DATE_AFTER_CONDITION_NAME = "mail.internaldate.after:";

    /**
     * Assigned by the inject call in the constructor, so it is set before doCommand can run.
     */
    MailCommunicatorProvider mailCommunicatorProvider;

    private final String condition;
    private final String eTag;
    private final String accountUuid;
    private final String folderUid;

    public GetMessagesIdsCommand(String accountUuid,
            String folderUid, Long mailDateAfter,
            String eTag) {
        ComponentProvider.getApplicationComponent().inject(this);
        // A null date becomes 0, giving the condition "mail.internaldate.after:0"; a date of 12345
        // gives "mail.internaldate.after:12345".
        mailDateAfter = mailDateAfter == null ? 0L : mailDateAfter;
        this.eTag = eTag;
        this.accountUuid = accountUuid;
        this.folderUid = folderUid;
        this.condition = DATE_AFTER_CONDITION_NAME + (mailDateAfter);
    }

    @Override
    public Set<String> doCommand() throws CommandException {
        // LinkedHashSet keeps the order of the reply lines and collapses repeated ids into one
        // entry.
        Set<String> messagesIds = new LinkedHashSet<>();
        try {
            MailCommunicator communicator = getCommunicator(accountUuid);
            Response<ResponseBody> response = communicator.getMessagesIds(
                    constructMailsFolderUri(folderUid),
                    condition,
                    eTag
            );

            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    String responseText = body.string();
                    // Splits on both LF and CRLF, so the reply "a\r\nb\n\nc" yields a, b, an empty
                    // string and c.
                    messagesIds.addAll(Arrays.asList(responseText.split("\\r?\\n")));
                    // Removes the empty strings that blank lines produce; an empty body splits
                    // into a single empty string, so it ends as an empty set.
                    CollectionUtils.filter(messagesIds, s -> !s.isEmpty());
                }
            } else {
                // A non-2xx status is wrapped with its code so it reaches the same
                // RequestException handler as other request failures.
                throw new RequestException("GetMessagesIdsCommand",
                        new ResponseCodeException("GetMessagesIdsCommand", response.code()));
            }
        } catch (RequestException exception) {
            NetworkCommandHelper.handleRequestException(exception);
        } catch (IOException exception) {
            // Only logged: nothing was added before the body read failed, so the empty set is
            // returned.
            Timber.e(exception, "Failed while extracting ids from the response body");
        }
        return messagesIds;
    }

    private String constructMailsFolderUri(String folderUri) {
        // For example, the folder uid "abc" becomes "Folder/abc/Mail", with no leading slash.
        return "Folder/" + folderUri + "/Mail";
    }

    private MailCommunicator getCommunicator(String accountUuid) throws AccountUnavailableException {
        return mailCommunicatorProvider.getMailCommunicator(accountUuid);
    }
}
