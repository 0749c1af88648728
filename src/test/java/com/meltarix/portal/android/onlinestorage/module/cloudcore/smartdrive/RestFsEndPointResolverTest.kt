/*
 * Checks that RestFsEndPointResolver takes its API entry point from the RestFS service named in a
 * signed-in session's mobile context, and that it fails when the context names none. One local
 * server is started for the whole class. signedInSession registers the account with Robolectric's
 * account manager, stores the server's access token, then loads the mobile context before the
 * resolver is asked. The failing case changes only the next mobile-context answer, so it must be
 * queued before the session is built.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.requestflow.MobileContextProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ServiceUnavailableException
import com.meltarix.portal.testsupport.answerNextRequest
import localserver.LocalServer
import localserver.SignIn
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Cloud files: the account's mobile context names the RestFS service that every cloud request goes to,
 * through the service target that it names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestFsEndPointResolverTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Runs once before any test of the class; JUnit wants a static method for
            // @BeforeClass, which @JvmStatic on the companion function provides.
            LocalServer.start()
        }
    }

    private val context = RuntimeEnvironment.getApplication()
    private val account = Account("resolver@web.de", "com.meltarix.portal.test")

    @Test
    fun entryPointIsTheRestFsServiceOfTheMobileContext() {
        // The expected address is whatever the local server's default mobile context names as
        // RestFS.
        val entryPoint = RestFsEndPointResolver(OkHttpClient()).getApiEntryPoint(signedInSession(), "api-key")

        assertEquals("https://localhost/restfs/", entryPoint)
    }

    @Test
    fun contextWithoutRestFsMeansTheServiceIsUnavailable() {
        // Queued before signedInSession, because its requestMobileContext sends the GET that
        // consumes this answer; the body lists no RestFS service.
        answerNextRequest("GET", "/mobilecontext", MockResponse().setBody("""{"paymail":false}"""))

        try {
            RestFsEndPointResolver(OkHttpClient()).getApiEntryPoint(signedInSession(), "api-key")
            // fail throws an AssertionError, which is no RequestException, so the catch below
            // cannot swallow it.
            fail("no RestFS service, but an entry point")
        } catch (e: RequestException) {
            // Only the cause is checked: the resolver reports the missing service wrapped in a
            // RequestException.
            assertTrue(e.cause is ServiceUnavailableException)
        }
    }

    /** The account's session with its mobile context loaded; the RestFS context names no token hint ("null"). */
    private fun signedInSession(): SmartDriveLoginSession {
        val token = SignIn.accessToken(account.name)
        // The account must be known to the shadow account manager before tokens are stored for it.
        shadowOf(AccountManager.get(context)).addAccount(account)
        AccountManager.get(context).setAuthToken(account, MobileContextProvider.MOBILE_CONTEXT_SCOPE, token)
        AccountManager.get(context).setAuthToken(account, "null", token)
        // apply runs requestMobileContext before the session is returned, so the resolver always
        // sees a loaded context.
        return SmartDriveLoginSession(context, account, "https://localhost/mobilecontext").apply { requestMobileContext() }
    }
}
