package com.meltarix.portal.android.onlinestorage.search.stabletimeline

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.testsupport.CloudAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.view.AnimatedBottomNavigationView
import de.web.mobile.android.mail.R as MailR
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 31 (photo timeline): the cloud tab's default photo timeline (StableTimelineFragment, which SmartDriveFragment
 * shows) searches the account's photos and videos on the RestFS server (wherever they lie) and lists them grouped by day.
 */
@RunWith(RobolectricTestRunner::class)
class StableTimelineFragmentTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    @Test
    fun timelineShowsTheAccountsPhotos() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        val camera = cloud.create(cloud.root, "Camera", true)
        cloud.store(camera, "beach.png", CloudAccounts.picture())
        cloud.store(camera, "dunes.png", CloudAccounts.picture())
        cloud.store(cloud.root, "notes.txt", "buy milk".toByteArray())

        val host = Robolectric.buildActivity(HostActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The user taps the cloud tab (the second module).
        host.findViewById<AnimatedBottomNavigationView>(MailR.id.bottom_navigation_linear_layout)!!.selectedItemId = 1
        shadowOf(Looper.getMainLooper()).idle()
        val list = host.findViewById<RecyclerView>(R.id.recycler_view)!!
        idleUntil { (list.adapter?.itemCount ?: 0) >= 3 }

        // One day header and the two photos of that day; the text file is no photo.
        assertEquals(3, list.adapter!!.itemCount)
    }
}
