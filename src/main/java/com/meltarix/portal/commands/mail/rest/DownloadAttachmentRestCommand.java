/*
 * Makes sure one mail attachment has a local copy and returns it wrapped in an Optional. doCommand
 * first trusts the attachment's own status and local path. Otherwise it looks up the owning mail
 * row to build the server-side mail id, reuses a cached file whose size matches, or streams the
 * download into the app cache. The attachment row's status is set to 3 before the work, 2 with the
 * saved path after a download, and 1 on failure, so other readers of that row see progress. The
 * constructor's inject call fills the four dependency fields before doCommand can run.
 */
package com.meltarix.portal.commands.mail.rest;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltarix.portal.account.AccountUnavailableException;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.commands.Command;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.android.lib.cursorutil.BetterCursor;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.android.lib.util.Optional;
import com.meltarix.portal.commands.NetworkCommandHelper;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.ui.attachment.Attachment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

import retrofit2.Response;

import timber.log.Timber;

public class DownloadAttachmentRestCommand implements Command<Optional<Attachment>> {
    /**
     * Prefix for cached attachment files; the attachment id follows it.
     */
    private static final String ATTACHMENT_FILE_PREFIX = "attachment_";

    MailProviderClient mailProviderClient;
    AttachmentProviderClient attachmentProviderClient;
    Context context;
    MailCommunicatorProvider mailCommunicatorProvider;

    private final String accountUuid;
    private final Attachment attachment;

    public DownloadAttachmentRestCommand(String accountUuid, Attachment attachment) {
        ComponentProvider.getApplicationComponent().inject(this);
        this.attachment = attachment;
        this.accountUuid = accountUuid;
    }

    @Override
    public Optional<Attachment> doCommand() throws CommandException {
        Timber.v("Start DownloadAttachmentRestCommand");
        // Returns at once, with no database or network call, when the status is already 2 and the
        // recorded file still exists.
        if (isLocallyAvailable()) {
            Timber.v("Attachment already downloaded, returning.");
            return Optional.of(attachment);
        }

        attachmentProviderClient.updateAttachmentStatusById(attachment.getId(), 3);
        BetterCursor mailCursor = null;
        try {
            mailCursor = getMailCursor(attachment.getMailId());
            if (mailCursor != null && mailCursor.moveToFirst()) {
                // The mail id comes from the stored body URI and the attachment id from the last
                // path segment of the attachment URI.
                String mailUid = createMailUidFromMailUri(mailCursor.getString("mailBodyURI"));
                String attachmentUid = Uri.parse(attachment.getAttachmentUri()).getLastPathSegment();
                File potentialTargetFile = getPotentialTargetFile();

                // A file is reused only if it exists and its byte length equals the attachment
                // size, so a partial file of another length leads to a fresh download.
                if (isAlreadyDownloaded(potentialTargetFile)) {
                    attachment.setAttachmentLocalPathUri(Uri.fromFile(potentialTargetFile));
                } else {
                    downloadAttachment(mailUid, attachmentUid);
                }

                return Optional.of(attachment);
            }
            // If no mail row matches the attachment's mail id, the result is empty.
            return Optional.empty();
        } catch (RequestException e) {
            // Request failures go to the shared helper and set status 1, and the command returns
            // empty instead of throwing.
            NetworkCommandHelper.handleRequestException(e);
            attachmentProviderClient.updateAttachmentStatusById(attachment.getId(), 1);
            return Optional.empty();
        } catch (IOException e) {
            // IO failures also set status 1 but are rethrown as CommandException with the cause
            // attached.
            Timber.e(e, "Attachment could not be downloaded");
            attachmentProviderClient.updateAttachmentStatusById(attachment.getId(), 1);
            throw new CommandException(this.getClass().getSimpleName() + " Attachment could not get downloaded/saved", e);
        } finally {
            // Runs on every path, including the early returns, because the cursor is opened inside
            // the try.
            Io.closeQuietly(mailCursor);
        }
    }

    private boolean isAlreadyDownloaded(File file) {
        return file.exists() && this.attachment.getSize() == file.length();
    }

    private File getPotentialTargetFile() {
        File dir = context.getCacheDir();
        return new File(dir, ATTACHMENT_FILE_PREFIX + attachment.getId() + ".temp");
    }

    /**
     * Only a successful response is streamed. Any other status sets status 1 and throws, and the
     * finally block closes the body stream in both cases.
     */
    protected void downloadAttachment(String mailUid, String attachmentUid) throws RequestException, IOException, CommandException {
        InputStream is = null;
        try {
            Response<ResponseBody> response = getCommunicator(accountUuid).downloadAttachment(mailUid, attachmentUid);

            if (response.isSuccessful()) {
                is = response.body().byteStream();
            } else {
                attachmentProviderClient.updateAttachmentStatusById(attachment.getId(), 1);
                throw new CommandException(this.getClass().getSimpleName() + " Attachment could not get downloaded -> Status " + response.code());
            }
            Uri localUri = saveAttachmentDataToFile(is, attachment.getId());
            this.attachment.setAttachmentLocalPathUri(localUri);
            // Status 2 and the saved path are exactly what isLocallyAvailable checks on the next
            // run.
            attachmentProviderClient.updateAttachmentLocalPathURI(attachment.getId(), 2, localUri.toString());
        } finally {
            Io.closeQuietly(is);
        }
    }

    protected boolean isLocallyAvailable() {
        return attachment.getStatus() == 2 && isFileAvailable(attachment);
    }

    protected Uri saveAttachmentDataToFile(InputStream inputStream, long attachmentId) throws IOException {
        File dir = context.getCacheDir();
        // createTempFile inserts a generated part between prefix and suffix, so each call creates
        // a new file rather than overwriting an earlier one.
        File downloadFile = File.createTempFile(ATTACHMENT_FILE_PREFIX + attachmentId, ".temp", dir);
        OutputStream o = new FileOutputStream(downloadFile);
        try {
            IOUtils.copy(inputStream, o);
            o.flush();
        } finally {
            Io.closeQuietly(o);
        }
        return Uri.fromFile(downloadFile);
    }

    @Override
    public String toString() {
        return "DownloadAttachmentRestCommand for " + attachment.getName();
    }

    private MailCommunicator getCommunicator(String accountUuid) throws AccountUnavailableException {
        return mailCommunicatorProvider.getMailCommunicator(accountUuid);
    }

    protected BetterCursor getMailCursor(long mailId) {
        Cursor c = mailProviderClient.getMail(mailId, new String[]{
                "body_downloaded",
                "account_id",
                "mailBodyURI",
                "pgpType"});
        return c != null ? new BetterCursor(c) : null;
    }

    /**
     * String.replace removes every occurrence: ../Mail/ABC/Body becomes Mail/ABC/Body, then
     * Mail/ABC, then ABC.
     */
    private String createMailUidFromMailUri(String mailBodyURI) {
        String mailUid = mailBodyURI;
        mailUid = mailUid.replace("../", "");
        mailUid = mailUid.replace("/Body", "");
        mailUid = mailUid.replace("Mail/", "");
        return mailUid;
    }

    /**
     * A null local path or a missing file both count as unavailable, whatever the status says.
     */
    protected boolean isFileAvailable(Attachment attachment) {
        Uri localPathURI = attachment.getAttachmentLocalPathUri();
        return localPathURI != null && new File(localPathURI.getPath()).exists();
    }
}
