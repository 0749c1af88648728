package com.meltarix.portal.commands.mail.rest

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.network.MailCommunicatorProvider
import timber.log.Timber

class ObfuscatedUserIdRequestExecutor(
        private val mailCommunicatorProvider: MailCommunicatorProvider,
        private val preferences: Preferences) {

    fun updateObfuscatedUserId(account: Account) = try {
        val mailCommunicator = getCommunicator(account.uuid)
        val response = mailCommunicator.getObfuscatedUserIdForIAP()
        if (response.isSuccessful) {
            val body = response.body()
            // A successful response with no body stores null, overwriting any earlier value, and
            // still returns true.
            account.obfuscatedUserIdForIAP = body?.obfuscatedUserId
            // The value is persisted through preferences before it is logged.
            account.save(preferences)
            Timber.v("Update obfuscated user id for ${account.email} with obfuscatedId: ${account.obfuscatedUserIdForIAP}")
            true
        } else {
            false
        }
    } catch (e: Exception) {
        Timber.d(e, "Failed to update obfuscated user id")
        false
    }

    private fun getCommunicator(accountUuid: String) = mailCommunicatorProvider.getMailCommunicator(accountUuid)
}
