/*
 * Callbacks from the recipient fields to their screen; two are keyed by field view id.
 */
package com.meltarix.portal.android.mail.compose.ui

/**
 * The screen with the recipient fields; the ids name the field that changed.
 */
interface RecipientEditTextCallback {
    fun setModified(isModified: Boolean)

    fun resetErrorMessage(textViewId: Int)

    fun requestContactsPermission(textViewId: Int)
}
