package com.meltarix.portal.navigationDrawer.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.answerNextRequest
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.mailListOf
import com.meltarix.portal.testsupport.openMainScreen
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.testsupport.subjectsOf
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.maillist.view.MailListFragment
import com.meltarix.portal.ui.smartinbox.PermissionType
import de.web.mobile.android.mail.R
import localserver.LocalServer
import localserver.MailContent
import localserver.Mailboxes
import localserver.Permissions
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Smart inbox categories: the Social media category, chosen in the drawer, lists the mails from social
 * networks and dating sites but not a network's newsletter; General lists the rest. A category's sync keeps the mails
 * that the device holds when it loads more after a refresh and when the server fails its search; a refresh whose check
 * of a listed mail by its id fails still ends.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SmartInboxCategoryTest {

    @Test
    fun socialMediaListsTheNetworksMailsAndGeneralTheRest() {
        val address = "categories@web.de"
        // the user turned the smart inbox on (on another device): the permission service holds the consent
        Permissions.give(address, PermissionType.SI_SMART_INBOX.toJsonRepresentation(), PermissionType.SI_SMART_INBOX.localVersion)
        synchronized(Mailboxes) {
            Mailboxes.open(address).let { mailbox ->
                listOf(
                    MailContent("Anna <anna@example.org>", listOf(address), "Lunch", "Soup."),
                    MailContent("Photos <notify@social.example.org>", listOf(address), "A comment on your photo", "Nice!"),
                    MailContent("Digest <digest@social.example.org>", listOf(address), "This week", "News.", unsubscribeTo = "leave@social.example.org"),
                    MailContent("Dates <hello@dating.example.org>", listOf(address), "A new match", "Say hello."),
                ).forEach { mailbox.add(mailbox.folder("INBOX"), it) }
            }
        }
        // signed in as the login does it: the remote config, the mobile context and the folders
        val account = TestAccounts.finishLogin(TestAccounts.signIn(address))
        val host = openMainScreen(account)
        val activity = host.get()
        val list = mailListOf(activity)

        choose(activity, "Social media")
        assertEquals(listOf("A new match", "A comment on your photo"), listed(list, 2))
        assertEquals("Social media", activity.supportActionBar?.title?.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        saveScreen(activity, "category-social-media")

        choose(activity, "General")
        assertEquals(listOf("Lunch"), listed(list, 1))
        host.pause().stop().destroy()
    }

    @Test
    fun loadingMoreAfterARefreshKeepsTheOlderMailsLoadedBefore() {
        val address = "categories.more@web.de"
        Permissions.give(address, PermissionType.SI_SMART_INBOX.toJsonRepresentation(), PermissionType.SI_SMART_INBOX.localVersion)
        repeat(76) { socialMail(address, "Comment $it") }
        val account = TestAccounts.finishLogin(TestAccounts.signIn(address))
        val folderId = folders.getMailFolderByType(account.id, SOCIAL_MEDIA).id
        val host = afterSync(folderId) { openMainScreen(account, SOCIAL_MEDIA) }
        val list = mailListOf(host.get())
        assertEquals(50, stored(folderId))
        // scrolled to the end twice: all 76; then a new mail, pulled in, starts the list again at its first page
        afterSync(folderId) { list.loadMoreClicked() }
        afterSync(folderId) { list.loadMoreClicked() }
        assertEquals(76, stored(folderId))
        socialMail(address, "Latest")
        afterSync(folderId) { list.onRefresh() }
        assertEquals(77, stored(folderId))

        // the next page is one that the device holds already, and so are the older mails after it
        afterSync(folderId) { list.loadMoreClicked() }
        assertEquals(77, stored(folderId))
        host.pause().stop().destroy()
    }

    @Test
    fun refreshThatTheServerFailsKeepsTheCategorysMails() {
        val address = "categories.failed@web.de"
        Permissions.give(address, PermissionType.SI_SMART_INBOX.toJsonRepresentation(), PermissionType.SI_SMART_INBOX.localVersion)
        socialMail(address, "A comment on your photo")
        val account = TestAccounts.finishLogin(TestAccounts.signIn(address))
        val folderId = folders.getMailFolderByType(account.id, SOCIAL_MEDIA).id
        val host = afterSync(folderId) { openMainScreen(account, SOCIAL_MEDIA) }
        val list = mailListOf(host.get())
        assertEquals(1, stored(folderId))
        answerNextRequest("POST", "/mail/Mail/Search", MockResponse().setResponseCode(503))

        afterSync(folderId) { list.onRefresh() }

        assertEquals(1, stored(folderId))
        host.pause().stop().destroy()
    }

    @Test
    fun refreshWhoseCheckByIdFailsStillEnds() {
        val address = "categories.byid@web.de"
        Permissions.give(address, PermissionType.SI_SMART_INBOX.toJsonRepresentation(), PermissionType.SI_SMART_INBOX.localVersion)
        socialMail(address, "A comment on your photo")
        val account = TestAccounts.finishLogin(TestAccounts.signIn(address))
        // listed in the inbox first, so the inbox's sync holds the mail
        val host = openMainScreen(account)
        val activity = host.get()
        val list = mailListOf(activity)
        assertNotNull(awaitValue { subjectsOf(list).takeIf { "A comment on your photo" in it } })
        val folderId = folders.getMailFolderByType(account.id, SOCIAL_MEDIA).id
        afterSync(folderId) { choose(activity, "Social media") }
        assertEquals(1, stored(folderId))
        // the category has no mails on the server any more, and the check of the listed one by its id fails
        answerNextRequest("POST", "/mail/Mail/Search", MockResponse().setResponseCode(503))
        answerNextRequest("POST", "/mail/Mail/Search", MockResponse().setBody("""{"mails":[],"totalCount":0}"""))

        afterSync(folderId) { list.onRefresh() }
        host.pause().stop().destroy()
    }

    /** Delivers a mail from a social network to [address]'s inbox. */
    private fun socialMail(address: String, subject: String) = synchronized(Mailboxes) {
        Mailboxes.open(address).let { it.add(it.folder("INBOX"), MailContent("Photos <notify@social.example.org>", listOf(address), subject, "Nice!")) }
    }

    /**
     * Runs [action], which starts a sync of the category, and waits until the sync is done: marked as refreshing, as the
     * list marks it when it asks for one, until the sync clears the mark.
     */
    private fun <T> afterSync(folderId: Long, action: () -> T): T {
        folders.updateFolderCurrentlyRefreshing(folderId, true)
        return action().also { assertNotNull("still refreshing", awaitValue { folders.getMailFolder(folderId)!!.takeIf { !it.isCurrentlyRefreshing } }) }
    }

    /** The mails that the device stores in the category. */
    private fun stored(folderId: Long): Int = ComponentProvider.getApplicationComponent().mailProviderClient.getMails(folderId, false, true).size

    /** The subjects of the list once it shows [count] mails, none of the inbox's others. */
    private fun listed(list: MailListFragment, count: Int): List<String>? = awaitValue { subjectsOf(list).takeIf { it.size == count } }

    /** Opens the drawer and taps its row named [name]. */
    private fun choose(activity: HostActivity, name: String) {
        activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!.openDrawer(GravityCompat.START)
        val row = awaitValue { rowNamed(activity.window.decorView, name) }!!
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun rowNamed(view: View, name: String): View? = when {
        view.id == R.id.navigationDrawerFolderNameTextView && (view as TextView).text.toString() == name -> view.parent as View
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { rowNamed(view.getChildAt(it), name) }
        else -> null
    }

    private val folders get() = ComponentProvider.getApplicationComponent().folderProviderClient

    companion object {
        private const val SOCIAL_MEDIA = 14

        @BeforeClass
        @JvmStatic
        fun startServers() {
            LocalServer.start()
        }
    }
}
