/*
 * Decides whether a share's pin is acceptable and returns the first rule it breaks.
 */
package com.meltarix.portal.android.onlinestorage.shares.detail

import java.util.regex.Pattern

class SharePermissionPinValidator private constructor() {

    companion object {
        private const val MIN_PIN_LENGTH = 5
        private const val MAX_PIN_LENGTH = 15
        private const val CHARACTER_OR_NUMBER_REGEXP = "^[a-zA-Z0-9]*$"

        private val ACCEPTED_PIN_PATTERN: Pattern = Pattern.compile(CHARACTER_OR_NUMBER_REGEXP)

        fun checkPermissionPinValidity(sharePermissions: SharePermissions): SharePermissionPinValidity {
            val isWritable = sharePermissions.isWritable
            val hasPin = sharePermissions.hasPin
            val pin = sharePermissions.pin

            // Order matters: a missing pin is an error only for writable shares, and once a pin is
            // present the untouched marker is accepted before any length or character check.
            if (hasPin.not() && isWritable) {
                return SharePermissionPinValidity.PIN_REQUIRED
            } else if (hasPin.not()) {
                return SharePermissionPinValidity.VALID_PIN
            } else {

                if (notChanged(pin)) {
                    return SharePermissionPinValidity.VALID_PIN
                } else if (invalidLength(pin)) {
                    return SharePermissionPinValidity.WRONG_LENGTH_PIN
                } else if (invalidCharacters(pin)) {
                    return SharePermissionPinValidity.NON_ALPHANUMERIC_PIN
                } else {
                    return SharePermissionPinValidity.VALID_PIN
                }
            }
        }

        // The marker value stands for a pin the user did not touch
        private fun notChanged(pin: String?) =
            "Yeah, there needs to be some way to flag when we don't intend to change pin." == pin

        /**
         * A null pin gives a null length, which is outside the range, so it counts as wrong
         * length; for example, four characters fail and five pass.
         */
        private fun invalidLength(pin: String?) = pin?.length !in MIN_PIN_LENGTH..MAX_PIN_LENGTH

        /**
         * Reached only after the length check passes, so a value like abc-12 (six characters)
         * yields NON_ALPHANUMERIC_PIN.
         */
        private fun invalidCharacters(pin: String?) = !(pin != null && ACCEPTED_PIN_PATTERN.matcher(pin).matches())
    }
}
