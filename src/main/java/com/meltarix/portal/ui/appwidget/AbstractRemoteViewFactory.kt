/*
 * Feeds a widget's collection view with up to 25 mails of one folder. onCreate injects the
 * dependencies, onDataSetChanged reloads the list, and the getters read that snapshot, with the
 * subclass's bindRow drawing each row. The list is only ever replaced as a whole, so rows read
 * between reloads stay consistent.
 */
package com.meltarix.portal.ui.appwidget

import android.content.Context
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.ui.maillist.data.MailListMailItem
import com.meltarix.portal.ui.utils.MailTimeFormatter
import javax.inject.Inject

/**
 * Fills the mail list of a widget with the newest mails of its folder; [bindRow] draws one row.
 */
abstract class AbstractRemoteViewFactory(
    protected val context: Context,
    private val folderId: Long
) : RemoteViewsService.RemoteViewsFactory {

    @Inject
    lateinit var mailProviderClient: MailProviderClient

    @Inject
    lateinit var mailTimeFormatter: MailTimeFormatter

    private var mails: List<MailListMailItem> = emptyList()

    protected abstract fun bindRow(mail: MailListMailItem): RemoteViews

    override fun onCreate() {
        // Fills the lateinit fields before onDataSetChanged or bindRow uses them.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    /** Runs on a binder thread, so the database is read here. */
    override fun onDataSetChanged() {
        // The three flags and the empty set are passed as they stand; MAX_MAILS caps the rows, so
        // getCount never goes above 25.
        mails = mailProviderClient.getAllMailsAsListItem(
            folderId, false, false, true,
            com.meltarix.portal.android.database.MailProvider.getMailListProjection(), emptySet(), MAX_MAILS
        )
    }

    override fun onDestroy() {
        mails = emptyList()
    }

    override fun getCount(): Int = mails.size

    override fun getViewAt(position: Int): RemoteViews {
        return bindRow(mails[position])
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    /**
     * Mail ids serve as item ids and hasStableIds is true, so the host can keep a row's view when
     * its mail moves within the list.
     */
    override fun getItemId(position: Int): Long = mails[position].id

    override fun hasStableIds(): Boolean = true

    companion object {
        private const val MAX_MAILS = 25
    }
}
