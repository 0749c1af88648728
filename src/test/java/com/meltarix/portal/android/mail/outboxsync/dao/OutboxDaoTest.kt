/*
 * Each test instance builds its own in-memory Room database, which close() in tearDown discards,
 * so tests share no rows. Main-thread queries are allowed so the DAO calls run synchronously in
 * the test. Mails are inserted through the outbox DAO and read back by account to learn their
 * generated ids, which then key the attachment lookups and the deletes. @Config swaps in the plain
 * Application class for these tests.
 */
package com.meltarix.portal.android.mail.outboxsync.dao

import android.app.Application
import androidx.room.Room
import com.meltarix.portal.android.mail.outboxsync.OutboxDatabase
import com.meltarix.portal.android.mail.outboxsync.entities.OutboxAttachment
import com.meltarix.portal.android.mail.outboxsync.entities.OutboxMail
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxAttachmentSourceType
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxMailPriority
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxSyncState
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Send mail: the outbox keeps a mail with its attachments until it is sent or deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OutboxDaoTest {

    /**
     * JUnit creates a new instance for every test method, so this field yields a fresh, empty
     * database per test.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), OutboxDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    private val outbox = database.outboxDao()
    private val attachments = database.attachmentDao()

    @After
    fun tearDown() = database.close()

    @Test
    fun deletingAMailAlsoDropsItsAttachments() {
        // The attachments are built with mailId 0, yet they are read back by the mail's stored id,
        // so the insert itself must link them to the new mail.
        outbox.insertMailWithAttachments(mail("with file"), listOf(attachment("a.pdf"), attachment("b.png")))
        // single() fails if the account holds more or fewer than one mail.
        val id = outbox.getAllMails(ACCOUNT).single().id
        assertEquals(listOf("a.pdf", "b.png"), attachments.getAttachmentsForMail(id).map { it.name })

        outbox.deleteMailById(id)

        assertFalse(attachments.hasAttachments(id))
    }

    @Test
    fun deletingSelectedMailsSparesTheOneBeingSent() {
        outbox.insertMail(mail("pending"))
        outbox.insertMail(mail("sending", OutboxSyncState.SENDING))
        outbox.insertMail(mail("not selected"))
        // The subjects are unique, so a map from subject to id identifies each mail.
        val ids = outbox.getAllMails(ACCOUNT).associate { it.subject to it.id }

        // Both the pending and the sending mail are selected, but only the pending one may go. The
        // unselected mail must be untouched.
        outbox.deleteMailsNotCurrentlySendingByIds(setOf(ids.getValue("pending"), ids.getValue("sending")), ACCOUNT)

        assertEquals(setOf("sending", "not selected"), outbox.getAllMails(ACCOUNT).map { it.subject }.toSet())
    }

    private fun mail(subject: String, state: OutboxSyncState = OutboxSyncState.PENDING) = OutboxMail(
        accountId = ACCOUNT, subject = subject, sender = null, from = "anna@example.org", previewText = null,
        to = "ben@example.org", cc = null, bcc = null, priority = OutboxMailPriority.NORMAL,
        dispositionNotificationRequested = false, bodyUri = null, outboxSyncState = state, creationDate = Date()
    )

    private fun attachment(name: String) = OutboxAttachment(
        mailId = 0, name = name, attachmentUri = "file:///tmp/$name", size = 1, contentType = null,
        attachmentSourceType = OutboxAttachmentSourceType.LOCAL_FILESYSTEM
    )

    private companion object {
        // Every mail is stored under this account id, and all reads filter by it.
        const val ACCOUNT = 7L
    }
}
