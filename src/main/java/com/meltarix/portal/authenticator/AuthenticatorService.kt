/*
 * Hands the authenticator's binder to the system on bind; the authenticator is created on the
 * first bind and reused after that.
 */
package com.meltarix.portal.authenticator

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Makes the [Authenticator] known to the system's account manager.
 */
class AuthenticatorService : Service() {

    private val authenticator by lazy { Authenticator(this) }

    override fun onBind(intent: Intent?): IBinder? = authenticator.iBinder
}
