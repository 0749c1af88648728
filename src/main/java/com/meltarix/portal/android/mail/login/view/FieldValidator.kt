package com.meltarix.portal.android.mail.login.view

object FieldValidator {

    /**
     * Invalid only when the string is neither an email nor, for WEB.DE, a plain username; e.g.
     * "john" is valid only when isWebDe is true.
     */
    internal fun String.isInvalidUserId(isWebDe: Boolean = false) = !isValidEmail() && !isValidUsername(isWebDe)

    private fun String.isValidEmail(): Boolean {
        return Pattern.LOGIN_EMAIL_ADDRESS_PATTERN.matches(this)
    }

    private fun String.isValidUsername(isWebDe: Boolean): Boolean {
        if (!isWebDe) {
            return false
        }
        // Any non-empty string without "@" counts as a username.
        return this.isNotEmpty() && !this.contains("@")
    }

    private object Pattern {
        /**
         * No real validation here. This only detects whether the user provided an email address
         * or a username (a non-email address string).
         */
        val LOGIN_EMAIL_ADDRESS_PATTERN = ".{1,256}@.{0,64}(\\..{0,25})+".toRegex()
    }

}
