/*
 * Builds the compact widget's views: the configured folder's unread count as text, hidden when
 * zero, with a tap anywhere on the widget opening that folder. It uses the base class's
 * open-folder intent and has no list and no compose button.
 */
package com.meltarix.portal.ui.appwidget

import android.view.View
import android.widget.RemoteViews
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetConfiguration
import de.web.mobile.android.mail.R
import javax.inject.Inject

/**
 * Draws the compact widget: the app icon with the number of unread mails of the widget's folder.
 */
class CompactAppWidgetUpdater : AbstractAppWidgetUpdater() {

    @Inject
    lateinit var folderProviderClient: FolderProviderClient

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override val providerClass: Class<out android.appwidget.AppWidgetProvider> = CompactAppWidgetProvider::class.java

    override fun buildRemoteViews(appWidgetId: Int, configuration: AppWidgetConfiguration): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.app_widget_compact_layout)
        // A folder that is not found counts as 0 unread, so the count is hidden instead of the
        // update failing.
        val unreadCount = folderProviderClient.getMailFolder(configuration.folderId.toLong())?.unreadCount ?: 0L
        views.setTextViewText(R.id.app_widget_unread_count, unreadCount.toString())
        // E.g. 3 unread shows "3", while 0 hides the view entirely instead of showing "0".
        views.setViewVisibility(R.id.app_widget_unread_count, if (unreadCount > 0) View.VISIBLE else View.GONE)
        views.setOnClickPendingIntent(R.id.app_widget_compact_root, createOpenFolderPendingIntent(appWidgetId, configuration))
        return views
    }
}
