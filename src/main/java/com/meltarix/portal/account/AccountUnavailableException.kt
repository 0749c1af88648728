package com.meltarix.portal.account

import com.meltarix.portal.android.lib.commands.CommandException

/**
 * Thrown when an account that a command needs is no longer (or not yet) known to the app.
 */
class AccountUnavailableException(message: String?) : CommandException(message)
