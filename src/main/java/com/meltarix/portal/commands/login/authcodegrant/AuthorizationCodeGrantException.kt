package com.meltarix.portal.commands.login.authcodegrant

/**
 * The AuthorizationCodeGrantFlow failed.
 */
class AuthorizationCodeGrantException constructor(
    /**
     * The error code the oauth2 spec foresees in the spec.
     * Or "state_error" if there was a state parity missmatch.
     */
    @AuthCodeGrandError
    val error: String = "state_error"
) : Exception(error) {

    /**
     * If retry is possible with the errorcode.
     */
    fun isRetryPossible(): Boolean {
        // These spec errors come from a wrong request or a refusal, so a retry with the same input
        // would fail again; any other code, including state_error, allows a retry.
        return when (error) {
            "invalid_scope",
            "access_denied",
            "unsupported_response_type",
            "unauthorized_client",
            "invalid_request" -> false
            else -> true
        }
    }
}
