/*
 * isExpired compares against the device clock at call time, so its answer can change between
 * calls.
 */
package com.meltarix.portal.android.onlinestorage.shares

/**
 * Decides from a share's expiration time in milliseconds whether it has expired. -1 marks a share
 * without an expiration date.
 */
class ShareExpirityDecider {

    fun isEverlasting(expirationMillis: Long): Boolean = expirationMillis == EVERLASTING

    /**
     * -1 is never expired; any other value below now is, for example 0.
     */
    fun isExpired(expirationMillis: Long): Boolean =
        !isEverlasting(expirationMillis) && expirationMillis < System.currentTimeMillis()

    companion object {
        const val EVERLASTING = -1L
    }
}
