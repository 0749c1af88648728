/*
 * Parses and builds MIME header values and sorts a parsed part tree for display. Header text goes
 * through unfold and then either decode, for RFC 2047 encoded words, or getHeaderParameter.
 * getHeaderParameter splits on unquoted semicolons, unquotes values and joins RFC 2231
 * continuation segments. Body text is read by getTextFromPart in the charset named in
 * Content-Type. collectParts walks MimeMultipart bodies recursively to separate shown text from
 * attachments. Quoted-printable decoding is shared by encoded words and the rest of the package,
 * and encodeHeaderValue works in the opposite direction for non-ASCII header values.
 */
package com.meltarix.portal.core.protocol.transfer;

import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.meltarix.portal.core.exception.MessagingException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Helpers for MIME headers (RFC 2045, 2047, 2231) and for walking MIME part trees. */
public final class MimeUtility {

    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_CONTENT_DISPOSITION = "Content-Disposition";
    public static final String HEADER_CONTENT_TRANSFER_ENCODING = "Content-Transfer-Encoding";
    public static final String DEFAULT_ATTACHMENT_MIME_TYPE = "application/octet-stream";

    /**
     * The groups are charset, encoding letter and encoded text, and '?' cannot occur inside any of
     * them: "=?utf-8?Q?a?=" gives utf-8, Q and a.
     */
    private static final Pattern ENCODED_WORD =
            Pattern.compile("=\\?([^?]+)\\?([bBqQ])\\?([^?]*)\\?=");
    /**
     * Matches whitespace between one encoded word's end and the next word's start; decode drops it
     * so that adjacent words join without spaces, as RFC 2047 requires.
     */
    private static final Pattern WHITESPACE_BETWEEN_ENCODED_WORDS =
            Pattern.compile("(\\?=)\\s+(=\\?)");

    /**
     * Fallback types for extensions the platform MimeTypeMap does not know. Keys are lower case
     * because lookups lowercase the extension first.
     */
    private static final Map<String, String> EXTRA_MIME_TYPES = new HashMap<>();

    static {
        EXTRA_MIME_TYPES.put("pdf", "application/pdf");
        EXTRA_MIME_TYPES.put("txt", "text/plain");
        EXTRA_MIME_TYPES.put("htm", "text/html");
        EXTRA_MIME_TYPES.put("html", "text/html");
        EXTRA_MIME_TYPES.put("jpg", "image/jpeg");
        EXTRA_MIME_TYPES.put("jpeg", "image/jpeg");
        EXTRA_MIME_TYPES.put("png", "image/png");
        EXTRA_MIME_TYPES.put("gif", "image/gif");
        EXTRA_MIME_TYPES.put("zip", "application/zip");
        EXTRA_MIME_TYPES.put("vcf", "text/x-vcard");
        EXTRA_MIME_TYPES.put("ics", "text/calendar");
        EXTRA_MIME_TYPES.put("eml", "message/rfc822");
        EXTRA_MIME_TYPES.put("asc", "application/pgp-keys");
        EXTRA_MIME_TYPES.put("doc", "application/msword");
        EXTRA_MIME_TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        EXTRA_MIME_TYPES.put("xls", "application/vnd.ms-excel");
        EXTRA_MIME_TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        EXTRA_MIME_TYPES.put("ppt", "application/vnd.ms-powerpoint");
        EXTRA_MIME_TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        EXTRA_MIME_TYPES.put("mp3", "audio/mpeg");
        EXTRA_MIME_TYPES.put("mp4", "video/mp4");
    }

    private MimeUtility() {
    }

    /** Removes header folding: a line break followed by white space continues the line. */
    public static String unfold(String value) {
        if (value == null) {
            return null;
        }
        // First removes line breaks that are followed by a space or tab, keeping that whitespace,
        // then removes any CR or LF left over; "a\r\n b" becomes "a b".
        return value.replaceAll("\r?\n(?=[ \t])", "").replaceAll("[\r\n]", "");
    }

