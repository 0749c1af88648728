/*
 * Makes accounts by running the login's own setup steps through a private subclass of
 * RestAccountSetUpController, either with a fixed refresh token or with a real sign-in at
 * LocalServer. Further helpers take a made account through steps a login runs later: the remote
 * fetches in finishLogin, the modules' notice, and tokens placed straight in the AccountManager.
 * finishLogin and announceToModules return the account they are given, so they chain around create
 * or signIn.
 */
package com.meltarix.portal.testsupport

import android.accounts.AccountManager
import com.meltarix.portal.MailApplication
import com.meltarix.portal.account.Account
import com.meltarix.portal.authenticator.AccountManagerWrapper
import com.meltarix.portal.commands.DoAdditionalServiceCommand
import com.meltarix.portal.commands.login.AccountTypeDetector
import com.meltarix.portal.commands.login.EmailAddress
import com.meltarix.portal.commands.login.OAuth2LoginController
import com.meltarix.portal.commands.login.RestAccountSetUpController
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.injection.ComponentProvider
import kotlin.concurrent.thread
import localserver.LocalServer
import org.robolectric.RuntimeEnvironment

/**
 * Accounts as the password login leaves them, built and saved by the login's own RestAccountSetUpController
 * (createRestAccount, persistAccount): [create] stores a made-up refresh token and makes no request, [signIn] signs in
 * at the stand-in.
 */
object TestAccounts {

    /**
     * The default address of the account that create and signIn make.
     */
    const val EMAIL = "anna@web.de"
    /**
     * The token that create stores in place of one from a sign-in.
     */
    const val REFRESH_TOKEN = "refresh-t0ken"
    /**
     * Every account is set up with this password, and signIn sends it to the token endpoint.
     */
    const val PASSWORD = "secret"

    fun create(email: String = EMAIL): Account = Setup(email).create(signIn = false)

    /**
     * "An account is logged in": the account as [create] makes it, signed in at the stand-in's token endpoint
     * ([LocalServer], started here) by the login's own OAuth2LoginController, so that its refresh token is one the
     * stand-in handed out and its mailbox exists there.
     */
    fun signIn(email: String = EMAIL): Account {
        // Started before the sign-in so that the token endpoint answers.
        LocalServer.start()
        return Setup(email).create(signIn = true)
    }

    /**
     * As a new login goes on after the sign-in: the remote config and the smart inbox wizard's are fetched
     * (MailLoginAdapter), the additional services are asked and the folders fetched (RestAccountSetUpController's
     * after-login steps), off the main thread as the login runs them (the permission database refuses the main thread).
     */
    fun finishLogin(account: Account): Account = account.also {
        // A failure in the worker thread wouldn't reach the test by itself, so it is kept and
        // thrown again on the calling thread after join.
        var failure: Throwable? = null
        thread {
            try {
                // The steps run in the login's order: the two configs first, then the additional
                // services, then the folders.
                ComponentProvider.getApplicationComponent().cocosCommandProvider.cocosConfigCommand.doCommand()
                ComponentProvider.getApplicationComponent().cocosCommandProvider.onboardingUIConfigCommand.doCommand()
                DoAdditionalServiceCommand(it).doCommand()
                GetFoldersRestCommand(it.uuid).doCommand()
            } catch (e: Throwable) {
                failure = e
            }
        }.join()
        // Rethrowing here makes a failed step fail the test with that step's own exception.
        failure?.let { e -> throw e }
    }

    /** As the login commands go on after the setup: the app's modules (the cloud among them) are told of the account. */
    fun announceToModules(account: Account): Account = account.also {
        (RuntimeEnvironment.getApplication() as MailApplication).modulesManager.addAccount(it)
    }

    /**
     * Sets the access tokens of these OAuth scopes, which the AccountManager then hands out without asking the app's
     * authenticator. A null scope is asked for as "null".
     */
    fun grantAccessTokens(account: Account, token: String, vararg scopes: String?) {
        // The account manager of the test's application, where the app's accounts and their tokens
        // are kept.
        val accountManager = AccountManager.get(RuntimeEnvironment.getApplication())
        // The scope string is the token type, so a null scope stores its token under "null".
        scopes.forEach { accountManager.setAuthToken(account.androidAccount, it.toString(), token) }
    }

    /**
     * The provider is found from the address's domain, as the login detects it, and subclassing
     * gives the helper the controller's own setup steps.
     */
    private class Setup(private val email: String) : RestAccountSetUpController(
        AccountTypeDetector().detect(EmailAddress(email).domain, RuntimeEnvironment.getApplication()).provider
    ) {
        fun create(signIn: Boolean): Account {
            val account = createRestAccount(email, PASSWORD)
            account.setAlphabeticFolderSorting(true)
            if (signIn) {
                // The controller is injected from the app component first, so it gets the
                // dependencies the app's own login would have. The refresh token it stores is the
                // one the server hands out.
                OAuth2LoginController().also { ComponentProvider.getApplicationComponent().inject(it) }.login(account, email, PASSWORD)
            } else {
                // No request is made: the stored token is REFRESH_TOKEN.
                AccountManagerWrapper(RuntimeEnvironment.getApplication()).setRefreshToken(account, REFRESH_TOKEN)
            }
            checkIfAccountCanUseContactSync(account)
            // Saved last, so the stored account already has its folder sorting and its token.
            persistAccount(account)
            return account
        }
    }
}
