/*
 * Downloads a mail's body from the server, stores it in a file and records the file's Uri on the
 * mail row. It returns true once a 200 or 404 response has been handled. doCommand reads the body
 * URI, PGP type and display-parts flag through the mail provider, sets the body state to 3, then
 * fetches a plain-text body for PGP mails and an HTML body otherwise. persistBody writes a 200
 * response through BodyFileHelper, while a 404 and other statuses take their own state, tracking
 * and error paths. The constructor's inject call sets the collaborators before doCommand runs.
 */
package com.meltarix.portal.commands.mail.rest;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.AccountUnavailableException;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.commands.Command;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.appmon.AppMonEvents;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.commands.NetworkCommandHelper;
import com.meltarix.portal.core.BodyFileHelper;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.tracking.MailTrackerSections;

import java.io.File;
import java.io.IOException;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public class DownloadBodyRestCommand implements Command<Boolean> {

    protected MailCommunicatorProvider mailCommunicatorProvider;
    protected MailProviderClient mailProviderClient;
    protected Context context;
    /**
     * Resolved from the account's uuid at the start of each doCommand run and used for the rest of
     * it.
     */
    MailCommunicator communicator;
    protected MailAppMonProxy appMonProxy;
    protected Tracker tracker;

    private final long mailId;
    private final Account account;

    public DownloadBodyRestCommand(Account account, long mailId) {
        ComponentProvider.getApplicationComponent().inject(this);
        this.mailId = mailId;
        this.account = account;
    }

    @Override
    public Boolean doCommand() throws CommandException {
        Timber.d("Start DownloadBodyRestCommand");
        Cursor mailCursor = null;
        try {
            this.communicator = getCommunicator(account.getUuid());
            mailCursor = getMailCursor();

            if (mailCursor != null && mailCursor.moveToFirst()) {
                // Columns are read by name, so each one must appear in the projection that
                // getMailCursor builds.
                long accountId = mailCursor.getLong(mailCursor.getColumnIndex("account_id"));
                String mailBodyURI = mailCursor.getString(mailCursor.getColumnIndex("mailBodyURI"));
                String pgpType = mailCursor.getString(mailCursor.getColumnIndex("pgpType"));
                boolean hasDisplayParts = mailCursor.getInt(mailCursor.getColumnIndex("has_display_parts")) > 0;
                File mailBodyFile = BodyFileHelper.getNewFileForMailBody(context, accountId, mailId);

                // An empty or null body URI ends the command with false before the body state
                // changes or any request is sent.
                if (TextUtils.isEmpty(mailBodyURI)) {
                    return false;
                }

                mailProviderClient.updateMailBodyState(mailId, 3);

                // Removes ../, /Body and Mail/, so ../Mail/ABC/Body is requested as ABC.
                mailBodyURI = cleanMailBodyUri(mailBodyURI);
                boolean isPGP = isPGPType(pgpType);
                Response<ResponseBody> response;
                if (isPGP) {
                    response = communicator.getFullTextBody(mailBodyURI);
                } else {
                    response = communicator.getFullHtmlBody(mailBodyURI);
                }

                // Only exactly 200 is persisted; any other code, including other 2xx codes, falls
                // through to the last branch.
                if (response.code() == 200) {
                    persistBody(response, mailBodyFile, isPGP);
                } else if (response.code() == 404) {
                    tracker.callTracker(account.getId(), MailTrackerSections.BODY_DOWNLOAD_FAILED, "errtype=" + response.code());
                    if (hasDisplayParts) {
                        mailProviderClient.updateMailBodyState(mailId, 5);
                    } else {
                        mailProviderClient.updateMailHTMLBody(mailId, "", 0, false);
                    }
                } else {
                    // Only codes of 500 and above reach tracking and app monitoring. Every code
                    // other than 200 and 404 sets state 5 and throws, after which the finally
                    // block closes the cursor.
                    if (response.code() >= 500) {
                        tracker.callTracker(account.getId(), MailTrackerSections.BODY_DOWNLOAD_FAILED, "errtype=" + response.code());
                        appMonProxy.sendEvent(AppMonEvents.MAIL_DOWNLOAD_FAILED, "Mail body download failed, HTTP status: " + response.code());
                    }
                    Timber.d("Could not download Body, set body state to MessageHelper.MailBodyType.MAIL_BODY_NOT_DOWNLOADED");
                    mailProviderClient.updateMailBodyState(mailId, 5);
                    throw new CommandException("Could not download Body - " + response.message());
                }
                return true;
            }
            return false;
        } catch (RequestException e) {
            // Network request failures set state 5, go to the shared helper and give false instead
            // of an exception.
            mailProviderClient.updateMailBodyState(mailId, 5);
            NetworkCommandHelper.handleRequestException(e);
            return false;
        } finally {
            Io.closeQuietly(mailCursor);
        }
    }

    protected Cursor getMailCursor() {
        return mailProviderClient.getMail(mailId, new String[]{
                "body_downloaded",
                "account_id",
                "mailBodyURI",
                "pgpType",
                "has_display_parts"
        });
    }

    /**
     * Substring match: null gives false, and any value containing pgp/mime or pgp/inline counts as
     * PGP.
     */
    private boolean isPGPType(String pgpType) {
        return pgpType != null &&
                (pgpType.contains("pgp/mime") || pgpType.contains("pgp/inline"));
    }

    /**
     * A null body is skipped. On success the row gets the file Uri, 1 and the truncated flag that
     * BodyFileHelper.saveToFile reports.
     */
    private void persistBody(Response<ResponseBody> response, File mailBodyFile, boolean isPGPCt) {
        ResponseBody body = response.body();

        if (body != null) {
            try {
                boolean isTruncated = BodyFileHelper.saveToFile(
                        body.byteStream(),
                        mailBodyFile,
                        getContentType(response.headers()),
                        isPGPCt);

                Uri bodyUri = Uri.fromFile(mailBodyFile);

                mailProviderClient.updateMailHTMLBody(mailId, bodyUri.toString(), 1, isTruncated);
            } catch (IOException e) {
                // IO failures set state 5 and other exceptions set state 4. In both branches the
                // body file is deleted while the log argument is evaluated, whether or not the log
                // line is emitted.
                tracker.callTracker(account.getId(), MailTrackerSections.BODY_PERSISTING_FAILED, "errtype=" + e.getClass().getName());
                mailProviderClient.updateMailBodyState(mailId, 5);
                Timber.e(e, "couldn't persist mailBody, lets delete the body file %s", mailBodyFile.delete());
            } catch (Exception e) {
                tracker.callTracker(account.getId(), MailTrackerSections.BODY_PERSISTING_FAILED, "errtype=" + e.getClass().getName());
                mailProviderClient.updateMailBodyState(mailId, 4);
                Timber.e(e, "something unexpected happened, lets delete the body file %s", mailBodyFile.delete());
            }
        }
    }

    private String cleanMailBodyUri(String mailBodyURI) {
        String mailId = mailBodyURI;
        mailId = mailId.replace("../", "");
        mailId = mailId.replace("/Body", "");
        mailId = mailId.replace("Mail/", "");
        return mailId;
    }

    /**
     * Falls back to text/html;charset=utf-8 when the response has no Content-Type header.
     */
    private String getContentType(Headers headers) {
        String contentType = headers.get("Content-Type");
        if (contentType == null) {
            contentType = "text/html;charset=utf-8";
        }
        return contentType;
    }

    @Override
    public String toString() {
        return "DownloadBodyRestCommand for " + mailId;
    }

    private MailCommunicator getCommunicator(String accountUuid) throws AccountUnavailableException {
        return mailCommunicatorProvider.getMailCommunicator(accountUuid);
    }

}
