/*
 * A mutable process-wide flag, given static accessors for Java callers.
 */
package com.meltarix.portal.ui.maillist

object AccountSnackbarFlag {
    @JvmStatic
    var isSnacbarDisplayed = false
}
