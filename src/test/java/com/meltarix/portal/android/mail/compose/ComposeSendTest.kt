package com.meltarix.portal.android.mail.compose

import android.widget.EditText
import android.widget.TextView
import com.meltarix.portal.commands.DoAdditionalServiceCommand
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.mailListOf
import com.meltarix.portal.testsupport.openMainScreen
import com.meltarix.portal.testsupport.refreshUntilListed
import localserver.LocalServer
import localserver.Mailboxes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 7 (compose and send): a mail written on the compose screen and sent goes through the outbox
 * (MailSender, OutboxSyncWorker) to the mail service, which puts it into the recipient's inbox and the sender's Sent
 * folder; both show it after a refresh.
 */
@RunWith(RobolectricTestRunner::class)
class ComposeSendTest {

    @Test
    fun sentMailShowsInTheRecipientsInboxAndTheSendersSentFolder() {
        val bob = TestAccounts.signIn("bob.lunch@web.de")
        val anna = TestAccounts.signIn("anna.lunch@web.de")
        // as the login goes on after the account set-up: the folder list and the sender identities are fetched
        listOf(anna, bob).forEach { GetFoldersRestCommand(it.uuid).doCommand() }
        DoAdditionalServiceCommand(anna).doCommand()
        val app = RuntimeEnvironment.getApplication()
        val intent = ComponentProvider.getApplicationComponent().mailComposeStarter.createComposeIntent(app, anna.id)

        val compose = Robolectric.buildActivity(ComposeActivityCompose::class.java, intent).setup().get()
        val from = compose.findViewById<TextView>(R.id.composeFromTextView)!!
        idleUntil { from.text.contains(anna.email) }
        compose.findViewById<EditText>(R.id.composeToEditText)!!.setText("Bob <bob.lunch@web.de>")
        compose.findViewById<EditText>(R.id.composeSubjectEditText)!!.setText("Lunch")
        compose.findViewById<EditText>(R.id.composeBodyEditText)!!.setText("At noon?")
        assertTrue(shadowOf(compose).clickMenuItem(R.id.composeMenuSend))

        val arrived = awaitValue { synchronized(Mailboxes) { Mailboxes.of(bob.email)!!.mails.firstOrNull() } }
        assertNotNull("the mail did not arrive", arrived)
        assertTrue(synchronized(Mailboxes) { arrived!!.content.html + arrived.content.text }.contains("At noon?"))
        openMainScreen(bob).get().let { assertNotNull("not in Bob's inbox", refreshUntilListed(mailListOf(it), "Lunch")) }
        openMainScreen(anna, SENT).get().let { assertNotNull("not in Anna's Sent folder", refreshUntilListed(mailListOf(it), "Lunch")) }
    }

    companion object {
        private const val SENT = 2

        @JvmStatic
        @BeforeClass
        fun startServers() {
            LocalServer.start()
        }
    }
}
