/*
 * Creates a row factory for each big widget's list and hands it the folder id that
 * AppWidgetUpdater put into the service intent. Each row shows sender, subject and date, with the
 * sender in bold for unread mail.
 */
package com.meltarix.portal.ui.appwidget

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.meltarix.portal.ui.maillist.data.MailListMailItem
import de.web.mobile.android.mail.R

/**
 * Hands the big widget's list the mails of the widget's folder.
 */
class AppWidgetRemoteViewsService : RemoteViewsService() {

    /**
     * A missing folder extra gives -1, which is passed on to the query as it stands.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        MailRowFactory(applicationContext, intent.getLongExtra(EXTRA_FOLDER_ID, -1L))

    private class MailRowFactory(context: Context, folderId: Long) : AbstractRemoteViewFactory(context, folderId) {
        override fun bindRow(mail: MailListMailItem): RemoteViews =
            RemoteViews(context.packageName, R.layout.app_widget_list_item).apply {
                // Falls back from sender to from to a placeholder string, so a row is never blank
                // when the sender is null.
                val sender = mail.sender ?: mail.from ?: context.getString(R.string.general_no_sender)
                setTextViewText(R.id.app_widget_item_from, if (mail.isUnread) bold(sender) else sender)
                setTextViewText(R.id.app_widget_item_subject, mail.subject ?: context.getString(R.string.general_no_subject))
                setTextViewText(R.id.app_widget_item_date, mailTimeFormatter.format(mail.internalDate, System.currentTimeMillis()))
                // The empty fill-in intent merges with the list's pending intent template, so a
                // tap on any row opens the widget's folder rather than the single mail.
                setOnClickFillInIntent(R.id.app_widget_item_root, Intent())
            }

        private fun bold(text: String): CharSequence =
            SpannableString(text).apply { setSpan(StyleSpan(Typeface.BOLD), 0, text.length, 0) }
    }

    companion object {
        const val EXTRA_FOLDER_ID = "AppWidgetRemoteViewsService.FolderId"
    }
}
