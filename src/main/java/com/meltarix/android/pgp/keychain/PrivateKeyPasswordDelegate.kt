/*
 * Keeps one account's password in this instance and, when asked, in a map keyed by account id that
 * all instances of the process share. A new instance starts with its account's remembered password
 * unless one is passed in.
 */
package com.meltarix.android.pgp.keychain

import android.content.Context

import java.util.concurrent.ConcurrentHashMap

/**
 * Holds an account's private key password: for the screen, and in memory for the running app
 * where the user asked to keep it (never on disk).
 */
class PrivateKeyPasswordDelegate @JvmOverloads constructor(
    private val context: Context,
    val accountId: Long,
    private var privateKeyPassword: String? = rememberedPasswords[accountId]
) {

    fun getPrivateKeyPassword(): String? = privateKeyPassword

    fun setPrivateKeyPassword(privateKeyPassword: String?) {
        this.privateKeyPassword = privateKeyPassword
        // Setting null also forgets the remembered password, while a non-null value changes only
        // this instance.
        if (privateKeyPassword == null) {
            rememberedPasswords.remove(accountId)
        }
    }

    fun onPrivateKeyPasswordEntered(
        privateKeyPassword: String,
        shouldSavePasswordToMemory: Boolean,
        shouldSuggestPinSetup: Boolean,
        suggestionSource: Int
    ) {
        this.privateKeyPassword = privateKeyPassword
        if (shouldSavePasswordToMemory) {
            rememberedPasswords[accountId] = privateKeyPassword
        }
    }

    fun onNoPrivateKeyPasswordEntered(shouldSuggestPinSetup: Boolean) {
        // Clears only this instance; a password remembered for the account stays in the map.
        privateKeyPassword = null
    }

    private companion object {
        val rememberedPasswords = ConcurrentHashMap<Long, String>()
    }
}
