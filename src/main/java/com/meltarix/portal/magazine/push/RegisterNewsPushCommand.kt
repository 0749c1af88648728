/*
 * Runs the news subscription in up to two server steps and records the outcome locally. The
 * category subscription comes first. Only if it succeeds and the type is NOTIFICATION is the
 * installation registered for pushes with the stored Firebase token. Request and account failures
 * surface as CommandException.
 */
package com.meltarix.portal.magazine.push

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.AccountUnavailableException
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.commands.Command
import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.magazine.preferences.MagazinePreferenceManager
import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.push.FirebasePushPreferences
import javax.inject.Inject
import timber.log.Timber

/**
 * Subscribes [account] to the news service with [subscriptionType]. For [SubscriptionType.NOTIFICATION]
 * the installation is also registered at the news push service, so breaking news arrive as pushes.
 * On success the subscription type is stored in the magazine preferences.
 */
class RegisterNewsPushCommand(
    private val account: Account,
    private val subscriptionType: SubscriptionType
) : Command<Boolean> {

    @Inject
    lateinit var mailCommunicatorProvider: MailCommunicatorProvider

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    @Throws(CommandException::class)
    override fun doCommand(): Boolean {
        val preferenceManager = MagazinePreferenceManager()
        try {
            val communicator = mailCommunicatorProvider.getMailCommunicator(account.uuid)
            // An unsuccessful response only sets success to false and skips the push registration;
            // it throws no exception.
            var success = communicator.performNewsServiceRequest(true, subscriptionType).isSuccessful
            if (success && subscriptionType == SubscriptionType.NOTIFICATION) {
                val token = FirebasePushPreferences().pushToken
                // Without a token the category subscription remains on the server, yet the command
                // reports false and stores nothing.
                if (token.isNullOrEmpty()) {
                    Timber.e("There is no Firebase token for news push")
                    success = false
                } else {
                    // The push URN is the token behind the fcm prefix: token abc gives
                    // urn:fcm:abc.
                    val body = NewsPushRegistrationBody(
                        account.uuid,
                        preferenceManager.applicationId,
                        NEWS_PUSH_TYPE,
                        "urn:fcm:$token"
                    )
                    success = communicator.registerNewsPush(body).isSuccessful
                }
            }
            // The stored type changes only on full success, so after a partial failure the
            // preferences keep the previous type.
            if (success) {
                preferenceManager.subscriptionType = subscriptionType
            }
            return success
        } catch (e: AccountUnavailableException) {
            throw CommandException("Can't register news push", e)
        } catch (e: RequestException) {
            throw CommandException("Can't register news push", e)
        }
    }

    companion object {
        const val NEWS_PUSH_TYPE = "NEWS"
    }
}