    /** Decodes RFC 2047 encoded words; text that is not encoded is kept. */
    public static String decode(String value) {
        // Values without "=?" cannot hold encoded words and are returned unchanged, null included.
        if (value == null || !value.contains("=?")) {
            return value;
        }
        // "=?utf-8?Q?a?= =?utf-8?Q?b?=" becomes one run "…?==?…", so the two decoded words give
        // "ab".
        String joined = WHITESPACE_BETWEEN_ENCODED_WORDS.matcher(value).replaceAll("$1$2");
        Matcher matcher = ENCODED_WORD.matcher(joined);
        StringBuilder result = new StringBuilder();
        int last = 0;
        while (matcher.find()) {
            result.append(joined, last, matcher.start());
            String decoded = decodeEncodedWord(matcher.group(1), matcher.group(2), matcher.group(3));
            // An encoded word that cannot be decoded (unknown charset, bad base64) is copied
            // through as written.
            result.append(decoded != null ? decoded : matcher.group());
            last = matcher.end();
        }
        // Appends the text after the last encoded word, or the whole value when nothing matched.
        result.append(joined.substring(last));
        return result.toString();
    }

    public static String unfoldAndDecode(String value) {
        return decode(unfold(value));
    }

    /**
     * A parameter of a structured header such as Content-Type or Content-Disposition. With a null
     * name the header's main value (before the first ';') is returned. Quoted values are unquoted,
     * and RFC 2231 values ("name*=utf-8''…", also split into "name*0*=…") are decoded.
     */
    public static String getHeaderParameter(String header, String name) {
        if (header == null) {
            return null;
        }
        // Unfolding first lets a parameter list folded over several lines split cleanly. Index 0
        // is always the main value, since splitParameters returns at least one entry.
        List<String> parts = splitParameters(unfold(header));
        if (name == null) {
            return parts.isEmpty() ? null : parts.get(0).trim();
        }
        String lowerName = name.toLowerCase(Locale.US);
        StringBuilder extended = null;
        boolean extendedEncoded = false;
        // Parameters start at index 1; entries with nothing before '=' or with no '=' at all are
        // skipped.
        for (int i = 1; i < parts.size(); i++) {
            String part = parts.get(i).trim();
            int equals = part.indexOf('=');
            if (equals <= 0) {
                continue;
            }
            String key = part.substring(0, equals).trim().toLowerCase(Locale.US);
            String value = unquote(part.substring(equals + 1).trim());
            // A plain name=value match wins at once, even over extended segments seen earlier.
            if (key.equals(lowerName)) {
                return value;
            }
            // Extended and continued forms such as "filename*", "filename*0*" and "filename*1" are
            // concatenated in the order they appear.
            if (key.startsWith(lowerName + "*")) {
                if (extended == null) {
                    extended = new StringBuilder();
                }
                // Only the first segment decides whether the joined value is RFC 2231 encoded,
                // since it carries the charset prefix. For example, "filename*0*=utf-8''a%20;
                // filename*1=b" joins to "utf-8''a%20b" and decodes to "a b".
                if (key.endsWith("*") && extended.length() == 0) {
                    extendedEncoded = true;
                }
                extended.append(value);
            }
        }
        if (extended == null) {
            return null;
        }
        return extendedEncoded ? decodeRfc2231(extended.toString()) : extended.toString();
    }

    /** The MIME type for a file name's extension; "application/octet-stream" when unknown. */
    public static String getMimeTypeByExtension(String fileName) {
        if (fileName != null) {
            int dot = fileName.lastIndexOf('.');
            // Requires an extension after the dot, so "archive." or a name without a dot gets the
            // default type, while "Report.PDF" looks up "pdf".
            if (dot >= 0 && dot < fileName.length() - 1) {
                String extension = fileName.substring(dot + 1).toLowerCase(Locale.US);
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                // The singleton is checked for null before use, so a missing platform map falls
                // through to the local table.
                String type = mimeTypeMap != null ? mimeTypeMap.getMimeTypeFromExtension(extension) : null;
                if (type == null) {
                    type = EXTRA_MIME_TYPES.get(extension);
                }
                if (type != null) {
                    return type;
                }
            }
        }
        return DEFAULT_ATTACHMENT_MIME_TYPE;
    }

