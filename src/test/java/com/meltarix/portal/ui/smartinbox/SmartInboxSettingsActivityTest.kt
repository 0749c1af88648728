package com.meltarix.portal.ui.smartinbox

import android.view.View
import android.widget.CheckBox
import com.meltarix.portal.android.lib.requestflow.MobileContextProvider
import com.meltarix.portal.testsupport.LocalhostServer
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.awaitRequest
import com.meltarix.portal.testsupport.idleUntil
import de.web.mobile.android.mail.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue

/**
 * Job 10 (smart inbox permissions): the smart inbox settings show the account's permission as the permission
 * service has it (not given), and turning the smart inbox on sends the consent (VALID, with its version) to the
 * service.
 */
@RunWith(RobolectricTestRunner::class)
class SmartInboxSettingsActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun trustLocalhost() = LocalhostServer.trustLocalhost()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val loads = LinkedBlockingQueue<RecordedRequest>()
    private val consents = LinkedBlockingQueue<RecordedRequest>()

    /** The smart inbox consent as the permission service keeps it: refused until the app sends it. */
    @Volatile
    private var smartInboxStatus = "invalid"

    @After
    fun tearDown() = LocalhostServer.stop(server)

    @Test
    fun turningTheSmartInboxOnSendsTheConsent() {
        LocalhostServer.start(server) { request ->
            val path = request.path!!
            when {
                path == "/mobilecontext" -> MockResponse().setBody(
                    """{"PermissionLifecycle":{"baseURI":"$BASE/perm/"}}"""
                )
                request.method == "GET" && path.startsWith("/perm/Permission") -> {
                    loads.add(request)
                    MockResponse().setHeader("Content-Type", "application/json").setBody(permissions(smartInboxStatus))
                }
                request.method == "PUT" && path == "/perm/Permission" -> {
                    smartInboxStatus = JSONObject(request.body.clone().readUtf8())
                        .getJSONArray("content").getJSONObject(0).getString("status")
                    consents.add(request)
                    MockResponse()
                }
                else -> MockResponse().setResponseCode(404)
            }
        }
        val account = TestAccounts.create()
        TestAccounts.grantAccessTokens(account, "t0ken", MobileContextProvider.MOBILE_CONTEXT_SCOPE, null)

        val activity = Robolectric.buildActivity(SmartInboxSettingsActivity::class.java,
            SmartInboxSettingsActivity.getIntent(app, account.uuid, null)).setup().get()
        val smartInbox = activity.findViewById<View>(R.id.smartInboxSettingsView)!!
        val checkbox = smartInbox.findViewById<CheckBox>(R.id.smartInboxSettingsCheckbox)!!
        assertNotNull("the permissions were not loaded", awaitRequest(loads))
        idleUntil { checkbox.visibility == View.VISIBLE }
        assertTrue(checkbox.isEnabled)
        assertFalse(checkbox.isChecked)

        smartInbox.findViewById<View>(R.id.smartInboxSettingsHeaderWrapper)!!.performClick()

        val request = awaitRequest(consents)
        assertNotNull("no consent was sent", request)
        val permission = JSONObject(request!!.body.readUtf8()).getJSONArray("content").getJSONObject(0)
        assertEquals("SI_SMART_INBOX", permission.getString("permissionType"))
        assertEquals(PermissionStatus.VALID.name, permission.getString("status"))
        assertEquals(PermissionType.SI_SMART_INBOX.localVersion, permission.getString("version"))
    }
}

private const val BASE = "https://localhost"

private fun permissions(smartInbox: String) = """
    {"content":[
      {"permissionType":"SI_SMART_INBOX","status":"$smartInbox","version":"1.2.0"},
      {"permissionType":"SI_MANUAL","status":"invalid","version":"1.0.3"}
    ]}
""".trimIndent()
