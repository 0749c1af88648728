/*
 * Tests that a push message for the inbox leads to a notification of the new mail. The test makes
 * the account a push account and saves it, then fetches the folder list and delivers a mail on the
 * local server. It builds the messaging intent whose extras carry the push data and starts
 * `MailFirebaseMessagingService` with it through Robolectric. It then idles the main looper until
 * a notification's title or text names the mail.
 */
package com.meltarix.portal.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.TestAccounts
import localserver.LocalServer
import localserver.Mailboxes
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push for new mail: a push for the inbox fetches the new mail and posts its notification. */
@RunWith(RobolectricTestRunner::class)
class MailFirebaseMessagingServiceTest {

    @Test
    fun pushForTheInboxNotifiesTheNewMail() {
        val account = TestAccounts.signIn("push@web.de")
        // the login makes an account a push account where Play services are present (here they are not)
        account.isUsingPush = true
        // The account is saved so the service, which reads accounts from the preferences, sees the
        // push flag.
        account.save(ComponentProvider.getApplicationComponent().preferences, true)
        // the folder list, as the login fetched it
        GetFoldersRestCommand(account.uuid).doCommand()
        Mailboxes.deliver(account.email, subject = "Lunch today?")
        // Folder type 0 is the inbox; its uid is what the push names as the folder with new mail.
        val inbox = ComponentProvider.getApplicationComponent().folderProviderClient.getMailFolderByType(account.id, 0)

        val push = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .putExtra("type", "MAIL")
            .putExtra("folderId", inbox.uid)
            .putExtra("clientId", account.uuid)
        // Creating the service and delivering the intent through `startCommand` (flags 0, start id
        // 1) runs it the way the system hands over a message.
        Robolectric.buildService(MailFirebaseMessagingService::class.java, push).create().startCommand(0, 1)

        val notificationManager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Returns the texts only once one names the subject, so the loop retries until the fetch
        // and notification have happened.
        val texts = idleUntil {
            shadowOf(notificationManager).allNotifications
                .flatMap { listOf(it.extras.getCharSequence(NotificationCompat.EXTRA_TITLE), it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)) }
                .map { it.toString() }.takeIf { texts -> texts.any { it.contains("Lunch today?") } }
        }
        // A timed-out wait leaves `texts` null, and the comparison with `true` then fails.
        assertEquals(true, texts?.any { it.contains("Lunch today?") })
    }

    /**
     * At most 150 rounds of idling, checking, and a 100 ms sleep; null if [value] never yields
     * anything.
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
            LocalServer.start()
        }
    }
}
