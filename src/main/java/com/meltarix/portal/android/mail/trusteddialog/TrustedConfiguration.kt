/*
 * Holds the flags and image URLs for showing a trusted sender. Each should-show method pairs a
 * private flag with its URL, so a logo counts as shown only when its flag is true and its URL is
 * non-empty.
 */
package com.meltarix.portal.android.mail.trusteddialog

data class TrustedConfiguration(
    private val showTrustedAvatar: Boolean = false,
    private val showTrustedSenderNameLogo: Boolean = true,
    val shouldShowTrustedSeal: Boolean = false,
    val trustedSealUrl: String? = null,
    val trustedAvatarUrl: String? = null,
    val trustedSenderNameLogoUrl: String? = null
) {

    fun shouldShowTrustedSenderNameLogo(): Boolean {
        return showTrustedSenderNameLogo && !trustedSenderNameLogoUrl.isNullOrEmpty()
    }

    fun shouldShowTrustedAvatarLogo(): Boolean {
        return showTrustedAvatar && !trustedAvatarUrl.isNullOrEmpty()
    }
}
