/*
 * Names the one reason, if any, why a mail cannot be sent encrypted. NONE means no reason applies.
 */
package com.meltarix.portal.android.mail.compose

/**
 * Why the mail cannot be sent encrypted: the identity has no key, an attachment cannot be
 * encrypted, or the mail is too big for encryption.
 */
enum class PgpError {
    NONE,
    INCOMPATIBLE_IDENTITY,
    INCOMPATIBLE_ATTACHMENT,
    MESSAGE_TOO_BIG
}
