/*
 * Runs the remote rename first and applies the local changes only after it succeeds, so the device
 * never keeps a name that the server did not take.
 */
package com.meltarix.portal.commands.mail.rest

import com.meltarix.portal.account.Account
import com.meltarix.portal.android.lib.commands.Command
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo
import com.meltarix.portal.injection.ComponentProvider
import kotlinx.coroutines.runBlocking
import javax.inject.Inject

/**
 * Changes the sender name of all of the account's identities on the server, and locally once the
 * server took it.
 *
 * @return whether the server took the new name
 */
class ChangeServerSideIdentitiesCommand(
    private val account: Account,
    private val newName: String
) : Command<Boolean> {

    @Inject
    lateinit var identityRepo: IdentityRepo

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun doCommand(): Boolean {
        // runBlocking holds the calling thread until the suspend call ends, so doCommand blocks
        // its caller for the whole remote update.
        val changed = runBlocking { identityRepo.updateRemoteIdentitiesName(account.id, newName) }
        if (changed) {
            identityRepo.updateLocalIdentitiesNameBlocking(account.id, newName)
            // The account keeps the sender name that its settings show and the drawer lists.
            account.name = newName
            // Saving after the name change writes it through the shared preferences. A false
            // result from the server skips all three local steps.
            account.save(ComponentProvider.getApplicationComponent().preferences)
        }
        return changed
    }
}
