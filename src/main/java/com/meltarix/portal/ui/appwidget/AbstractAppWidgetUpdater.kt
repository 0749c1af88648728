/*
 * Base class for the widget updaters. A subclass names its provider class and builds one widget's
 * RemoteViews from its stored configuration. This class finds all widget ids of that provider,
 * pushes the views to AppWidgetManager and drops stored configurations. It also builds the shared
 * pending intents for opening a folder and for composing. The injected fields must be set before
 * any method runs; the subclasses shown do this in their init blocks.
 */
package com.meltarix.portal.ui.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetConfiguration
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetController
import com.meltarix.portal.ui.maillist.MailComposeStarter
import javax.inject.Inject

/**
 * Draws the home screen widgets of one kind: [buildRemoteViews] makes the views of one configured
 * widget, this class adds what all widgets share (opening the app, composing a mail).
 */
abstract class AbstractAppWidgetUpdater {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var appWidgetController: AppWidgetController

    @Inject
    lateinit var trackerHelper: Tracker

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var mailComposeStarter: MailComposeStarter

    /** The widget provider whose widgets this updater draws. */
    protected abstract val providerClass: Class<out android.appwidget.AppWidgetProvider>

    protected abstract fun buildRemoteViews(appWidgetId: Int, configuration: AppWidgetConfiguration): RemoteViews

    fun updateAllWidgets() {
        val manager = AppWidgetManager.getInstance(context)
        // Asks the system for every placed widget of providerClass; when none is placed, nothing
        // is drawn.
        manager.getAppWidgetIds(ComponentName(context, providerClass)).forEach { updateWholeWidget(manager, it) }
    }

    /** A widget that is not configured yet (its configuration activity still runs) is left alone. */
    open fun updateWholeWidget(manager: AppWidgetManager, appWidgetId: Int) {
        val configuration = appWidgetController.getConfig(appWidgetId) ?: return
        manager.updateAppWidget(appWidgetId, buildRemoteViews(appWidgetId, configuration))
    }

    fun deleteWidgets(appWidgetIds: IntArray) {
        // Drops only the stored configurations; no views are touched.
        appWidgetIds.forEach { appWidgetController.deleteConfig(it) }
    }

    /** Opens the app on the widget's account and folder. */
    protected fun createOpenFolderPendingIntent(appWidgetId: Int, configuration: AppWidgetConfiguration): PendingIntent {
        // NEW_TASK is needed because a widget starts the activity from outside any activity;
        // CLEAR_TOP reuses an open HostActivity instead of stacking another one.
        val intent = Intent(context, HostActivity::class.java)
            .setAction(ACTION_OPEN_FROM_WIDGET)
            .putExtra(EXTRA_ACCOUNT_ID, configuration.accountId.toLong())
            .putExtra(EXTRA_FOLDER_ID, configuration.folderId.toLong())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Using the widget id as the request code keeps one pending intent per widget. With a
        // shared code, FLAG_UPDATE_CURRENT would let a later widget overwrite the extras of an
        // earlier one.
        return PendingIntent.getActivity(context, appWidgetId, intent, pendingIntentFlags(false))
    }

    protected fun createComposePendingIntent(appWidgetId: Int, configuration: AppWidgetConfiguration): PendingIntent {
        val intent = mailComposeStarter.createComposeIntent(context, configuration.accountId.toLong())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The offset keeps compose request codes apart from open-folder ones, e.g. widget 7 uses 7
        // to open and 100007 to compose.
        return PendingIntent.getActivity(context, REQUEST_COMPOSE_OFFSET + appWidgetId, intent, pendingIntentFlags(false))
    }

    protected fun pendingIntentFlags(mutable: Boolean): Int {
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M on an intent is immutable unless mutable is asked for. A mutable intent gets
            // FLAG_MUTABLE only from S, where it exists; before that it gets no extra flag, since
            // intents were mutable by default. E.g. mutable=true on R gives FLAG_UPDATE_CURRENT
            // alone.
            flags = flags or if (mutable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else if (mutable) 0 else PendingIntent.FLAG_IMMUTABLE
        }
        return flags
    }

    companion object {
        const val ACTION_OPEN_FROM_WIDGET = "de.web.mobile.android.mail.widget.OPEN"
        const val EXTRA_ACCOUNT_ID = "MailListFragment.AccountId"
        const val EXTRA_FOLDER_ID = "MailListFragment.FolderId"
        private const val REQUEST_COMPOSE_OFFSET = 100000
    }
}
