/*
 * Holds text as a body that reads back as raw UTF-8 bytes through getInputStream, but is written
 * base64-encoded through writeTo.
 */
package com.meltarix.portal.core.protocol.transfer;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A UTF-8 text body. It is written base64 encoded in lines of 76 characters, so the part using it
 * needs "Content-Transfer-Encoding: base64" (set by {@link MessageBuilder}).
 */
public class TextBody implements Body {

    private final String text;

    public TextBody(String text) {
        // Null is stored as an empty string, so getText and both output paths never see null.
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }

    @Override
    public InputStream getInputStream() {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // Android's Base64 wraps lines at 76 characters by default; the CRLF flag ends those lines
        // with CRLF, as MIME requires.
        out.write(Base64.encode(text.getBytes(StandardCharsets.UTF_8), Base64.CRLF));
    }
}
