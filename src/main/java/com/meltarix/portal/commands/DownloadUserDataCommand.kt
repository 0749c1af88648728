/*
 * Downloads the account owner's user data through the mail communicator for the account's uuid and
 * hands it to MobsiManager to store. Dependencies are injected from the application component when
 * the object is built, so doCommand can run at once. A RequestException from the call is rethrown
 * by NetworkCommandHelper as a no-network, permanent or retryable QueueException.
 */
package com.meltarix.portal.commands

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.android.lib.commands.CompletableCommand
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.manager.MobsiManager
import com.meltarix.portal.network.MailCommunicatorProvider
import javax.inject.Inject

/**
 * Fetches the account owner's user data (name, country, ad opt-out) and keeps it with the account.
 */
class DownloadUserDataCommand(private val account: Account) : CompletableCommand {

    @Inject
    lateinit var mailCommunicatorProvider: MailCommunicatorProvider

    @Inject
    lateinit var preferences: Preferences

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    @Throws(CommandException::class)
    override fun doCommand() {
        try {
            val response = mailCommunicatorProvider.getMailCommunicator(account.uuid).userData
            val userData = response.body()
            // Both checks are needed, because a success status can still come with a null body;
            // the message carries the HTTP status, for example 503.
            if (!response.isSuccessful || userData == null) {
                throw CommandException("User data request failed: ${response.code()}")
            }
            MobsiManager(account).storeUserData(userData)
        } catch (exception: RequestException) {
            NetworkCommandHelper.handleRequestException(exception)
        }
    }
}
