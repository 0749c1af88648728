package com.meltarix.portal.core.store;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Base64OutputStream;

import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.core.exception.MessagingException;
import com.meltarix.portal.core.protocol.transfer.Body;
import com.meltarix.portal.injection.ComponentProvider;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.CloseShieldOutputStream;

import timber.log.Timber;

public class LocalAttachmentBody implements Body {

    private static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    private final Uri mUri;

    @SuppressWarnings("WeakerAccess")
    public LocalAttachmentBody(Uri uri) {
        mUri = uri;
    }

    /**
     * A missing file at the Uri is logged as a warning and yields an empty stream rather than an
     * exception, so callers still receive a readable body of length zero.
     */
    @Override
    @SuppressWarnings("WeakerAccess")
    public InputStream getInputStream() throws MessagingException {
        try {
            Context applicationContext = ComponentProvider.getApplicationComponent().getApplicationContext();
            return applicationContext.getContentResolver().openInputStream(mUri);
        } catch (FileNotFoundException fnfe) {
            Timber.w(fnfe,"Attachment file not found. It's not an error");
            return new ByteArrayInputStream(EMPTY_BYTE_ARRAY);
        }
    }

    /**
     * Writes the attachment as Base64 with NO_WRAP, so the output has no line breaks. The input is
     * closed even if copying fails. The Base64 stream is closed to write the final group, while out
     * is shielded from that close so the caller keeps ownership of out.
     */
    @Override
    public void writeTo(OutputStream out) throws IOException, MessagingException {
        InputStream in = getInputStream();
        try {
            Base64OutputStream base64Out = new Base64OutputStream(new CloseShieldOutputStream(out), Base64.NO_WRAP);
            IOUtils.copy(in, base64Out);
            base64Out.close();
        } finally {
            Io.closeQuietly(in);
        }
    }
}
