/*
 * The component interface that exposes the repository and cleaner of TrackAndTraceComponent. It is
 * built from TrackAndTraceInjectionModule, and its TrackAndTraceScope bindings are single per
 * component instance.
 */
package com.meltarix.portal.android.mail.trackandtrace.di

import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceComponent

import dagger.Component

@TrackAndTraceScope
@Component(modules = [TrackAndTraceInjectionModule::class])
interface TrackAndTraceInjectionComponent : TrackAndTraceComponent
