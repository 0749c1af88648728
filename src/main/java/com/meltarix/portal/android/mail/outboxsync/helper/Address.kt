/*
 * Holds one parsed mailbox, clears a blank display name and prints only the address.
 */
package com.meltarix.portal.android.mail.outboxsync.helper

/**
 * A mailbox: the address and the display name (personal), as parsed. A mailbox without a name (an empty or blank one)
 * has a null personal.
 */
data class Address(
    val address: String?,
    private val parsedPersonal: String?
) {
    /**
     * A name of only spaces, such as " ", becomes null here.
     */
    val personal: String? = parsedPersonal?.takeIf { it.isNotBlank() }

    /**
     * A null address prints as an empty string, and the name is never part of the output.
     */
    override fun toString(): String = address.orEmpty()
}
