/*
 * Each test drives the login screens under Robolectric, building every activity by hand from the
 * intent the previous screen started. Started intents are popped from the shadow application in
 * order, and each one's class is checked before it is created. The main looper is paused, so
 * animations and posted work only run when a test idles it or advances its clock. The private
 * helpers fill the form and click login, or read back the next snackbar text or started intent.
 * The companion starts the local server once, before the first test of the class.
 */
package com.meltarix.portal.android.mail.login.view

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.meltarix.portal.android.mail.login.R
import com.meltarix.portal.android.mail.login.tracking.Source
import com.meltarix.portal.android.mail.login.view.wizard.LoginWizardActivity
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.answerNextRequest
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.browse
import com.meltarix.portal.testsupport.mailListOf
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.testsupport.subjectsOf
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.login.MfALoginRedirectActivity
import java.io.File
import java.time.Duration
import localserver.LocalServer
import localserver.Mailboxes
import localserver.SignIn
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
 * Log in: from the launcher, a new address logs in through the login form (its fields and links named) at
 * the sign-in stand-in, the wizard ends in the main screen, and that mailbox's inbox is listed; the intro before the
 * form plays at the first start only. An address whose password must be changed in the browser logs in there
 * (authorization code with PKCE). Error paths: a refused password and an account that is already on the device store
 * nothing and say why.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginActivityTest {

    /**
     * The shadow of this application records every activity started in a test, and
     * nextStartedActivity removes each intent as it is read. Reads must therefore follow the order
     * in which the screens were started.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun fromTheLauncherANewAddressLogsInAndSeesItsInbox() {
        // The mail is delivered before the login, so the inbox later has exactly one subject to
        // show.
        Mailboxes.deliver("newcomer@web.de", subject = "Welcome aboard")
        // Only create() is run here. Launching the host with a launcher intent is enough for it to
        // start the login screen, whose intent is then taken from the shadow application.
        Robolectric.buildActivity(HostActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // the intro's typing animation runs first, then the login form takes its place
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        saveScreen(login, "login")
        // The two fields are compared by their hint, shown while they are empty, and the
        // forgot-password button by its text, through hint ?: text.
        assertEquals(listOf("Email address", "Password", "Forgot your password?"),
            listOf(R.id.loginEmailEditText, R.id.loginPasswordEditText, R.id.loginForgotPasswordButton)
                .map { login.findViewById<TextView>(it)!!.run { hint ?: text }.toString() })
        enter(login, "newcomer@web.de", "s3cret")

        // If the login fails, no activity is started and this is null, so the class name check
        // below fails.
        val wizardIntent = waitForStartedActivity()
        assertEquals(LoginWizardActivity::class.java.name, wizardIntent?.component?.className)
        val wizard = Robolectric.buildActivity(LoginWizardActivity::class.java, wizardIntent).setup().get()
        // Each round clicks skip when it is visible and the activate button otherwise, walking
        // through the wizard's steps. The block yields null until one of these clicks makes the
        // wizard start an activity.
        val hostIntent = awaitValue {
            val skip = wizard.findViewById<View>(R.id.loginWizardSkipButton)!!
            (if (skip.visibility == View.VISIBLE) skip else wizard.findViewById(R.id.loginWizardActiveButton)!!).performClick()
            shadowOf(app).nextStartedActivity
        }
        assertEquals(HostActivity::class.java.name, hostIntent?.component?.className)
        val host = Robolectric.buildActivity(HostActivity::class.java, hostIntent).setup().get()

        val inbox = mailListOf(host)
        // takeIf turns an empty subject list into null, so the block yields nothing until the
        // inbox has loaded rows.
        assertEquals(listOf("Welcome aboard"), awaitValue { subjectsOf(inbox).takeIf { it.isNotEmpty() } })
        val root = host.window.decorView
        // coerceAtLeast(1) keeps createBitmap from throwing on a decor view without a laid-out
        // size, since a width or height of zero is rejected.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // mkdirs creates the target directory under the working directory if it is absent. PNG is
        // lossless, so the quality of 100 has no effect.
        File("target").mkdirs()
        File("target/login-inbox.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun theIntroPlaysAtTheFirstStartFromTheLauncherOnly() {
        // fromTheLauncher idles once but never advances the clock, so the intro is still on screen
        // at this point.
        val first = fromTheLauncher()
        assertTrue(first.findViewById<View>(R.id.intro_text)!!.isShown)
        // Thirty seconds of looper time let the intro finish, and the form then takes its place in
        // the same activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertTrue(first.findViewById<View>(R.id.loginEmailEditText)!!.isShown)

        // the next start opens the login form at once
        val next = fromTheLauncher()
        saveScreen(next, "login-next-start")
        // On the second start, findViewById returns null, so the intro view is not in the layout
        // at all rather than merely hidden.
        assertNull(next.findViewById<View>(R.id.intro_text))
        assertTrue(next.findViewById<View>(R.id.loginEmailEditText)!!.isShown)
    }

    @Test
    fun theLoginFormFollowsAnIntroThatEndedWhileTheAppWasInTheBackground() {
        Robolectric.buildActivity(HostActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create()
        // setup() brings the activity up to resumed, so the intro starts typing before the app
        // leaves.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup()

        // the user leaves the app while the intro types, and comes back after it ended
        login.pause().stop().saveInstanceState(Bundle())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // idle() runs the work posted on the way back. isShown == true makes an absent form view
        // fail as well.
        login.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(login.get().findViewById<View>(R.id.loginEmailEditText)?.isShown == true)
    }

    @Test
    fun anAddressThatMustChangeItsPasswordLogsInInTheBrowser() {
        SignIn.requireBrowserLogin("browser@web.de")
        // openLogin reaches the form through getIntent with the settings source, not through the
        // launcher.
        enter(openLogin(), "browser@web.de", "s3cret")

        // the login form hands the address to the redirect screen, which opens the sign-in page in the browser
        val redirect = waitForStartedActivity()
        assertEquals(MfALoginRedirectActivity::class.java.name, redirect?.component?.className)
        Robolectric.buildActivity(MfALoginRedirectActivity::class.java, redirect).setup()
        // The redirect screen starts an activity whose data is the sign-in page. browse(page) then
        // yields the URI that is used as the data of the VIEW intent coming back.
        val page = shadowOf(app).nextStartedActivity.data!!

        // the browser comes back with the code, to the redirect screen that the login form switched on
        val back = Intent(Intent.ACTION_VIEW, browse(page))
        // resolveActivity checks the manifest's filters for the callback URI. targetActivity is
        // set only when an activity-alias matches, so the check falls back to the name otherwise.
        val receiver = app.packageManager.resolveActivity(back, 0)?.activityInfo
        assertEquals(MfALoginRedirectActivity::class.java.name, receiver?.targetActivity ?: receiver?.name)
        Robolectric.buildActivity(MfALoginRedirectActivity::class.java, back).setup()
        // The redirect screen passes the result on to the login screen, which completes the login
        // and opens the wizard.
        val toLogin = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, toLogin.component?.className)
        Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup()

        assertEquals(LoginWizardActivity::class.java.name, waitForStartedActivity()?.component?.className)
        // After the browser login, the account must be stored under the address.
        assertNotNull(ComponentProvider.getApplicationComponent().preferences.getAccountByName("browser@web.de"))
    }

    @Test
    fun refusedPasswordStoresNothing() {
        // Only the next token POST is answered with 400 invalid_grant, the OAuth token error for
        // refused credentials.
        answerNextRequest("POST", "/oauth/token", MockResponse().setResponseCode(400).setBody("""{"error":"invalid_grant"}"""))
        val login = openLogin()

        enter(login, "refused@web.de", "wr0ng")

        // The snackbar text is compared with the app's string resource, so the wording itself is
        // not fixed by the test.
        assertEquals(login.getString(R.string.alert_text_login_failed), waitForSnackbarText(login))
        assertNull(ComponentProvider.getApplicationComponent().preferences.getAccountByName("refused@web.de"))
        // A null here means no activity was started, so the wizard never opened.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun accountAlreadyOnTheDeviceIsNotSetUpAgain() {
        // The test account is put on the device first, so the login below uses an address that is
        // already there.
        TestAccounts.signIn()
        val login = openLogin()

        enter(login, TestAccounts.EMAIL, "s3cret")

        assertEquals(login.getString(R.string.account_setup_account_already_exists_error), waitForSnackbarText(login))
        // The count staying at 1 shows that the second login did not add a duplicate account.
        assertEquals(1, ComponentProvider.getApplicationComponent().preferences.accounts.size)
    }

    /**
     * Builds the host from a launcher intent, sets up the login screen it started, and runs one
     * idle pass. That pass runs the tasks that are due without moving the clock.
     */
    private fun fromTheLauncher(): LoginActivity {
        Robolectric.buildActivity(HostActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create()
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun openLogin(): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.getIntent(app, Source.SETTINGS)).setup().get()

    /**
     * The click only starts the login; callers wait for its outcome through the helpers below.
     */
    private fun enter(login: LoginActivity, email: String, password: String) {
        login.findViewById<EditText>(R.id.loginEmailEditText)!!.setText(email)
        login.findViewById<EditText>(R.id.loginPasswordEditText)!!.setText(password)
        login.findViewById<View>(R.id.loginLoginButton)!!.performClick()
    }

    /**
     * The view ID comes from the Material library's snackbar layout. The view is absent, and the
     * block yields null, until a snackbar is shown.
     */
    private fun waitForSnackbarText(activity: LoginActivity): String? = awaitValue {
        activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
    }

    private fun waitForStartedActivity(): Intent? = awaitValue { shadowOf(app).nextStartedActivity }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() {
            LocalServer.start()
        }
    }
}
