/*
 * Tests the letter-notice web view screen against a local server. One test resolves browsable view
 * intents through the package manager to see which activity handles them. Others build the
 * activity from a settings intent or from a link, wait for the URL the web view last loaded, and
 * fetch it with OkHttp to see the page the token signs in to. The last makes the login fail once,
 * so no token is obtained, and checks that the screen returns to the account's inbox with a toast.
 */
package com.meltarix.portal.ui.post

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.meltarix.portal.commands.DoAdditionalServiceCommand
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.answerNextRequest
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.ui.HostActivity
import de.web.mobile.android.mail.R
import localserver.LocalServer
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * Letter notices: the letter-notice links (TAN and activation) open the letter-notice screen; opened from the
 * account settings, the screen loads the letter-notice page of the stand-in with a one-time token, signed in as the
 * account, and where no token is to be had it tells so and goes back to the inbox. A TAN link opened in the app loads
 * its page of the stand-in the same way.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostAviseWebviewActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun letterNoticeLinksOpenTheLetterNoticeScreen() {
        // Each link must resolve to this activity alone, since the list is compared with a single
        // name; the link serves as the failure message.
        listOf("https://localhost/code?u=anna%40web.de", "https://localhost/briefankuendigung?id=1").forEach { link ->
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            val handlers = app.packageManager.queryIntentActivities(view, 0).map { it.activityInfo.name }
            assertEquals(link, listOf(PostAviseWebviewActivity::class.java.name), handlers)
        }
    }

    @Test
    fun screenFromTheSettingsLoadsTheAccountsLetterNoticePage() {
        val account = TestAccounts.signIn()
        val letters = Robolectric.buildActivity(PostAviseWebviewActivity::class.java,
            PostAviseWebviewActivity.getIntent(app, account.id, "postavise_mailsettings")).setup().get()

        // lastLoadedUrl stays null until the screen has its token and has loaded the page, so
        // awaitValue polls.
        val url = awaitValue { shadowOf(letters.findViewById<WebView>(R.id.webview)).lastLoadedUrl }!!
        assertTrue(url, url.startsWith("https://localhost/postavise/page?ott="))
        // postavise_mailsettings goes into the fragment between .mma_ and _PostAvise_Sunrise, the
        // same pattern as createUrl builds.
        assertTrue(url, url.endsWith("&env=androidmail#.mma_postavise_mailsettings_PostAvise_Sunrise"))
        saveScreen(letters, "post-avise-screen")
        // the page as the web view gets it: the account's own, signed in by the token
        val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        assertTrue(page, "anna@web.de" in page && "Sign up" in page)
    }

    @Test
    fun tanLinkLoadsTheAccountsLetterNoticePage() {
        // the account's identities, as the login fetches them: the link names the account by its address
        DoAdditionalServiceCommand(TestAccounts.signIn("letters@web.de")).doCommand()
        // setClass targets the activity directly, with the TAN link as the data.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/code?u=letters%40web.de")).setClass(app, PostAviseWebviewActivity::class.java)
        val letters = Robolectric.buildActivity(PostAviseWebviewActivity::class.java, link).setup().get()

        val url = awaitValue { shadowOf(letters.findViewById<WebView>(R.id.webview)).lastLoadedUrl }!!
        // The token joins the link's own query with &.
        assertTrue(url, url.startsWith("https://localhost/code?u=letters%40web.de&ott="))
        val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        assertTrue(page, "letters@web.de" in page && "Sign up" in page)
    }

    @Test
    fun screenWithoutATokenGoesBackToTheInbox() {
        val account = TestAccounts.signIn()
        // The next POST to /login gets a 503, so getting the token fails.
        answerNextRequest("POST", "/login", MockResponse().setResponseCode(503))
        val letters = Robolectric.buildActivity(PostAviseWebviewActivity::class.java,
            PostAviseWebviewActivity.getIntent(app, account.id, "settings")).setup().get()

        var back: Intent? = null
        // The intent back may be recorded on the activity's shadow or the application's, so both
        // are checked; a non-null one is kept in back.
        idleUntil { (shadowOf(letters).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.also { back = it } != null }
        assertEquals(HostActivity::class.java.name, back!!.component?.className)
        // The inbox opens for the same account, matched by its uuid.
        assertEquals(account.uuid, back!!.getStringExtra("ACCOUNT_UUID"))
        assertEquals(app.getString(R.string.account_settings_post_avise_error_try_later), ShadowToast.getTextOfLatestToast())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServers() {
            LocalServer.start()
        }
    }
}
