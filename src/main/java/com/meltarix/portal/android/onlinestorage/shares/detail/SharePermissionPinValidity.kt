/*
 * Names one accepted PIN case and three reasons to reject a PIN: it is missing, it has the wrong
 * length, or it contains non-alphanumeric characters.
 */
package com.meltarix.portal.android.onlinestorage.shares.detail

/**
 * Result of checking the PIN of a writable share's permissions.
 */
enum class SharePermissionPinValidity {
    VALID_PIN,
    PIN_REQUIRED,
    WRONG_LENGTH_PIN,
    NON_ALPHANUMERIC_PIN
}
