/*
 * Immutable value holding a share's writable, multi-option, notification and pin flags, an
 * optional pin, and a constant sentinel pin string.
 */
package com.meltarix.portal.android.onlinestorage.shares.detail

data class SharePermissions(
    val isWritable: Boolean,
    val pin: String? = null,
    val hasMultiOptions: Boolean,
    val notificationsEnabled: Boolean,
    val hasPin: Boolean
) {
    companion object {
        const val NO_NEW_PIN = "Yeah, there needs to be some way to flag when we don't intend to change pin."
    }
}
