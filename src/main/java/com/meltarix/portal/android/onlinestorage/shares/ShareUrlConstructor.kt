/*
 * Looks the session up by the selected account's host-account uuid; an empty URI counts as
 * missing.
 */
package com.meltarix.portal.android.onlinestorage.shares

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.network.SessionController

/**
 * Builds the public URL of a share link: the sharing URI that the selected account's personal
 * agent context names, followed by the share id. Null when the account has no login session or no
 * sharing URI.
 */
class ShareUrlConstructor(
    private val sessionController: SessionController,
    private val onlineStorageAccountManager: OnlineStorageAccountManager
) {

    fun constructShareUrl(shareId: String): String? {
        // No selected account also gives null.
        val account = onlineStorageAccountManager.selectedAccount ?: return null
        val sharingUri = sessionController.getLoginSession(account.toHostAccount().uuid)
            ?.pacExposer?.sharingUri
        if (sharingUri.isNullOrEmpty()) {
            return null
        }
        // Exactly one slash separates the two: "base/" and "base" with id "abc" both give
        // "base/abc".
        return if (sharingUri.endsWith("/")) sharingUri + shareId else "$sharingUri/$shareId"
    }
}
