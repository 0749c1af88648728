/*
 * Five constants with no fields or behaviour: valid, no recipients, and one error each for to, cc
 * and bcc.
 */
package com.meltarix.portal.android.mail.compose.helper

/**
 * The result of checking the recipients before sending: valid, no recipient at all, or the first
 * field (to, cc, bcc) that holds an invalid address.
 */
enum class RecipientsValidation {
    VALID,
    EMPTY_RECIPIENTS,
    ERROR_TO,
    ERROR_CC,
    ERROR_BCC
}
