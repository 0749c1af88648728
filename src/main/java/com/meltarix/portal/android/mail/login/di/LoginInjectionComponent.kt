/*
 * Declares the login graph's injection points. Each screen or wizard step passes itself to inject,
 * which fills its injected fields from LoginInjectionModule. Extending LoginComponent lets the
 * same object also serve as the app's view of the login graph.
 */
package com.meltarix.portal.android.mail.login.di

import com.meltarix.portal.android.mail.login.registration.RegistrationActivity
import com.meltarix.portal.android.mail.login.view.LoginActivity
import com.meltarix.portal.android.mail.login.view.LoginFragment
import com.meltarix.portal.android.mail.login.view.wizard.CalDavWizardStep
import com.meltarix.portal.android.mail.login.view.wizard.CardDavWizardStep
import com.meltarix.portal.android.mail.login.view.wizard.LoginWizardActivity
import com.meltarix.portal.android.mail.login.view.wizard.NewsPushWizardStep

import dagger.Component

@Component(modules = [LoginInjectionModule::class])
interface LoginInjectionComponent : LoginComponent {
    fun inject(loginActivity: LoginActivity)

    fun inject(loginFragment: LoginFragment)

    fun inject(registrationActivity: RegistrationActivity)

    fun inject(loginWizardActivity: LoginWizardActivity)

    fun inject(calDavWizardStep: CalDavWizardStep)

    fun inject(cardDavWizardStep: CardDavWizardStep)

    fun inject(newsPushWizardStep: NewsPushWizardStep)
}
