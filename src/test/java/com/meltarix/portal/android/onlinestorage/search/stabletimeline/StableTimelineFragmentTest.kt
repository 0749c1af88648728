package com.meltarix.portal.android.onlinestorage.search.stabletimeline

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.lib.requestflow.MobileContextProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.testsupport.LocalhostServer
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.view.AnimatedBottomNavigationView
import de.web.mobile.android.mail.R as MailR
import java.util.Collections
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 31 (photo timeline): the cloud tab's default photo timeline (StableTimelineFragment, which SmartDriveFragment
 * shows) searches the account's photos and videos on the RestFS server and lists them grouped by day.
 */
@RunWith(RobolectricTestRunner::class)
class StableTimelineFragmentTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun trustLocalhost() = LocalhostServer.trustLocalhost()
    }

    private val server = MockWebServer()
    private val searches: MutableList<RecordedRequest> = Collections.synchronizedList(mutableListOf())

    @After
    fun tearDown() = LocalhostServer.stop(server)

    @Test
    fun timelineShowsTheAccountsPhotos() {
        LocalhostServer.start(server) { request ->
            val path = request.path!!
            when {
                path == "/mobilecontext" -> MockResponse().setBody("""{"RestFS":{"baseURI":"$RESTFS/","serviceURI":"$RESTFS/"}}""")
                path.startsWith("/restfs/search") -> {
                    searches.add(request)
                    MockResponse().setBody(TWO_PHOTOS)
                }
                else -> MockResponse().setResponseCode(404)
            }
        }
        val mailAccount = TestAccounts.announceToModules(TestAccounts.create())
        TestAccounts.grantAccessTokens(mailAccount, "t0ken", MobileContextProvider.MOBILE_CONTEXT_SCOPE, null)

        val host = Robolectric.buildActivity(HostActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The user taps the cloud tab (the second module).
        host.findViewById<AnimatedBottomNavigationView>(MailR.id.bottom_navigation_linear_layout)!!.selectedItemId = 1
        shadowOf(Looper.getMainLooper()).idle()
        val list = host.findViewById<RecyclerView>(R.id.recycler_view)!!
        val deadline = System.currentTimeMillis() + 20_000
        while ((list.adapter?.itemCount ?: 0) < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(searches.isNotEmpty())
        assertEquals("POST", searches.first().method)
        // One day header and the two photos of that day.
        assertEquals(3, list.adapter!!.itemCount)
    }
}

private const val RESTFS = "https://localhost/restfs"

// The photos' folder, as the search names each hit's parent.
private const val CAMERA = """{"ui:fs":{"resourceURI":"$RESTFS/resource/5","name":"Camera","resourceType":"CONTAINER"}}"""

private const val TWO_PHOTOS = """{"total":2,"resources":[
  {"ui:fs":{"resourceURI":"$RESTFS/resource/1","name":"beach.jpg","resourceType":"FILE","size":10,"metaETag":"e1",
    "creationMillis":1765000000000,"modificationMillis":1765000000000,"parents":[$CAMERA]}},
  {"ui:fs":{"resourceURI":"$RESTFS/resource/2","name":"dunes.jpg","resourceType":"FILE","size":11,"metaETag":"e2",
    "creationMillis":1765000100000,"modificationMillis":1765000100000,"parents":[$CAMERA]}}]}"""
