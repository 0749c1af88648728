/*
 * Turns the error code of a failed authorization code grant into a string resource id, reusing the
 * change-password error texts.
 */
package com.meltarix.portal.android.mail.login.view

import androidx.annotation.StringRes

import com.meltarix.portal.android.mail.login.R
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantException

/**
 * The message for the user for the OAuth2 error code of a failed authorization code grant; unknown
 * codes get the generic message.
 */
@StringRes
fun AuthorizationCodeGrantException.localizedErrorMessage(): Int {
    // Codes match exactly and with case, so ACCESS_DENIED, unlike access_denied, gets the generic
    // message.
    return when (error) {
        "invalid_scope" -> R.string.change_password_error_auth_grant_error_invalid_scope
        "access_denied" -> R.string.change_password_error_auth_grant_error_access_denied
        "unsupported_response_type" -> R.string.change_password_error_auth_grant_error_unsupported_response_type
        "server_error" -> R.string.change_password_error_auth_grant_error_server_error
        "unauthorized_client" -> R.string.change_password_error_auth_grant_error_unauthorized_client
        "temporarily_unavailable" -> R.string.change_password_error_auth_grant_error_temporarily_unavailable
        "state_error" -> R.string.change_password_error_auth_grant_error_state_error
        "invalid_request" -> R.string.change_password_error_auth_grant_error_invalid_request
        else -> R.string.change_password_error_auth_grant_error_generic_message
    }
}
