/*
 * matches() requires the whole string to fit the pattern, so surrounding spaces or two addresses
 * fail.
 */
package com.meltarix.portal.android.mail.compose.helper

import android.util.Patterns

/**
 * Checks the form of a single mail address (local part, "@", domain).
 */
class EmailAddressValidator {
    fun isValid(address: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(address).matches()
}
