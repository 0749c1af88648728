/*
 * Wraps three per-account removal actions, the PGP keys, the cloud database behind its content
 * provider and the news push registration, so callers can use one instance.
 */
package com.meltarix.portal.cleaning

import android.content.Context

import com.meltarix.android.pgp.controller.key.KeyManager
import com.meltarix.portal.account.Account
import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.cloud.SmartDriveContentProviderHelper
import com.meltarix.portal.magazine.push.UnregisterNewsPushCommand

/**
 * Helper class that control account deletion.
 */
class AccountDeletionHelper {

    fun removePgpKeysForAccount(context: Context, accountId: Long) {
        KeyManager.fromAccountId(accountId).removeAllKeys(context)
    }

    /**
     * Returns the helper's Boolean, which the post cleaner only logs.
     */
    fun removeCloudDbForAccount(context: Context, accountUuid: String): Boolean {
        return SmartDriveContentProviderHelper.deleteCloudDbForAccountId(
            context.contentResolver, accountUuid
        )
    }

    /**
     * A CommandException from the command passes to the caller.
     */
    @Throws(CommandException::class)
    fun executeUnregisterNewsPushCommand(account: Account) {
        UnregisterNewsPushCommand(account).doCommand()
    }
}
