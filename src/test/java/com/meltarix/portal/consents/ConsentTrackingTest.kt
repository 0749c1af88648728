/*
 * Exercises consent-dependent tracking against the local server. sendPixel fires the tracker for
 * one section and waits for that section's pixel among those recorded after the call. The tests
 * compare the pixel's query parameters before and after consent. Consent is either recorded at the
 * server directly or given through the consent layer's page and its JavaScript bridge. In both
 * cases TracoUpdateWorker must run before the pixel reflects it.
 */
package com.meltarix.portal.consents

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.work.ListenableWorker.Result
import androidx.work.workDataOf
import com.meltarix.portal.android.mail.tracking.TrackerSection
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.openMainScreen
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.testsupport.workerParameters
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutWebInterface
import com.meltarix.portal.worker.TracoUpdateWorker
import de.web.mobile.android.mail.R
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import localserver.Traco
import localserver.Tracking
import localserver.UserIdObfuscation
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Consent and tracking: a tracking pixel carries the account's brand only once the consent
 * service ("Traco") reports the user's consent to it (TracoUpdateWorker fetches and stores it). After a new login the
 * main screen opens the consent layer at its page, where the user consents.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConsentTrackingTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            LocalServer.start()
        }

        private val SECTION = TrackerSection("event.consent.check")
    }

    /** The pixel of [SECTION] that the tracking server gets once the app tracks it. */
    private fun sendPixel(accountId: Long): HttpUrl {
        // Pixels already recorded are skipped, so a pixel for the same section from an earlier
        // call is never matched.
        val before = Tracking.pixels.size
        ComponentProvider.getApplicationComponent().tracker.callTracker(accountId, SECTION)
        // A null from awaitValue means no matching pixel arrived, which fails the test with an
        // error.
        return awaitValue {
            Tracking.pixels.drop(before).firstOrNull { it.queryParameter("section") == SECTION.getBrainPixelSection() }
        } ?: error("no pixel sent")
    }

    @Test
    fun pixelsCarryTheAccountOnlyWithConsent() {
        val account = TestAccounts.signIn()

        // Without stored consent the pixel carries no brand parameter at all.
        assertNull("no consent yet", sendPixel(account.id).queryParameter("brand"))

        // the user consents, in the consent layer, to the tracking of the brand and its pixels
        Traco.consent(TestAccounts.EMAIL, "tgp", "brainTracking")
        // The worker reads the account from its input data under the key account.id.
        val worker = TracoUpdateWorker(RuntimeEnvironment.getApplication(), workerParameters(workDataOf("account.id" to account.id)))
        assertEquals(Result.success(), runBlocking { worker.doWork() })

        assertEquals("webde", sendPixel(account.id).queryParameter("brand"))
    }

    @Test
    fun afterANewLoginTheConsentLayerOpensAndTakesTheConsent() {
        // Finishing the login makes this a new login, the condition for the main screen to show
        // the layer.
        val account = TestAccounts.finishLogin(TestAccounts.signIn())
        val host = openMainScreen(account)
        // The layer is added asynchronously, so the test waits until a fragment with its tag is
        // present.
        val layer = awaitValue { host.get().supportFragmentManager.findFragmentByTag("PermissionPlayOutDialogFragment") }!!
        val webView = layer.requireView().findViewById<WebView>(R.id.permission_play_out_web_view)!!
        val url = shadowOf(webView).lastLoadedUrl
        // The page is fetched from the loaded URL to check that its script calls the app's bridge.
        val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        assertTrue(page.contains("MaM_Mail_App.showWebView()"))

        // what the page's script does: it asks to be shown; on "Agree" it posts back with the app's token and closes
        val bridge = shadowOf(webView).getJavascriptInterface("MaM_Mail_App") as PermissionPlayOutWebInterface
        bridge.showWebView()
        // Runs the UI work that showWebView posts, so the visibility check sees its effect.
        shadowOf(Looper.getMainLooper()).idle()
        saveScreen(host.get(), "consent-layer")
        assertEquals(View.VISIBLE, layer.requireView().findViewById<View>(R.id.permission_play_out_main)!!.visibility)
        // The access token the bridge hands to the page authorises the agreement POST, sent as the
        // page would send it.
        val token = JSONObject(bridge.getSettings()).getString("accessToken")
        OkHttpClient().newCall(Request.Builder().url(url).header("Authorization", "Bearer $token")
            .post(ByteArray(0).toRequestBody()).build()).execute().close()
        bridge.closeWebView()
        shadowOf(Looper.getMainLooper()).idle()
        // After closeWebView and an idle looper, the layer fragment must be gone.
        assertNull(host.get().supportFragmentManager.findFragmentByTag("PermissionPlayOutDialogFragment"))

        // Consent given through the page reaches the pixel only after the worker fetches it again.
        val worker = TracoUpdateWorker(RuntimeEnvironment.getApplication(), workerParameters(workDataOf("account.id" to account.id)))
        assertEquals(Result.success(), runBlocking { worker.doWork() })
        val pixel = sendPixel(account.id)
        assertEquals("webde", pixel.queryParameter("brand"))
        // the account's hashed id, as the user data service has it
        assertEquals(UserIdObfuscation.of(TestAccounts.EMAIL), pixel.queryParameter("hid"))
        // Takes the host activity through the rest of its lifecycle.
        host.pause().stop().destroy()
    }
}
