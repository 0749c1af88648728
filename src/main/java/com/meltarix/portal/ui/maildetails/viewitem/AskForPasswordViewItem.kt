package com.meltarix.portal.ui.maildetails.viewitem

/**
 * Asks the user for the private key password; [showError] after a wrong one.
 */
data class AskForPasswordViewItem(val showError: Boolean)
