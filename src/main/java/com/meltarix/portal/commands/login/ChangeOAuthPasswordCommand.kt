/*
 * Runs one re-login through OAuth2LoginController, then has CorrectLoginIdentityVerifier check the
 * result. Every expected failure becomes a ChangePasswordStatus instead of being thrown. The two
 * public constructors make password and authorization code mutually exclusive. Which one is set
 * decides both the login path and how a failure is reported.
 */
package com.meltarix.portal.commands.login

import android.content.Context
import com.meltarix.portal.account.Account
import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.android.lib.commands.Command
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeContainer
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.ui.login.reenter.ChangePasswordStatus
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject

/**
 * Logs an OAuth2 account in again after its password changed, with the new password or with the
 * code of an authorization code grant, and checks that the login belongs to the same account.
 */
class ChangeOAuthPasswordCommand private constructor(
    private val account: Account,
    private val password: String?,
    private val authorizationCodeContainer: AuthorizationCodeContainer?
) : Command<ChangePasswordStatus> {

    constructor(account: Account, password: String) : this(account, password, null)

    constructor(account: Account, authorizationCodeContainer: AuthorizationCodeContainer) :
        this(account, null, authorizationCodeContainer)

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var loginController: OAuth2LoginController

    @Inject
    lateinit var correctLoginIdentityVerifier: CorrectLoginIdentityVerifier

    /**
     * Runs after the constructor parameters are stored and fills the lateinit fields from the
     * application component, so doCommand may run right after construction.
     */
    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun doCommand(): ChangePasswordStatus = try {
        if (authorizationCodeContainer != null) {
            loginController.login(account, authorizationCodeContainer)
        } else {
            loginController.login(account, account.loginName, password.orEmpty())
        }
        // Runs only after a login that did not throw. Its exceptions fall into the same catch
        // blocks below.
        correctLoginIdentityVerifier.verifyCorrectIdentity(account)
        ChangePasswordStatus.CHANGE_SUCCESSFUL
    } catch (exception: LoginException) {
        Timber.e(exception, "Could not change the password")
        // Checked in order. A locked user wins on both paths. Reason 20 means wrong credentials
        // only on the password path, so with an authorization code the same reason gives
        // AUTH_GRANT_ERROR.
        when {
            exception.reason == REASON_USER_LOCKED -> ChangePasswordStatus.CHANGE_ACCOUNT_LOCKED
            exception.reason == REASON_WRONG_CREDENTIALS && authorizationCodeContainer == null ->
                ChangePasswordStatus.WRONG_CREDENTIALS
            authorizationCodeContainer != null -> ChangePasswordStatus.AUTH_GRANT_ERROR
            else -> ChangePasswordStatus.CHANGE_ERROR
        }
    } catch (exception: AutomaticAccountSetupException) {
        // Error 8 comes from the token endpoint's interaction_required reply and tells the caller
        // to switch to the authorization code grant.
        if (exception.errorType == OAuth2LoginController.USE_AUTHORIZATION_CODE_GRANT) {
            ChangePasswordStatus.USE_AUTH_CODE_GRANT
        } else {
            Timber.e(exception, "Logged in as another account")
            ChangePasswordStatus.CHANGE_ERROR
        }
    } catch (exception: IOException) {
        Timber.e(exception, "Could not change the password")
        ChangePasswordStatus.CHANGE_ERROR
    }

    companion object {
        /**
         * These must match the reasons that OAuth2LoginController puts into its LoginException.
         */
        private const val REASON_WRONG_CREDENTIALS = 20
        private const val REASON_USER_LOCKED = 21
    }
}
