/*
 * Reverses a news subscription in up to two server calls and resets the stored type. For
 * NOTIFICATION the installation is first removed from the push service; the category is then
 * unsubscribed in every case. The result is true only when both calls succeed. The default type is
 * read from preferences when the command is constructed, not when it runs.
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
import javax.inject.Inject

/**
 * Unsubscribes [account] from the news category [subscriptionType] (by default the stored one).
 * A [SubscriptionType.NOTIFICATION] subscription also removes the installation from the news push
 * service. On success the stored subscription type goes back to [SubscriptionType.NOT_SUBSCRIBED].
 */
class UnregisterNewsPushCommand @JvmOverloads constructor(
    private val account: Account,
    private val subscriptionType: SubscriptionType = MagazinePreferenceManager().subscriptionType
) : Command<Boolean> {

    @Inject
    lateinit var mailCommunicatorProvider: MailCommunicatorProvider

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    @Throws(CommandException::class)
    override fun doCommand(): Boolean {
        // There is nothing to undo, so no request is made and the call counts as success.
        if (subscriptionType == SubscriptionType.NOT_SUBSCRIBED) {
            return true
        }
        val preferenceManager = MagazinePreferenceManager()
        try {
            val communicator = mailCommunicatorProvider.getMailCommunicator(account.uuid)
            var success = true
            if (subscriptionType == SubscriptionType.NOTIFICATION) {
                success = communicator.unregisterNewsPush(account.uuid, preferenceManager.applicationId).isSuccessful
            }
            // The unsubscribe call runs even after a failed push removal, because the results are
            // combined only afterwards. For example, a failed removal and a successful unsubscribe
            // give false, and the stored type stays unchanged.
            success = communicator.performNewsServiceRequest(false, subscriptionType).isSuccessful && success
            if (success) {
                preferenceManager.subscriptionType = SubscriptionType.NOT_SUBSCRIBED
            }
            return success
        } catch (e: AccountUnavailableException) {
            throw CommandException("Can't unregister news push", e)
        } catch (e: RequestException) {
            throw CommandException("Can't unregister news push", e)
        }
    }
}
