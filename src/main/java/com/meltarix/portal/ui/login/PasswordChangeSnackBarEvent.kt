/*
 * Carries a password-change status for a snackbar, with a show length defaulting to 0 and an
 * optional grant exception.
 */
package com.meltarix.portal.ui.login

import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantException
import com.meltarix.portal.ui.login.reenter.ChangePasswordStatus

data class PasswordChangeSnackBarEvent(
        val eventType: ChangePasswordStatus,
        val showLength: Int = 0,
        val exception: AuthorizationCodeGrantException? = null
)
