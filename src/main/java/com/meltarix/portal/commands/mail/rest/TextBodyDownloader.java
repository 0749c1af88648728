/*
 * Fetches missing plain-text bodies for stored mails and saves each body with a short preview.
 * Both download overloads query the mail provider for rows to fill, either by folder or by uid
 * list. They store the account's communicator in a field and hand the cursor to
 * downloadAndStoreBodies. That loop skips rows whose uid has the "K9LOCAL:" prefix and uses a
 * localized placeholder for PGP mails instead of a request. Other mails are downloaded up to a
 * byte limit. Saved bodies get status 1, while a 404 or a blank body stores empty text with status
 * 3.
 */
package com.meltarix.portal.commands.mail.rest;

import android.content.Context;
import android.database.Cursor;

import com.meltarix.portal.account.AccountUnavailableException;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.commands.NetworkCommandHelper;
import com.meltarix.portal.commands.QueueException;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;

import dagger.Reusable;

import de.web.mobile.android.mail.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.BoundedInputStream;

import retrofit2.Response;

import timber.log.Timber;

@Reusable
public class TextBodyDownloader {

    /**
     * 800 * 1024 = 819200 bytes; reading a body stops after that many bytes.
     */
    static final int TEXT_BODY_SIZE_LIMIT = 800 * 1024;

    private final MailProviderClient mailProviderClient;

    private final MailCommunicatorProvider mailCommunicatorProvider;

    private final Context context;

    /**
     * Overwritten by each download call and read inside downloadAndStoreBodies, so it has to be
     * set before the loop starts.
     */
    private MailCommunicator communicator;

    @Inject
    public TextBodyDownloader(Context context,
                              MailProviderClient mailProviderClient,
                              MailCommunicatorProvider mailCommunicatorProvider) {

        this.context = context;
        this.mailProviderClient = mailProviderClient;
        this.mailCommunicatorProvider = mailCommunicatorProvider;
    }

    public void download(String accountUuid, long accountId, long folderId) throws QueueException {
        Timber.d("Start downloading missing text bodies for folder");
        Cursor mails = null;
        try {
            mails = mailProviderClient.getAllMessagesWithPreviewToDownload(accountId, folderId);
            // The cursor is fetched before the communicator is resolved; the finally block closes
            // it even if this lookup throws.
            communicator = getCommunicator(accountUuid);
            if (mails != null) {
                downloadAndStoreBodies(mails);
            }
        } finally {
            Io.closeQuietly(mails);
        }
    }

    public void download(String accountUuid, long accountId, List<String> mailUids) throws QueueException {
        Timber.d("Start downloading missing text bodies for mail uids");
        Cursor mails = null;
        try {
            // The uid list is copied into an array for the provider query; a null list throws
            // here, before any query runs.
            mails = mailProviderClient.getAllMessagesWithPreviewToDownload(accountId, mailUids.toArray(new String[0]));
            communicator = getCommunicator(accountUuid);
            if (mails != null) {
                downloadAndStoreBodies(mails);
            }
        } finally {
            Io.closeQuietly(mails);
        }
    }

    private void downloadAndStoreBodies(Cursor previewNotDownloadedMails) throws QueueException {
        // moveToNext from the cursor's initial position visits every row from the first; an empty
        // cursor does nothing.
        while (previewNotDownloadedMails.moveToNext()) {
            try {
                String mailUri = previewNotDownloadedMails.getString(previewNotDownloadedMails.getColumnIndex("uid"));
                // Rows with this prefix are skipped with neither a request nor an update.
                if (mailUri.startsWith("K9LOCAL:")) {
                    continue;
                }
                long mailId = previewNotDownloadedMails.getLong(previewNotDownloadedMails.getColumnIndex("_id"));
                String pgpTypeValue = previewNotDownloadedMails.getString(previewNotDownloadedMails.getColumnIndex("pgpType"));
                boolean isPGPContent = isPGPType(pgpTypeValue);
                String mailUid = createMailUidFromMailUri(mailUri);
                String textBody;
                if (isPGPContent) {
                    textBody = context.getString(R.string.encrypted_message_preview);
                } else {
                    Response<ResponseBody> response = communicator.getFullTextBody(mailUid);
                    boolean isResponseOk = isResponseOk(response);
                    if (!isResponseOk) {
                        // Only a 404 marks the mail with an empty body and status 3. Other non-OK
                        // responses leave the row unchanged.
                        if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                            mailProviderClient.updateMailTextBody(mailId, "", "", 3);

                        }
                        continue;
                    }
                    // Bodies longer than the limit are cut at TEXT_BODY_SIZE_LIMIT bytes, not
                    // rejected.
                    InputStream is = new BoundedInputStream(response.body().byteStream(), TEXT_BODY_SIZE_LIMIT);
                    textBody = IOUtils.toString(is);
                    // A body of only whitespace is stored like a 404: empty text and status 3.
                    if (textBody.trim().isEmpty()) {
                        mailProviderClient.updateMailTextBody(mailId, "", "", 3);
                        continue;
                    }
                }
                String previewText = extractPreviewText(textBody);
                // savePreviewAndTextBody
                mailProviderClient.updateMailTextBody(mailId, textBody, previewText, 1);
            } catch (RequestException e) {
                // A request failure is handed to the helper per row. If the helper throws, the
                // remaining rows are not processed.
                NetworkCommandHelper.handleRequestException(e);
            } catch (Exception e) {
                // Any other failure affects only the current row; the loop goes on with the next
                // one.
                Timber.e(e, "failed to load preview");
            }
        }
    }

    private boolean isResponseOk(Response<ResponseBody> response) {
        return response.code() == HttpURLConnection.HTTP_OK && response.body() != null;
    }

    /**
     * Trims, collapses each run of whitespace to one space, then keeps at most 300 characters.
     * Example: "  Hello\n\n  world " becomes "Hello world".
     */
    String extractPreviewText(String textBody) {
        String trimmedTextBody = textBody.trim();
        String preview = trimmedTextBody.replaceAll("(\\s)+", " ");
        if (preview.length() > 300) {
            preview = preview.substring(0, 300);
        }
        return preview;
    }

    private boolean isPGPType(String pgpTypeValue) {
        // Substring checks, so any value containing "pgp/inline" or "pgp/mime" counts; null does
        // not.
        return pgpTypeValue != null && (pgpTypeValue.contains("pgp/inline") || pgpTypeValue.contains("pgp/mime"));
    }

    private String createMailUidFromMailUri(String mailUri) {
        // Unlike the disposition command, this keeps a "/Body" suffix: "../Mail/abc" becomes
        // "abc".
        return mailUri.replace("../", "").replace("Mail/", "");
    }

    private MailCommunicator getCommunicator(String accountUuid) throws AccountUnavailableException {
        return mailCommunicatorProvider.getMailCommunicator(accountUuid);
    }
}
