/*
 * Covers success, the failure kinds, and a request to switch to the authorization code grant.
 */
package com.meltarix.portal.ui.login.reenter

/**
 * The outcome of changing the password stored for an account.
 */
enum class ChangePasswordStatus {
    CHANGE_SUCCESSFUL,
    WRONG_CREDENTIALS,
    CHANGE_ACCOUNT_LOCKED,
    AUTH_GRANT_ERROR,
    CHANGE_ERROR,
    USE_AUTH_CODE_GRANT
}
