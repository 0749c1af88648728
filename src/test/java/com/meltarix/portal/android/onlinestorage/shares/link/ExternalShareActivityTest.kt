/*
 * Opens ExternalShareActivity in two ways for a folder that another user shared. One way is the
 * activity's start helper, given the owner's service id and the share hash. The other is a
 * browsable VIEW intent for the share link, resolved through the package manager as a mail or
 * browser would resolve it. Each test makes a separate owner cloud whose name includes
 * System.nanoTime, so owners never collide across tests or runs. CloudAccounts.create provides the
 * viewing account. Lists are checked through the texts of each row's name view.
 */
package com.meltarix.portal.android.onlinestorage.shares.link

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.testsupport.CloudAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.rowTexts
import com.meltarix.portal.testsupport.saveScreen
import localserver.Cloud
import localserver.CloudService
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * External shares: a folder that someone else shared, opened in the app (as its list of shares opens it),
 * lists the files that the external share service names for it; so does its share link, opened from a mail or browser.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExternalShareActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    @Test
    fun sharedFolderListsItsFiles() {
        // Sets up the viewing account; the shared folder lives in the separate owner cloud.
        CloudAccounts.create()
        val owner = Cloud.of("owner${System.nanoTime()}@web.de")
        val holidays = owner.create(owner.root, "Holidays", true)
        owner.store(holidays, "beach.png", CloudAccounts.picture())
        owner.store(holidays, "route.txt", "north".toByteArray())
        val share = owner.share(holidays)

        val shares = Robolectric.buildActivity(Activity::class.java).setup().get()
        ExternalShareActivity.start(shares, owner.osServiceId, share.hash)
        val activity = Robolectric.buildActivity(ExternalShareActivity::class.java, shadowOf(shares).nextStartedActivity)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(android.R.id.list)!!
        // One child per file in the shared folder.
        idleUntil { list.childCount == 2 }

        // The share opens as a grid: the picture shows as itself (a picture's cell hides its name), the other file by name.
        assertEquals(listOf("route.txt"), rowTexts(list, R.id.file_entry_name))
        saveScreen(activity, "cloud-external-share")
    }

    @Test
    fun shareLinkFromAMailOpensTheSharedFolder() {
        CloudAccounts.create()
        val owner = Cloud.of("owner${System.nanoTime()}@web.de")
        val holidays = owner.create(owner.root, "Holidays", true)
        owner.store(holidays, "route.txt", "north".toByteArray())
        // The link is the sharing base followed by the share's id, whereas the start helper takes
        // its hash.
        val link = CloudService.SHARING + owner.share(holidays).id

        // The link as a mail or the browser opens it: the system finds the app's external share screen.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolves through the manifest's intent filters; the !! fails if no activity accepts the
        // link.
        val screen = RuntimeEnvironment.getApplication().packageManager.resolveActivity(view, 0)!!.activityInfo.name
        assertEquals(ExternalShareActivity::class.java.name, screen)
        // Making the intent explicit lets buildActivity use it with its link data intact.
        val activity = Robolectric.buildActivity(ExternalShareActivity::class.java, view.setClassName(RuntimeEnvironment.getApplication(), screen))
            .setup().get()
        val list = activity.findViewById<RecyclerView>(android.R.id.list)!!
        // Polls until the rows list exactly the one file name.
        idleUntil { rowTexts(list, R.id.file_entry_name) == listOf("route.txt") }
        saveScreen(activity, "cloud-external-share-link")
    }
}
