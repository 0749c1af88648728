/*
 * Each provider method builds a fresh object on every call. Only the database takes an input, the
 * Android Context. The controller and both updaters are created with no arguments.
 */
package com.meltarix.portal.injection.modules

import android.content.Context

import com.meltarix.portal.ui.appwidget.AppWidgetUpdater
import com.meltarix.portal.ui.appwidget.CompactAppWidgetUpdater
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetController
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetDatabase

import dagger.Module
import dagger.Provides

/**
 * Provides the home screen widgets' updaters, their configuration store and its controller.
 */
@Module
class AppWidgetModule {

    @Provides
    fun provideAppWidgetDatabase(context: Context): AppWidgetDatabase = AppWidgetDatabase(context)

    @Provides
    fun provideAppWidgetController(): AppWidgetController = AppWidgetController()

    @Provides
    fun provideAppWidgetUpdater(): AppWidgetUpdater = AppWidgetUpdater()

    /**
     * AppWidgetModule_ProvideComapctAppWidgetUpdaterFactory calls this method by exactly this
     * name, so a rename must change that call too.
     */
    @Provides
    fun provideComapctAppWidgetUpdater(): CompactAppWidgetUpdater = CompactAppWidgetUpdater()
}
