package com.meltarix.portal.ui.smartinbox

import android.view.View
import android.widget.TextView
import com.meltarix.portal.android.lib.requestflow.MobileContextProvider
import com.meltarix.portal.testsupport.LocalhostServer
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.saveScreen
import de.web.mobile.android.mail.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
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
 * Job 10 (smart inbox permissions), the overview as the account settings open it: each service under its title
 * with its state as the permission service has it, and a tap on a service opens its settings.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SmartInboxSettingsOverviewActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun trustLocalhost() = LocalhostServer.trustLocalhost()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalhostServer.start(MockWebServer()) { request ->
        when {
            request.path == "/mobilecontext" ->
                MockResponse().setBody("""{"PermissionLifecycle":{"baseURI":"https://localhost/perm/"}}""")
            request.method == "GET" && request.path!!.startsWith("/perm/Permission") ->
                MockResponse().setHeader("Content-Type", "application/json").setBody(PERMISSIONS)
            else -> MockResponse().setResponseCode(404)
        }
    }

    @After
    fun tearDown() = LocalhostServer.stop(server)

    @Test
    fun overviewShowsEachServiceWithItsStateAndOpensIt() {
        val account = TestAccounts.create()
        TestAccounts.grantAccessTokens(account, "t0ken", MobileContextProvider.MOBILE_CONTEXT_SCOPE, null)
        val permissions = arrayListOf(PermissionData(PermissionStatus.VALID, PermissionType.SI_SMART_INBOX))

        val overview = Robolectric.buildActivity(SmartInboxSettingsOverviewActivity::class.java,
            SmartInboxSettingsOverviewActivity.getIntent(app, account.uuid, permissions)).setup().get()
        val states = listOf(R.id.smartInboxSubtitleTextView, R.id.packageTrackingSubtitleTextView, R.id.smartAdSubtitleTextView)
            .map { overview.findViewById<TextView>(it)!! }
        idleUntil { states.all { it.text.isNotEmpty() } }
        saveScreen(overview, "smart-inbox-overview")

        assertEquals("Smart Inbox", overview.supportActionBar?.title)
        val titles = listOf(R.id.smartInboxTextView, R.id.packageTrackingTextView, R.id.smartAdTextView)
            .map { overview.findViewById<TextView>(it)!!.text.toString() }
        assertEquals(listOf("Smart Inbox", "Package tracking", "Personalized ads"), titles)
        assertEquals(listOf("Activated", "Deactivated", "Deactivated"), states.map { it.text.toString() })
        val rows = listOf(R.id.smartInboxSettingsLayout, R.id.packageTrackingSettingsLayout, R.id.smartAdSettingsLayout)
            .map { overview.findViewById<View>(it)!! }
        rows.zipWithNext { above, below -> assertTrue("rows stacked", below.top >= above.bottom) }

        rows[1].performClick()
        assertEquals(PackageTrackingSettingsActivity::class.java.name, shadowOf(overview).nextStartedActivity.component?.className)
    }
}

private val PERMISSIONS = """
    {"content":[
      {"permissionType":"SI_SMART_INBOX","status":"valid","version":"1.2.0"},
      {"permissionType":"SI_TRACK_AND_TRACE","status":"invalid","version":"1.0.3"},
      {"permissionType":"SI_INTEREST_BASED_ADS","status":"invalid","version":"1.1.0"}
    ]}
""".trimIndent()
