/*
 * Each case carries a stored integer and a string form, and fromInteger maps the integer back to
 * its case.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business

/**
 * What an upload does when the target folder already holds a file of that name; [value] is kept
 * in the upload queue.
 */
enum class ConflictResolution(val value: Int, val queryValue: String) {
    RENAME(0, "rename"),
    OVERWRITE(1, "overwrite"),
    FAIL(2, "fail");

    companion object {
        @JvmStatic
        fun fromInteger(value: Int?): ConflictResolution? = values().firstOrNull { it.value == value }
    }
}
