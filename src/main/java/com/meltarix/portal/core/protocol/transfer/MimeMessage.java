/*
 * Builds outgoing messages through typed header setters, and parses raw messages into a tree of
 * parts. Parsing reads every byte as ISO-8859-1 so that each byte maps to one char. It splits
 * headers from body at the first blank line, recurses into multipart sections by boundary, and
 * stores leaf content decoded in BinaryTempFileBody. The display helpers walk that tree through
 * MimeUtility.collectParts and prefer an HTML part over the first other viewable part. writeTo
 * adds MIME-Version when it is absent.
 */
package com.meltarix.portal.core.protocol.transfer;

import android.util.Base64;

import com.meltarix.portal.core.exception.MessagingException;
import com.meltarix.portal.helper.Address;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * A MIME message (RFC 2045/5322): headers plus a body, which is a {@link MimeMultipart} for
 * multipart messages.
 *
 * <p>Parsed messages keep their leaf parts decoded (base64 and quoted-printable are undone) and
 * are re-labelled "Content-Transfer-Encoding: base64", which is how their bodies are written again.
 */
public class MimeMessage extends AbstractPart {

    private static final String CRLF = "\r\n";

    public MimeMessage() {
    }

    /** Parses a whole message; the stream is read to its end but not closed. */
    public MimeMessage(InputStream in) throws IOException, MessagingException {
        // Latin-1 decoding loses no bytes: byte 0xE9 becomes char U+00E9, and getBytes(ISO_8859_1)
        // later restores 0xE9, so binary and 8-bit content survive parsing done on strings.
        byte[] raw = MimeUtility.readFully(in);
        parse(this, new String(raw, StandardCharsets.ISO_8859_1));
    }

    public void setSubject(String subject) {
        // A null subject writes an empty Subject header rather than removing it.
        setHeader("Subject", MimeUtility.encodeHeaderValue(subject == null ? "" : subject));
    }

    public void setFrom(Address from) {
        if (from == null) {
            removeHeader("From");
            return;
        }
        String personal = from.getPersonal();
        // A non-empty display name is encoded, has its inner quotes backslash-escaped and is
        // wrapped in quotes before the address in angle brackets; without one, only the bare
        // address is written.
        String value = personal != null && !personal.isEmpty()
                ? "\"" + MimeUtility.encodeHeaderValue(personal).replace("\"", "\\\"") + "\" <" + from.getAddress() + ">"
                : from.getAddress();
        setHeader("From", value);
    }

    public void setRecipients(String headerName, Address[] addresses) {
        // Null or empty recipients remove the header, which is how MessageBuilder's null to yields
        // a message without To.
        if (addresses == null || addresses.length == 0) {
            removeHeader(headerName);
            return;
        }
        StringBuilder value = new StringBuilder();
        for (Address address : addresses) {
            if (value.length() > 0) {
                value.append(", ");
            }
            // Only bare addresses are joined, separated by ", "; recipients' display names are not
            // written.
            value.append(address.getAddress());
        }
        setHeader(headerName, value.toString());
    }

    public void setSentDate(Date date) {
        // A new formatter on every call, because SimpleDateFormat is not thread-safe. Locale.US
        // keeps day and month names in English, and Z writes the default time zone's offset, such
        // as +0100.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        setHeader("Date", format.format(date));
    }

    public void generateMessageId(String domain) {
        // A random UUID keeps IDs unique; the result has the form <uuid@domain>.
        setHeader("Message-ID", "<" + UUID.randomUUID() + "@" + (domain == null ? "localhost" : domain) + ">");
    }

    /**
     * The Content-Type header of the part that is shown as the mail text: the HTML part when
     * there is one, else the plain text part; null when the message has no text part.
     */
    public String getContentTypeOfBodyForDisplaying() {
        Part part = findDisplayPart();
        return part != null ? part.getContentType() : null;
    }

    /** The text of the part named by {@link #getContentTypeOfBodyForDisplaying()}; "" when none. */
    public String getBodyAsHtmlForDisplaying() {
        Part part = findDisplayPart();
        String text = part != null ? MimeUtility.getTextFromPart(part) : null;
        return text != null ? text : "";
    }

