/*
 * Parses the two clock strings into minutes of the day once, at construction, and then answers
 * whether a given minute falls inside the window. isActive(Time) only reduces an Android Time to
 * that minute.
 */
package com.meltarix.portal.notifications;

import android.text.format.Time;

/**
 * A daily quiet time window given as "HH:mm" start and end. A window whose end is before its start
 * runs over midnight (for example 21:00 to 07:00). Equal start and end means no quiet time.
 */
public class QuietTime {

    private final int startMinutes;
    private final int endMinutes;

    public QuietTime(String starts, String ends) {
        // A null or unparsable start falls back to 21:00 and a bad end to 07:00, each on its own,
        // so one bad value still leaves a window.
        this.startMinutes = parseMinutes(starts, 21 * 60);
        this.endMinutes = parseMinutes(ends, 7 * 60);
    }

    @SuppressWarnings("deprecation")
    public boolean isActive(Time time) {
        return isActive(time.hour * 60 + time.minute);
    }

    /** minuteOfDay: 0 … 1439. The start minute is inside the window, the end minute is not. */
    public boolean isActive(int minuteOfDay) {
        if (startMinutes == endMinutes) {
            return false;
        }
        if (startMinutes < endMinutes) {
            return minuteOfDay >= startMinutes && minuteOfDay < endMinutes;
        }
        return minuteOfDay >= startMinutes || minuteOfDay < endMinutes;
    }

    private static int parseMinutes(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        // Only the first two parts are read: "7" gives 420, "07:30" gives 450, and "ab" throws
        // NumberFormatException in parseInt and falls back. An hour of 24 or a minute of 60 also
        // falls back.
        String[] parts = value.trim().split(":");
        try {
            int hours = Integer.parseInt(parts[0]);
            int minutes = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            if (hours < 0 || hours > 23 || minutes < 0 || minutes > 59) {
                return fallback;
            }
            return hours * 60 + minutes;
        } catch (NumberFormatException exception) {
            return fallback;
        }
    }
}
