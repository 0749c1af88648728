/*
 * Sets up an account of one fixed provider by handing each call to a new
 * RestAccountSetUpController for that provider. The setup's AutomaticAccountSetupException passes
 * through unchanged.
 */
package com.meltarix.portal.commands.login

import com.meltarix.portal.account.Account
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeContainer
import com.meltarix.portal.ui.login.legacy.setup.Provider

/**
 * The kind of account a mail address belongs to: a REST account of the [provider]'s brand.
 */
class AccountType(val provider: Provider) : AccountSetUpInterface {

    /**
     * A new controller is built for every call, so no controller instance state carries over
     * between setups.
     */
    @Throws(AutomaticAccountSetupException::class)
    override fun setUpAccount(email: String, userInputPassword: String): Account =
        RestAccountSetUpController(provider).setUpAccount(email, userInputPassword)

    @Throws(AutomaticAccountSetupException::class)
    override fun setUpAccount(email: String, authorizationCodeContainer: AuthorizationCodeContainer): Account =
        RestAccountSetUpController(provider).setUpAccount(email, authorizationCodeContainer)
}
