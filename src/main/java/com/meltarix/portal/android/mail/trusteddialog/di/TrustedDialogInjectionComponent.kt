/*
 * Dagger component of the trusted dialog: TrustedDialogInjectionModule supplies its bindings, and
 * TrustedDialogScope marks the ones held once.
 */
package com.meltarix.portal.android.mail.trusteddialog.di

import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogComponent

import dagger.Component

@TrustedDialogScope
@Component(modules = [TrustedDialogInjectionModule::class])
interface TrustedDialogInjectionComponent : TrustedDialogComponent
