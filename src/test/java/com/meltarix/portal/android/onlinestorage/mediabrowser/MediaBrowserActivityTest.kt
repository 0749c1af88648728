package com.meltarix.portal.android.onlinestorage.mediabrowser

import android.app.Activity
import android.os.Looper
import androidx.viewpager.widget.ViewPager
import com.meltarix.portal.android.lib.requestflow.MobileContextProvider
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.GetResourceWithParentsCompoundOperation
import com.meltarix.portal.testsupport.LocalhostServer
import com.meltarix.portal.testsupport.TestAccounts
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 31 (media viewer): tapping a photo of a folder opens the media browser on that photo, with the folder's
 * other photos to swipe through.
 */
@RunWith(RobolectricTestRunner::class)
class MediaBrowserActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun trustLocalhost() = LocalhostServer.trustLocalhost()
    }

    private val server = MockWebServer()

    @After
    fun tearDown() = LocalhostServer.stop(server)

    @Test
    fun tappedPhotoIsShownAmongTheFoldersPhotos() {
        LocalhostServer.start(server) { request ->
            when {
                request.path == "/mobilecontext" -> MockResponse().setBody("""{"RestFS":{"baseURI":"$RESTFS/","serviceURI":"$RESTFS/"}}""")
                request.path!!.startsWith("/restfs/resourceAlias/ROOT") -> MockResponse().setBody(ROOT_WITH_PHOTOS)
                else -> MockResponse().setResponseCode(404)
            }
        }
        val mailAccount = TestAccounts.announceToModules(TestAccounts.create())
        TestAccounts.grantAccessTokens(mailAccount, "t0ken", MobileContextProvider.MOBILE_CONTEXT_SCOPE, null)
        val graph = ComponentProvider.getApplicationComponent()
        val account = graph.onlineStorageAccountManager.selectedAccount!!
        account.smartDriveCommunicator.performOperation(GetResourceWithParentsCompoundOperation(
            Contract.SystemFolder.ROOT.resourceId, null, account.accountId, graph.context.filesDir, true
        ))
        val photos = listOf("resource/1", "resource/2", "resource/3").map { graph.resourceHelper.getResourceById(it, account.accountId)!! }
        val app = RuntimeEnvironment.getApplication()
        val folderScreen = Robolectric.buildActivity(Activity::class.java).setup().get()

        MediaBrowserActivity.showBrowserActivity(folderScreen, 100, photos, photos[1], MediaBrowserActivity.MediaLaunchSource.RESOURCES)
        val started = shadowOf(folderScreen).nextStartedActivity
        val browser = Robolectric.buildActivity(MediaBrowserActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val pager = browser.findViewById<ViewPager>(R.id.image_pager)!!
        assertFalse(browser.isFinishing)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
    }
}

private const val RESTFS = "https://localhost/restfs"

private const val ROOT_WITH_PHOTOS = """{"ui:fs":{"resourceURI":"$RESTFS/resourceAlias/ROOT","name":"","resourceType":"CONTAINER",
  "parents":[],"children":[
    {"ui:fs":{"resourceURI":"$RESTFS/resource/1","name":"beach.jpg","resourceType":"FILE","size":10,"metaETag":"e10"}},
    {"ui:fs":{"resourceURI":"$RESTFS/resource/2","name":"dunes.jpg","resourceType":"FILE","size":11,"metaETag":"e11"}},
    {"ui:fs":{"resourceURI":"$RESTFS/resource/3","name":"sunset.jpg","resourceType":"FILE","size":12,"metaETag":"e12"}}]}}"""