    /**
     * Walks the part tree. Text parts meant to be shown (text/plain or text/html, not marked as
     * attachment) go to viewables; of a multipart/alternative only the richest text alternative is
     * taken. All other leaf parts go to attachments.
     */
    public static void collectParts(Part part, List<Part> viewables, List<Part> attachments) {
        Body body = part.getBody();
        if (body instanceof MimeMultipart) {
            MimeMultipart multipart = (MimeMultipart) body;
            // Alternatives compete for a single viewable; other multipart subtypes simply recurse
            // into every child.
            if ("alternative".equalsIgnoreCase(multipart.getSubType())) {
                Part best = null;
                for (Part child : multipart.getBodyParts()) {
                    if (child.getBody() instanceof MimeMultipart) {
                        // Nested multiparts inside an alternative are walked fully and add their
                        // own viewables besides the chosen one.
                        collectParts(child, viewables, attachments);
                    } else if (isViewable(child)) {
                        // HTML replaces any earlier choice, while plain text is taken only when
                        // nothing is chosen yet. Plain then HTML yields HTML, and HTML then plain
                        // keeps HTML.
                        if (best == null || child.isMimeType("text/html")) {
                            best = child;
                        }
                    } else {
                        // Non-text alternatives are kept as attachments, even when their body is
                        // null.
                        attachments.add(child);
                    }
                }
                if (best != null) {
                    viewables.add(best);
                }
            } else {
                for (Part child : multipart.getBodyParts()) {
                    collectParts(child, viewables, attachments);
                }
            }
        } else if (isViewable(part)) {
            viewables.add(part);
        } else if (body != null) {
            attachments.add(part);
        }
    }

    /** The decoded text of a part, in the charset of its Content-Type (UTF-8 when none). */
    public static String getTextFromPart(Part part) {
        Body body = part.getBody();
        if (body == null) {
            return null;
        }
        // A TextBody already holds Java text, so no charset decoding is needed.
        if (body instanceof TextBody) {
            return ((TextBody) body).getText();
        }
        String charsetName = getHeaderParameter(part.getContentType(), "charset");
        Charset charset = StandardCharsets.UTF_8;
        if (charsetName != null) {
            try {
                // Unknown or malformed charset names throw subclasses of IllegalArgumentException
                // and leave UTF-8 in place.
                charset = Charset.forName(charsetName);
            } catch (IllegalArgumentException ignored) {
                // unknown charset: UTF-8
            }
        }
        // The stream is closed here, because readFully does not close it. Any read failure yields
        // null, the same as having no body.
        try (InputStream in = body.getInputStream()) {
            return new String(readFully(in), charset);
        } catch (IOException | MessagingException exception) {
            return null;
        }
    }

    /** RFC 2047 "B" encoding in UTF-8 when the value is not plain ASCII. */
    public static String encodeHeaderValue(String value) {
        if (value == null) {
            return null;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Any character above '~', or any control character other than tab, makes the whole
            // value one unwrapped encoded word: "Müller" becomes "=?UTF-8?B?…?=", while plain
            // ASCII is returned as is.
            if (c > 126 || (c < 32 && c != '\t')) {
                return "=?UTF-8?B?" + Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "?=";
            }
        }
        return value;
    }

    static boolean isViewable(Part part) {
        if (!(part.isMimeType("text/plain") || part.isMimeType("text/html"))) {
            return false;
        }
        String disposition = part.getDisposition();
        // The disposition type is the main value before ';'. A missing header or "inline" counts
        // as viewable, and "attachment" is matched case-insensitively.
        String dispositionType = getHeaderParameter(disposition, null);
        return dispositionType == null || !"attachment".equalsIgnoreCase(dispositionType);
    }

