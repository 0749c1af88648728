package com.meltarix.portal.ui.maillist.view

import android.os.Looper
import android.view.View
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.mailListOf
import com.meltarix.portal.testsupport.openMainScreen
import com.meltarix.portal.testsupport.refreshUntilListed
import com.meltarix.portal.testsupport.subjectsOf
import com.meltarix.portal.ui.HostActivity
import de.web.mobile.android.mail.R
import localserver.LocalServer
import localserver.Mailboxes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Job 4 (a folder's mail list): pulling the inbox to refresh fetches its mails from the mail service and lists them.
 * Job 5 (act on mails): starring a listed mail goes through the operation queue to the mail service.
 */
@RunWith(RobolectricTestRunner::class)
class MailListFragmentTest {

    private var host: ActivityController<HostActivity>? = null

    @After
    fun tearDown() {
        host?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pullToRefreshListsTheInboxMails() {
        val list = openInbox("pull@web.de")
        assertEquals(emptyList<String>(), subjectsOf(list))
        Mailboxes.deliver("pull@web.de", subject = "Hello Anna")

        assertNotNull(refreshUntilListed(list, "Hello Anna"))
        assertEquals(listOf("Hello Anna"), subjectsOf(list))
    }

    @Test
    fun starringAMailFlagsItOnTheServer() {
        val mail = Mailboxes.deliver("star@web.de", subject = "Hello Anna")
        val row = refreshUntilListed(openInbox("star@web.de"), "Hello Anna")

        row!!.findViewById<View>(R.id.imgStarredIcon)!!.performClick()

        assertEquals(true, awaitValue { synchronized(Mailboxes) { mail.flagged }.takeIf { it } })
    }

    private fun openInbox(address: String): MailListFragment {
        val account = TestAccounts.signIn(address)
        // the folder list, as the login fetched it
        GetFoldersRestCommand(account.uuid).doCommand()
        return mailListOf(openMainScreen(account).also { host = it }.get())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() {
            LocalServer.start()
        }
    }
}
