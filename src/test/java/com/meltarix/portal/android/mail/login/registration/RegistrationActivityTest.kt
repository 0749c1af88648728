/*
 * Drives registration from the login screen through the registration web view and back. The login
 * first stores the registration URL from the remote config, and the register button then starts
 * RegistrationActivity for a result. The test builds that activity from the started intent, checks
 * what the web view loads, and fetches the page itself over HTTP. It then replays the page's
 * script calls into the web view's bridge and navigation, and hands the result back to the login,
 * which must sign the new account in. A second test checks that the toolbar's close icon finishes
 * the page with auto-continue off.
 */
package com.meltarix.portal.android.mail.login.registration

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import android.webkit.WebView
import com.meltarix.portal.android.mail.login.R
import com.meltarix.portal.android.mail.login.tracking.Source
import com.meltarix.portal.android.mail.login.view.LoginActivity
import com.meltarix.portal.manager.ConfigHandler
import com.meltarix.portal.manager.RegistrationConfigBlock
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.ui.registration.RegistrationWebInterface
import localserver.LocalServer
import java.time.Duration
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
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
import org.robolectric.annotation.GraphicsMode

/**
 * Register: on a fresh install the login's register button opens the registration page (the URL of the remote
 * config, which the login fetches, served by the stand-in); the account the page creates is handed back through its script
 * bridge and logged in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RegistrationActivityTest {

    @Test
    fun registeredAccountIsLoggedIn() {
        val app = RuntimeEnvironment.getApplication()
        // Source.INSTALL marks a fresh install, the start this test covers.
        val login = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.getIntent(app, Source.INSTALL)).setup()
        // a fresh install: the login fetches the remote config, which names the registration page
        idleUntil { app.getSharedPreferences(ConfigHandler.PREFS, Context.MODE_PRIVATE)
            .contains(RegistrationConfigBlock.SETTING_REGISTRATION_URL) }
        // the intro's typing animation, then the login form
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))

        login.get().findViewById<View>(R.id.loginRegisterButton)!!.performClick()
        // Robolectric does not start activities by itself, so the test takes the intent the login
        // asked for and builds the registration activity from it by hand.
        val registrationIntent = shadowOf(login.get()).nextStartedActivityForResult.intent
        val registration = Robolectric.buildActivity(RegistrationActivity::class.java, registrationIntent).setup().get()
        val webView = registration.findViewById<WebView>(R.id.registration_webview)!!
        // The web view must load exactly the URL that the remote config supplied.
        assertEquals(REGISTRATION_URL, shadowOf(webView).lastLoadedUrl)
        assertEquals("Create a free account", registration.supportActionBar?.title)
        // Only the header's presence is checked, not its value.
        assertTrue(shadowOf(webView).lastAdditionalHttpHeaders.containsKey("X-UI-APP"))
        // Saves a rendering of the screen, which the native graphics mode makes possible.
        saveScreen(registration, "registration")
        // the page as the web view gets it, and the account made there: its script hands it to the bridge and closes
        val page = OkHttpClient().newCall(Request.Builder().url(REGISTRATION_URL).build()).execute().use { it.body!!.string() }
        // The page text is the assertion message, so a failure shows what was served; the form
        // must have email and password fields.
        assertTrue(page, "name=\"email\"" in page && "name=\"password\"" in page)
        val form = FormBody.Builder().add("email", "new.user@web.de").add("password", "n3w-secret").build()
        val created = OkHttpClient().newCall(Request.Builder().url(REGISTRATION_URL).post(form).build()).execute()
            .use { it.body!!.string() }
        // The answer to the posted form is a script that reports the account through the
        // MaM_Mail_App bridge and then navigates to the bridge's target address; the next lines
        // replay both steps by hand.
        assertTrue(created, "MaM_Mail_App.handleUserLoginCreated(\"new.user@web.de\", \"n3w-secret\")" in created &&
            "location.href = MaM_Mail_App.getTargetUri()" in created)

        // the page reports the new account, then goes to its closing address
        (shadowOf(webView).getJavascriptInterface("MaM_Mail_App") as RegistrationWebInterface)
            .handleUserLoginCreated("new.user@web.de", "n3w-secret")
        // The target address is read from a fresh interface with a no-op callback, so it must be
        // the same for every instance; a page starting at that address is what makes the activity
        // finish.
        shadowOf(webView).webViewClient.onPageStarted(webView, RegistrationWebInterface { _, _ -> }.targetUri, null)
        assertTrue(registration.isFinishing)
        // Delivers the registration's result code and intent to the login, as the framework would
        // on return.
        shadowOf(login.get()).receiveResult(registrationIntent, shadowOf(registration).resultCode, shadowOf(registration).resultIntent)
        // Runs the login's result handling, which is queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        // the new account logs in at the sign-in service
        assertNotNull("the new account was not logged in",
            awaitValue { ComponentProvider.getApplicationComponent().preferences.getAccountByName("new.user@web.de") })
        // The result was RESULT_OK, the code under which the login went on to sign in.
        assertEquals(Activity.RESULT_OK, shadowOf(registration).resultCode)
    }

    @Test
    fun closeIconOfTheToolbarLeavesThePage() {
        val app = RuntimeEnvironment.getApplication()
        // Opened from settings rather than as a fresh install; the test still waits for the stored
        // registration URL before it clicks.
        val login = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.getIntent(app, Source.SETTINGS)).setup().get()
        idleUntil { app.getSharedPreferences(ConfigHandler.PREFS, Context.MODE_PRIVATE)
            .contains(RegistrationConfigBlock.SETTING_REGISTRATION_URL) }
        login.findViewById<View>(R.id.loginRegisterButton)!!.performClick()
        val registrationIntent = shadowOf(login).nextStartedActivityForResult.intent
        val registration = Robolectric.buildActivity(RegistrationActivity::class.java, registrationIntent).setup().get()
        val toolbar = registration.findViewById<Toolbar>(R.id.toolbar)!!
        saveScreen(registration, "registration-close")

        // The close icon must be the toolbar's only ImageButton, or single fails.
        val close = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single()
        // Checks that the button is actually laid out and visible, not merely present in the view
        // hierarchy.
        assertTrue(close.isShown && close.width > 0)
        close.performClick()

        assertTrue(registration.isFinishing)
        // The default passed here is true, so reading false proves the activity set the extra to
        // false explicitly.
        assertEquals(false, shadowOf(registration).resultIntent.getBooleanExtra(RegistrationActivity.EXTRA_AUTO_CONTINUE, true))
    }

    companion object {
        /**
         * Both tests expect the login to open this address, and the first test also fetches the
         * page and posts to it directly.
         */
        private const val REGISTRATION_URL = "https://localhost/register"

        @BeforeClass
        @JvmStatic
        fun startServers() {
            // Started once, before either test runs, and left running for both.
            LocalServer.start()
        }
    }
}
