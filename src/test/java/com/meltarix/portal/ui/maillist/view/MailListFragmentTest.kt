package com.meltarix.portal.ui.maillist.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.testsupport.LocalhostServer
import com.meltarix.portal.testsupport.MailRestServer
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.ui.HostActivity
import de.web.mobile.android.mail.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * Job 4 (a folder's mail list): pulling the inbox to refresh fetches its mails from the mail service and lists them.
 * Job 5 (act on mails): starring a listed mail goes through the operation queue to the mail service.
 */
@RunWith(RobolectricTestRunner::class)
class MailListFragmentTest {

    private val changes = LinkedBlockingQueue<RecordedRequest>()
    private val server = LocalhostServer.start(MockWebServer()) { request ->
        MailRestServer.answer(request) ?: MailRestServer.answerInbox(request, listOf(MailRestServer.Mail(42, "Hello Anna"))) ?: when {
            request.method == "PATCH" -> MockResponse().also { changes.add(request) }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private var host: ActivityController<HostActivity>? = null

    @After
    fun tearDown() {
        host?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        LocalhostServer.stop(server)
    }

    @Test
    fun pullToRefreshListsTheInboxMails() {
        val list = openInbox()
        assertEquals(emptyList<String>(), subjects(list))

        list.onRefresh()

        assertEquals(listOf("Hello Anna"), idleUntil { subjects(list).takeIf { it.isNotEmpty() } })
    }

    @Test
    fun starringAMailFlagsItOnTheServer() {
        val list = openInbox()
        list.onRefresh()
        val row = idleUntil { rows(list).firstOrNull { it.findViewById<TextView>(R.id.txtSubject)?.text?.toString() == "Hello Anna" } } ?: error("rows: " + subjects(list) + " " + rows(list).size)

        row.findViewById<View>(R.id.imgStarredIcon)!!.performClick()

        val patch = changes.poll(20, TimeUnit.SECONDS)
        assertNotNull("no flag change sent", patch)
        assertEquals("/mail/Mail", patch!!.path)
        val body = JSONObject(patch.body.readUtf8())
        assertTrue(body.getBoolean("flagged"))
        assertEquals("Mail/42", body.getJSONArray("mailURIs").getString(0))
    }

    private fun openInbox(): MailListFragment {
        val account = TestAccounts.create()
        MailRestServer.grantAccessTokens(account)
        // the folder list, as the login fetched it
        GetFoldersRestCommand(account.uuid).doCommand()
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().also { host = it }.get()
        return idleUntil { host.supportFragmentManager.fragments.firstNotNullOfOrNull { main ->
            main.childFragmentManager.fragments.filterIsInstance<MailListFragment>().firstOrNull() } }!!
    }

    private fun rows(list: MailListFragment): List<View> {
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.mail_list_recycler_view)!!
        // every row, not just those that fit Robolectric's small screen (a loading row may come first)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 10_000)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    private fun subjects(list: MailListFragment): List<String> =
        rows(list).mapNotNull { it.findViewById<View>(R.id.txtSubject) as? TextView }.map { it.text.toString() }

    private fun <T> idleUntil(value: () -> T?): T? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun trustLocalhost() = LocalhostServer.trustLocalhost()
    }
}
