package com.meltarix.portal.commands.login

import com.meltarix.portal.account.Account
import com.meltarix.portal.authenticator.AccountManagerWrapper
import com.meltarix.portal.network.MailCommunicator
import com.meltarix.portal.network.MailCommunicatorProvider
import timber.log.Timber

class CorrectLoginIdentityVerifier(
    private val mailCommunicatorProvider: MailCommunicatorProvider,
    private val oAuth2LoginController: OAuth2LoginController,
    private val accountManagerWrapper: AccountManagerWrapper
) {

    /**
     * Verifies that the logged in user is the correct one
     * by querying the identities and comparing the account's email
     * with the returned addresses.
     *
     * In the case of a failure clean information from the account
     */
    @Throws(AutomaticAccountSetupException::class)
    fun verifyCorrectIdentity(account: Account) {
        // Queries the server-side identities of the freshly logged-in account.
        val mailCommunicator = mailCommunicatorProvider.intitializeCommunicator(account)
        val identities = mailCommunicator.serverSideIdentities

        // On a failed identity request the tokens are dropped before throwing, so no half-verified
        // login remains.
        if (!identities.isSuccessful) {
            cleanUp(mailCommunicator, account)
            throw AutomaticAccountSetupException(1)
        }

        Timber.i("Identities%s", identities.body())
        // Matches the account email case-insensitively against every returned address; a missing
        // body counts as no match.
        val matchEmails = identities.body()?.let {
            it.addressList.any { address ->
                account.email.equals(other = address.address, ignoreCase = true)
            }
        } ?: false

        if (!matchEmails) {
            cleanUp(mailCommunicator, account)
            throw AutomaticAccountSetupException(9)
        }
    }

    /**
     * Removes the refresh token, invalidates access tokens and overwrites the stored refresh token
     * with a placeholder.
     */
    private fun cleanUp(mailCommunicator: MailCommunicator, account: Account) {
        oAuth2LoginController.deleteRefreshToken(account)
        mailCommunicator.invalidateAccessTokens()
        accountManagerWrapper.setRefreshToken(account, "cleared_token")
    }
}
