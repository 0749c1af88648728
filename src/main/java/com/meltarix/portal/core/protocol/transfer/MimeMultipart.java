/*
 * Builds a multipart MIME body from a list of child parts and serializes it. Each part is preceded
 * by a "--boundary" line and followed by CRLF, and a closing "--boundary--" line ends the body.
 * getContentType produces the matching header value with the same boundary, which a reader needs
 * to split the children again. getInputStream reuses writeTo and holds the whole serialized body
 * in memory.
 */
package com.meltarix.portal.core.protocol.transfer;

import com.meltarix.portal.core.exception.MessagingException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** A multipart body ("mixed", "alternative", …) with its boundary and parts. */
public class MimeMultipart implements Body {

    private final String subType;
    private final String boundary;
    private final List<Part> parts = new ArrayList<>();

    public MimeMultipart(String subType) {
        // A random UUID with its dashes removed adds 32 hex characters, so the boundary is
        // unlikely to appear inside any part's content.
        this(subType, "----=_Part_" + UUID.randomUUID().toString().replace("-", ""));
    }

    public MimeMultipart(String subType, String boundary) {
        this.subType = subType;
        this.boundary = boundary;
    }

    public String getSubType() {
        return subType;
    }

    public String getBoundary() {
        return boundary;
    }

    public String getContentType() {
        // The boundary is quoted because the "=" in the default prefix is not allowed in an
        // unquoted parameter value.
        return "multipart/" + subType + "; boundary=\"" + boundary + "\"";
    }

    public void addBodyPart(Part part) {
        parts.add(part);
    }

    public List<Part> getBodyParts() {
        // Callers get a read-only view that still reflects later additions; parts are added only
        // through addBodyPart.
        return Collections.unmodifiableList(parts);
    }

    /** The written multipart, as the decoded content of this body. */
    @Override
    public InputStream getInputStream() throws MessagingException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeTo(out);
        } catch (IOException exception) {
            throw new MessagingException("Cannot write multipart", false, exception);
        }
        return new java.io.ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public void writeTo(OutputStream out) throws IOException, MessagingException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.US_ASCII);
        for (Part part : parts) {
            out.write(delimiter);
            out.write('\r');
            out.write('\n');
            part.writeTo(out);
            out.write('\r');
            out.write('\n');
        }
        // With no parts, only the closing delimiter is written.
        out.write(delimiter);
        out.write("--\r\n".getBytes(StandardCharsets.US_ASCII));
    }
}
