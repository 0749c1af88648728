/*
 * Dagger component over EmigDomainsInjectionModule; DaggerEmigDomainsInjectionComponent implements
 * it.
 */
package com.meltarix.portal.android.mail.emig.di

import com.meltarix.portal.android.mail.emig.EmigDomainsComponent

import dagger.Component

/**
 * The scope ties EmigDomainsScope bindings to this component's lifetime.
 */
@EmigDomainsScope
@Component(modules = [EmigDomainsInjectionModule::class])
interface EmigDomainsInjectionComponent : EmigDomainsComponent
