/*
 * Holds one mutable flag, which is true from construction until setCanEncrypt changes it.
 * canEncrypt() reads it back, with no synchronization around either call.
 */
package com.meltarix.portal.android.mail.compose

/**
 * Whether the mail being written may be encrypted at all; the starter of the compose screen can
 * forbid it (extra "can_encrypt"). Encryption is allowed unless forbidden.
 */
class PgpState {
    private var canEncrypt: Boolean = true

    fun canEncrypt(): Boolean = canEncrypt

    fun setCanEncrypt(canEncrypt: Boolean) {
        this.canEncrypt = canEncrypt
    }
}
