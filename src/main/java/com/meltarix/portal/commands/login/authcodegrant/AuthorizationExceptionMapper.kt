package com.meltarix.portal.commands.login.authcodegrant

import android.content.Context
import de.web.mobile.android.mail.R

/**
 * Maps authorization code grant error codes to localized messages.
 *
 * @param context The Context to access translations.
 */
class AuthorizationExceptionMapper constructor(private val context: Context) {

    /**
     * Maps the [AuthCodeGrandError] to translations.
     *
     * @param error The error code. These are the official ones from the oauth2 spec and our.
     * @return A user facing message.
     */
    fun mapErrorCodeToLocalizedMessage(@AuthCodeGrandError error: String): String {
        // Each known spec error and state_error gets its own message; any unknown code falls back
        // to the generic message.
        return when (error) {
            "invalid_scope" -> context.getString(R.string.change_password_error_auth_grant_error_invalid_scope)
            "access_denied" -> context.getString(R.string.change_password_error_auth_grant_error_access_denied)
            "unsupported_response_type" -> context.getString(R.string.change_password_error_auth_grant_error_unsupported_response_type)
            "server_error" -> context.getString(R.string.change_password_error_auth_grant_error_server_error)
            "unauthorized_client" -> context.getString(R.string.change_password_error_auth_grant_error_unauthorized_client)
            "temporarily_unavailable" -> context.getString(R.string.change_password_error_auth_grant_error_temporarily_unavailable)
            "state_error" -> context.getString(R.string.change_password_error_auth_grant_error_state_error)
            "invalid_request" -> context.getString(R.string.change_password_error_auth_grant_error_invalid_request)
            else -> context.getString(R.string.change_password_error_auth_grant_error_generic_message)
        }
    }
}
