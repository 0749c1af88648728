/*
 * Holds part content that is already decoded, either in a temp file under a process-wide directory
 * or in a byte array. It gives the content back decoded through getInputStream, or base64 encoded
 * with CRLF line breaks through writeTo. The storage choice is made once, in the constructor, from
 * whatever directory is set at that moment, so setting the directory later does not move existing
 * bodies.
 */
package com.meltarix.portal.core.protocol.transfer;

import android.util.Base64;
import android.util.Base64OutputStream;

import com.meltarix.portal.core.exception.MessagingException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decoded part content, kept in a temp file of the directory set with {@link #setTempDirectory}
 * (the app's cache directory), or in memory while none is set. Written base64 encoded.
 */
public class BinaryTempFileBody implements Body {

    /**
     * Static and shared by every instance; reads and writes go through the synchronized accessors,
     * so they use the class lock.
     */
    private static File tempDirectory;

    /**
     * Exactly one of file and data is set, chosen by the constructor.
     */
    private File file;
    private byte[] data;

    public static synchronized void setTempDirectory(File directory) {
        tempDirectory = directory;
    }

    public static synchronized File getTempDirectory() {
        return tempDirectory;
    }

    /** Stores the decoded content; the stream is read to its end but not closed. */
    public BinaryTempFileBody(InputStream content) throws IOException {
        File directory = getTempDirectory();
        if (directory != null) {
            file = File.createTempFile("body", null, directory);
            // The file is removed only when the JVM exits normally; nothing in this class deletes
            // it sooner.
            file.deleteOnExit();
            // try-with-resources closes the file stream even when copying throws; the source
            // stream stays open.
            try (OutputStream out = new FileOutputStream(file)) {
                copy(content, out);
            }
        } else {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copy(content, out);
            data = out.toByteArray();
        }
    }

    @Override
    public InputStream getInputStream() throws MessagingException {
        // A null file means the in-memory branch was taken; each call returns a new stream over
        // the same array.
        if (file == null) {
            return new ByteArrayInputStream(data);
        }
        try {
            return new FileInputStream(file);
        } catch (IOException exception) {
            throw new MessagingException("Body file is gone", false, exception);
        }
    }

    @Override
    public void writeTo(OutputStream out) throws IOException, MessagingException {
        // Wrapping out in NonClosingOutputStream lets closing base64Out flush its last group and
        // padding without closing the caller's stream.
        Base64OutputStream base64Out = new Base64OutputStream(new NonClosingOutputStream(out), Base64.CRLF);
        try (InputStream in = getInputStream()) {
            copy(in, base64Out);
        }
        // Closing is what writes the trailing encoded characters: for a 4-byte body, the fourth
        // byte only comes out, as a group ending in '==', at close.
        base64Out.close();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // Reads until -1; each chunk of up to 8192 bytes is written as read.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /** Lets the base64 stream flush its last group on close without closing the target. */
    private static final class NonClosingOutputStream extends java.io.FilterOutputStream {
        NonClosingOutputStream(OutputStream out) {
            super(out);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
        }

        @Override
        public void close() throws IOException {
            // Flushes instead of closing, so the wrapped stream stays open for the caller.
            flush();
        }
    }
}
