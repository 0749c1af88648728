/*
 * Receives the big widget's broadcasts. The custom refresh action redraws every big widget through
 * AppWidgetUpdater, and all other broadcasts go to the framework, which passes them on to onUpdate
 * and onDeleted. Injection runs on every onReceive, because the system creates a new receiver
 * instance for each broadcast.
 */
package com.meltarix.portal.ui.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.meltarix.portal.injection.ComponentProvider
import javax.inject.Inject

/**
 * The big home screen widget: redrawn by the system, and on the refresh broadcast that the mail
 * database sends when mails change.
 */
class AppWidgetProvider : android.appwidget.AppWidgetProvider() {

    @Inject
    lateinit var appWidgetUpdater: AppWidgetUpdater

    override fun onReceive(context: Context, intent: Intent) {
        // Must come before the branch, since super.onReceive calls onUpdate and onDeleted, and
        // both read appWidgetUpdater.
        ComponentProvider.getApplicationComponent().inject(this)
        if (intent.action == ACTION_REFRESH) {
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
        const val ACTION_REFRESH = "de.web.mobile.android.mail.widget.REFRESH"

        /**
         * The explicit component makes the broadcast reach only this provider; the uri only sets
         * the intent's data, which onReceive never reads.
         */
        @JvmStatic
        fun getRefreshBroadcastIntent(context: Context, uri: Uri?): Intent =
            Intent(context, AppWidgetProvider::class.java).setAction(ACTION_REFRESH).setData(uri)

        /** Redraws all big widgets, e.g. after an account was removed. */
        @JvmStatic
        fun getCompleteRefreshBroadcastIntent(context: Context): Intent = getRefreshBroadcastIntent(context, null)
    }
}
