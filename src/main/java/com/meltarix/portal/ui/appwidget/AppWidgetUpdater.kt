/*
 * Builds the big widget's views: a title from the configured folder, a list bound to
 * AppWidgetRemoteViewsService, an empty view, and click targets for opening the folder and
 * composing. Every update also tells the list to reload, so the service's factory reads the mails
 * again.
 */
package com.meltarix.portal.ui.appwidget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetConfiguration
import de.web.mobile.android.mail.R
import javax.inject.Inject

/**
 * Draws the big widget: the folder's name, its mails as a list (filled by
 * [AppWidgetRemoteViewsService]) and the compose button.
 */
class AppWidgetUpdater : AbstractAppWidgetUpdater() {

    @Inject
    lateinit var folderProviderClient: FolderProviderClient

    init {
        // Injecting in init fills both the base fields and this class's own before any widget
        // method can run.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override val providerClass: Class<out android.appwidget.AppWidgetProvider> = AppWidgetProvider::class.java

    override fun buildRemoteViews(appWidgetId: Int, configuration: AppWidgetConfiguration): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.app_widget_layout)
        val folder = folderProviderClient.getMailFolder(configuration.folderId.toLong())
        // Falls back to the integrated inbox title when no folder matches the configured id.
        views.setTextViewText(R.id.app_widget_title, folder?.name ?: context.getString(R.string.integrated_inbox_title))

        val serviceIntent = Intent(context, AppWidgetRemoteViewsService::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            .putExtra(AppWidgetRemoteViewsService.EXTRA_FOLDER_ID, configuration.folderId.toLong())
        // the data makes the intent unique per widget, so that each widget gets its own factory
        serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))
        views.setRemoteAdapter(R.id.app_widget_list, serviceIntent)
        // While the factory reports zero rows, the host shows app_widget_empty in place of the
        // list.
        views.setEmptyView(R.id.app_widget_list, R.id.app_widget_empty)

        val openFolder = createOpenFolderPendingIntent(appWidgetId, configuration)
        views.setOnClickPendingIntent(R.id.app_widget_title, openFolder)
        // Rows fill in this template, so tapping a row opens the same folder as tapping the title.
        views.setPendingIntentTemplate(R.id.app_widget_list, openFolder)
        views.setOnClickPendingIntent(R.id.app_widget_compose, createComposePendingIntent(appWidgetId, configuration))
        views.setViewVisibility(R.id.app_widget_compose, View.VISIBLE)
        return views
    }

    override fun updateWholeWidget(manager: AppWidgetManager, appWidgetId: Int) {
        super.updateWholeWidget(manager, appWidgetId)
        // Redrawing the frame alone does not reload the list; this call makes the factory run
        // onDataSetChanged so new mails appear.
        manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.app_widget_list)
    }
}
