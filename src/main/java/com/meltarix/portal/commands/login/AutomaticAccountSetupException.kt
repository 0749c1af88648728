package com.meltarix.portal.commands.login

import com.meltarix.portal.android.lib.commands.CommandException

/**
 * An account could not be set up. [errorType]: 0 wrong credentials, 1 network error, 2 provider not
 * supported, 3 generic error, 4 user locked, 5 account exists already, 6 SSL handshake, 7 SSL date,
 * 8 the brand [eueBrand] needs the authorization code grant, 9 logged in as another account,
 * 10 IP blocked.
 */
class AutomaticAccountSetupException @JvmOverloads constructor(
    val errorType: Int,
    val eueBrand: String = ""
) : CommandException("Automatic account setup failed: $errorType")
