/*
 * LoginActivity answers by logging in with both values and continuing automatically.
 */
package com.meltarix.portal.android.mail.login.view

/**
 * Implemented by the activities that show a developer dialog: a chosen test user is handed back.
 */
interface DeveloperDialogListener {
    fun onUserSelected(email: String, password: String)
}
