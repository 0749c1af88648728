/*
 * Parses and writes iCalendar text by plain string handling. rows() unfolds the lines, tracks
 * BEGIN/END nesting and fills one column map per top-level VEVENT through put(). iCalendar()
 * writes one VEVENT per column map. Both directions share the TEXTS and VALUES tables of property
 * and column names. Time values are carried as milliseconds since the epoch, in decimal strings.
 * The class keeps no state; every helper gets what it needs as arguments.
 */
package com.meltarix.davsync.syncframework.android.calendarcontract.events;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Converts between the rows of an event in the calendar provider, as column values (those of
 * {@link com.meltarix.davsync.syncframework.android.calendarcontract.events.projections.FullEventProjection}), and the
 * iCalendar resource (RFC 5545) that holds the event on the server: one VEVENT a row, the master and its exceptions.
 * Times are written in UTC, all-day dates as dates.
 */
public final class ICalendarEvents
{
    /**
     * Properties of type TEXT and their columns; their values are escaped in iCalendar.
     */
    private static final String[][] TEXTS = { { "SUMMARY", "title" }, { "DESCRIPTION", "description" }, { "LOCATION", "eventLocation" } };

    /**
     * Properties whose value the column holds as it is; the dates of several EXDATE or RDATE lines are joined, those
     * with a TZID given in UTC.
     */
    private static final String[][] VALUES = { { "UID", "uid2445" }, { "RRULE", "rrule" }, { "RDATE", "rdate" }, { "EXRULE", "exrule" },
            { "EXDATE", "exdate" }, { "DURATION", "duration" } };

    /**
     * Used when parsing dates and times that end in Z, and for everything that is written.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");


    private ICalendarEvents()
    {
    }


    /**
     * The rows of the VEVENTs of an iCalendar resource. Properties of components within a VEVENT (alarms) are left
     * out. A recurring event gets its length as duration, as the calendar provider takes it.
     */
    public static List<Map<String, String>> rows(String iCalendar)
    {
        // row is null outside a VEVENT; nested counts the components opened inside the current
        // VEVENT, so that only the VEVENT's own properties are stored.
        List<Map<String, String>> rows = new ArrayList<>();
        Map<String, String> row = null;
        int nested = 0;
        // unfolded: a line that starts with white space continues the one before
        for (String line : iCalendar.replaceAll("\r?\n[ \t]", "").split("\r?\n"))
        {
            // Lines with no unquoted colon, such as blank ones, are skipped.
            int separator = valueSeparator(line);
            if (separator < 0)
            {
                continue;
            }
            String head = line.substring(0, separator);
            String value = line.substring(separator + 1);
            // The parameters stay in head for later use; only the name before the first semicolon
            // is compared, in upper case.
            String name = head.split(";", 2)[0].toUpperCase(Locale.ROOT);
            if ("BEGIN".equals(name))
            {
                if (row == null && "VEVENT".equalsIgnoreCase(value))
                {
                    row = new HashMap<>();
                }
                else if (row != null)
                {
                    // Example: BEGIN:VALARM inside a VEVENT sets nested to 1, its TRIGGER line is
                    // ignored, END:VALARM brings nested back to 0, and END:VEVENT then closes the
                    // row. A BEGIN outside a VEVENT, such as VCALENDAR or VTIMEZONE, changes
                    // nothing.
                    nested++;
                }
            }
            else if ("END".equals(name) && row != null)
            {
                if (nested > 0)
                {
                    nested--;
                }
                else
                {
                    // A row is added only here, so a VEVENT that never reaches its END is dropped.
                    rows.add(withDuration(row));
                    row = null;
                }
            }
            else if (row != null && nested == 0)
            {
                put(row, name, head, value);
            }
        }
        return rows;
    }


