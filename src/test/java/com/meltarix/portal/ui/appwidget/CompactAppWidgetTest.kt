package com.meltarix.portal.ui.appwidget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.ui.appwidget.config.CompactAppWidgetConfigurationActivity
import com.meltarix.portal.ui.folder.FolderItemViewHolder
import de.web.mobile.android.mail.R
import localserver.LocalServer
import localserver.Mailboxes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Home-screen widget: the compact widget is set up on an account's folder (account list, then folder list)
 * and shows that folder's unread count; when the mail database tells the widget to refresh, it shows the new count.
 */
@RunWith(RobolectricTestRunner::class)
class CompactAppWidgetTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun widgetShowsTheUnreadCountOfItsFolder() {
        repeat(3) { Mailboxes.deliver(EMAIL, subject = "Unread $it") }
        TestAccounts.signIn()
        val account = TestAccounts.signIn(EMAIL)
        // the folder list with its unread counts, as the login fetched it
        GetFoldersRestCommand(account.uuid).doCommand()

        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.setAllowedToBindAppWidgets(true)
        val widgetId = 7
        AppWidgetManager.getInstance(app).bindAppWidgetIdIfAllowed(widgetId, ComponentName(app, CompactAppWidgetProvider::class.java))

        // The home screen starts the setup: with two accounts it asks for the account, then for the folder.
        val setup = Robolectric.buildActivity(CompactAppWidgetConfigurationActivity::class.java,
            android.content.Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get()
        selectAccount(setup)
        val folderList = waitForFolders(setup)
        val inbox = app.getString(R.string.special_mailbox_name_inbox)
        val row = (0 until folderList.adapter.count).map { folderList.adapter.getView(it, null, folderList).tag as FolderItemViewHolder }
            .first { it.name.text.toString() == inbox }
        row.layFolder.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(setup.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(setup).resultCode)
        assertEquals("3", unreadCount(widgets.getViewFor(widgetId)))

        // New mail: the folder list brings the new count, and the database sends the refresh broadcast to the widget.
        repeat(2) { Mailboxes.deliver(EMAIL, subject = "New $it") }
        GetFoldersRestCommand(account.uuid).doCommand()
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

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() {
            LocalServer.start()
        }
    }
}

private const val EMAIL = "widget@web.de"
