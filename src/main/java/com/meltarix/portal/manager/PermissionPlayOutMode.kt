/*
 * Three play-out modes, plus a lenient parser that never fails and falls back to ALL.
 */
package com.meltarix.portal.manager

/**
 * Which permission layers may be played out: the forced layer and the campaign ([ALL]), only the
 * forced layer ([FORCED]) or only the campaign ([CAMPAIGN]).
 */
enum class PermissionPlayOutMode {
    ALL,
    FORCED,
    CAMPAIGN;

    /**
     * parseValue matches names regardless of case, so "forced" or "Forced" both give FORCED. A
     * null value matches nothing and also gives ALL.
     */
    companion object {
        /**
         * Reads a stored or configured name, ignoring case; an unknown or empty value gives [ALL].
         */
        @JvmStatic
        fun parseValue(value: String?): PermissionPlayOutMode =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: ALL
    }
}
