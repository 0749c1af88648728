/*
 * Fetches a server-rendered thumbnail of a mail attachment at a given width and height, caches it
 * as a file in the app cache directory and returns its Uri. The cache file name comes from the
 * attachment URI and the size alone. So doCommand can return an existing file with no lookup, and
 * otherwise reads the mail's uid from the mail provider, requests the thumbnail and writes it
 * under that same name. On request or IO failure the cache file is deleted, so a partial write is
 * not later taken for a cached thumbnail.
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
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

import retrofit2.Response;

import timber.log.Timber;

public class DownloadAttachmentThumbnailCommand implements Command<Optional<Uri>> {
    private static final String ATTACHMENT_THUMBNAIL_FILE_PREFIX = "attachment_thumbnail";

    Context context;
    MailProviderClient mailProviderClient;
    MailCommunicatorProvider mailCommunicatorProvider;

    private final String accountUuid;
    private final String attachmentUri;
    private final long mailId;
    private int width;
    private int height;

    public DownloadAttachmentThumbnailCommand(String accountUuid, String uri, long mailId, int width, int height) {
        ComponentProvider.getApplicationComponent().inject(this);
        this.accountUuid = accountUuid;

        this.attachmentUri = uri;
        this.mailId = mailId;
        this.width = width;
        this.height = height;
    }

    @Override
    public Optional<Uri> doCommand() throws CommandException {

        // The file's existence alone counts as cached; no size or age check is made.
        if (isThumbnailAvailable(attachmentUri)) {
            File file = getThumbnailFile(context, attachmentUri);
            return Optional.of(Uri.fromFile(file));
        }

        BetterCursor mailCursor = null;
        try {
            mailCursor = getMailCursor(mailId);
            if (mailCursor != null && mailCursor.moveToFirst()) {

                // Unlike the body-URI-based id used for full attachments, the mail id here comes
                // from the uid column with only the ../ and Mail/ parts removed.
                String mailUid = cleanMailUid(mailCursor.getString("uid"));
                String attachmentUid = Uri.parse(attachmentUri).getLastPathSegment();
                return Optional.ofNullable(downloadAttachmentThumbnail(mailUid, attachmentUid));
            }
            return Optional.empty();
        } catch (RequestException e) {
            // The delete result is only logged; handleRequestException then deals with the error
            // and an empty Optional is returned.
            boolean delete = getThumbnailFile(context, attachmentUri).delete();
            if (!delete) {
                Timber.e(e, "ThumbnailFile could not even be deleted");
            }
            NetworkCommandHelper.handleRequestException(e);
            return Optional.empty();
        } catch (IOException e) {
            Timber.e(e, "Attachment could not be downloaded");
            boolean delete = getThumbnailFile(context, attachmentUri).delete();
            if (!delete) {
                Timber.e(e, "ThumbnailFile could not even be deleted");
            }
            throw new CommandException(this.getClass().getSimpleName() + " Attachment could not get downloaded/saved", e);
        } finally {
            Io.closeQuietly(mailCursor);
        }
    }

    private boolean isThumbnailAvailable(String attachmentUri) {
        return getThumbnailFile(context, attachmentUri).exists();
    }

    /**
     * Example: attachmentUri ../Mail/42/Attachment/3 at 100x80 normalizes to 42_Attachment_3 and
     * gives attachment_thumbnail_42_Attachment_3_100x80.temp. Locale.US keeps the digits ASCII, so
     * the same input always maps to the same name.
     */
    private File getThumbnailFile(Context context, String attachmentUri) {
        File dir = context.getCacheDir();
        String preparedAttachmentUri = getNormalizedUniqueAttachmentId(attachmentUri);

        String fileName = String.format(Locale.US, "%s_%s_%dx%d.temp",
                ATTACHMENT_THUMBNAIL_FILE_PREFIX, preparedAttachmentUri, width, height);
        return new File(dir, fileName);
    }

    /**
     * Slashes become underscores so the URI fits into one file name; a null URI passes through as
     * null.
     */
    private String getNormalizedUniqueAttachmentId(String attachmentUri) {
        return attachmentUri != null ? cleanMailUid(attachmentUri).replace("/", "_") : null;
    }


    private Uri downloadAttachmentThumbnail(String mailUid, String attachmentUid) throws RequestException, IOException, CommandException {
        InputStream is = null;
        try {
            Response<ResponseBody> response = getCommunicator(accountUuid)
                    .downloadAttachmentThumbnail(mailUid, attachmentUid, width, height);

            // A null body is treated like a failed status. HTTP 415 (Unsupported Media Type) is
            // mapped to AttachmentTypeNotSupportedException, and any other failure to a
            // CommandException that carries the status code.
            if (response.isSuccessful() && response.body() != null) {
                is = response.body().byteStream();
            } else if (response.code() == 415) {
                throw new AttachmentTypeNotSupportedException("Could not get attachment for this type");
            } else {
                throw new CommandException(this.getClass().getSimpleName() + " Attachment could not get downloaded -> Status " + response.code());
            }
            // Writes under the cache name built from the full attachment URI, the same name that
            // isThumbnailAvailable checks.
            return saveAttachmentDataToFile(is, attachmentUri);
        } finally {
            Io.closeQuietly(is);
        }
    }

    /**
     * FileOutputStream truncates an existing file, so a new download replaces any earlier content
     * under that name.
     */
    private Uri saveAttachmentDataToFile(InputStream inputStream, String attachmentUri) throws IOException {
        File file = getThumbnailFile(context, attachmentUri);

        OutputStream o = null;
        try {
            o = new FileOutputStream(file);
            IOUtils.copy(inputStream, o);
            o.flush();
        } finally {
            Io.closeQuietly(o);
        }

        return Uri.fromFile(file);
    }

    private MailCommunicator getCommunicator(String accountUuid) throws AccountUnavailableException {
        return mailCommunicatorProvider.getMailCommunicator(accountUuid);
    }

    protected BetterCursor getMailCursor(long mailId) {
        Cursor c = mailProviderClient.getMail(mailId, new String[]{
                "body_downloaded",
                "account_id",
                "uid",
                "pgpType"});
        return c != null ? new BetterCursor(c) : null;
    }

    /**
     * Removes every ../ and Mail/; unlike the full-attachment helper it keeps a trailing /Body.
     */
    private String cleanMailUid(String mailUid) {
        mailUid = mailUid.replace("../", "");
        mailUid = mailUid.replace("Mail/", "");
        return mailUid;
    }

}