    private Part findDisplayPart() {
        List<Part> viewables = new ArrayList<>();
        // Only the viewables list is used afterwards; the second list given to collectParts is
        // discarded.
        MimeUtility.collectParts(this, viewables, new ArrayList<>());
        Part plain = null;
        for (Part part : viewables) {
            // The first text/html part is returned at once; otherwise the first collected part of
            // any type is returned, or null when none was collected.
            if (part.isMimeType("text/html")) {
                return part;
            }
            if (plain == null) {
                plain = part;
            }
        }
        return plain;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException, MessagingException {
        // Adds MIME-Version at the end of the headers the first time; later writes find it, so
        // repeated writes do not duplicate it, but the message itself is changed.
        if (getFirstHeader("MIME-Version") == null) {
            addHeader("MIME-Version", "1.0");
        }
        super.writeTo(out);
    }

    // ---- parsing ----

    private static void parse(AbstractPart target, String raw) throws IOException {
        int headerEnd = findHeaderEnd(raw);
        // Without a blank line, the whole input is treated as headers and the body is empty.
        String headerBlock = headerEnd >= 0 ? raw.substring(0, headerEnd) : raw;
        String bodyText = headerEnd >= 0 ? raw.substring(skipBlankLine(raw, headerEnd)) : "";
        parseHeaders(target, headerBlock);

        String contentType = target.getContentType();
        String mimeType = target.getMimeType();
        // A multipart type without a boundary parameter falls through and is kept as one undivided
        // leaf body.
        if (mimeType.startsWith("multipart/")) {
            String boundary = MimeUtility.getHeaderParameter(contentType, "boundary");
            if (boundary != null) {
                // The subtype after "multipart/", such as mixed or alternative, is passed on
                // together with the boundary.
                MimeMultipart multipart = new MimeMultipart(mimeType.substring("multipart/".length()), boundary);
                for (String section : splitMultipart(bodyText, boundary)) {
                    MimeBodyPart bodyPart = new MimeBodyPart();
                    parse(bodyPart, section);
                    multipart.addBodyPart(bodyPart);
                }
                // Sets the field directly rather than through setBody, so the parsed Content-Type
                // header, boundary included, stays as received.
                target.body = multipart;
                return;
            }
        }

        // Turns the text back into the original bytes through the same lossless Latin-1 mapping.
        byte[] rawBytes = bodyText.getBytes(StandardCharsets.ISO_8859_1);
        String encoding = target.getFirstHeader(MimeUtility.HEADER_CONTENT_TRANSFER_ENCODING);
        byte[] decoded;
        if (encoding != null && encoding.trim().equalsIgnoreCase("base64")) {
            try {
                // Base64.DEFAULT accepts line breaks in the input; invalid base64 keeps the raw
                // bytes instead of failing the parse.
                decoded = Base64.decode(rawBytes, Base64.DEFAULT);
            } catch (IllegalArgumentException exception) {
                decoded = rawBytes;
            }
        } else if (encoding != null && encoding.trim().equalsIgnoreCase("quoted-printable")) {
            decoded = MimeUtility.decodeQuotedPrintable(rawBytes);
        } else {
            decoded = rawBytes;
        }
        // The decoded content goes to a temp file when a temp directory is set, and to memory
        // otherwise.
        target.body = new BinaryTempFileBody(new ByteArrayInputStream(decoded));
        // Relabelled because BinaryTempFileBody.writeTo always writes base64, so the header
        // matches what a later writeTo produces; a quoted-printable part, for example, is written
        // back as base64.
        target.setHeader(MimeUtility.HEADER_CONTENT_TRANSFER_ENCODING, "base64");
    }

    private static int findHeaderEnd(String raw) {
        // Input starting with a blank line has no headers: index 0 gives an empty header block,
        // and skipBlankLine moves past that line.
        if (raw.startsWith(CRLF) || raw.startsWith("\n")) {
            return 0;
        }
        // Whichever blank-line form comes first wins, and the index returned points at the blank
        // line. For "A: 1\r\n\r\nbody": crlf is 4, so 6 is returned, the header block is "A:
        // 1\r\n", and skipBlankLine(raw, 6) gives 8, the "b".
        int crlf = raw.indexOf("\r\n\r\n");
        int lf = raw.indexOf("\n\n");
        if (crlf >= 0 && (lf < 0 || crlf <= lf)) {
            return crlf + 2;
        }
        return lf >= 0 ? lf + 1 : -1;
    }

    private static int skipBlankLine(String raw, int index) {
        if (raw.startsWith(CRLF, index)) {
            return index + 2;
        }
        if (raw.startsWith("\n", index)) {
            return index + 1;
        }
        return index;
    }

    private static void parseHeaders(AbstractPart target, String block) {
        // Lines are split on LF with an optional CR, and empty lines are skipped.
        String[] lines = block.split("\r?\n");
        String name = null;
        StringBuilder value = null;
        for (String line : lines) {
            if (line.isEmpty()) {
                continue;
            }
            // A line starting with a space or tab continues the current field and is joined with
            // CRLF, so the stored value stays folded until getContentType unfolds it.
            if ((line.charAt(0) == ' ' || line.charAt(0) == '\t') && name != null) {
                value.append(CRLF).append(line);
                continue;
            }
            if (name != null) {
                // A field is added only when the next field begins, or after the loop, so its
                // continuation lines are collected first.
                target.addHeader(name, decodeHeaderBytes(value.toString()));
            }
            int colon = line.indexOf(':');
            // A line without a colon, or starting with one, is dropped; the null name also stops
            // indented lines that follow from being added to the previous field.
            if (colon <= 0) {
                name = null;
                continue;
            }
            name = line.substring(0, colon).trim();
            // Name and value are both trimmed: "Subject :  Hi" gives name "Subject" and value
            // "Hi".
            value = new StringBuilder(line.substring(colon + 1).trim());
        }
        if (name != null) {
            target.addHeader(name, decodeHeaderBytes(value.toString()));
        }
    }

    /** Raw header bytes are usually ASCII; 8-bit header bytes are read as UTF-8. */
    private static String decodeHeaderBytes(String latin1) {
        // Any char above 127 means 8-bit bytes, so the whole value is reread as UTF-8: the Latin-1
        // chars 0xC3 0xA9 become "é", and malformed sequences become replacement characters. Pure
        // ASCII values are returned unchanged.
        for (int i = 0; i < latin1.length(); i++) {
            if (latin1.charAt(i) > 127) {
                return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
        }
        return latin1;
    }

    private static List<String> splitMultipart(String body, String boundary) {
        List<String> sections = new ArrayList<>();
        // Delimiter lines are "--" followed by the boundary; one whose remainder starts with "--"
        // is the closing delimiter.
        String delimiter = "--" + boundary;
        // Splitting with limit -1 keeps trailing empty strings. A CR stays on its line: it is
        // ignored when matching delimiters but kept in section content.
        String[] lines = body.split("\n", -1);
        StringBuilder current = null;
        for (String line : lines) {
            String trimmed = line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
            // A line that only starts with the delimiter also matches. Text before the first
            // delimiter, the preamble, is skipped because current is still null.
            if (trimmed.startsWith(delimiter)) {
                String rest = trimmed.substring(delimiter.length()).trim();
                if (current != null) {
                    sections.add(stripLastLineBreak(current));
                }
                if (rest.startsWith("--")) {
                    current = null;
                    // The loop stops after the closing delimiter, so any epilogue is dropped.
                    break;
                }
                current = new StringBuilder();
                continue;
            }
            if (current != null) {
                current.append(line).append('\n');
            }
        }
        // Without a closing delimiter, the last open section is still kept.
        if (current != null) {
            sections.add(stripLastLineBreak(current));
        }
        return sections;
    }

    /** The line break before a delimiter belongs to the delimiter (RFC 2046), so it is dropped. */
    private static String stripLastLineBreak(StringBuilder section) {
        int length = section.length();
        // Only one line break is removed: "text\r\n" becomes "text", and "text\n\n" becomes
        // "text\n".
        if (length > 0 && section.charAt(length - 1) == '\n') {
            length--;
            if (length > 0 && section.charAt(length - 1) == '\r') {
                length--;
            }
        }
        return section.substring(0, length);
    }
}
