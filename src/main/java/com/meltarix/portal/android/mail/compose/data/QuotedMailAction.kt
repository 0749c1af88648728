/*
 * Marks how a quoted mail is handled; reply and reply all share ANSWERED.
 */
package com.meltarix.portal.android.mail.compose.data

/**
 * What is done with the quoted mail: answered (reply, reply all), forwarded, or unknown (a new mail).
 */
enum class QuotedMailAction {
    ANSWERED,
    FORWARDED,
    UNKNOWN
}
