/*
 * The compose screen has exactly two places that lead to an upgrade offer.
 */
package com.meltarix.portal.android.mail.compose.data

/**
 * Where the compose screen offers an upgrade: a too big attachment or a full mailbox.
 */
enum class ComposeIapEntryPoint {
    ATTACHMENT_SIZE,
    STORAGE_FULL
}
