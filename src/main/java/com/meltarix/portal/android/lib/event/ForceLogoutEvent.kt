package com.meltarix.portal.android.lib.event

/**
 * Posted (sticky, on the EventBus) when the server ended an account's session; the error code is
 * the logout reason (20 authorization error, 21 account locked, 22 not decipherable).
 */
data class ForceLogoutEvent(val userName: String?, val errorCode: Int)
