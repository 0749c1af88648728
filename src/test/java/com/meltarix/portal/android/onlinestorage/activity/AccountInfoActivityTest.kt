package com.meltarix.portal.android.onlinestorage.activity

import android.os.Looper
import android.widget.ProgressBar
import android.widget.TextView
import com.meltarix.portal.android.lib.requestflow.MobileContextProvider
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.testsupport.LocalhostServer
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.android.onlinestorage.module.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 33 (cloud account and quota): the account screen loads the user info from the account's RestFS server and
 * shows the storage used and the total.
 */
@RunWith(RobolectricTestRunner::class)
class AccountInfoActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun trustLocalhost() = LocalhostServer.trustLocalhost()
    }

    private val server = MockWebServer()

    @After
    fun tearDown() = LocalhostServer.stop(server)

    @Test
    fun accountScreenShowsTheStorageQuota() {
        LocalhostServer.start(server) { request ->
            val path = request.path!!
            when {
                path == "/mobilecontext" -> MockResponse().setBody("""{"RestFS":{"baseURI":"$RESTFS/","serviceURI":"$RESTFS/"}}""")
                path == "/restfs/userinfo" -> MockResponse().setBody(
                    """{"account":{"name":"anna"},"quotas":{"contentSize":{"current":3221225472,"max":4294967296}}}"""
                )
                path.startsWith("/restfs/resourceAlias/") -> {
                    val alias = path.removePrefix("/restfs/").substringBefore('?')
                    MockResponse().setBody("""{"ui:fs":{"resourceURI":"$RESTFS/$alias","name":"","resourceType":"CONTAINER","parents":[]}}""")
                }
                else -> MockResponse().setResponseCode(404)
            }
        }
        val mailAccount = TestAccounts.announceToModules(TestAccounts.create())
        TestAccounts.grantAccessTokens(mailAccount, "t0ken", MobileContextProvider.MOBILE_CONTEXT_SCOPE, null)
        val accountId = ComponentProvider.getApplicationComponent().onlineStorageAccountManager.selectedAccountId

        val activity = Robolectric.buildActivity(
            AccountInfoActivity::class.java,
            AccountInfoActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), accountId)
        ).setup().get()
        val progress = activity.findViewById<ProgressBar>(R.id.progressBar_Space)!!
        val deadline = System.currentTimeMillis() + 20_000
        while (progress.isIndeterminate && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertFalse(activity.isFinishing)
        assertFalse("the user info was not shown", progress.isIndeterminate)
        assertEquals(75, progress.progress)
        val total = activity.findViewById<TextView>(R.id.TextView_storage_overall_number)!!.text.toString()
        assertTrue(total, total.endsWith(" total") && total.startsWith("4"))
    }
}

private const val RESTFS = "https://localhost/restfs"
