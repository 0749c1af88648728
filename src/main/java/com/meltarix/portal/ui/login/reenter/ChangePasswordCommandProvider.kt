/*
 * Builds password-change commands through an injectable provider. The OAuth variant takes either a
 * password or an authorization code container, while the legacy token variant takes only a
 * password; each call returns a new command.
 */
package com.meltarix.portal.ui.login.reenter

import com.meltarix.portal.account.Account
import com.meltarix.portal.commands.login.ChangeLegacyTokenPasswordCommand
import com.meltarix.portal.commands.login.ChangeOAuthPasswordCommand
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeContainer

import dagger.Reusable

@Reusable
class ChangePasswordCommandProvider {
    fun provideOAuthCommand(account: Account, password: String) =
            ChangeOAuthPasswordCommand(account, password)

    fun provideOAuthCommand(account: Account, authorizationCodeContainer: AuthorizationCodeContainer) =
            ChangeOAuthPasswordCommand(account, authorizationCodeContainer)

    fun provideLegacyTokenCommand(account: Account, password: String) =
            ChangeLegacyTokenPasswordCommand(account, password)
}
