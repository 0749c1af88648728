/*
 * Every method passes its call straight to AppWidgetDatabase and adds no logic or caching of its
 * own. The object fills its own fields from the application component while it is being
 * constructed, so a plain constructor call is enough.
 */
package com.meltarix.portal.ui.appwidget.config.data

import android.content.Context
import com.meltarix.portal.injection.ComponentProvider
import javax.inject.Inject

/**
 * Reads and stores the configuration (account and folder) of the home screen widgets.
 */
class AppWidgetController {

    @Inject
    lateinit var database: AppWidgetDatabase

    @Inject
    lateinit var context: Context

    /**
     * Both lateinit fields are set only here, so a read before this injection finishes throws
     * UninitializedPropertyAccessException.
     */
    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    fun saveConfig(appWidgetConfiguration: AppWidgetConfiguration) {
        database.saveAppWidgetConfiguration(appWidgetConfiguration)
    }

    /** Null for a widget that was never configured. */
    fun getConfig(appWidgetId: Int): AppWidgetConfiguration? = database.getAppWidgetConfiguration(appWidgetId)

    fun deleteConfig(appWidgetId: Int) {
        database.deleteAppWidgetConfiguration(appWidgetId)
    }

    fun isUsingNormalWidget(): Boolean = database.isUsingNormalWidget()

    fun isUsingCompactWidget(): Boolean = database.isUsingCompactWidget()
}
