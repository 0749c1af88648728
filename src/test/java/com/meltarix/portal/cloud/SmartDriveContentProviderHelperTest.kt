package com.meltarix.portal.cloud

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.account.Account
import com.meltarix.portal.android.onlinestorage.module.cloudcore.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.resourcebrowser.SmartDriveActivity
import com.meltarix.portal.android.lib.requestflow.MobileContextProvider
import com.meltarix.portal.core.restmail.SmartDriveAttachmentException
import com.meltarix.portal.testsupport.LocalhostServer
import com.meltarix.portal.testsupport.TestAccounts
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import java.util.Collections

/**
 * Job 34 (mail <-> cloud bridge): a cloud link in a mail is resolved by the mail side through the cloud module's
 * SmartDriveContentProvider (declared in the manifest), which asks the account's RestFS server for the file; and
 * "attach from the cloud" opens the cloud picker (SmartDriveActivity, select mode), which hands the picked file back.
 */
@RunWith(RobolectricTestRunner::class)
class SmartDriveContentProviderHelperTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun trustLocalhost() = LocalhostServer.trustLocalhost()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val restFsRequests: MutableList<RecordedRequest> = Collections.synchronizedList(mutableListOf())

    @After
    fun tearDown() = LocalhostServer.stop(server)

    @Test
    fun cloudLinkResolvesToTheFilesDownloadUrl() {
        startServer(MockResponse().setBody(
            """{"ui:fs":{"resourceURI":"$RESTFS/file-42","name":"photo.jpg","resourceType":"FILE","parents":[]},
               "ui:meta":{"downloadURI":"https://localhost/download/photo.jpg","thumbnailURI":"https://localhost/thumb/photo.jpg"}}"""
        ))

        val metaInfo = SmartDriveContentProviderHelper.requestMetaInfo(app.contentResolver, signedInAccount(), "file-42")

        assertEquals("https://localhost/download/photo.jpg", metaInfo.downloadUrl)
        assertEquals("https://localhost/thumb/photo.jpg", metaInfo.thumbnailUrl)
        val request = restFsRequests.single()
        assertTrue(request.path, request.path!!.startsWith("/restfs/file-42?"))
        assertTrue(request.path, request.path!!.contains("option=download"))
        assertEquals("Bearer t0ken", request.getHeader("Authorization"))
    }

    @Test
    fun fileGoneFromTheCloudIsReportedAsError() {
        startServer(MockResponse().setResponseCode(404))

        try {
            SmartDriveContentProviderHelper.requestMetaInfo(app.contentResolver, signedInAccount(), "file-42")
            fail("no file, but a download url")
        } catch (e: SmartDriveAttachmentException) {
            assertEquals(SlimErrorType.FILE_NOT_FOUND, e.errorCode)
        }
        assertEquals(1, restFsRequests.size)
    }

    @Test
    fun fileSelectedInTheCloudPickerIsHandedToTheMailSide() {
        startServer(MockResponse().setBody(
            """{"ui:fs":{"resourceURI":"$RESTFS/resourceAlias/ROOT","name":"My cloud","resourceType":"CONTAINER","parents":[],
               "children":[{"ui:fs":{"resourceURI":"$RESTFS/resource/7","name":"offer.pdf","resourceType":"FILE","size":2048,"metaETag":"e2048"}}]}}"""
        ))
        val account = signedInAccount()
        val compose = Robolectric.buildActivity(Activity::class.java).setup().get()

        SmartDriveActivityHelper.startSmartDriveActivityInFileSelectMode(
            compose, SmartDriveCredentials(account.uuid, account.androidAccount, account.mobileContextEndpoint)
        )
        val request = shadowOf(compose).nextStartedActivityForResult
        assertEquals(SmartDriveActivityHelper.MODE_SELECT, request.requestCode)
        val picker = app.packageManager.resolveActivity(request.intent, 0)!!.activityInfo.name
        assertEquals(SmartDriveActivity::class.java.name, picker)
        val activity = Robolectric.buildActivity(SmartDriveActivity::class.java, request.intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)!!
        val deadline = System.currentTimeMillis() + 20_000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("resource/7", result.getStringExtra(SmartDriveActivityHelper.KEY_RESULT_RESOURCE_KEY))
        assertEquals("offer.pdf", result.getStringExtra(SmartDriveActivityHelper.KEY_RESULT_NAME))
        assertEquals(2048L, result.getLongExtra(SmartDriveActivityHelper.KEY_RESULT_FILE_SIZE, -1))
    }

    private fun startServer(restFsAnswer: MockResponse) {
        LocalhostServer.start(server) { request ->
            when {
                request.path == "/mobilecontext" ->
                    MockResponse().setBody("""{"RestFS":{"baseURI":"$RESTFS/","serviceURI":"$RESTFS/"}}""")
                request.path!!.startsWith("/restfs/") -> restFsAnswer.also { restFsRequests.add(request) }
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    /** The mail account, with the access tokens for the mobile context and RestFS (whose context names no hint: "null"). */
    private fun signedInAccount(): Account = TestAccounts.create().also {
        TestAccounts.grantAccessTokens(it, "t0ken", MobileContextProvider.MOBILE_CONTEXT_SCOPE, null)
    }
}

private const val RESTFS = "https://localhost/restfs"
