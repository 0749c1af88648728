package com.meltarix.portal.ui.search

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.LocalhostServer
import com.meltarix.portal.testsupport.MailRestServer
import com.meltarix.portal.testsupport.awaitRequest
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.TestAccounts
import de.web.mobile.android.mail.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue

/**
 * Job 8 (search mail): a query typed into the search screen is sent to the account's mail server (Mail/Search, in
 * the headers), and the mail the server finds is stored and listed.
 */
@RunWith(RobolectricTestRunner::class)
class SearchMailActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun trustLocalhost() = LocalhostServer.trustLocalhost()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val searches = LinkedBlockingQueue<RecordedRequest>()

    @After
    fun tearDown() = LocalhostServer.stop(server)

    @Test
    fun queryFindsMailOnTheServer() {
        LocalhostServer.start(server) { request ->
            if (request.path == "/mail/Mail/Search") {
                searches.add(request)
                MailRestServer.mailList(listOf(MailRestServer.Mail(42L, "Lunch")))
            } else {
                MailRestServer.answer(request) ?: MockResponse().setResponseCode(404)
            }
        }
        val account = TestAccounts.create()
        MailRestServer.grantAccessTokens(account)
        ComponentProvider.getApplicationComponent().folderProviderClient.addFolder(MailRestServer.INBOX_UID, account.id, "Inbox", "INBOX",
            0L, 0, 0L, 0, true, -1L, 0L, 0, "INBOX", 0, false)

        val activity = Robolectric.buildActivity(SearchMailActivity::class.java,
            SearchMailActivity.newInstance(app, account.id)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        findSearchView(activity.window.decorView)!!.setQuery("Lunch", false)

        val request = awaitRequest(searches)
        assertNotNull("no search was sent", request)
        val condition = JSONObject(request!!.body.readUtf8()).getJSONArray("condition").getString(0)
        assertEquals("mail.header:from,replyTo,cc,bcc,to,subject:Lunch", condition)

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

