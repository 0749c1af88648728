/*
 * Drives the search screen against a local server that is started once per class. Mail is
 * delivered to a mailbox, then the account is signed in and its folders are fetched before the
 * screen is built. A query is then typed into the search view found in the window tree. The tests
 * wait until the list has items, or until the swipe refresh stops, which marks the server search
 * as done. One test searches three times to check that the stored result shows its attachment chip
 * once. Another calls the out-of-storage handler and reads the snackbar.
 */
package com.meltarix.portal.ui.search

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.helper.MailUtils
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.testsupport.shownTexts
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
import org.robolectric.annotation.GraphicsMode

/**
 * Search mail: a query typed into the search screen is sent to the account's mail server (Mail/Search, in
 * the headers), and the mail the server finds is stored and listed, with its attachment once however often it is
 * found. The screen tells the app's messages (a full device storage) in its snackbar.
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
        // Two mails are delivered but only one subject matches the query, so the later count of
        // exactly 1 shows that the result was filtered by the query.
        Mailboxes.deliver("search@web.de", subject = "Lunch")
        Mailboxes.deliver("search@web.de", subject = "Dinner")
        val account = TestAccounts.signIn("search@web.de")
        // the folder list, as the login fetched it
        GetFoldersRestCommand(account.uuid).doCommand()

        // setup runs the activity through create, start and resume. Idling the looper afterwards
        // lets the search view appear before it is looked up.
        val activity = Robolectric.buildActivity(SearchMailActivity::class.java,
            SearchMailActivity.newInstance(app, account.id)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // With submit false only the query text changes. The test relies on that change alone to
        // start the search.
        findSearchView(activity.window.decorView)!!.setQuery("Lunch", false)

        val list = activity.findViewById<RecyclerView>(R.id.search_mail_list_view)!!
        // An adapter that is not yet attached counts as 0 items. The wait ends at the first item,
        // then the exact count is asserted.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter?.itemCount)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun mailFoundAgainShowsItsOneAttachmentOnce() {
        Mailboxes.deliver("twice@web.de", subject = "Lunch")
        val account = TestAccounts.signIn("twice@web.de")
        GetFoldersRestCommand(account.uuid).doCommand()

        // found twice, then listed a third time from what is stored
        repeat(2) { search(account.id, "Lunch") }
        // Only the third screen is kept for inspection. The first two searches only leave their
        // results stored.
        val third = search(account.id, "Lunch")

        val list = third.findViewById<RecyclerView>(R.id.search_mail_list_view)!!
        // The test's native graphics mode lets the screen be really drawn for the saved image.
        saveScreen(third, "search-attachment")
        // the chip of note.txt, named without its type
        assertEquals(listOf("note"), shownTexts(list.getChildAt(0).findViewById(R.id.inlineAttachmentsView)))
    }

    /** A search screen of [accountId] where [query] is typed, once its search at the server is done. */
    private fun search(accountId: Long, query: String): SearchMailActivity {
        // Each call builds a fresh activity, so every search starts from an empty screen rather
        // than reusing an earlier one.
        val activity = Robolectric.buildActivity(SearchMailActivity::class.java, SearchMailActivity.newInstance(app, accountId))
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        findSearchView(activity.window.decorView)!!.setQuery(query, false)
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.search_swipe_refresh)!!
        // The wait ends when the swipe refresh indicator is off.
        idleUntil { !refresh.isRefreshing }
        return activity
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun fullDeviceStorageIsToldOnTheSearchScreen() {
        // No mail is delivered here, because the test only needs a signed-in account for the
        // screen.
        val account = TestAccounts.signIn("full@web.de")
        val activity = Robolectric.buildActivity(SearchMailActivity::class.java, SearchMailActivity.newInstance(app, account.id))
            .setup().get()

        // The handler is called directly while the search screen is open. The message is expected
        // in that screen's snackbar once the looper is idled.
        MailUtils.handleOutOfStorageException()
        shadowOf(Looper.getMainLooper()).idle()

        // The id comes from the Material library's snackbar layout. The null-safe chain lets a
        // missing snackbar fail assertEquals instead of throwing.
        val text = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(activity.getString(R.string.yourDeviceHasNoStorageLeft), text?.text?.toString())
        saveScreen(activity, "search-no-storage")
    }

    /**
     * Depth-first walk of the view tree. It returns the first SearchView in child order, or null
     * when the tree has none.
     */
    private fun findSearchView(view: View): SearchView? = when (view) {
        is SearchView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findSearchView(view.getChildAt(it)) }
        else -> null
    }
}

