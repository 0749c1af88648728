package com.meltarix.portal.android.mail.login.view

/**
 * Use this exception to notify the view about errors when the automatic account setup ends with an error.
 */
class AccountSetupException(
    val errorType: ErrorType,
    val eueBrand: String = "unknown"
) : Exception() {

    /**
     * Tells the view which error to report; eueBrand defaults to "unknown" when no brand is given.
     */
    enum class ErrorType {
        TYPE_WRONG_CREDENTIALS,
        TYPE_NETWORK_ERROR,
        TYPE_AUTOMATIC_SETUP_UNSUPPORTED,
        TYPE_GENERIC_ERROR,
        TYPE_USER_LOCKED,
        TYPE_ACCOUNT_ALREADY_EXISTS,
        TYPE_SSL_HANDSHAKE_ERROR,
        TYPE_SSL_DATE_ERROR,
        TYPE_USE_AUTHORIZATION_CODE_GRANT,
        TYPE_ACCOUNT_MISSMATCH,
        TYPE_IP_BLOCKED
    }
}
