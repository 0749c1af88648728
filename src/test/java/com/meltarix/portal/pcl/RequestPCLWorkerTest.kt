/*
 * Tests the promotion banners end to end. `RequestPCLWorker` fetches promotions from the local
 * server into the PCL database. `LocalPCLWorker` adds or removes the app's own notifications-off
 * promotion depending on whether the system reports notifications enabled. The UI tests run a
 * worker, fetch the folder list, open the main screen, and then find the promotion row with
 * `promotionOf`. They tap its right button and check the intent that the activity started. The
 * database and the server's records persist across tests in the JVM, so each test uses its own
 * address or measures counts relative to the start.
 */
package com.meltarix.portal.pcl

import android.app.NotificationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ListenableWorker
import com.meltarix.android.pcl.persistance.PclDatabaseProvider
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferencesActivity
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.notifications.NotificationChannelManager
import com.meltarix.portal.pcl.local.NotificationsDisabledIdProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.mailListOf
import com.meltarix.portal.testsupport.openMainScreen
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.testsupport.workerParameters
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.worker.LocalPCLWorker
import de.web.mobile.android.mail.R
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import localserver.Promotions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/**
 * Promo banners: the periodic PCL worker fetches the promotion messages from the configuration service and
 * stores the live ones in the device's language, to be shown; drafts stay out. A promotion shows in the mail list
 * and its button acts: the cloud promotion's opens the auto-backup settings, the local promotion of notifications
 * turned off opens the system's notification settings.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RequestPCLWorkerTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun liveMessagesAreStoredInTheDevicesLanguage() {
        TestAccounts.signIn()
        // Requests recorded by earlier tests stay in `Promotions.contexts`, so the check counts
        // from here: one run of the worker must add exactly one request.
        val asked = Promotions.contexts.size

        assertEquals(ListenableWorker.Result.success(), runBlocking { RequestPCLWorker(app, workerParameters()).doWork() })

        assertEquals(asked + 1, Promotions.contexts.size)
        // Local promotions are stored in the same database under `local_` ids. `== false` drops
        // them and also drops a null id, since `null?.startsWith` yields null and null is not
        // equal to false.
        val stored = PclDatabaseProvider.getInstance().getPclDatabase(app, MailPclConfiguration.PCL_DB_NAME).getAllMessages()
            .filter { it.id?.startsWith("local_") == false }
        // Only the live message is stored; any draft on the server must be absent from this list.
        assertEquals(listOf("cloud-photos-2026"), stored.map { it.id })
        assertEquals("Your photos, safe in the cloud", stored.single().headline)
    }

    @Test
    fun promotionInTheMailListOpensTheAutoBackupSettings() {
        val account = TestAccounts.signIn("promotion@web.de")
        // the account's notification channel, as the login makes it (else the promotion of notifications turned off comes first)
        NotificationChannelManager().initNotificationChannel(account)
        runBlocking { RequestPCLWorker(app, workerParameters()).doWork() }
        // The main screen needs the folder list to resolve the inbox that `openMainScreen` opens.
        GetFoldersRestCommand(account.uuid).doCommand()
        val host = openMainScreen(account)

        val promotion = promotionOf(host, "Your photos, safe in the cloud")
        saveScreen(host.get(), "mail-list-promotion")
        // A colour int of 0 is fully transparent, so a non-zero value means the title is drawn
        // visibly.
        assertNotEquals(0, promotion.findViewById<TextView>(R.id.pclItemTitleTextView).currentTextColor)
        val turnOn = promotion.findViewById<TextView>(R.id.pclItemRightButton)
        assertEquals("Turn on", turnOn.text.toString())
        assertNotEquals(0, turnOn.currentTextColor)
        turnOn.performClick()

        val opened = shadowOf(host.get()).nextStartedActivity
        // Resolving the started intent through the package manager gives the target activity's
        // class whether the intent names it directly or by action.
        assertEquals(AutouploadPreferencesActivity::class.java.name, app.packageManager.resolveActivity(opened, 0)?.activityInfo?.name)
        assertEquals("cloud_photos", opened.getStringExtra("info.layer.pcl.campaign"))
    }

    @Test
    fun localPromotionOfNotificationsOffOpensTheNotificationSettings() {
        val account = TestAccounts.signIn("notifications-off@web.de")
        // The shadow's switch is what `LocalPCLWorker` sees as the system's notification state.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        runBlocking { LocalPCLWorker(app, workerParameters()).doWork() }
        GetFoldersRestCommand(account.uuid).doCommand()
        val host = openMainScreen(account)

        promotionOf(host, app.getString(R.string.local_pcl_notifications_disabled_title))
            .findViewById<TextView>(R.id.pclItemRightButton).performClick()

        val opened = shadowOf(host.get()).nextStartedActivity
        // The button must open the app's own page of system notification settings, named by the
        // package extra.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.action)
        assertEquals(app.packageName, opened.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun localPromotionOfNotificationsOffGoesOnceTheyAreOnAgain() {
        val account = TestAccounts.signIn("notifications-back@web.de")
        NotificationChannelManager().initNotificationChannel(account)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val store = PclDatabaseProvider.getInstance().getPclDatabase(app, MailPclConfiguration.PCL_DB_NAME)
        // The id under which the local worker stores the notifications-off banner, so the test can
        // look it up in the store.
        val banner = NotificationsDisabledIdProvider().getPclId()

        notifications.setNotificationsEnabled(false)
        runBlocking { LocalPCLWorker(app, workerParameters()).doWork() }
        // With notifications off, one worker run stores the banner.
        assertTrue(store.existsInDb(banner))
        notifications.setNotificationsEnabled(true)
        runBlocking { LocalPCLWorker(app, workerParameters()).doWork() }

        // A later run after notifications are back on removes it from the store again.
        assertFalse(store.existsInDb(banner))
    }

    /** The promotion row of the main screen's mail list that is headed [title], as the list lays it out on the screen. */
    private fun promotionOf(host: ActivityController<HostActivity>, title: String): View = awaitValue {
        // Re-measuring and laying out at the list's current size attaches the rows the adapter has
        // by now, so newly loaded promotions become child views.
        val list = mailListOf(host.get()).requireView().findViewById<RecyclerView>(R.id.mail_list_recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.pcllistitem) }
            .firstOrNull { it.findViewById<TextView>(R.id.pclItemTitleTextView).text.toString() == title }
    }!!

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServers() {
            LocalServer.start()
        }
    }
}
