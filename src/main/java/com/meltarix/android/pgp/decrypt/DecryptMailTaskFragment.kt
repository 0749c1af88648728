/*
 * Serves as the CancelledInterface of a decryption: cancelDecryption sets a flag that
 * CryptoManager checks.
 */
package com.meltarix.android.pgp.decrypt

import androidx.fragment.app.Fragment

import com.meltarix.android.pgp.controller.crypto.CancelledInterface

/**
 * Keeps a running decryption across configuration changes; removing the screen cancels it.
 */
class DecryptMailTaskFragment : Fragment(), CancelledInterface {

    /**
     * Volatile so that a cancel set on one thread is seen by a check on another; nothing resets
     * it.
     */
    @Volatile
    private var cancelled = false

    fun cancelDecryption() {
        cancelled = true
    }

    override fun isCancelled(): Boolean = cancelled
}
