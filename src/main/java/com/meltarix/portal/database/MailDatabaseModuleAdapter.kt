/*
 * Turns each database URI notification into a widget refresh broadcast sent through the stored
 * context; @JvmOverloads gives Java callers a constructor that builds a default refresher.
 */
package com.meltarix.portal.database

import android.content.Context
import android.net.Uri
import com.meltarix.portal.android.database.DatabaseModuleAdapter
import com.meltarix.portal.ui.appwidget.WidgetRefresher

class MailDatabaseModuleAdapter @JvmOverloads constructor(
        private val context: Context,
        private val widgetRefresher: WidgetRefresher = WidgetRefresher()) : DatabaseModuleAdapter {

    override fun notifyUri(uri: Uri) {
        widgetRefresher.sendWidgetsRefreshBroadcast(context, uri)
    }
}
