/*
 * Declares the dialog's three actions. Only resetPermissions() has a body, and that body is empty,
 * so implementers must supply discardDialog() and goBack() but may skip the reset.
 */
package com.meltarix.portal.ui.smartinbox

/**
 * The activity behind the smart inbox settings dialog: what the dialog's buttons do.
 */
interface SmartInboxSettingsOverviewActivityCallback {
    /** Leaves the settings without saving the changes. */
    fun discardDialog()

    fun goBack()

    /** Puts the permissions back to their stored state; screens without pending changes need not. */
    fun resetPermissions() {}
}
