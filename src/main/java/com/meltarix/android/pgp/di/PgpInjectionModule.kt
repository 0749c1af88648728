/*
 * Hands the component the Tracker, Context and plugin it was constructed with, returning the same
 * instances on every call.
 */
package com.meltarix.android.pgp.di

import android.content.Context

import com.meltarix.android.pgp.PgpModule
import com.meltarix.portal.android.mail.tracking.Tracker

import dagger.Module
import dagger.Provides

@Module
class PgpInjectionModule(
    private val tracker: Tracker,
    private val context: Context,
    private val pgpModulePlugin: PgpModule.PgpModulePlugin
) {

    @Provides
    fun provideTracker(): Tracker = tracker

    @Provides
    fun provideContext(): Context = context

    @Provides
    fun providePgpModulePlugin(): PgpModule.PgpModulePlugin = pgpModulePlugin
}
