package com.meltarix.portal.android.mail.login.view

import android.accounts.AccountManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import com.meltarix.portal.account.Account
import com.meltarix.portal.android.lib.requestflow.MobileContextProvider
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantHandler
import com.meltarix.portal.testsupport.MailRestServer
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.ui.login.MfALoginRedirectActivity
import com.meltarix.portal.ui.login.MfARedirectActivity
import android.widget.EditText
import com.meltarix.portal.android.mail.login.R
import com.meltarix.portal.android.mail.login.tracking.Source
import com.meltarix.portal.android.mail.login.view.wizard.LoginWizardActivity
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.LocalhostServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 1 (log in): the login form sends the password to the token endpoint, stores the account and opens the wizard;
 * the browser login (PKCE) hands the code and its verifier to the token endpoint. Error paths: a rejected password
 * and an account that is already on the device store nothing and say why.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val requests = LinkedBlockingQueue<RecordedRequest>()
    @Volatile
    private var tokenAnswer = MockResponse().setBody("""{"refresh_token":"r3fresh","access_token":"acc3ss"}""")
    private val server = LocalhostServer.start(MockWebServer()) { request ->
        MailRestServer.answer(request) ?: when (request.path) {
            "/oauth/token" -> tokenAnswer.also { requests.add(request) }
            else -> MockResponse().setResponseCode(404)
        }
    }

    @After
    fun tearDown() = LocalhostServer.stop(server)

    @Test
    fun passwordLoginStoresTheAccountAndOpensTheWizard() {
        val app = RuntimeEnvironment.getApplication()
        val login = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.getIntent(app, Source.SETTINGS))
            .setup().get()
        login.findViewById<EditText>(R.id.loginEmailEditText)!!.setText("anna@web.de")
        login.findViewById<EditText>(R.id.loginPasswordEditText)!!.setText("s3cret")
        login.findViewById<android.view.View>(R.id.loginLoginButton)!!.performClick()

        val token = requests.poll(20, TimeUnit.SECONDS)
        assertNotNull("no token request", token)
        assertEquals("POST", token!!.method)
        val form = token.body.readUtf8()
        assertEquals(
            listOf("grant_type=password", "username=anna%40web.de", "password=s3cret"),
            form.split("&").take(3)
        )
        val started = waitForStartedActivity()
        assertEquals(LoginWizardActivity::class.java.name, started)
        val account = ComponentProvider.getApplicationComponent().preferences.getAccountByName("anna@web.de")
        assertNotNull("account not stored", account)
    }

    @Test
    fun browserLoginSendsTheCodeWithItsVerifier() {
        val app = RuntimeEnvironment.getApplication()
        // the mobile context and identities that the login checks the new account against
        val androidAccount = android.accounts.Account(TestAccounts.EMAIL, app.getString(de.web.mobile.android.mail.R.string.account_type))
        shadowOf(AccountManager.get(app)).addAccount(androidAccount)
        listOf(MobileContextProvider.MOBILE_CONTEXT_SCOPE, "null").forEach {
            AccountManager.get(app).setAuthToken(androidAccount, it, MailRestServer.ACCESS_TOKEN)
        }

        // the login form hands an account that must log in in the browser to the redirect screen
        Robolectric.buildActivity(MfALoginRedirectActivity::class.java, Intent(app, MfALoginRedirectActivity::class.java)
            .putExtra(MfARedirectActivity.EXTRA_KEY_EMAIL, TestAccounts.EMAIL).putExtra(MfARedirectActivity.EXTRA_KEY_BRAND, Account.BRAND_WEBDE))
            .setup()
        val authorization = shadowOf(app).nextStartedActivity.data!!
        assertEquals("/oauth/authorize", authorization.path)
        assertEquals("S256", authorization.getQueryParameter("code_challenge_method"))
        assertEquals(TestAccounts.EMAIL, authorization.getQueryParameter("login_hint"))

        // the browser comes back with the code, to the redirect screen that the login form switched on (LoginFragment)
        val redirect = Intent(Intent.ACTION_VIEW,
            Uri.parse("${AuthorizationCodeGrantHandler.REDIRECT_URI}?state=${authorization.getQueryParameter("state")}&code=c0de"))
        app.packageManager.setComponentEnabledSetting(ComponentName(app.packageName, "${app.packageName}.LoginActivityMfa"),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
        val receiver = app.packageManager.resolveActivity(redirect, 0)?.activityInfo
        assertEquals(MfALoginRedirectActivity::class.java.name, receiver?.targetActivity ?: receiver?.name)
        Robolectric.buildActivity(MfALoginRedirectActivity::class.java, redirect).setup()
        val toLogin = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, toLogin.component?.className)
        Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup()

        val token = requests.poll(20, TimeUnit.SECONDS)
        assertNotNull("no token request", token)
        val form = token!!.body.readUtf8().split("&").associate { it.substringBefore("=") to Uri.decode(it.substringAfter("=")) }
        assertEquals("authorization_code", form["grant_type"])
        assertEquals("c0de", form["code"])
        // S256 (RFC 7636): the challenge is the unpadded base64url of the verifier's SHA-256
        val s256 = java.util.Base64.getUrlEncoder().withoutPadding()
            .encodeToString(java.security.MessageDigest.getInstance("SHA-256").digest(form.getValue("code_verifier").toByteArray()))
        assertEquals(authorization.getQueryParameter("code_challenge"), s256)
        assertEquals(LoginWizardActivity::class.java.name, waitForStartedActivity())
        assertNotNull(ComponentProvider.getApplicationComponent().preferences.getAccountByName(TestAccounts.EMAIL))
    }

    @Test
    fun rejectedPasswordStoresNothing() {
        tokenAnswer = MockResponse().setResponseCode(400).setBody("""{"error":"invalid_grant"}""")

        val login = loginWith("anna@web.de", "wr0ng")

        assertNotNull("no token request", requests.poll(20, TimeUnit.SECONDS))
        assertEquals(login.getString(R.string.alert_text_login_failed), waitForSnackbarText(login))
        assertNull(ComponentProvider.getApplicationComponent().preferences.getAccountByName("anna@web.de"))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun accountAlreadyOnTheDeviceIsNotSetUpAgain() {
        TestAccounts.create()

        val login = loginWith(TestAccounts.EMAIL, "s3cret")

        assertEquals(login.getString(R.string.account_setup_account_already_exists_error), waitForSnackbarText(login))
        assertNull("a request was sent", requests.poll(1, TimeUnit.SECONDS))
        assertEquals(1, ComponentProvider.getApplicationComponent().preferences.accounts.size)
    }

    private fun loginWith(email: String, password: String): LoginActivity {
        val app = RuntimeEnvironment.getApplication()
        val login = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.getIntent(app, Source.SETTINGS)).setup().get()
        login.findViewById<EditText>(R.id.loginEmailEditText)!!.setText(email)
        login.findViewById<EditText>(R.id.loginPasswordEditText)!!.setText(password)
        login.findViewById<android.view.View>(R.id.loginLoginButton)!!.performClick()
        return login
    }

    private fun waitForSnackbarText(activity: LoginActivity): String? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)?.let { return it.text.toString() }
            Thread.sleep(100)
        }
        return null
    }

    private fun waitForStartedActivity(): String? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            app.nextStartedActivity?.let { return it.component?.className }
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
