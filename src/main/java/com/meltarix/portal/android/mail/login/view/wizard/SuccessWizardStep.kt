/*
 * Final step of the login wizard. It supplies the success animation, headline, subline and
 * activate text from resources, and requests no permissions. Its skip text, disclaimer and
 * tracking label are empty strings. The positive action starts no background work and reports
 * activation to the host callback straight away, on the calling thread.
 */
package com.meltarix.portal.android.mail.login.view.wizard

import android.content.Context
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardHostCallback
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardStep
import com.meltarix.portal.android.lib.moduleintegrator.module.model.PermissionRequest
import com.meltarix.portal.android.mail.login.R

/**
 * Success step of the login wizard.
 */
class SuccessWizardStep(
    private val context: Context,
    private val loginWizardHostCallback: LoginWizardHostCallback
) : LoginWizardStep {
    override fun getAnimationResource(): Int =
        R.raw.login_wizard_done_step

    override fun getSubline(): String =
        context.getString(R.string.login_wizard_module_success_subline)

    override fun getSkipButtonText(): String =
        ""

    override fun getActivateButtonText(): String =
        context.getString(R.string.login_wizard_module_success_activate_button)

    override fun getRequiredPermissions(): List<PermissionRequest> =
        emptyList()

    override fun getHeadline(): String =
        context.getString(R.string.login_wizard_module_success_headline)

    /**
     * Unlike the news push step, this step calls onActivated synchronously and has no error path.
     */
    override fun onPositiveClickedAndPermissionsAreGranted() {
        loginWizardHostCallback.onActivated()
    }

    override fun getDisclaimer(): String =
        ""

    /**
     * Skipping starts no work and sends no callback.
     */
    override fun onSkipButtonClicked() {
    }

    override fun getTrackingLabel(): String =
        ""
}
