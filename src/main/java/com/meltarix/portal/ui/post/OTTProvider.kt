/*
 * Gets a one-time token for an account by building a OneTimeTokenProvider from the application,
 * the account's Android account and its OTT login URL, then asking it to create the token.
 */
package com.meltarix.portal.ui.post

import android.app.Application

import com.meltarix.portal.account.Account
import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.android.lib.ott.OneTimeTokenProvider

import dagger.Reusable

/**
 * Starting point to obtain oneTimeTokens from the Mail backend.
 */
@Reusable
class OTTProvider(private val application: Application) {

    /**
     * The account must have a non-null ottLoginUrl, or the !! below throws NullPointerException
     * instead of CommandException.
     */
    @Throws(CommandException::class)
    fun provideOneTimeToken(account: Account): String {
        return OneTimeTokenProvider(
            application,
            account.getAndroidAccount(application),
            account.ottLoginUrl!!,
            "postalavise",
            "ott_interceptions"
        ).createOneTimeToken()
    }

}
