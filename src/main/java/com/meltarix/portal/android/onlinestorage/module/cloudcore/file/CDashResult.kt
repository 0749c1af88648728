package com.meltarix.portal.android.onlinestorage.module.cloudcore.file

/**
 * The content hash of a file, as the server compares it: [cDash64] is its base64 form, [size] the
 * number of bytes hashed.
 */
data class CDashResult(val cDash64: String, val size: Long) {

    /**
     * True for the hash of no content at all.
     */
    fun isEmptyCDash(): Boolean = size == 0L
}
