/*
 * Checks a new password for an account by logging in again with the account's login name through
 * the injected legacy login controller, and reports the outcome as a ChangePasswordStatus.
 */
package com.meltarix.portal.commands.login

import com.meltarix.portal.account.Account
import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.android.lib.commands.Command
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.ui.login.reenter.ChangePasswordStatus
import java.net.URISyntaxException
import javax.inject.Inject
import timber.log.Timber

class ChangeLegacyTokenPasswordCommand(
    private val account: Account,
    private val password: String
) : Command<ChangePasswordStatus> {

    @Inject
    internal lateinit var loginController: LegacyLoginController

    init {
        // Injection in init fills loginController before doCommand can run; reading it before
        // injection would throw.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun doCommand(): ChangePasswordStatus {
        var status: ChangePasswordStatus = ChangePasswordStatus.CHANGE_SUCCESSFUL
        try {
            loginController.login(account, account.loginName, password)
        } catch (e: URISyntaxException) {
            Timber.e(e, "Could not change password")
            status = ChangePasswordStatus.CHANGE_ERROR
        } catch (e: LoginException) {
            Timber.e(e, "Error setting up account.")
            // Only reason 21 maps to CHANGE_ACCOUNT_LOCKED; any other reason gives CHANGE_ERROR,
            // as a URISyntaxException does, while other exceptions propagate.
            status = if (e.reason == 21) {
                ChangePasswordStatus.CHANGE_ACCOUNT_LOCKED
            } else {
                ChangePasswordStatus.CHANGE_ERROR
            }
        }

        return status
    }
}