    static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Copies in 8 KiB chunks until the end of the stream, leaving the stream open.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** Decodes quoted-printable (RFC 2045); soft line breaks are removed. */
    static byte[] decodeQuotedPrintable(byte[] input) {
        // The output is never longer than the input, so the input length is a sufficient starting
        // capacity.
        ByteArrayOutputStream out = new ByteArrayOutputStream(input.length);
        for (int i = 0; i < input.length; i++) {
            byte b = input[i];
            if (b == '=') {
                // Soft line breaks: an "=" followed by LF or CRLF is removed together with the
                // break.
                if (i + 1 < input.length && input[i + 1] == '\n') {
                    i += 1;
                    continue;
                }
                if (i + 2 < input.length && input[i + 1] == '\r' && input[i + 2] == '\n') {
                    i += 2;
                    continue;
                }
                // "=41" becomes the byte 0x41. An "=" that is not followed by two hex digits, or
                // is too near the end, is written as a literal "=" and decoding continues.
                if (i + 2 < input.length) {
                    int high = Character.digit(input[i + 1], 16);
                    int low = Character.digit(input[i + 2], 16);
                    if (high >= 0 && low >= 0) {
                        out.write((high << 4) | low);
                        i += 2;
                        continue;
                    }
                }
            }
            out.write(b);
        }
        return out.toByteArray();
    }

    private static String decodeEncodedWord(String charsetName, String encoding, String text) {
        try {
            // A language suffix as allowed by RFC 2231, as in "utf-8*en", is stripped before the
            // charset lookup.
            Charset charset = Charset.forName(charsetName.replaceAll("\\*.*$", ""));
            byte[] bytes;
            if ("B".equalsIgnoreCase(encoding)) {
                bytes = Base64.decode(text, Base64.DEFAULT);
            } else {
                // Q encoding uses '_' for space. It is replaced before the quoted-printable pass
                // so that a literal "=5F" still decodes to an underscore.
                bytes = decodeQuotedPrintable(text.replace('_', ' ').getBytes(StandardCharsets.US_ASCII));
            }
            return new String(bytes, charset);
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    /**
     * Expects charset'language'percent-encoded text; without two quote marks the value is returned
     * as is.
     */
    private static String decodeRfc2231(String value) {
        int firstQuote = value.indexOf('\'');
        int secondQuote = firstQuote >= 0 ? value.indexOf('\'', firstQuote + 1) : -1;
        if (firstQuote < 0 || secondQuote < 0) {
            return value;
        }
        String charset = value.substring(0, firstQuote);
        String encoded = value.substring(secondQuote + 1);
        try {
            // "+" is escaped first because URLDecoder would turn it into a space, while RFC 2231
            // treats it as a literal plus. An empty charset defaults to UTF-8.
            return URLDecoder.decode(encoded.replace("+", "%2B"), charset.isEmpty() ? "UTF-8" : charset);
        } catch (UnsupportedEncodingException | IllegalArgumentException exception) {
            // A bad charset name or a bad percent sequence returns the still-encoded text, without
            // the charset and language prefix.
            return encoded;
        }
    }

    private static List<String> splitParameters(String header) {
        List<String> parts = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < header.length(); i++) {
            char c = header.charAt(i);
            // Quote characters toggle quoted mode and are kept, so that unquote can strip them
            // later.
            if (c == '"') {
                quoted = !quoted;
            } else if (c == '\\' && quoted && i + 1 < header.length()) {
                current.append(c).append(header.charAt(++i));
                continue;
            }
            // Only unquoted semicolons split, so filename="a;b.txt" stays one parameter.
            if (c == ';' && !quoted) {
                parts.add(current.toString());
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        // The last segment is always added, so an empty header gives one empty entry.
        parts.add(current.toString());
        return parts;
    }

    private static String unquote(String value) {
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            // Removes the surrounding quotes and each escaping backslash, so a quoted a\"b becomes
            // a"b.
            return value.substring(1, value.length() - 1).replaceAll("\\\\(.)", "$1");
        }
        return value;
    }
}
