/*
 * Looks up the best magazine account through MagazineAccountFilter and asks that account's mail
 * communicator for a magazine token.
 */
package com.meltarix.portal.magazine.model

import com.meltarix.portal.magazine.preferences.MagazineAccountFilter
import com.meltarix.portal.network.MailCommunicatorProvider
import javax.inject.Inject

/**
 * Requests a fresh magazine access token for the magazine account. Blocking: call it off the main
 * thread. Failures (no magazine account, network, login) are thrown to the caller.
 */
class MagazineAccessTokenProvider @Inject constructor(
    private val magazineAccountFilter: MagazineAccountFilter,
    private val mailCommunicatorProvider: MailCommunicatorProvider
) {

    @Throws(Exception::class)
    fun requestAccessToken(): String {
        val account = magazineAccountFilter.getMagazineAccount()
            ?: throw IllegalStateException("No account for the magazine")
        // A null token becomes the empty string, which AccessToken treats as invalid, so callers
        // never get null back.
        return mailCommunicatorProvider.getMailCommunicator(account.uuid).magazineAccessToken ?: ""
    }
}
