package com.meltarix.portal.android.onlinestorage.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import com.meltarix.portal.android.lib.requestflow.MobileContextProvider
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkUploadService
import com.meltarix.portal.testsupport.LocalhostServer
import com.meltarix.portal.testsupport.TestAccounts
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
import java.io.File

/**
 * Job 29 (share into the cloud): another app shares one file (ACTION_SEND with one EXTRA_STREAM uri, the common
 * case); the user keeps the offered folder (the root) and taps "insert": the file is queued for upload into that
 * folder and the upload service is started.
 */
@RunWith(RobolectricTestRunner::class)
class SystemSharingActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun trustLocalhost() = LocalhostServer.trustLocalhost()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @After
    fun tearDown() = LocalhostServer.stop(server)

    @Test
    fun sharedFileIsQueuedForUploadIntoTheChosenFolder() {
        val root = Contract.SystemFolder.ROOT.resourceId
        LocalhostServer.start(server) { request ->
            when {
                request.path == "/mobilecontext" -> MockResponse().setBody("""{"RestFS":{"baseURI":"$RESTFS/","serviceURI":"$RESTFS/"}}""")
                request.path!!.startsWith("/restfs/$root") ->
                    MockResponse().setBody("""{"ui:fs":{"resourceURI":"$RESTFS/$root","name":"","resourceType":"CONTAINER","parents":[],"children":[]}}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        val mailAccount = TestAccounts.announceToModules(TestAccounts.create())
        TestAccounts.grantAccessTokens(mailAccount, "t0ken", MobileContextProvider.MOBILE_CONTEXT_SCOPE, null)
        val photo = File(app.cacheDir, "beach.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val share = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))
        // The system offers the cloud's share target for the file (beside the mail's).
        val target = "com.meltarix.portal.android.onlinestorage.activity.SystemSharingActivity"
        assertTrue(app.packageManager.queryIntentActivities(share, 0).any { it.activityInfo.name == target })

        @Suppress("UNCHECKED_CAST")
        val targetClass = Class.forName(target) as Class<Activity>
        val activity = Robolectric.buildActivity(targetClass, share.setClassName(app, target)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<Button>(R.id.insertButton)!!.performClick()

        val queue = ComponentProvider.getApplicationComponent().transferQueueHelper
        val deadline = System.currentTimeMillis() + 20_000
        while (queue.getPendingUploadItems().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val queued = queue.getPendingUploadItems().single()
        assertEquals("beach.jpg", queued.name)
        assertEquals(root, queued.parentResourceId)
        assertEquals(Uri.fromFile(photo).toString(), queued.dataUri)
        val startedServices = generateSequence { shadowOf(app).nextStartedService }.map { it.component?.className }.toList()
        assertTrue(startedServices.toString(), BulkUploadService::class.java.name in startedServices)
        // The activity was only opened to receive the share: it closes once the upload is handed over.
        assertTrue(activity.isFinishing)
    }
}

private const val RESTFS = "https://localhost/restfs"
