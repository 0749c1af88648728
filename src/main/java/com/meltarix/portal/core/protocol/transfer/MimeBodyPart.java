/*
 * Child part of a multipart. The two-argument constructor sets Content-Type before the body, so a
 * multipart body then overrides that header.
 */
package com.meltarix.portal.core.protocol.transfer;

/** One part of a {@link MimeMultipart}. */
public class MimeBodyPart extends AbstractPart {

    public MimeBodyPart() {
    }

    public MimeBodyPart(Body body, String contentType) {
        if (contentType != null) {
            setHeader(MimeUtility.HEADER_CONTENT_TYPE, contentType);
        }
        setBody(body);
    }
}
