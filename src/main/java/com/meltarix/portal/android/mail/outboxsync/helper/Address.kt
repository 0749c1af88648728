package com.meltarix.portal.android.mail.outboxsync.helper

/**
 * A mailbox: the address and the display name (personal), both as parsed.
 */
data class Address(
    val address: String?,
    val personal: String?
) {
    override fun toString(): String = address.orEmpty()
}
