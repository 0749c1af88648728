/*
 * Keeps header fields as name and value pairs in insertion order and writes them back as "Name:
 * value" lines ending in CRLF, encoded as UTF-8.
 */
package com.meltarix.portal.core.protocol.transfer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The ordered header fields of a MIME part; names compare case-insensitively. */
public class MimeHeader {

    /**
     * Duplicate names are allowed; each entry is a two-element array holding the name, then the
     * value.
     */
    private final List<String[]> fields = new ArrayList<>();

    public String getFirstHeader(String name) {
        for (String[] field : fields) {
            if (field[0].equalsIgnoreCase(name)) {
                return field[1];
            }
        }
        return null;
    }

    public void addHeader(String name, String value) {
        fields.add(new String[]{name, value});
    }

    /**
     * A null value removes every field of that name. Otherwise all existing fields of that name
     * are dropped and the new one is appended, so replacing a header moves it to the end of the
     * order.
     */
    public void setHeader(String name, String value) {
        if (value == null) {
            removeHeader(name);
            return;
        }
        for (String[] field : fields) {
            if (field[0].equalsIgnoreCase(name)) {
                removeHeader(name);
                break;
            }
        }
        addHeader(name, value);
    }

    public void removeHeader(String name) {
        // Rebuilds the list instead of removing entries while iterating over it.
        List<String[]> kept = new ArrayList<>(fields.size());
        for (String[] field : fields) {
            if (!field[0].equalsIgnoreCase(name)) {
                kept.add(field);
            }
        }
        fields.clear();
        fields.addAll(kept);
    }

    public void writeTo(OutputStream out) throws IOException {
        for (String[] field : fields) {
            // Values are written as stored, so folded values keep their embedded CRLF and leading
            // whitespace.
            out.write((field[0] + ": " + field[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }
}
