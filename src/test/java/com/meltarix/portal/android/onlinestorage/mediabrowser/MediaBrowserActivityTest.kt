/*
 * Opens the media browser on one photo of a folder, the way the folder screen would. Three
 * pictures are stored on the local server, and the root is read into the app's store so they can
 * be fetched as resources. showBrowserActivity is then called from a bare activity with the middle
 * photo, and the browser is built from the recorded intent. Its pager, preview image and toolbar
 * menu are checked in turn.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.GetResourceWithParentsCompoundOperation
import com.meltarix.portal.testsupport.CloudAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.saveScreen
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Media viewer: tapping a photo of a folder opens the media browser on that photo, with the folder's
 * other photos to swipe through; the photo fills the screen under the toolbar and the share and delete bar.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaBrowserActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    @Test
    fun tappedPhotoIsShownAmongTheFoldersPhotos() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        val files = listOf("beach.png", "dunes.png", "sunset.png").map { cloud.store(cloud.root, it, CloudAccounts.picture()) }
        val graph = ComponentProvider.getApplicationComponent()
        val account = graph.onlineStorageAccountManager.selectedAccount!!
        account.smartDriveCommunicator.performOperation(GetResourceWithParentsCompoundOperation(
            Contract.SystemFolder.ROOT.resourceId, null, account.accountId, graph.context.filesDir, true
        ))
        // getResourceById finds the photos only because the root was read into the store just
        // before; the !! fails otherwise.
        val photos = files.map { graph.resourceHelper.getResourceById(it.id, account.accountId)!! }
        val app = RuntimeEnvironment.getApplication()
        // A bare Activity is enough to call showBrowserActivity; its recorded start is taken next.
        val folderScreen = Robolectric.buildActivity(Activity::class.java).setup().get()

        MediaBrowserActivity.showBrowserActivity(folderScreen, 100, photos, photos[1], MediaBrowserActivity.MediaLaunchSource.RESOURCES)
        val started = shadowOf(folderScreen).nextStartedActivity
        val browser = Robolectric.buildActivity(MediaBrowserActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val pager = browser.findViewById<ViewPager>(R.id.image_pager)!!
        assertFalse(browser.isFinishing)
        assertEquals(3, pager.adapter!!.count)
        // Item 1 is photos[1], dunes.png, the photo that was tapped; the three photos make up the
        // pager's three pages.
        assertEquals(1, pager.currentItem)
        // Equal heights show the pager fills the browser's root view, and the preview then fills
        // the pager once its bitmap is set.
        assertEquals(browser.findViewById<android.view.View>(R.id.image_browser_root)!!.height, pager.height)
        val photo = pager.findViewById<ImageView>(R.id.ivPreview)!!
        idleUntil { photo.drawable is BitmapDrawable }
        assertEquals(pager.height, photo.height)
        // The menu holds the cast button, which shows only once a cast device is found (here none).
        assertFalse(browser.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.media_router_menu_item)!!.isVisible)
        saveScreen(browser, "cloud-image-viewer")
    }
}