    /**
     * The iCalendar resource of the rows of an event.
     *
     * @param uid
     *         the UID of the event, for rows that don't hold one yet
     */
    public static String iCalendar(String uid, Iterable<Map<String, String>> rows)
    {
        StringBuilder iCalendar = new StringBuilder("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//meltarix//davsync//EN\r\n");
        for (Map<String, String> row : rows)
        {
            iCalendar.append("BEGIN:VEVENT\r\n");
            // Every VEVENT gets a UID line, falling back to the parameter for rows that hold none.
            line(iCalendar, "UID", row.containsKey("uid2445") ? row.get("uid2445") : uid);
            // The stamp is the time of writing, so two calls give different text for the same
            // rows.
            line(iCalendar, "DTSTAMP", format(System.currentTimeMillis(), false));
            boolean allDay = "1".equals(row.get("allDay"));
            time(iCalendar, "DTSTART", row.get("dtstart"), allDay);
            time(iCalendar, "DTEND", row.get("dtend"), allDay);
            // Written only for exceptions, which hold original_instance_time, using the
            // exception's own original_allDay flag.
            time(iCalendar, "RECURRENCE-ID", row.get("original_instance_time"), "1".equals(row.get("original_allDay")));
            for (String[] text : TEXTS)
            {
                if (row.containsKey(text[1]))
                {
                    // The backslash is escaped first; if it came later, the backslashes added
                    // before semicolons, commas and newlines would be doubled.
                    line(iCalendar, text[0], row.get(text[1]).replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\n", "\\n"));
                }
            }
            for (String[] value : VALUES)
            {
                // UID is skipped here because it was already written above.
                if (!"UID".equals(value[0]) && row.containsKey(value[1]))
                {
                    String plain = row.get(value[1]);
                    // the provider may hold a duration in seconds without the time designator
                    line(iCalendar, value[0], "DURATION".equals(value[0]) ? plain.replaceFirst("^([+-]?P)(\\d+S)$", "$1T$2") : plain);
                }
            }
            iCalendar.append("END:VEVENT\r\n");
        }
        return iCalendar.append("END:VCALENDAR\r\n").toString();
    }


    private static void put(Map<String, String> row, String name, String head, String value)
    {
        for (String[] text : TEXTS)
        {
            if (text[0].equals(name))
            {
                // Undoes the escaping done by iCalendar(): \n or \N becomes a newline, then a
                // backslash is dropped from before a backslash, semicolon or comma.
                row.put(text[1], value.replaceAll("\\\\[nN]", "\n").replaceAll("\\\\([\\\\;,])", "$1"));
            }
        }
        for (String[] plain : VALUES)
        {
            if (plain[0].equals(name))
            {
                boolean dates = "EXDATE".equals(name) || "RDATE".equals(name);
                String times = dates ? utc(head, value) : value;
                // Repeated EXDATE or RDATE lines are joined with commas, so two EXDATE lines a and
                // b give a,b; any other repeated property keeps only its last value.
                row.put(plain[1], dates && row.containsKey(plain[1]) ? row.get(plain[1]) + "," + times : times);
            }
        }
        if ("DTSTART".equals(name) || "DTEND".equals(name) || "RECURRENCE-ID".equals(name))
        {
            // a date (VALUE=DATE) or a time in UTC, in the time zone of its TZID, or floating
            boolean date = value.length() == 8;
            TimeZone timeZone = date || value.endsWith("Z") ? UTC : timeZone(head);
            String time = time(value, timeZone);
            if ("DTSTART".equals(name))
            {
                row.put("dtstart", time);
                row.put("allDay", date ? "1" : "0");
                // A date or a time ending in Z stores UTC as the event time zone; otherwise the
                // zone is the TZID one or, for a floating time, the device default.
                row.put("eventTimezone", timeZone.getID());
            }
            else if ("DTEND".equals(name))
            {
                row.put("dtend", time);
            }
            else
            {
                row.put("original_instance_time", time);
                row.put("original_allDay", date ? "1" : "0");
            }
        }
    }


    /**
     * The times of a list of dates and times, those in the time zone of a TZID parameter given in UTC.
     */
    private static String utc(String head, String value)
    {
        // Values without a TZID (dates, UTC times or floating times) are kept exactly as they are.
        if (!head.toUpperCase(Locale.ROOT).contains("TZID="))
        {
            return value;
        }
        TimeZone timeZone = timeZone(head);
        StringBuilder utc = new StringBuilder();
        for (String item : value.split(","))
        {
            if (utc.length() > 0)
            {
                utc.append(',');
            }
            // Only 15-character local times (yyyyMMdd'T'HHmmss) are converted, into
            // yyyyMMdd'T'HHmmss'Z' in UTC; dates and times already ending in Z pass through
            // unchanged.
            utc.append(item.length() == 15 ? format(Long.parseLong(time(item, timeZone)), false) : item);
        }
        return utc.toString();
    }


    private static Map<String, String> withDuration(Map<String, String> row)
    {
        // A duration is derived only for a recurring row that has dtend but no duration. dtend is
        // then removed, so the row holds a duration instead, and dtstart must be present for the
        // subtraction.
        if ((row.containsKey("rrule") || row.containsKey("rdate")) && !row.containsKey("duration") && row.containsKey("dtend"))
        {
            long seconds = (Long.parseLong(row.remove("dtend")) - Long.parseLong(row.get("dtstart"))) / 1000;
            // Example: dtstart 0 and dtend 3600000 give P3600S. An all-day span of 86400000 gives
            // P1D, and any remainder of a day is dropped by the integer division.
            row.put("duration", "1".equals(row.get("allDay")) ? "P" + seconds / 86400 + "D" : "P" + seconds + "S");
        }
        return row;
    }


    /**
     * The position of the colon that ends the name and the parameters of a content line, -1 if there is none;
     * parameter values may hold colons within quotes.
     */
    private static int valueSeparator(String line)
    {
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++)
        {
            char c = line.charAt(i);
            if (c == '"')
            {
                // Colons between double quotes belong to a parameter value; for example, in
                // X;P="a:b":v the colon just before v is the one returned.
                quoted = !quoted;
            }
            else if (c == ':' && !quoted)
            {
                return i;
            }
        }
        return -1;
    }


