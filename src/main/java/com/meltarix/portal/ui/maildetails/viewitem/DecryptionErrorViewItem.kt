package com.meltarix.portal.ui.maildetails.viewitem

/**
 * A mail that could not be decrypted: the error to show, and what can be shown of the body.
 */
data class DecryptionErrorViewItem(val errorMessage: String, val messageBody: String)
