/*
 * Converts a smart inbox permission state between its enum constant, a granted flag, a stored
 * position and the server's text.
 */
package com.meltarix.portal.ui.smartinbox

/**
 * The state of one smart inbox permission of an account: given, refused, or not known yet. The
 * server sends and takes it by [value]; the permission database stores its [ordinal].
 */
enum class PermissionStatus(val value: String) {
    /**
     * Stored rows use the ordinal, so fromInt reads 0, 1 and 2 as these three in this order, and
     * reordering them would change what old rows mean.
     */
    VALID("valid"),
    INVALID("invalid"),
    UNKNOWN("unknown");

    companion object {
        @JvmStatic
        fun fromBoolean(granted: Boolean): PermissionStatus = if (granted) VALID else INVALID

        /** An unknown stored value reads as [UNKNOWN]. */
        @JvmStatic
        fun fromInt(value: Int): PermissionStatus = values().getOrElse(value) { UNKNOWN }

        /** The server's value, ignoring case; an unknown value reads as [UNKNOWN]. */
        @JvmStatic
        fun fromString(value: String?): PermissionStatus =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) || it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
