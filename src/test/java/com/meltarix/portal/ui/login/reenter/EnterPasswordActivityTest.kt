package com.meltarix.portal.ui.login.reenter

import android.accounts.AccountManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.meltarix.portal.authenticator.Authenticator
import com.meltarix.portal.testsupport.LocalhostServer
import com.meltarix.portal.testsupport.MailRestServer
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.ui.HostActivity
import de.web.mobile.android.mail.R
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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

/**
 * Job 3 (re-enter a password): the new password is sent to the token endpoint, the new refresh token is kept and the
 * mailbox opens again.
 */
@RunWith(RobolectricTestRunner::class)
class EnterPasswordActivityTest {

    private val tokenRequests = LinkedBlockingQueue<RecordedRequest>()
    private val server = LocalhostServer.start(MockWebServer()) { request ->
        MailRestServer.answer(request) ?: when (request.path) {
            "/oauth/token" -> MockResponse().setBody("""{"refresh_token":"n3w-refresh"}""").also { tokenRequests.add(request) }
            else -> MockResponse().setResponseCode(404)
        }
    }

    @After
    fun tearDown() = LocalhostServer.stop(server)

    @Test
    fun newPasswordLogsTheAccountInAgain() {
        val app = RuntimeEnvironment.getApplication()
        val account = TestAccounts.create()
        MailRestServer.grantAccessTokens(account)
        val screen = Robolectric.buildActivity(EnterPasswordActivity::class.java, EnterPasswordActivity.createIntent(app, account))
            .setup().get()

        screen.findViewById<EditText>(R.id.loginPasswordEditText)!!.setText("n3w-secret")
        screen.findViewById<View>(R.id.loginLoginButton)!!.performClick()

        val token = tokenRequests.poll(20, TimeUnit.SECONDS)
        assertNotNull("no token request", token)
        assertEquals(
            listOf("grant_type=password", "username=${TestAccounts.EMAIL.replace("@", "%40")}", "password=n3w-secret"),
            token!!.body.readUtf8().split("&").take(3)
        )
        assertEquals(HostActivity::class.java.name, waitForStartedActivity())
        assertEquals("n3w-refresh", AccountManager.get(app).getUserData(account.getAndroidAccount(app), Authenticator.KEY_REFRESH_TOKEN))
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
