package com.meltarix.portal.android.mail.draftsync.helper

import android.text.util.Rfc822Token
import java.util.Locale

/**
 * Handles the parsing of addresses and names according to RFC 822.
 * Delegates the actual parsing to [Rfc822Tokenizer.tokenize].
 */
class AddressParser(
    private val rfc822TokenizerWrapper: Rfc822TokenizerWrapper,
    private val atomQuoter: AtomQuoter
) {

    /**
     * Parses multiple email addresses separated by commas from a String.
     * The values are expected to be NOT already URL-decoded.
     */
    fun parseUnencoded(addresses: String?): List<Address> {
        // Null or blank input returns early without calling the tokenizer.
        if (addresses == null || addresses.isBlank()) return emptyList()

        val parsedAddresses = mutableListOf<Address>()
        for (token in rfc822TokenizerWrapper.tokenize(addresses)) {
            // drops addresses with empty address part
            val address = token.address
            if (address.isNullOrBlank()) continue

            // When the name equals the address it is dropped, so parseToString prints just the
            // address instead of repeating it in angle brackets.
            val name = if (address == token.name) "" else token.name
            parsedAddresses.add(
                Address(
                    address = token.address?.lowercase(Locale.US),
                    personal = name ?: ""
                )
            )
        }

        return parsedAddresses
    }

    /**
     * Formats an address as an RFC 822 mailbox string, or returns only the address if there is no name.
     */
    fun parseToString(address: Address?): String? {
        return when {
            address == null -> null
            // A blank name yields the bare address without angle brackets.
            !address.personal.isNullOrBlank() -> "${atomQuoter.quoteAtoms(address.personal)} <${address.address}>"
            else -> address.address
        }
    }

    /**
     * Parses the address string plus the name and returns the single RFC822 mailbox (addr-spec: name plus address)
     */
    fun parseToString(address: String, name: String): String? {
        return parseToString(parse(address, name))
    }

    /**
     * Parses the address string plus the name
     * @return the first parsed address, using [personal] if the parsed name is blank, or null if nothing was parsed
     */
    fun parse(address: String, personal: String): Address? {
        // Only the first token is used and later ones are ignored; unlike parseUnencoded, the
        // address is not lowercased here.
        val mailboxes = rfc822TokenizerWrapper.tokenize(address)

        return if (mailboxes.isNotEmpty()) {
            val singleMail = mailboxes[0]

            val mail = singleMail.address
            val aName = if (singleMail.name.isNullOrBlank()) {
                personal
            } else {
                singleMail.name
            }

            Address(mail, aName)
        } else {
            null
        }
    }

    /**
     * Compares two email addresses by its address String
     * @return true if two addresses have the same address String (Not the name). Otherwise, false.
     */
    fun areAddressesTheSame(address1: String, address2: String): Boolean {
        val addresses1 = parseUnencoded(address1).map { a -> a.address }
        val addresses2 = parseUnencoded(address2).map { a -> a.address }
        // List equality depends on order and count, so "a, b" and "b, a" are not the same.
        return addresses1 == addresses2
    }
}