    /**
     * The time zone the TZID parameter names, the default one for a floating time.
     */
    private static TimeZone timeZone(String head)
    {
        for (String parameter : head.split(";"))
        {
            if (parameter.toUpperCase(Locale.ROOT).startsWith("TZID="))
            {
                // Quotes around the zone ID are removed; TimeZone.getTimeZone returns GMT for an
                // ID it doesn't know.
                return TimeZone.getTimeZone(parameter.substring(5).replace("\"", ""));
            }
        }
        return TimeZone.getDefault();
    }


    private static String time(String value, TimeZone timeZone)
    {
        // A new formatter is made per call, because SimpleDateFormat is not thread safe and holds
        // the zone that is set below.
        SimpleDateFormat format = new SimpleDateFormat(value.length() == 8 ? "yyyyMMdd" : "yyyyMMdd'T'HHmmss", Locale.ROOT);
        format.setTimeZone(timeZone);
        try
        {
            // Z is removed because neither pattern contains it; for such values the zone passed in
            // is already UTC. The result is milliseconds, as a decimal string.
            return String.valueOf(format.parse(value.replace("Z", "")).getTime());
        }
        catch (ParseException e)
        {
            throw new IllegalArgumentException(String.format("Invalid date or time %s", value), e);
        }
    }


    private static String format(long time, boolean date)
    {
        SimpleDateFormat format = new SimpleDateFormat(date ? "yyyyMMdd" : "yyyyMMdd'T'HHmmss'Z'", Locale.ROOT);
        format.setTimeZone(UTC);
        return format.format(time);
    }


    private static void time(StringBuilder iCalendar, String name, String time, boolean date)
    {
        if (time != null)
        {
            // A null column writes no line; all-day values get VALUE=DATE and only their date
            // part.
            line(iCalendar, date ? name + ";VALUE=DATE" : name, format(Long.parseLong(time), date));
        }
    }


    private static void line(StringBuilder iCalendar, String name, String value)
    {
        // Every content line ends with CRLF, as the header lines do.
        iCalendar.append(name).append(':').append(value).append("\r\n");
    }
}
