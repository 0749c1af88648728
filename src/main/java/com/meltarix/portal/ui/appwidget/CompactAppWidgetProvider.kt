/*
 * Receives the compact widget's broadcasts and routes them to CompactAppWidgetUpdater. The shared
 * refresh action redraws every compact widget; other broadcasts go through the framework to
 * onUpdate and onDeleted. The refresh action string is the same as the big widget's, but the
 * explicit component in the intents sends each broadcast to one provider only.
 */
package com.meltarix.portal.ui.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.meltarix.portal.injection.ComponentProvider
import javax.inject.Inject

/**
 * The compact home screen widget (unread count only), refreshed like [AppWidgetProvider].
 */
class CompactAppWidgetProvider : android.appwidget.AppWidgetProvider() {

    @Inject
    lateinit var appWidgetUpdater: CompactAppWidgetUpdater

    override fun onReceive(context: Context, intent: Intent) {
        // Injected before dispatch because onUpdate and onDeleted, reached through
        // super.onReceive, read the updater.
        ComponentProvider.getApplicationComponent().inject(this)
        if (intent.action == AppWidgetProvider.ACTION_REFRESH) {
            appWidgetUpdater.updateAllWidgets()
        } else {
            super.onReceive(context, intent)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetUpdater.updateWholeWidget(appWidgetManager, it) }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetUpdater.deleteWidgets(appWidgetIds)
    }

    companion object {
        /**
         * The uri only becomes the intent's data; onReceive ignores it and redraws all compact
         * widgets.
         */
        @JvmStatic
        fun getRefreshBroadcastIntent(context: Context, uri: Uri?): Intent =
            Intent(context, CompactAppWidgetProvider::class.java).setAction(AppWidgetProvider.ACTION_REFRESH).setData(uri)

        /** Redraws all compact widgets, e.g. after an account was removed. */
        @JvmStatic
        fun getCompleteRefreshBroadcastIntent(context: Context): Intent = getRefreshBroadcastIntent(context, null)
    }
}
