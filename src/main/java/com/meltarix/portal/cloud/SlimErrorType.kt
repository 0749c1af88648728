/*
 * Maps integer error codes onto named cloud error kinds.
 */
package com.meltarix.portal.cloud

enum class SlimErrorType(val value: Int) {
    UNKNOWN(0),
    FILE_NAME_CONFLICT(1),
    QUOTA_EXCEEDED(2),
    NAME_NOT_VALID(3),
    NETWORK(4),
    SERVER(5),
    NAME_TOO_LONG(6),
    FILE_NOT_FOUND(7);

    companion object {
        /**
         * Lookup table keyed by code, used by fromInt, which returns UNKNOWN for any unlisted code
         * such as 8 or -1.
         */
        private val map = values().associateBy(SlimErrorType::value)
        @JvmStatic
        fun fromInt(type: Int): SlimErrorType = map[type] ?: UNKNOWN
    }
}
