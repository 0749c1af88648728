/*
 * Dagger component over ComposeInjectionModule that fills the injected members of the compose
 * activity and of the view model factory.
 */
package com.meltarix.portal.android.mail.compose.di

import com.meltarix.portal.android.mail.compose.ComposeActivityCompose
import com.meltarix.portal.android.mail.compose.ComposeViewModelFactory

import dagger.Component

@Component(modules = [ComposeInjectionModule::class])
interface ComposeInjectionComponent : ComposeComponent {
    fun inject(composeActivityCompose: ComposeActivityCompose)

    fun inject(composeViewModelFactory: ComposeViewModelFactory)
}
