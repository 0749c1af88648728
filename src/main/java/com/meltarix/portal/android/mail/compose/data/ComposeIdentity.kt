/*
 * Parcelable through @Parcelize, so it can travel in a Bundle. All defaults together give the
 * identity with accountId -333.
 */
package com.meltarix.portal.android.mail.compose.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * A sender identity of an account as the compose screen shows it. The empty identity (no account)
 * stands for "not loaded yet".
 */
@Parcelize
data class ComposeIdentity(
    val accountId: Long = -333L,
    val name: String = "",
    val address: String = "",
    val signature: String = "",
    val pgpEnabled: Boolean = false
) : Parcelable {

    /**
     * The identity as one address string, "Name <address>", or just the address without a name.
     */
    val identity: String
        get() = if (name.isBlank()) address else "$name <$address>"

    /**
     * A signature made only of whitespace counts as none.
     */
    fun hasSignature(): Boolean = signature.isNotBlank()

    /**
     * String templates and logging show the display form instead of every field.
     */
    override fun toString(): String = identity
}
