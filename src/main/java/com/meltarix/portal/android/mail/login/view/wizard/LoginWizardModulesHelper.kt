package com.meltarix.portal.android.mail.login.view.wizard

import android.content.Context

import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardStep
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardHostCallback

/**
 * The wizard steps that the login module itself always adds after the modules' steps.
 */
class LoginWizardModulesHelper(private val context: Context) {

    /**
     * Only the success step, which ends every wizard.
     */
    fun getMandatoryLoginWizardSteps(loginWizardHostCallback: LoginWizardHostCallback): List<LoginWizardStep> =
        listOf(SuccessWizardStep(context, loginWizardHostCallback))
}
