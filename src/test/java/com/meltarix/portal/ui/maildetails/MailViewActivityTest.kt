package com.meltarix.portal.ui.maildetails

import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import com.meltarix.portal.android.database.MailProvider
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.model.MessageType
import com.meltarix.portal.testsupport.LocalhostServer
import com.meltarix.portal.testsupport.MailRestServer
import com.meltarix.portal.testsupport.awaitRequest
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.TestAccounts
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue

/**
 * Job 6 (read a mail): opening a mail of the list downloads its body from the account's mail server and shows it
 * in the mail view's web view.
 */
@RunWith(RobolectricTestRunner::class)
class MailViewActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun trustLocalhost() = LocalhostServer.trustLocalhost()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val bodyRequests = LinkedBlockingQueue<RecordedRequest>()

    @After
    fun tearDown() = LocalhostServer.stop(server)

    @Test
    fun openedMailShowsTheBodyFromTheServer() {
        LocalhostServer.start(server) { request ->
            if (request.path == "/mail/Mail/42/Body") {
                bodyRequests.add(request)
                MockResponse().setHeader("Content-Type", "text/html").setBody("<p>Meet at the <b>canteen</b>.</p>")
            } else {
                MailRestServer.answer(request) ?: MockResponse().setResponseCode(404)
            }
        }
        val account = TestAccounts.create()
        MailRestServer.grantAccessTokens(account)
        val component = ComponentProvider.getApplicationComponent()
        val inbox = ContentUris.parseId(component.folderProviderClient.addFolder(MailRestServer.INBOX_UID, account.id, "Inbox", "INBOX",
            1L, 0, 1L, 0, true, -1L, 0L, 0, "INBOX", 0, false))
        // The mail as the folder sync stores it: header only, the body is fetched when the mail is opened.
        val now = System.currentTimeMillis()
        val mailId = ContentUris.parseId(component.mailProviderClient.addMail("42", inbox, account.id,
            "Lunch", "bob@web.de", "Bob <bob@web.de>", null, account.email, null, null, now, now, "", "",
            null, "Lunch at noon?", "Lunch at noon?", false, true, false, false, false, 0, false, null, null,
            false, false, true, null, null, MessageType.EMAIL, true))
        app.contentResolver.update(ContentUris.withAppendedId(MailProvider.getMailUri(app), mailId),
            ContentValues().apply {
                put("mailBodyURI", "Mail/42/Body")
                put("has_display_parts", true)
            }, null, null)

        val intent = Intent(app, MailViewActivity::class.java)
            .putExtra(MailViewActivity.FOLDER_ID_KEY, inbox)
            .putExtra(MailViewActivity.CLICKED_ACCOUNT_ID_KEY, account.id)
            .putExtra(MailViewActivity.CLICKED_MAIL_ID_KEY, mailId)
        val activity = Robolectric.buildActivity(MailViewActivity::class.java, intent).setup().get()

        val request = awaitRequest(bodyRequests)
        assertNotNull("the body was not requested", request)
        assertEquals("Bearer ${MailRestServer.ACCESS_TOKEN}", request!!.getHeader("Authorization"))

        var shown: String? = null
        idleUntil {
            shown = webViews(activity.window.decorView).firstNotNullOfOrNull { shadowOf(it).lastLoadedUrl }
            shown != null
        }
        val html = app.contentResolver.openInputStream(Uri.parse(shown))!!.bufferedReader().readText()
        assertTrue(html, html.contains("<b>canteen</b>"))
    }

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}

