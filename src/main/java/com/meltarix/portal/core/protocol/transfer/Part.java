/*
 * Interface through which MimeMultipart and MimeUtility handle any MIME entity, whether a message
 * or a body part. Tree walking relies on getBody, isMimeType and getDisposition.
 * MimeMultipart.writeTo calls each child's writeTo between boundary lines, so whatever writeTo
 * emits becomes that child's whole content in the multipart.
 */
package com.meltarix.portal.core.protocol.transfer;

import com.meltarix.portal.core.exception.MessagingException;

import java.io.IOException;
import java.io.OutputStream;

/** A MIME entity: headers and a body. A message is a part too. */
public interface Part {

    /** The first value of the header, or null. */
    String getFirstHeader(String name);

    void setHeader(String name, String value);

    void addHeader(String name, String value);

    void removeHeader(String name);

    /** The raw Content-Type header; "text/plain" when absent. */
    String getContentType();

    /** The raw Content-Disposition header, or null. */
    String getDisposition();

    /** The lower-case MIME type from the Content-Type header, without parameters. */
    String getMimeType();

    boolean isMimeType(String mimeType);

    Body getBody();

    void setBody(Body body);

    void writeTo(OutputStream out) throws IOException, MessagingException;
}
