/*
 * Lists the error kinds sent to the mail side, each with a fixed number.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient

/**
 * The errors that the module's cloud picker and provider report to the mail side; [intValue] is
 * what travels in the result intent or cursor and matches the mail side's SlimErrorType.
 */
enum class SlimErrorType(val intValue: Int) {
    /**
     * The numbers are given explicitly, so reordering the entries does not change what is sent,
     * but changing a number does.
     */
    UNKNOWN(0),
    FILE_NAME_CONFLICT(1),
    QUOTA_EXCEEDED(2),
    NAME_NOT_VALID(3),
    NETWORK(4),
    SERVER(5),
    NAME_TOO_LONG(6),
    FILE_NOT_FOUND(7)
}
