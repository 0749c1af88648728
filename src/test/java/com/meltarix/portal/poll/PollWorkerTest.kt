/*
 * Tests the poll worker against the local server. Each test signs in a fresh address, fetches the
 * folder list, and delivers a mail on the server. It then runs `PollWorker.doWork` directly and
 * checks the posted notifications through Robolectric's notification manager shadow. The first
 * test also waits for the unique work "PollWorker" to come back enqueued. The private `idleUntil`
 * drives the main looper between retries, so results posted there get delivered.
 */
package com.meltarix.portal.poll

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.workerParameters
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import localserver.Mailboxes
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Polling: a poll fetches the account's new mail, notifies it and schedules the next poll. */
@RunWith(RobolectricTestRunner::class)
class PollWorkerTest {

    @Test
    fun pollNotifiesNewMailAndSchedulesTheNextPoll() {
        val app = RuntimeEnvironment.getApplication()
        val account = TestAccounts.signIn("poll@web.de")
        // the folder list, as the login fetched it
        GetFoldersRestCommand(account.uuid).doCommand()
        Mailboxes.deliver(account.email, subject = "Polled news")

        val result = runBlocking { PollWorker(app, workerParameters()).doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        assertNotified(app, "Polled news")
        // the poll hands over to ReschedulePollWorker, which enqueues the next poll
        val nextPoll = idleUntil {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("PollWorker").get().map { it.state }.takeIf { it.isNotEmpty() }
        }
        // Exactly one unique work entry, waiting to run: the next poll.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), nextPoll)
    }

    @Test
    fun pollNotifiesAMailWithoutSender() {
        val app = RuntimeEnvironment.getApplication()
        val account = TestAccounts.signIn("poll-nosender@web.de")
        GetFoldersRestCommand(account.uuid).doCommand()
        // An empty sender checks that the notification is still built and posted for such a mail.
        Mailboxes.deliver(account.email, from = "", subject = "News without sender")

        val result = runBlocking { PollWorker(app, workerParameters()).doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        assertNotified(app, "News without sender")
    }

    /** Waits until a notification's title or text names [text]. */
    private fun assertNotified(app: Application, text: String) {
        val notificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Collects every notification's title and text as strings, including "null" for a missing
        // one. It returns the collection only once some entry contains [text], so retrying stops
        // there.
        val texts = idleUntil {
            shadowOf(notificationManager).allNotifications
                .flatMap { listOf(it.extras.getCharSequence(NotificationCompat.EXTRA_TITLE), it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)) }
                .map { it.toString() }.takeIf { texts -> texts.any { it.contains(text) } }
        }
        // If the wait ran out, `texts` is null and `null` is not equal to `true`, so the assertion
        // fails.
        assertEquals(true, texts?.any { it.contains(text) })
    }

    /**
     * Tries up to 150 times with 100 ms sleeps, about 15 s plus idle time, and returns the first
     * non-null value, or null when none came.
     */
    private fun <T> idleUntil(value: () -> T?): T? {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() {
            // Runs once per class before any test, since the poll fetches from the local server.
            LocalServer.start()
        }
    }
}
