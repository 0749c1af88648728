package com.meltarix.portal.testsupport

import android.accounts.AccountManager
import com.meltarix.portal.MailApplication
import com.meltarix.portal.account.Account
import com.meltarix.portal.authenticator.AccountManagerWrapper
import com.meltarix.portal.commands.login.AccountTypeDetector
import com.meltarix.portal.commands.login.EmailAddress
import com.meltarix.portal.commands.login.RestAccountSetUpController
import org.robolectric.RuntimeEnvironment

/**
 * "An account exists": a mail account as the password login leaves it, built and saved by the login's own
 * RestAccountSetUpController (createRestAccount, persistAccount), with the refresh token that the token endpoint
 * would have handed out in its Android account. No request is made.
 */
object TestAccounts {

    const val EMAIL = "anna@web.de"
    const val REFRESH_TOKEN = "refresh-t0ken"

    fun create(email: String = EMAIL): Account = Setup(email).create()

    /** As the login commands go on after the setup: the app's modules (the cloud among them) are told of the account. */
    fun announceToModules(account: Account): Account = account.also {
        (RuntimeEnvironment.getApplication() as MailApplication).modulesManager.addAccount(it)
    }

    /**
     * The access tokens that the app's authenticator would hand out for these OAuth scopes (Robolectric's
     * AccountManager asks no authenticator, it returns the tokens set). A null scope is asked for as "null".
     */
    fun grantAccessTokens(account: Account, token: String, vararg scopes: String?) {
        val accountManager = AccountManager.get(RuntimeEnvironment.getApplication())
        scopes.forEach { accountManager.setAuthToken(account.androidAccount, it.toString(), token) }
    }

    private class Setup(private val email: String) : RestAccountSetUpController(
        AccountTypeDetector().detect(EmailAddress(email).domain, RuntimeEnvironment.getApplication()).provider
    ) {
        fun create(): Account {
            val account = createRestAccount(email, "secret")
            account.setAlphabeticFolderSorting(true)
            AccountManagerWrapper(RuntimeEnvironment.getApplication()).setRefreshToken(account, REFRESH_TOKEN)
            checkIfAccountCanUseContactSync(account)
            persistAccount(account)
            return account
        }
    }
}
