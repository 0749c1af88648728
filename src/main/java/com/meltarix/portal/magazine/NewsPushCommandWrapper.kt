/*
 * Builds a RegisterNewsPushCommand and runs it synchronously from one instance method.
 */
package com.meltarix.portal.magazine

import com.meltarix.portal.account.Account
import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.magazine.push.RegisterNewsPushCommand
import com.meltarix.portal.magazine.push.SubscriptionType

class NewsPushCommandWrapper {
    /**
     * A fresh command is built on each call. Both the Boolean result and any CommandException come
     * straight from doCommand.
     */
    @Throws(CommandException::class)
    fun registerForNewsPush(account: Account, subscriptionType: SubscriptionType): Boolean {
        val pushCommand =
            RegisterNewsPushCommand(account, subscriptionType)
        return pushCommand.doCommand()
    }
}
