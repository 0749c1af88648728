package com.meltarix.portal.account

/**
 * Thrown when an account that an operation needs is no longer (or not yet) known to the app.
 */
class AccountUnavailableException(message: String?) : Exception(message)
