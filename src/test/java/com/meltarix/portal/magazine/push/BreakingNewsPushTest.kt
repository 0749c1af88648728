/*
 * Before each test the config command runs and the application's modules manager is replaced
 * through reflection, so modules are built from the downloaded config. The tab test reads the
 * bottom navigation's titles and switches to the news tab. The push tests feed a NEWS
 * RemoteMessage straight into MailFirebaseMessagingService and inspect the posted notifications
 * through the notification manager's shadow.
 */
package com.meltarix.portal.magazine.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.meltarix.portal.injection.ComponentProvider
import com.google.firebase.messaging.RemoteMessage
import com.meltarix.portal.MailApplication
import com.meltarix.portal.magazine.MagazineIntentResolver
import com.meltarix.portal.magazine.preferences.MagazinePreferenceManager
import com.meltarix.portal.modules.AbstractModulesManager
import com.meltarix.portal.modules.ModulesManager
import com.meltarix.portal.push.MailFirebaseMessagingService
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.openMainScreen
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.view.AnimatedBottomNavigationView
import de.web.mobile.android.mail.R
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * News tab and breaking-news push: the remote config switches the news tab on, which shows beside mail and
 * cloud under its title; a push of type NEWS that reaches the app's FCM service is shown as a notification that opens
 * the article in the app, but only while the user has breaking news turned on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BreakingNewsPushTest {

    private val app = RuntimeEnvironment.getApplication() as MailApplication
    /**
     * The shadow collects the notifications the service posts, which are read after each push.
     */
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun startWithTheNewsTab() {
        // The remote config switches the magazine on; the app's modules are built anew as at the next start.
        ComponentProvider.getApplicationComponent().cocosCommandProvider.cocosConfigCommand.doCommand()
        // setModulesManager is not public, so reflection swaps in a fresh ModulesManager built
        // after the config download.
        MailApplication::class.java.getDeclaredMethod("setModulesManager", AbstractModulesManager::class.java)
            .apply { isAccessible = true }
            .invoke(app, ModulesManager(app))
    }

    @Test
    fun theNewsTabShowsWithItsTitle() {
        val host = openMainScreen(TestAccounts.finishLogin(TestAccounts.signIn()))
        val tabs = host.get().findViewById<AnimatedBottomNavigationView>(R.id.bottom_navigation_linear_layout)!!
        // The tab titles are read in menu order.
        assertEquals(listOf("Mail", "Cloud", "News"), (0 until tabs.menu.size()).map { tabs.menu.getItem(it).title.toString() })

        tabs.selectedItemId = 2
        // Selecting a tab changes the action bar asynchronously, so the test waits for the news
        // title.
        idleUntil { host.get().supportActionBar?.title == "News" }
        saveScreen(host.get(), "news-tab")
        host.pause().stop().destroy()
    }

    @Test
    fun breakingNewsPushOpensTheArticle() {
        // Breaking news must be turned on for the push to be shown.
        MagazinePreferenceManager().setBreakingNewsNotificationEnabled(true)

        receive(newsPush())

        // single fails unless exactly one notification was posted.
        val notification = notifications.allNotifications.single()
        assertEquals("Parliament votes", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The shadow exposes the intent inside the notification's PendingIntent without sending
        // it.
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(HostActivity::class.java.name, open.component?.className)
        assertEquals(MagazineIntentResolver.ACTION_OPEN_MAGAZINE_WITH_URL, open.action)
        // The article URL travels in the intent and is read back through the resolver.
        assertEquals(ARTICLE, MagazineIntentResolver().getUrl(open))
    }

    @Test
    fun breakingNewsSwitchedOffShowsNothing() {
        // Nothing turns breaking news on here, so the same push posts no notification.
        receive(newsPush())

        assertTrue(notifications.allNotifications.isEmpty())
    }

    /**
     * Builds the RemoteMessage from a Bundle holding the type, message text and article URL.
     */
    private fun newsPush() = RemoteMessage(Bundle().apply {
        putString("type", MagazineIntentResolver.PUSH_TYPE_NEWS)
        putString(MagazineIntentResolver.EXTRA_MESSAGE, "Parliament votes")
        putString(MagazineIntentResolver.EXTRA_EVENT_URL, ARTICLE)
    })

    private fun receive(message: RemoteMessage) {
        // Creates the service through Robolectric and calls onMessageReceived directly with the
        // message.
        Robolectric.setupService(MailFirebaseMessagingService::class.java).onMessageReceived(message)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            LocalServer.start()
        }

        private const val ARTICLE = "https://localhost/magazine/article-1"
    }
}
