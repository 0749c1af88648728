package com.meltarix.portal.android.onlinestorage.shares.detail

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.meltarix.portal.android.lib.requestflow.MobileContextProvider
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.GetResourceWithParentsCompoundOperation
import com.meltarix.portal.testsupport.LocalhostServer
import com.meltarix.portal.testsupport.TestAccounts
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
import java.util.Collections

/**
 * Job 30 (share links): opening the share screen for a file that is not shared yet creates its share link on the
 * RestFS server and shows the public link, built from the sharing URI of the account's mobile context.
 */
@RunWith(RobolectricTestRunner::class)
class ShareDetailActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun trustLocalhost() = LocalhostServer.trustLocalhost()
    }

    private val server = MockWebServer()
    private val shareRequests: MutableList<RecordedRequest> = Collections.synchronizedList(mutableListOf())

    @After
    fun tearDown() = LocalhostServer.stop(server)

    @Test
    fun newShareLinkIsCreatedAndShown() {
        LocalhostServer.start(server) { request ->
            val path = request.path!!
            when {
                path == "/mobilecontext" -> MockResponse().setBody(
                    """{"RestFS":{"baseURI":"$RESTFS/","serviceURI":"$RESTFS/"},"Sharing":{"sharingURI":"https://localhost/s/"}}"""
                )
                path == "/restfs/resource/2/share" && request.method == "POST" -> {
                    shareRequests.add(request)
                    MockResponse().setBody("""{"shareURI":"$RESTFS/share/abc","id":"abc","hasPin":false,"permission":{}}""")
                }
                path.startsWith("/restfs/resourceAlias/ROOT") -> MockResponse().setBody(ROOT_WITH_FILE)
                else -> MockResponse().setResponseCode(404)
            }
        }
        val mailAccount = TestAccounts.announceToModules(TestAccounts.create())
        TestAccounts.grantAccessTokens(mailAccount, "t0ken", MobileContextProvider.MOBILE_CONTEXT_SCOPE, null)
        val graph = ComponentProvider.getApplicationComponent()
        val account = graph.onlineStorageAccountManager.selectedAccount!!
        // The file as the file list has stored it.
        account.smartDriveCommunicator.performOperation(GetResourceWithParentsCompoundOperation(
            Contract.SystemFolder.ROOT.resourceId, null, account.accountId, graph.context.filesDir, true
        ))
        val file = graph.resourceHelper.getResourceById("resource/2", account.accountId)!!

        val fileList = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShareDetailActivity.startShareDetailActivity(fileList, file)
        val activity = Robolectric.buildActivity(ShareDetailActivity::class.java, shadowOf(fileList).nextStartedActivity).setup().get()
        val link = activity.findViewById<TextView>(R.id.tv_link)!!
        val deadline = System.currentTimeMillis() + 20_000
        while (link.text.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(1, shareRequests.size)
        assertEquals("https://localhost/s/abc", link.text.toString())
        assertTrue(activity.findViewById<Button>(R.id.btn_copy_link)!!.isEnabled)
    }
}

private const val RESTFS = "https://localhost/restfs"

private const val ROOT_WITH_FILE = """{"ui:fs":{"resourceURI":"$RESTFS/resourceAlias/ROOT","name":"","resourceType":"CONTAINER",
  "parents":[],"children":[{"ui:fs":{"resourceURI":"$RESTFS/resource/2","name":"notes.txt","resourceType":"FILE","size":12,"metaETag":"e12"}}]}}"""
