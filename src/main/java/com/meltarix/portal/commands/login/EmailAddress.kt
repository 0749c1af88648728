/*
 * Splits an address at its first "@" into local part and domain, so "a@b@c" gives "a" and "b@c";
 * missing parts become empty strings.
 */
package com.meltarix.portal.commands.login

data class EmailAddress(val local: String, val domain: String) {

    constructor(list: List<String>) : this(list.getOrNull(0) ?: "", list.getOrNull(1) ?: "")

    constructor(emailAddress: String) : this(emailAddress.split("@", limit = 2))

    override fun toString(): String {
        return "$local@$domain"
    }

    fun toArray() = arrayOf(local, domain)
}
