/*
 * Turns address strings into Address values and back, using an RFC 822 tokenizer wrapper to split
 * the input and an atom quoter to quote personal names when formatting. parseUnencoded skips
 * tokens without an address and lowercases the rest, and areAddressesTheSame builds on it. parse
 * keeps only the first token and leaves its case unchanged.
 */
package com.meltarix.portal.android.mail.outboxsync.helper

import android.text.util.Rfc822Token

import java.util.Locale

class AddressParser(
    private val rfc822TokenizerWrapper: Rfc822TokenizerWrapper,
    private val atomQuoter: AtomQuoter,
) {
    /**
     * Returns an empty list for null or blank input, and also when no token has a non-blank
     * address.
     */
    fun parseUnencoded(addresses: String?): List<Address> {
        if (addresses.isNullOrBlank()) return emptyList()

        val unpacked = mutableListOf<Address>()
        for (tokenAddress in rfc822TokenizerWrapper.tokenize(addresses)) {
            // Returned token might have an empty address field when the address is malformed.
            if (tokenAddress.address?.isNotBlank() == true) {
                // A name equal to the address carries no personal part
                val personal = if (tokenAddress.address == tokenAddress.name) "" else tokenAddress.name.orEmpty()
                unpacked.add(Address(tokenAddress.address?.lowercase(Locale.US), personal))
            }
        }
        return unpacked
    }

    /**
     * With a null or blank personal part the bare address is returned; otherwise the result is the
     * quoted name followed by the address in angle brackets.
     */
    fun parseToString(address: Address?): String? {
        if (address == null) return null
        return if (address.personal.isNullOrBlank()) {
            address.address
        } else {
            atomQuoter.quoteAtoms(address.personal) + " <${address.address}>"
        }
    }

    fun parseToString(address: String, name: String): String? {
        return parseToString(parse(address, name))
    }

    fun parse(address: String, personal: String): Address? {
        val parsedAddresses = rfc822TokenizerWrapper.tokenize(address)
        if (parsedAddresses.isEmpty()) return null

        val addressPart = parsedAddresses[0].address
        // A null or blank name in the token falls back to the caller's personal. Later tokens are
        // ignored, and the address may stay null.
        val personalPart = parsedAddresses[0].name?.takeIf { it.isNotBlank() } ?: personal

        return Address(addressPart, personalPart)
    }

    fun areAddressesTheSame(address1: String, address2: String): Boolean {
        val addressesFrom1 = parseUnencoded(address1)
        val addressesFrom2 = parseUnencoded(address2)

        // Compares only the lowercased addresses, ignoring names, and does so in order, so the
        // same addresses listed in a different order count as different.
        return addressesFrom1.map { it.address } == addressesFrom2.map { it.address }
    }
}
