package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import com.meltarix.portal.android.lib.LoginLogicConfig
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.requestflow.MobileContextProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ServiceUnavailableException
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 28 (cloud files): the account's mobile context names the RestFS server that every cloud request goes to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestFsEndPointResolverTest {

    private val server = MockWebServer().apply { start() }
    private val context = RuntimeEnvironment.getApplication()
    private val account = Account("anna@example.org", "com.meltarix.portal.test")

    // The plain Application leaves plain HTTP open; MailApplication of an earlier test in this JVM closes it.
    @Before
    fun allowHttp() = LoginLogicConfig.setBlockHttp(false)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun entryPointIsTheRestFsServiceOfTheMobileContext() {
        val restFs = server.url("/restfs/").toString()
        server.enqueue(MockResponse().setBody("""{"RestFS":{"baseURI":"$restFs","serviceURI":"$restFs"}}"""))

        val entryPoint = RestFsEndPointResolver(OkHttpClient()).getApiEntryPoint(signedInSession(), "api-key")

        assertEquals(restFs, entryPoint)
        assertEquals("Bearer t0ken", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun contextWithoutRestFsMeansTheServiceIsUnavailable() {
        server.enqueue(MockResponse().setBody("""{"paymail":false}"""))

        try {
            RestFsEndPointResolver(OkHttpClient()).getApiEntryPoint(signedInSession(), "api-key")
            fail("no RestFS service, but an entry point")
        } catch (e: RequestException) {
            assertTrue(e.cause is ServiceUnavailableException)
        }
    }

    private fun signedInSession(): SmartDriveLoginSession {
        shadowOf(AccountManager.get(context)).addAccount(account)
        AccountManager.get(context).setAuthToken(account, MobileContextProvider.MOBILE_CONTEXT_SCOPE, "t0ken")
        return SmartDriveLoginSession(context, account, server.url("/mobilecontext").toString()).apply { requestMobileContext() }
    }
}
