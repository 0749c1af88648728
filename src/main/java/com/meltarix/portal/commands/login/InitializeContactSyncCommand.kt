/*
 * Both early exits, a null account and one that may not use contact sync, return false without
 * touching the system account. Otherwise the result is simply the sync flag passed in, not a
 * report of what the account did.
 */
package com.meltarix.portal.commands.login

import com.meltarix.portal.account.Account
import com.meltarix.portal.android.lib.commands.Command
import com.meltarix.portal.injection.ComponentProvider
import timber.log.Timber

/**
 * Sets up contact sync of a freshly set up account: creates the system account (if missing) and,
 * with [sync], switches contact sync on when the account may use it. Blocks until done, so it is
 * run off the main thread. A null account does nothing.
 *
 * Returns true when contact sync was asked to be switched on.
 */
class InitializeContactSyncCommand(
    private val account: Account?,
    private val sync: Boolean
) : Command<Boolean> {

    override fun doCommand(): Boolean {
        val account = account ?: return false.also { Timber.w("No account for contact sync") }
        if (!account.canUseContactSync()) {
            Timber.d("Contact sync not available for %s", account)
            return false
        }
        // Taken from the application component at run time rather than passed in.
        val context = ComponentProvider.getApplicationComponent().getApplicationContext()
        account.initializeContactSync(context, sync)
        return sync
    }
}
