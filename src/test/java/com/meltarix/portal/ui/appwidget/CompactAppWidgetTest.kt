package com.meltarix.portal.ui.appwidget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.ContentUris
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.MailRestServer
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.ui.appwidget.config.CompactAppWidgetConfigurationActivity
import com.meltarix.portal.ui.folder.FolderItemViewHolder
import de.web.mobile.android.mail.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 16 (home-screen widget): the compact widget is set up on an account's folder (account list, then folder list)
 * and shows that folder's unread count; when the mail database tells the widget to refresh, it shows the new count.
 */
@RunWith(RobolectricTestRunner::class)
class CompactAppWidgetTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun widgetShowsTheUnreadCountOfItsFolder() {
        // With access tokens, the refresh that picking the folder starts finds no server instead of failing the login
        // (whose late "re-enter your password" event would reach the next test's screens).
        MailRestServer.grantAccessTokens(TestAccounts.create())
        val account = TestAccounts.create(EMAIL).also { MailRestServer.grantAccessTokens(it) }
        val folders = ComponentProvider.getApplicationComponent().folderProviderClient
        val inbox = ContentUris.parseId(folders.addFolder(1L, account.id, "Inbox", "INBOX", 3L, 0, 10L, 0, true,
            -1L, 0L, 0, "INBOX", 0, false))

        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.setAllowedToBindAppWidgets(true)
        val widgetId = 7
        AppWidgetManager.getInstance(app).bindAppWidgetIdIfAllowed(widgetId, ComponentName(app, CompactAppWidgetProvider::class.java))

        // The home screen starts the setup: with two accounts it asks for the account, then for the folder.
        val setup = Robolectric.buildActivity(CompactAppWidgetConfigurationActivity::class.java,
            android.content.Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get()
        selectAccount(setup)
        val folderList = waitForFolders(setup)
        val row = folderList.adapter.getView(0, null, folderList)
        (row.tag as FolderItemViewHolder).layFolder.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(setup.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(setup).resultCode)
        assertEquals("3", unreadCount(widgets.getViewFor(widgetId)))

        // New mail: the database sends the refresh broadcast to the widget.
        folders.updateFolderUnreadCount(inbox, 5L)
        CompactAppWidgetProvider().onReceive(app, CompactAppWidgetProvider.getCompleteRefreshBroadcastIntent(app))
        assertEquals("5", unreadCount(widgets.getViewFor(widgetId)))
    }

    private fun unreadCount(widget: View): String {
        val count = widget.findViewById<TextView>(R.id.app_widget_unread_count)!!
        assertEquals(View.VISIBLE, count.visibility)
        return count.text.toString()
    }

    private fun selectAccount(setup: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        val accounts = setup.findViewById<RecyclerView>(R.id.account_list)!!
        assertTrue("the account list cannot show its rows", accounts.layoutManager != null)
        val adapter = accounts.adapter!!
        val rows = (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(accounts, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
        }
        rows.first { it.itemView.findViewById<TextView>(R.id.accountName)?.text?.toString() == EMAIL }
            .itemView.findViewById<View>(R.id.account_layout)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The folder list is loaded by a CursorLoader in the background. */
    private fun waitForFolders(setup: Activity): ListView {
        idleUntil { (setup.findViewById<ListView>(R.id.folder_list)?.adapter?.count ?: 0) > 0 }
        return setup.findViewById(R.id.folder_list)!!
    }
}

private const val EMAIL = "widget@web.de"
