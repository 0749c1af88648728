package com.meltarix.portal.consents

import com.meltarix.portal.account.AccountUnavailableException
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.network.MailCommunicatorProvider
import kotlin.jvm.Throws

class TracoConsentUpdater(
    private val mailCommunicatorProvider: MailCommunicatorProvider,
    private val consentStorage: ConsentStorage,
    private val preferences: Preferences,
    private val userConsentStorage: TracoUserConsentStorage,
) {
    /**
     * Gets the consent from TraCo for the given account and persists it in the [ConsentStorage] and the
     * [TracoUserConsentStorage].
     *
     * @throws RequestException if the account can not be found or the request is unsuccessful
     */
    @Throws(AccountUnavailableException::class, RequestException::class)
    fun getTracoConsents(accountId: Long) {
        // A missing account is reported as RequestException, not AccountUnavailableException.
        val account = preferences.getAccount(accountId)
            ?: throw RequestException("getting account wasn't successful")

        val tracoConsentResponse = mailCommunicatorProvider
            .getMailCommunicator(account.uuid)
            .tracoConsents

        // A response that fails, has no body or has null details is all one failure, and nothing
        // is persisted.
        val response = tracoConsentResponse
            .body()?.takeIf { tracoConsentResponse.isSuccessful && it.details != null }
            ?: throw RequestException("Getting user consent wasn't successful")

        // The !! holds because takeIf above rejected null details.
        userConsentStorage.persistTracoUserConsent(account.uuid, response.details!!)

        // The per-flag consent is stored before the TC/AC strings, so the reach value set inside
        // uses the flags of this response.
        consentStorage.persistTracoConsent(
            accountId = accountId,
            tracoResponse = response
        )
    }
}
