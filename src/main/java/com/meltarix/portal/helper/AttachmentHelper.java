/*
 * Builds compose attachments from URIs and from stored mail rows. createGenericAttachmentFromUri
 * reads a picked file's name and size from the source URI's metadata cursor. When those are
 * missing it falls back to the _data column, the local URI's last segment, a MIME type guessed
 * from the extension, and a size read from the local file. getAttachmentsFromMailCursor loads a
 * mail's attachment rows through AttachmentProviderClient. enrichAttachments then fills download
 * URIs for cloud attachments: smartdrive ones by asking the content provider, trinity ones by
 * stripping the scheme prefix. getAttachmentsFromCursor is the only instance method and just
 * forwards to the static loader.
 */
package com.meltarix.portal.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.cloud.SmartDriveContentProviderHelper;
import com.meltarix.portal.core.exception.MessagingException;
import com.meltarix.portal.core.protocol.transfer.MimeUtility;
import com.meltarix.portal.database.orm.Mail;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.model.ComposeAttachment;
import com.meltarix.portal.model.GenericComposeAttachment;
import com.meltarix.portal.model.SmartDriveComposeAttachment;
import com.meltarix.portal.model.TrinityComposeAttachment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AttachmentHelper {

    public static final String FILE = "file";
    public static final String CONTENT = "content";
    public static final String SMARTDRIVE_URI_ATTACHMENT = "smartdrive://";
    public static final String FORWARD_URI_ATTACHMENT = "forward://";
    /**
     * Base64 turns every 3 input bytes into 4 output characters, so 3000 bytes are estimated at
     * 4000 encoded.
     */
    public static final float BASE_64_ENCODING_RATE = 4f / 3;

    public static GenericComposeAttachment createGenericAttachmentFromUri(Context context, Uri localUri, Uri sourceUri) {
        ContentResolver contentResolver = context.getContentResolver();
        String name = null;
        long size = 0;
        // A null projection returns every column the provider offers. An empty cursor leaves name
        // null and size 0, so both fallbacks below run.
        Cursor metadataCursor = contentResolver.query(sourceUri, null, null, null, null);
        try {
            if (metadataCursor != null && metadataCursor.moveToFirst()) {
                // getColumnIndex returns -1 when the column is missing, and the name is then left
                // null.
                int nameCursorIndex = metadataCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameCursorIndex >= 0) {
                    name = metadataCursor.getString(nameCursorIndex);
                }
                if (name == null) {
                    // Used only when DISPLAY_NAME is absent or null.
                    name = extractNameFromData(metadataCursor);
                }
                int sizeCursorIndex = metadataCursor.getColumnIndex(OpenableColumns.SIZE);
                if (sizeCursorIndex >= 0) {
                    // A size column that is missing or holds 0 keeps size at 0, which triggers the
                    // file-size lookup further down.
                    size = metadataCursor.getInt(sizeCursorIndex);
                }
            }
        } finally {
            if (metadataCursor != null) {
                metadataCursor.close();
            }
        }
        if (name == null) {
            // For example, a local URI ending in /files/report.pdf gives the name report.pdf.
            name = localUri.getLastPathSegment();
        }
        String contentType = contentResolver.getType(sourceUri);
        if (contentType == null) {
            // Used only when the resolver knows no MIME type for the source URI; the lookup goes
            // by the extension of the chosen name.
            contentType = MimeUtility.getMimeTypeByExtension(name);
        }

        if (size <= 0) {
            // readFileSize returns -1 when it cannot determine a size, so the attachment can end
            // up with a negative size.
            size = readFileSize(contentResolver, localUri);
        }

        GenericComposeAttachment genericComposeAttachment = new GenericComposeAttachment();
        genericComposeAttachment.setUri(sourceUri);
        genericComposeAttachment.setLocalUri(localUri);
        genericComposeAttachment.setContentType(contentType);
        genericComposeAttachment.setName(name);
        genericComposeAttachment.setSize(size);
        // The cast truncates toward zero: size 1000 gives 1333.33 and is stored as 1333, while a
        // size of -1 gives -1.33 and is stored as -1.
        genericComposeAttachment.setBase64EncodedSize((int) (size * BASE_64_ENCODING_RATE));
        return genericComposeAttachment;
    }

    /**
     * Returns the last path segment of the cursor's _data value, or null when the column is
     * missing, empty or unreadable.
     */
    private static String extractNameFromData(Cursor metadataCursor) {
        String name = null;
        try {
            if (metadataCursor.getColumnIndex("_data") != -1) {
                String data = metadataCursor.getString(metadataCursor.getColumnIndex("_data"));
                if (data != null) {
                    // For example, a _data value of /storage/Download/a.txt yields a.txt.
                    name = Uri.parse(data).getLastPathSegment();
                }
            }
        } catch (Exception e) {
            // The exception is logged rather than rethrown, so the caller goes on to the local URI
            // fallback.
            Timber.e(e, "Error while extracting name from _data field");
        }
        return name;
    }

    private static long readFileSize(ContentResolver contentResolver, Uri uri) {
        long size;
        // file URIs are measured on disk, content URIs through a read-only file descriptor, and
        // any other scheme yields -1.
        if (FILE.equals(uri.getScheme())) {
            if (uri.getPath() == null) {
                size = -1;
            } else {
                File file = new File(uri.getPath());
                // File.length returns 0 for a file that does not exist, so a missing file reports
                // 0 rather than -1.
                size = file.length();
            }
        } else if (CONTENT.equals(uri.getScheme())) {
            ParcelFileDescriptor fileDescriptor = null;
            try {
                fileDescriptor = contentResolver.openFileDescriptor(uri, "r");
                if (fileDescriptor != null) {
                    size = fileDescriptor.getStatSize();
                } else {
                    size = -1;
                }
            } catch (FileNotFoundException e) {
                // A URI the resolver cannot open is treated as unknown size instead of failing the
                // whole attachment.
                size = -1;
                Timber.e(e, "contentResolver.openFileDescriptor(uri, r).getStatSize()");
            } finally {
                // Runs on every path through the content branch, so the descriptor is released
                // whether or not the size was read.
                Io.closeQuietly(fileDescriptor);
            }
        } else {
            size = -1;
        }
        return size;
    }

    /**
     * Request a new download URL from the content provider.
     *
     * @param contentResolver  The {@link ContentResolver} to use.
     * @param account          The account to load.
     * @param identifierShared The remote path of the cloud attachment.
     */
    private static String requestNewDownloadUriFromContentProvider(ContentResolver contentResolver, Account account, String identifierShared) throws MessagingException {
        return SmartDriveContentProviderHelper.requestNewDownloadUriFromContentProvider(contentResolver, account, identifierShared);
    }

    public List<ComposeAttachment> getAttachmentsFromCursor(ContentResolver contentResolver,
                                                            Mail message,
                                                            AttachmentProviderClient attachmentProviderClient,
                                                            Account account,
                                                            boolean sendOnError) throws MessagingException {
        // Forwards to the static loader, letting callers that hold an AttachmentHelper instance
        // use the same logic.
        return getAttachmentsFromMailCursor(contentResolver, message, attachmentProviderClient, account, sendOnError);
    }

    /**
     * Load the attachments for the message from the content provider.
     *
     * @param contentResolver the content resolver to user
     * @param message the message to load the attachments for.
     * @param attachmentProviderClient the attachment provider client
     * @param account the account to load
     * @param sendOnError if the send should be performed even if one urls could not be loaded.
     *
     * @return A list.
     */
    public static List<ComposeAttachment> getAttachmentsFromMailCursor(ContentResolver contentResolver,
                                                                Mail message,
                                                                AttachmentProviderClient attachmentProviderClient,
                                                                Account account,
                                                                boolean sendOnError)
            throws MessagingException {
        List<ComposeAttachment> attachmentViewInfoList = new ArrayList<>();
        // Mails not flagged as having attachments skip the query; the empty list still goes
        // through enrichAttachments and comes back empty.
        if (message.hasAttachments()) {
            Cursor attachments = null;
            try {
                attachments = attachmentProviderClient.getAllAttachments(message.getId());
                // A null cursor simply yields no rows.
                while (attachments != null && attachments.moveToNext()) {
                    ComposeAttachment attachment = ComposeAttachment.getAttachment(attachments);
                    // Rows that getAttachment cannot map return null and are dropped.
                    if (attachment != null) {
                        attachmentViewInfoList.add(attachment);
                    }
                }
            } finally {
                Io.closeQuietly(attachments);
            }
        }
        return enrichAttachments(contentResolver, account, sendOnError, attachmentViewInfoList);
    }

    /**
     * Expands the attachment metadata to attachment with download URLs
     * in the case of a {@link SmartDriveComposeAttachment}.
     *
     * @param contentResolver the content resolver to user
     * @param account the account to load
     * @param sendOnError if the send should be performed even if one urls could not be loaded.
     * @param attachments initial list of attachments
     * @return list of attachments with filled out download URLs
     */
    private static List<ComposeAttachment> enrichAttachments(ContentResolver contentResolver, Account account, boolean sendOnError, List<ComposeAttachment> attachments) throws MessagingException {
        List<ComposeAttachment> filledOutAttachments = new ArrayList<>();
        // Only the most recent failure is kept; earlier ones are overwritten and only logged.
        MessagingException cachedMessagingException = null;
        for (ComposeAttachment attachment : attachments) {
            if (attachment instanceof SmartDriveComposeAttachment) {
                try {
                    String downloadURL = requestNewDownloadUriFromContentProvider(contentResolver,
                            account, attachment.getUri().toString().replace(SMARTDRIVE_URI_ATTACHMENT, ""));
                    ((SmartDriveComposeAttachment) attachment).setDownloadUri(downloadURL);
                    filledOutAttachments.add(attachment);
                } catch (MessagingException exception) {
                    // The failing attachment is left out of the result, so the list shrinks by one
                    // for each failed lookup.
                    cachedMessagingException = exception;
                    Timber.e("Error updating cloud attachment: %s", attachment);
                }
            } else if (attachment instanceof TrinityComposeAttachment) {
                String downloadURL = attachment.getUri().toString().replace("trinity://", "");
                ((TrinityComposeAttachment) attachment).setDownloadUri(downloadURL);
                filledOutAttachments.add(attachment);
            } else {
                filledOutAttachments.add(attachment);
            }
        }
        // The check runs only after every attachment is processed. For example, with three
        // smartdrive attachments where the second lookup fails, sendOnError true returns the other
        // two, while false throws that second failure.
        if (cachedMessagingException != null && !sendOnError) {
            throw cachedMessagingException;
        }
        return filledOutAttachments;
    }
}
