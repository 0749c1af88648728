/*
 * Two singleton results with no payload; callers check them with is or == and get no cause for an
 * error.
 */
package com.meltarix.portal.android.mail.compose.data

/**
 * Whether the mail was handed to the outbox.
 */
sealed class SendMailState {
    object Success : SendMailState()
    object Error : SendMailState()
}
