/*
 * All three properties are nullable, so callers must handle mails that carry none of them.
 */
package com.meltarix.portal.android.mail.trusteddialog

/**
 * A mail that may come from a trusted sender: its seal and logo decide the trusted configuration.
 */
interface TrustedMail {
    val sealUri: String?
    val trustedLogo: String?
    val trustedLogoId: String?
}
