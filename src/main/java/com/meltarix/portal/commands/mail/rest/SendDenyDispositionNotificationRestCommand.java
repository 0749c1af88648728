/*
 * Submits a deny disposition notification for one stored mail to the mail REST service, then
 * clears the mail's pending notification status locally. doCommand resolves the account's
 * communicator, reads the mail's body URI through a cursor, reduces it to a mail uid and submits
 * the notice. A 204 or 409 reply counts as sent; anything else throws CommandException. A mail
 * with no row or an empty body URI is skipped without error, and the cursor is closed in the
 * finally block on every path.
 */
package com.meltarix.portal.commands.mail.rest;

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

public class SendDenyDispositionNotificationRestCommand implements CompletableCommand {

    MailProviderClient mailProviderClient;
    MailCommunicatorProvider mailCommunicatorProvider;

    private final Account account;
    private final long mailId;

    public SendDenyDispositionNotificationRestCommand(final Account account, final long mailId){
        ComponentProvider.getApplicationComponent().inject(this);
        this.mailId = mailId;
        this.account = account;
    }

    @Override
    public void doCommand() throws CommandException {

        Timber.d("Start SendDenyDispositionNotificationRestCommand");
        BetterCursor betterCursor = null;
        try {
            // The communicator is resolved before the mail is read, so an unavailable account
            // stops the command before any database access.
            MailCommunicator communicator = getCommunicator(account.getUuid());

            betterCursor = getMailCursor();


            // moveToFirst is false when there is no row; only the first row is used.
            if (betterCursor != null && betterCursor.moveToFirst()) {

                String mailUri = betterCursor.getString("mailBodyURI");

                if (!TextUtils.isEmpty(mailUri)){

                    // For example, "../Mail/abc/Body" becomes "abc"; each replace removes every
                    // occurrence of its pattern anywhere in the string.
                    mailUri = extractMailUid(mailUri);
                    Response response = communicator.submitDenyDispositionNotification(mailUri);


                    if (!isNotificationSend(response)) {
                        throw new CommandException("Could not sent notification");

                    } else {
                        Timber.d("Notification sent, response " + response.message());
                        // The local status is reset only after the server has accepted the notice.
                        mailProviderClient.resetDispositionNotificationStatus(mailId);
                    }
                }
            }

       } catch (RequestException exception) {
            NetworkCommandHelper.handleRequestException(exception);
        } finally {
            // Runs after success, after an exception, and when no row was found.
            Io.closeQuietly(betterCursor);
        }
    }

    protected boolean isNotificationSend(Response<ResponseBody> response) {
       // A 409 counts the same as 204, so a conflict reply also leads to the local status being
       // reset.
       return response.code() == 204 || response.code() == 409;
    }

    protected BetterCursor getMailCursor() {
        // Only the two columns listed are requested, and the cursor is wrapped again in a new
        // BetterCursor.
        BetterCursor c = mailProviderClient.getMail(mailId, new String[]{"account_id", "mailBodyURI"});

        if (c != null) {
            return new BetterCursor(c);
        } else {
            return null;
        }

    }

    private String extractMailUid(String mailUid) {
        return mailUid.replace("../","")
                .replace("/Body","")
                .replace("Mail/", "");
    }

    @Override
    public String toString() {
        // Includes the mail id so the command can be told apart in logs.
        return "SendDenyDispositionNotificationRestCommand for " + mailId;
    }

    protected MailCommunicator getCommunicator(String accountUuid) throws AccountUnavailableException {
        return mailCommunicatorProvider.getMailCommunicator(accountUuid);
    }
}
