package com.meltarix.portal.android.mail.compose

import android.widget.EditText
import android.widget.TextView
import com.meltarix.portal.commands.DoAdditionalServiceCommand
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.LocalhostServer
import com.meltarix.portal.testsupport.MailRestServer
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.awaitRequest
import com.meltarix.portal.testsupport.idleUntil
import java.util.concurrent.LinkedBlockingQueue
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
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
 * (MailSender, OutboxSyncWorker) to the mail service's submission endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class ComposeSendTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun trust() = LocalhostServer.trustLocalhost()
    }

    private val submissions = LinkedBlockingQueue<RecordedRequest>()
    private val server = LocalhostServer.start(MockWebServer()) { request ->
        when (request.path!!.substringBefore('?')) {
            // the mail service as MailRestServer names it, and the account-info service with the sender identities
            "/mobilecontext" -> MockResponse().setBody(
                """{"mailInfo":{"baseURI":"https://localhost/mail/","mailSubmissionURI":"https://localhost/mail/Mail/Submission",""" +
                    """"batchUpdateURI":"https://localhost/mail/Batch"},""" +
                    """"mailAccountInfo":{"baseURI":"https://localhost/accountinfo/"}}"""
            )
            "/accountinfo/Identity" -> MockResponse().setBody(
                """{"addressList":[{"address":"${TestAccounts.EMAIL}","displayName":"Anna","defaultSender":true}]}"""
            )
            "/mail/Mail/Submission" -> MockResponse().setBody("event: success\n\n").also { submissions.add(request) }
            else -> MockResponse().setResponseCode(404)
        }
    }

    @After
    fun tearDown() = LocalhostServer.stop(server)

    @Test
    fun writtenMailIsSubmittedToTheMailService() {
        val account = TestAccounts.create()
        MailRestServer.grantAccessTokens(account)
        // As the login goes on after the account set-up: the account's sender identities are fetched.
        DoAdditionalServiceCommand(account).doCommand()
        val app = RuntimeEnvironment.getApplication()
        val intent = ComponentProvider.getApplicationComponent().mailComposeStarter.createComposeIntent(app, account.id)

        val compose = Robolectric.buildActivity(ComposeActivityCompose::class.java, intent).setup().get()
        val from = compose.findViewById<TextView>(R.id.composeFromTextView)!!
        idleUntil { from.text.contains(TestAccounts.EMAIL) }
        compose.findViewById<EditText>(R.id.composeToEditText)!!.setText("Bob <bob@example.org>")
        compose.findViewById<EditText>(R.id.composeSubjectEditText)!!.setText("Lunch")
        compose.findViewById<EditText>(R.id.composeBodyEditText)!!.setText("At noon?")
        assertTrue(shadowOf(compose).clickMenuItem(R.id.composeMenuSend))

        val submission = awaitRequest(submissions)
        assertNotNull("no mail submitted", submission)
        assertEquals("Bearer ${MailRestServer.ACCESS_TOKEN}", submission!!.getHeader("Authorization"))
        val body = submission.body.readUtf8()
        assertTrue(body, body.contains("Lunch"))
        assertTrue(body, body.contains("bob@example.org"))
        assertTrue(body, body.contains("At noon?"))
    }
}
