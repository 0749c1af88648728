/*
 * Contract for part content with two views: the decoded bytes for readers, and the
 * transfer-encoded bytes that AbstractPart.writeTo writes after the headers.
 */
package com.meltarix.portal.core.protocol.transfer;

import com.meltarix.portal.core.exception.MessagingException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The content of a MIME part. {@link #getInputStream()} gives the decoded content;
 * {@link #writeTo(OutputStream)} writes it in the part's transfer encoding, as it goes on the wire.
 */
public interface Body {

    InputStream getInputStream() throws MessagingException;

    void writeTo(OutputStream out) throws IOException, MessagingException;
}
