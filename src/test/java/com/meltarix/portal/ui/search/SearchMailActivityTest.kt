package com.meltarix.portal.ui.search

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.idleUntil
import de.web.mobile.android.mail.R
import localserver.LocalServer
import localserver.Mailboxes
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 8 (search mail): a query typed into the search screen is sent to the account's mail server (Mail/Search, in
 * the headers), and the mail the server finds is stored and listed.
 */
@RunWith(RobolectricTestRunner::class)
class SearchMailActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() {
            LocalServer.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun queryFindsMailOnTheServer() {
        Mailboxes.deliver("search@web.de", subject = "Lunch")
        Mailboxes.deliver("search@web.de", subject = "Dinner")
        val account = TestAccounts.signIn("search@web.de")
        // the folder list, as the login fetched it
        GetFoldersRestCommand(account.uuid).doCommand()

        val activity = Robolectric.buildActivity(SearchMailActivity::class.java,
            SearchMailActivity.newInstance(app, account.id)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        findSearchView(activity.window.decorView)!!.setQuery("Lunch", false)

        val list = activity.findViewById<RecyclerView>(R.id.search_mail_list_view)!!
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter?.itemCount)
    }

    private fun findSearchView(view: View): SearchView? = when (view) {
        is SearchView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findSearchView(view.getChildAt(it)) }
        else -> null
    }
}

