/*
 * Sends a disposition notification for one stored mail and clears the mail's local pending status
 * once the server accepts it. doCommand reads the mail's body URI from the mail provider and
 * strips path parts from it to get the id the communicator expects. It submits that id, and on
 * HTTP 200 or 409 it resets the notification status in the provider. Any other status throws a
 * CommandException. The constructor injects both package-visible dependency fields through the
 * application component, so they are set before doCommand can run.
 */
package com.meltarix.portal.commands.mail.rest;

import android.database.Cursor;
import android.text.TextUtils;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.AccountUnavailableException;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.android.lib.commands.CompletableCommand;
import com.meltarix.portal.android.lib.cursorutil.BetterCursor;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.commands.NetworkCommandHelper;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;

import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public class SendDispositionNotificationRestCommand implements CompletableCommand {
    /**
     * Package-visible and non-final so the application component can assign it during the
     * constructor's inject call.
     */
    MailCommunicatorProvider mailCommunicatorProvider;

    MailProviderClient mailProviderClient;

    private final long mailId;

    private final Account account;

    public SendDispositionNotificationRestCommand(Account account, long mailId) {
        // Runs first so that mailProviderClient and mailCommunicatorProvider are assigned before
        // any method that reads them.
        ComponentProvider.getApplicationComponent().inject(this);
        this.mailId = mailId;
        this.account = account;
    }

    @Override
    public void doCommand() throws CommandException {
        Timber.d("Start SendDispositionNotificationRestCommand");
        BetterCursor mail = null;
        try {
            // The communicator is resolved before the mail is read, so an unavailable account
            // fails before any cursor is opened.
            MailCommunicator communicator = getCommunicator(account.getUuid());
            mail = getMailCursor();
            // A null cursor, an empty cursor or an empty body URI ends the command quietly, with
            // no request and no status change.
            if (mail != null && mail.moveToFirst()) {
                String mailBodyUri = mail.getString("mailBodyURI");
                if (!TextUtils.isEmpty(mailBodyUri)) {
                    Response<ResponseBody> response = communicator.submitDispositionNotification(extractMailUid(mailBodyUri));
                    // 409 counts as success along with 200, so the local status is reset in both
                    // cases; every other code throws and leaves the status as it was.
                    boolean sentSuccessful = response.code() == 200 || response.code() == 409;
                    if (sentSuccessful) {
                        mailProviderClient.resetDispositionNotificationStatus(mailId);
                    } else {
                        throw new CommandException("Could not sent notification");
                    }
                }
            }
        } catch (RequestException e) {
            // Request failures go to the shared helper instead of being rethrown here.
            NetworkCommandHelper.handleRequestException(e);
        } finally {
            // Runs on every exit path; mail may still be null if the communicator lookup or the
            // query failed.
            Io.closeQuietly(mail);
        }
    }

    /**
     * @return a cursor over the mail's account id and body uri, or null.
     */
    protected BetterCursor getMailCursor() {
        // Only these two columns are queried; doCommand reads mailBodyURI by column name.
        Cursor cursorSource = mailProviderClient.getMail(mailId, new String[]{"account_id", "mailBodyURI"});
        BetterCursor cursor = null;
        if (cursorSource != null) {
            cursor = new BetterCursor(cursorSource);
        }
        return cursor;
    }

    /**
     * Each replace removes every occurrence, in any position. For example, "../Mail/abc/Body"
     * becomes "abc".
     */
    private String extractMailUid(String mailURI) {
        return mailURI.replace("../", "")
                .replace("/Body", "")
                .replace("Mail/", "");
    }

    @Override
    public String toString() {
        return "SendDispositionNotificationRestCommand for " + mailId;
    }

    protected MailCommunicator getCommunicator(String accountUuid) throws AccountUnavailableException {
        return mailCommunicatorProvider.getMailCommunicator(accountUuid);
    }
}
