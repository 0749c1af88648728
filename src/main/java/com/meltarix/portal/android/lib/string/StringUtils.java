/*
 * Static helpers that treat null like an empty or absent string instead of throwing.
 */
package com.meltarix.portal.android.lib.string;

/**
 * Null-safe string helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(final CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True when both are null or both hold the same characters.
     */
    public static boolean areEqual(final CharSequence first, final CharSequence second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        // Comparing the toString forms lets a String equal a StringBuilder holding the same
        // characters.
        return first.toString().equals(second.toString());
    }

    public static String join(final CharSequence delimiter, final Iterable<?> parts) {
        final StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Object part : parts) {
            if (!first) {
                builder.append(delimiter);
            }
            // append(Object) writes null parts as "null", so joining [a, null] with ", " gives "a,
            // null"; no parts give an empty string.
            builder.append(part);
            first = false;
        }
        return builder.toString();
    }
}
