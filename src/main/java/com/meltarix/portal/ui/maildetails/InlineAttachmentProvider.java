/*
 * Serves inline mail attachments as read-only file descriptors through a content provider whose
 * URIs carry a mail id and an encoded content id. openFile matches the URI path, decodes the
 * content id, looks up the cached attachment row through the attachment client and opens the file
 * named in its local path column. Every other provider operation throws
 * UnsupportedOperationException, so file opening is the only working entry point. The client is
 * taken from the application component on the first openFile call rather than in onCreate.
 */
package com.meltarix.portal.ui.maildetails;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Base64;

import com.meltarix.portal.android.lib.cursorutil.BetterCursor;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.helper.Charsets;
import com.meltarix.portal.injection.ComponentProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Content provider which delivers cached inline attachments which are embedded together with the
 * whole mail body to the clients.
 *
 */
public class InlineAttachmentProvider extends ContentProvider {

    /**
     * Marker that getCid strips from the decoded content id; its length of four is written as a
     * literal there.
     */
    public static final String CID_PREFIX = "cid:";
    /**
     * Matches paths such as "/42/Attachment/Y2lkOmFi". Group 1 is the mail id and group 2 is a
     * base64 encoded content id. The whole path must match, and the character class allows both
     * the standard and the URL-safe base64 alphabets, with padding.
     */
    private static final Pattern URI_PATH_PATTERN = Pattern.compile("/(\\d+)/Attachment/([A-Za-z0-9+/=_-]+)");

    /**
     * Package-visible and filled only while null, so a value set on it before the first openFile
     * call is kept.
     */
    AttachmentProviderClient attachmentProviderClient;

    /**
     * InlineResourceConverter builds its image URIs with this same authority, so the two must stay
     * in agreement.
     */
    public static String getAuthority(final Context context) {
        return context.getPackageName() + ".InlineAttachment";
    }

    /**
     * No setup is needed here, because the attachment client is fetched lazily in openFile.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
                        final String[] selectionArgs, final String sortOrder) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public String getType(final Uri uri) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
                      final String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported by this provider");
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
        // The application component is consulted once; later calls reuse the stored client.
        if (attachmentProviderClient == null) {
            attachmentProviderClient = ComponentProvider.getApplicationComponent()
                                                        .getAttachmentProviderClient();
        }
        // A path that does not match the whole pattern returns null without touching the database.
        final Matcher matcher = URI_PATH_PATTERN.matcher(uri.getPath());
        if (matcher.matches()) {
            BetterCursor cursor = null;
            try {
                long mailId = Long.parseLong(matcher.group(1));
                String partHash = matcher.group(2);
                // The part id handed to the lookup is the decoded content id without its prefix,
                // not the encoded path segment.
                String partId = getCid(partHash);
                cursor = attachmentProviderClient.getInlineAttachment(mailId, partId);
                // Only the first row is used; a null or empty cursor falls through to the null
                // return.
                if (cursor != null && cursor.moveToFirst()) {
                    return createParcelFileDescriptor(cursor);
                }
            } catch (FileNotFoundException e) {
                // A missing file is logged and answered with null instead of being passed on to
                // the caller.
                Timber.e(e, "File not found for uri %s", uri.toString());
            } finally {
                // Runs on every exit, including after a descriptor is returned. The descriptor
                // holds its own file handle, so closing the cursor does not affect it.
                Io.closeQuietly(cursor);
            }
        }
        return null;
    }

    /**
     * Reads the local_path_uri column, takes the path part of that URI and opens the file
     * read-only, regardless of the mode openFile received. A null column yields null.
     */
    protected ParcelFileDescriptor createParcelFileDescriptor(final BetterCursor attachmentCursor)
        throws FileNotFoundException {
        String uriString = attachmentCursor.getString("local_path_uri");
        if (uriString != null) {
            Uri fileLocationUri = Uri.parse(uriString);
            File fileFullPath = new File(fileLocationUri.getPath());
            return ParcelFileDescriptor.open(fileFullPath, ParcelFileDescriptor.MODE_READ_ONLY);
        } else {
            return null;
        }
    }

    /**
     * Maps '+' to '-' and '/' to '_' so that input in either the standard or the URL-safe base64
     * alphabet decodes with the URL-safe flag. It then returns the text after the first "cid:".
     * For example, bytes that decode to "cid:part1@mail" give "part1@mail".
     */
    private String getCid(final String attachmentCidHash) {
        String base64DecodedCid = new String(Base64.decode(
            attachmentCidHash.replace('+', '-').replace('/', '_'), Base64.URL_SAFE),
            Charsets.UTF_8);
        return base64DecodedCid.substring(base64DecodedCid.indexOf(CID_PREFIX) + 4);
    }
}
