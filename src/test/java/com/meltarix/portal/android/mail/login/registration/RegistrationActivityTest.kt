package com.meltarix.portal.android.mail.login.registration

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.meltarix.portal.android.mail.login.R
import com.meltarix.portal.android.mail.login.tracking.Source
import com.meltarix.portal.android.mail.login.view.LoginActivity
import com.meltarix.portal.manager.RegistrationConfigBlock
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.ui.registration.RegistrationWebInterface
import localserver.LocalServer
import localserver.Mailboxes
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

/**
 * Job 2 (register): the login's register button opens the registration page (the configured URL); the account the
 * page creates is handed back through its script bridge and logged in.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationActivityTest {

    @Test
    fun registeredAccountIsLoggedIn() {
        val app = RuntimeEnvironment.getApplication()
        // the registration URL, as the app's remote configuration stores it
        app.getSharedPreferences("ForceUpdateLibTools.AppSpecificConfig", Context.MODE_PRIVATE).edit()
            .putString(RegistrationConfigBlock.SETTING_REGISTRATION_URL, REGISTRATION_URL).commit()
        val login = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.getIntent(app, Source.SETTINGS)).setup()

        login.get().findViewById<View>(R.id.loginRegisterButton)!!.performClick()
        val registrationIntent = shadowOf(login.get()).nextStartedActivityForResult.intent
        val registration = Robolectric.buildActivity(RegistrationActivity::class.java, registrationIntent).setup().get()
        val webView = registration.findViewById<WebView>(R.id.registration_webview)!!
        assertEquals(REGISTRATION_URL, shadowOf(webView).lastLoadedUrl)
        assertEquals("Create a free account", registration.supportActionBar?.title)
        assertTrue(shadowOf(webView).lastAdditionalHttpHeaders.containsKey("X-UI-APP"))

        // the page reports the new account, then goes to its closing address
        (shadowOf(webView).getJavascriptInterface("MaM_Mail_App") as RegistrationWebInterface)
            .handleUserLoginCreated("new.user@web.de", "n3w-secret")
        shadowOf(webView).webViewClient.onPageStarted(webView, RegistrationWebInterface { _, _ -> }.targetUri, null)
        assertTrue(registration.isFinishing)
        shadowOf(login.get()).receiveResult(registrationIntent, shadowOf(registration).resultCode, shadowOf(registration).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        // the new account logs in at the sign-in service, which makes its mailbox
        assertNotNull("the new account was not logged in",
            awaitValue { ComponentProvider.getApplicationComponent().preferences.getAccountByName("new.user@web.de") })
        assertNotNull(Mailboxes.of("new.user@web.de"))
        assertEquals(Activity.RESULT_OK, shadowOf(registration).resultCode)
    }

    companion object {
        private const val REGISTRATION_URL = "https://localhost/register"

        @BeforeClass
        @JvmStatic
        fun startServers() {
            LocalServer.start()
        }
    }
}
