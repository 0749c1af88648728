/*
 * Implements the Part header and body accessors once for messages and body parts by delegating to
 * one MimeHeader per part. A part is serialized as its headers, a blank CRLF line, then the body's
 * transfer-encoded bytes. Content-Type and Content-Disposition values are unfolded before they are
 * returned.
 */
package com.meltarix.portal.core.protocol.transfer;

import com.meltarix.portal.core.exception.MessagingException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/** Header handling shared by {@link MimeMessage} and {@link MimeBodyPart}. */
abstract class AbstractPart implements Part {

    protected final MimeHeader header = new MimeHeader();
    protected Body body;

    @Override
    public String getFirstHeader(String name) {
        return header.getFirstHeader(name);
    }

    @Override
    public void setHeader(String name, String value) {
        header.setHeader(name, value);
    }

    @Override
    public void addHeader(String name, String value) {
        header.addHeader(name, value);
    }

    @Override
    public void removeHeader(String name) {
        header.removeHeader(name);
    }

    @Override
    public String getContentType() {
        String contentType = header.getFirstHeader(MimeUtility.HEADER_CONTENT_TYPE);
        // A missing Content-Type defaults to text/plain, so getMimeType always gets a non-null
        // string from here.
        return contentType == null ? "text/plain" : MimeUtility.unfold(contentType);
    }

    @Override
    public String getDisposition() {
        String disposition = header.getFirstHeader(MimeUtility.HEADER_CONTENT_DISPOSITION);
        return disposition == null ? null : MimeUtility.unfold(disposition);
    }

    @Override
    public String getMimeType() {
        // The main value is trimmed and lowercased with Locale.US, so comparisons do not depend on
        // the device locale; a null result falls back to text/plain.
        String mimeType = MimeUtility.getHeaderParameter(getContentType(), null);
        return mimeType == null ? "text/plain" : mimeType.trim().toLowerCase(Locale.US);
    }

    @Override
    public boolean isMimeType(String mimeType) {
        return getMimeType().equalsIgnoreCase(mimeType);
    }

    @Override
    public Body getBody() {
        return body;
    }

    @Override
    public void setBody(Body body) {
        this.body = body;
        // A multipart body also rewrites this part's Content-Type to the multipart's own, keeping
        // header and body in agreement; other bodies leave Content-Type untouched.
        if (body instanceof MimeMultipart) {
            MimeMultipart multipart = (MimeMultipart) body;
            header.setHeader(MimeUtility.HEADER_CONTENT_TYPE, multipart.getContentType());
        }
    }

    @Override
    public void writeTo(OutputStream out) throws IOException, MessagingException {
        header.writeTo(out);
        // The empty CRLF line separating headers from body is written even when body is null.
        out.write('\r');
        out.write('\n');
        if (body != null) {
            body.writeTo(out);
        }
    }
}
