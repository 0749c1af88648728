/*
 * Sends two separate broadcasts, one built by each widget provider, carrying the same changed uri.
 */
package com.meltarix.portal.ui.appwidget

import android.content.Context
import android.net.Uri

/**
 * Tells both home screen widgets that mail data changed, so that they redraw.
 */
class WidgetRefresher {

    fun sendWidgetsRefreshBroadcast(context: Context, uri: Uri) {
        // The uri goes to both intent builders unchanged.
        context.sendBroadcast(AppWidgetProvider.getRefreshBroadcastIntent(context, uri))
        context.sendBroadcast(CompactAppWidgetProvider.getRefreshBroadcastIntent(context, uri))
    }
}
