/*
 * Signs an account in with terms offered at the local interception service and with interception
 * switched on in the config prefs. It then opens the main screen and looks for an
 * InterceptionDialogActivity start among the host's started intents. The first test follows the
 * page through confirmation and its close redirect. The second closes with the X, opens the main
 * screen again and checks that the page is held back.
 */
package com.meltarix.portal.interception

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.meltarix.portal.account.Account
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.manager.ConfigHandler
import com.meltarix.portal.manager.InterceptionsConfigBlock
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.openMainScreen
import com.meltarix.portal.ui.InterceptionDialogActivity
import de.web.mobile.android.mail.R
import localserver.Interceptions
import localserver.LocalServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Interceptions: a page that the provider has for the account (new terms) opens over the main screen, as the
 * account's own page, signed in by a one-time token of the interception service; confirmed, it closes.
 */
@RunWith(RobolectricTestRunner::class)
class InterceptionTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun providersPageOpensOverTheMainScreenSignedIn() {
        // Each test uses its own address, so offers and confirmations do not carry over between
        // tests.
        val account = offeredTerms("ida@web.de")

        val host = openMainScreen(account).get()

        // The dialog start happens asynchronously after the main screen opens.
        val opened = awaitValue { interceptionStartedBy(host) }!!
        val url = opened.getStringExtra(InterceptionDialogActivity.EXTRA_URL)!!
        // The URL carries the interception type and a one-time token parameter.
        assertTrue(url, url.startsWith("https://localhost/interception/page?interceptiontype=TERMS&ott="))
        // A copy of the started intent builds the dialog.
        val dialog = Robolectric.buildActivity(InterceptionDialogActivity::class.java, Intent(opened)).setup().get()
        assertEquals(url, shadowOf(dialog.findViewById<WebView>(R.id.interception_webview)).lastLoadedUrl)
        // the page as the web view gets it
        val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        assertTrue(page, "Please confirm: TERMS" in page && "ida@web.de" in page)

        // the user confirms: the page's form goes to the page's close address, and the dialog closes
        val form = Regex("name=\"(\\w+)\" value=\"([^\"]*)\"").findAll(page).fold(FormBody.Builder()) { body, field ->
            body.add(field.groupValues[1], field.groupValues[2].replace("&amp;", "&"))
        }.build()
        // Redirects are not followed, so the close address can be read from the Location header
        // and handed to the web view client.
        val close = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(url).post(form).build()).execute().use { it.header("Location")!! }
        val webView = dialog.findViewById<WebView>(R.id.interception_webview)!!
        // true means the client handled the close address itself instead of letting the web view
        // load it, and that handling is what finishes the dialog.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, navigation(close)))
        assertTrue(dialog.isFinishing)
        // The service records the confirmation for this address.
        assertEquals(listOf("TERMS"), Interceptions.confirmedBy("ida@web.de"))
    }

    @Test
    fun pageClosedWithItsXIsNotShownAgainWithinTheFrequencyCap() {
        val account = offeredTerms("ivo@web.de")
        val first = openMainScreen(account).get()
        val opened = awaitValue { interceptionStartedBy(first) }!!
        val dialog = Robolectric.buildActivity(InterceptionDialogActivity::class.java, Intent(opened)).setup().get()
        // The X closes the dialog without confirming, so the offer stays open at the service.
        dialog.findViewById<View>(R.id.interception_close)!!.performClick()
        assertTrue(dialog.isFinishing)

        // the next start, within the config's cap (24 hours): the page, still open at the provider, is not shown
        val next = openMainScreen(account).get()
        // An absent start cannot be waited for. About five seconds of idling and sleeping give any
        // pending start the chance to appear.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        assertNull(interceptionStartedBy(next))
    }

    /** An account of [address], whose provider has new terms for it to see, with interceptions switched on. */
    private fun offeredTerms(address: String): Account {
        val account = TestAccounts.signIn(address)
        // the folder list, as the login fetched it
        GetFoldersRestCommand(account.uuid).doCommand()
        Interceptions.offer(address, "TERMS")
        // the remote config switched interceptions on
        app.getSharedPreferences(ConfigHandler.PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(InterceptionsConfigBlock.SETTING_INTERCEPTIONS_ENABLED, true).commit()
        return account
    }

    /**
     * Drains started intents until none is left and returns the first interception start. Any
     * other started intents are discarded.
     */
    private fun interceptionStartedBy(host: Activity): Intent? =
        generateSequence { shadowOf(host).nextStartedActivity }
            .firstOrNull { it.component?.className == InterceptionDialogActivity::class.java.name }

    /** A redirect of the web view's page to [url], as the web view hands it to its client. */
    private fun navigation(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServers() {
            LocalServer.start()
        }
    }
}
