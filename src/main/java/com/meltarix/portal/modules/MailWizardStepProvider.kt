/*
 * Creates the three wizard step views and the magazine preference manager used by
 * MailLoginWizardStepFactory; every call constructs a new object, and nothing is cached or shared
 * between calls.
 */
package com.meltarix.portal.modules

import android.content.Context

import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardHostCallback
import com.meltarix.portal.android.mail.login.view.wizard.CalDavWizardStep
import com.meltarix.portal.android.mail.login.view.wizard.CardDavWizardStep
import com.meltarix.portal.android.mail.login.view.wizard.NewsPushWizardStep
import com.meltarix.portal.magazine.preferences.MagazinePreferenceManager

class MailWizardStepProvider {
    /**
     * The context, callback and account uuid are passed unchanged to each step constructor.
     */
    fun provideCardDavStep(
        context: Context,
        loginWizardHostCallback: LoginWizardHostCallback,
        accountUuid: String
    ) = CardDavWizardStep(context, loginWizardHostCallback, accountUuid)

    fun provideCalDavStep(
        context: Context,
        loginWizardHostCallback: LoginWizardHostCallback,
        accountUuid: String
    ) = CalDavWizardStep(context, loginWizardHostCallback, accountUuid)

    fun provideBreakingNewsStep(
        context: Context,
        loginWizardHostCallback: LoginWizardHostCallback,
        accountUuid: String
    ) = NewsPushWizardStep(context, loginWizardHostCallback, accountUuid)

    fun provideMagazinePreferenceManager() = MagazinePreferenceManager()
}
