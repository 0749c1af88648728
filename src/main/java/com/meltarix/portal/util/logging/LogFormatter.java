/*
 * Extends java.util.logging.Formatter, so any Handler using it produces these lines, and its
 * output reaches the log file as plain text.
 */
package com.meltarix.portal.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/** One line per record for the debug log file: time, level, message, then any stack trace. */
public class LogFormatter extends Formatter {

    /**
     * SimpleDateFormat is not thread-safe, which is why format() is synchronized. Locale.US keeps
     * the digits ASCII whatever the device language is.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    @Override
    public synchronized String format(LogRecord record) {
        StringBuilder builder = new StringBuilder(128);
        builder.append(dateFormat.format(new Date(record.getMillis())))
                .append(' ')
                .append(record.getLevel().getName())
                .append(' ')
                .append(formatMessage(record))
                .append('\n');
        Throwable thrown = record.getThrown();
        if (thrown != null) {
            StringWriter stringWriter = new StringWriter();
            thrown.printStackTrace(new PrintWriter(stringWriter));
            // printStackTrace already ends each line with a line break, so this newline leaves a
            // blank line after the trace.
            builder.append(stringWriter).append('\n');
        }
        return builder.toString();
    }
}
