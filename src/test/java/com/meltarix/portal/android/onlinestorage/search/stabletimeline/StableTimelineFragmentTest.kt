package com.meltarix.portal.android.onlinestorage.search.stabletimeline

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchActivity
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchResultsActivity
import com.meltarix.portal.testsupport.CloudAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.testsupport.shownTexts
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.view.AnimatedBottomNavigationView
import de.web.mobile.android.mail.R as MailR
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone
import localserver.LocalServer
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
 * Photo timeline: the cloud tab's default photo timeline (StableTimelineFragment, which SmartDriveFragment
 * shows) searches the account's photos and videos on the RestFS server (wherever they lie) and lists them grouped by day,
 * each day's header right above its photos. Its Search lists the hits, and the results' filter panel opens and closes
 * from the menu. A place typed into the places search and submitted opens its results under its name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StableTimelineFragmentTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    @Test
    fun photoSearchListsItsHitsAndTheFilterOpensFromTheMenu() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        cloud.store(cloud.create(cloud.root, "Camera", true), "beach.png", CloudAccounts.picture())
        cloud.store(cloud.root, "harbour.png", CloudAccounts.picture())
        cloud.store(cloud.root, "notes.txt", "buy milk".toByteArray())
        val host = openPhotos()
        idleUntil { (host.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter?.itemCount ?: 0) >= 3 }

        host.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.search, 0)
        var search: Intent? = null
        idleUntil { search = shadowOf(host).nextStartedActivity; search != null }
        assertEquals(TimelineSearchResultsActivity::class.java.name, search!!.component!!.className)
        val results = Robolectric.buildActivity(TimelineSearchResultsActivity::class.java, search).setup().get()
        val hits = results.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The two photos are hits; the text file is none.
        idleUntil { (0 until hits.childCount).map { hits.getChildAt(it) }.filterIsInstance<ImageView>().size == 2 }
        saveScreen(results, "cloud-photo-search")

        val menu = results.findViewById<Toolbar>(R.id.toolbar)!!.menu
        val panel = results.findViewById<View>(R.id.timeline_search_container_layout)!!
        assertTrue(!panel.isShown)
        menu.performIdentifierAction(R.id.filter, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(panel.isShown)
        assertTrue(shownTexts(panel).containsAll(listOf("Photos", "Videos")))
        saveScreen(results, "cloud-photo-search-filter")
        menu.performIdentifierAction(R.id.filter, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(!panel.isShown)
    }

    @Test
    fun aPlaceSubmittedInThePlacesSearchOpensItsResults() {
        CloudAccounts.create()
        val app = RuntimeEnvironment.getApplication()
        val search = Robolectric.buildActivity(TimelineSearchActivity::class.java, Intent(app, TimelineSearchActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val field = search.supportActionBar!!.customView.findViewById<EditText>(R.id.edittext)!!
        field.setText("Berlin")
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(search).nextStartedActivity!!
        assertEquals(TimelineSearchResultsActivity::class.java.name, next.component!!.className)
        val results = Robolectric.buildActivity(TimelineSearchResultsActivity::class.java, next).setup().get()
        assertEquals("Berlin", results.supportActionBar!!.title)
    }

    @Test
    fun timelineShowsTheAccountsPhotos() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        val camera = cloud.create(cloud.root, "Camera", true)
        cloud.store(camera, "beach.png", CloudAccounts.picture())
        cloud.store(camera, "dunes.png", CloudAccounts.picture())
        cloud.store(cloud.root, "harbour.png", CloudAccounts.picture()).created -= 24 * 60 * 60 * 1000L
        cloud.store(cloud.root, "notes.txt", "buy milk".toByteArray())

        val host = openPhotos()
        val list = host.findViewById<RecyclerView>(R.id.recycler_view)!!
        idleUntil { (list.adapter?.itemCount ?: 0) >= 5 }

        // Two day headers, each above its photos; the text file is no photo. All five lie on the screen at once.
        assertEquals(5, list.adapter!!.itemCount)
        idleUntil { list.childCount == 5 }
        assertTrue((0 until 5).all { list.getChildAt(it).height > 0 && list.getChildAt(it).bottom <= list.height })
        val photos = (0 until 5).map { list.getChildAt(it) }.filterIsInstance<ImageView>()
        assertEquals(3, photos.size)
        // Each cell fades from the grey placeholder into its photo, from when it is first drawn.
        idleUntil { photos.all { (it.drawable as? TransitionDrawable)?.getDrawable(1) is BitmapDrawable } }
        saveScreen(host, "cloud-timeline")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        saveScreen(host, "cloud-timeline")
    }

    @Test
    fun todaysPhotosAreHeadedTodayWestOfGreenwich() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            // the device's clock, which DateUtils reads for today, shows the real time
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
            val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
            // Taken just after the local day began, which is the same date in UTC.
            val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 1) }
            cloud.store(cloud.root, "harbour.png", CloudAccounts.picture()).created = today.timeInMillis

            val list = openPhotos().findViewById<RecyclerView>(R.id.recycler_view)!!
            idleUntil { list.childCount >= 2 }
            assertEquals("Today", shownTexts(list).first())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** The cloud tab, as the user opens it from the launcher: its photo timeline. */
    private fun openPhotos(): HostActivity {
        val host = Robolectric.buildActivity(HostActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The user taps the cloud tab (the second module).
        host.findViewById<AnimatedBottomNavigationView>(MailR.id.bottom_navigation_linear_layout)!!.selectedItemId = 1
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }
}
