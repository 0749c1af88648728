/*
 * Sorts merged recipient rows that hold a name at index 0, an address at index 1 and a contact
 * count at index 2, as built by KnownReceiverMergerHelper. Used as a TreeSet comparator, any two
 * rows that compare as 0 count as one entry.
 */
package com.meltarix.portal.android.mail.knownreceivers

import java.util.Comparator

/**
 * Orders rows by whether they match the search string, then by times contacted (descending),
 * then rows with a display name first, then by e-mail address.
 */
class KnownReceiverComparator(private val searchString: String) : Comparator<Array<Any?>> {

    override fun compare(o1: Array<Any?>, o2: Array<Any?>): Int {
        val displayName1 = getOrEmptyString(o1, 0)
        val displayName2 = getOrEmptyString(o2, 0)

        val email1 = getOrEmptyString(o1, 1)
        val email2 = getOrEmptyString(o2, 1)

        // Index 2 must hold a non-null Int; any other value makes the cast throw.
        val n1 = o1[2] as Int
        val n2 = o2[2] as Int

        // Row 2's priority minus row 1's puts matches first: if only o1 matches, 0 − 1 = −1 and o1
        // sorts earlier.
        val searchStringPriority1 = getSearchStringPriority(searchString, displayName2, email2) -
            getSearchStringPriority(searchString, displayName1, email1)
        if (searchStringPriority1 != 0) {
            return searchStringPriority1
        }

        // Higher counts sort first: n1 = 7, n2 = 3 gives diff −4 and returns −1.
        val diff = n2 - n1
        when {
            diff < 0 -> return -1
            diff > 0 -> return 1
        }

        return when {
            // A row without a name sorts after a named one; two unnamed rows fall back to address
            // order.
            displayName1.isBlank() -> {
                if (displayName2.isBlank()) {
                    email1.compareTo(email2)
                } else {
                    1
                }
            }
            displayName2.isBlank() -> {
                -1
            }
            else -> {
                // Two named rows are ordered by address, not by name.
                email1.compareTo(email2)
            }
        }
    }

    /**
     * Any value that is not a String, including null, becomes "".
     */
    private fun getOrEmptyString(objectArray: Array<Any?>, index: Int): String {
        if (objectArray.size >= index) {
            objectArray[index]
        } else {
            null
        }.let { columnValue ->
            return if (columnValue is String) {
                columnValue
            } else {
                ""
            }
        }
    }

    /**
     * Returns 1 when searchString prefixes a lower-cased name word or address part. For "Anna
     * Berg" with search "be", "berg" matches. Addresses split at "@", so a search can also match
     * the domain. searchString is compared as given. An empty searchString gives every row 1.
     */
    private fun getSearchStringPriority(searchString: String, displayName: String, emailAddress: String): Int {
        if (!displayName.isBlank()) {
            val displayNameTokens = displayName.toLowerCase().split(" ")
            for (token in displayNameTokens) {
                if (token.startsWith(searchString)) {
                    return 1
                }
            }
        }
        val emailAddressTokens = emailAddress.toLowerCase().split("@")
        for (token in emailAddressTokens) {
            if (token.startsWith(searchString)) {
                return 1
            }
        }
        return 0
    }
}
