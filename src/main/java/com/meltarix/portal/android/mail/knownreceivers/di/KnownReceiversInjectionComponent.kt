/*
 * Dagger component, scoped to KnownReceiversScope, that serves KnownReceiversComponent from the
 * bindings of KnownReceiversInjectionModule.
 */
package com.meltarix.portal.android.mail.knownreceivers.di

import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversComponent
import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversScope

import dagger.Component

@KnownReceiversScope
@Component(modules = [KnownReceiversInjectionModule::class])
interface KnownReceiversInjectionComponent : KnownReceiversComponent
