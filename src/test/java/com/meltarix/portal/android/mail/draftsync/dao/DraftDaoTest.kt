/*
 * Exercises the draft DAO against an in-memory Room database. A draft is inserted with a first
 * revision, further revisions are added to it, and the tests check cleanup, deletion and the
 * update stream. Each test instance builds its own database and closes it afterwards, so no rows
 * carry over between tests.
 */
package com.meltarix.portal.android.mail.draftsync.dao

import android.app.Application
import androidx.room.Room
import com.meltarix.portal.android.mail.draftsync.DraftDatabase
import com.meltarix.portal.android.mail.draftsync.entities.Draft
import com.meltarix.portal.android.mail.draftsync.entities.Revision
import com.meltarix.portal.android.mail.draftsync.enums.DraftPriority
import com.meltarix.portal.android.mail.draftsync.enums.DraftSyncState
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Drafts: a draft's saved states (revisions) live and die with the draft; the drafts list sees the newest. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DraftDaoTest {

    /**
     * Main-thread queries are allowed because the tests call the DAO directly on the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DraftDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    private val drafts = database.draftDao()

    @After
    fun tearDown() = database.close()

    @Test
    fun cleaningKeepsOnlyTheLatestRevision() {
        // insertDraftWithAttachments returns the new draft's local id, which every later call keys
        // on.
        val draftId = drafts.insertDraftWithAttachments(Draft(uid = "d1", accountId = 1), emptyList(), revision("first", 1000))
        drafts.insertNewRevisionForDraft(draftId, emptyList(), revision("second", 2000))

        // With revisions created at 1000 and 2000 ms, the latest is "second". Cleaning around it
        // removes one row, the "first" revision, and leaves "second" as the latest.
        assertEquals(1, drafts.cleanRevisionsForDraft(drafts.getLatestRevisionIdForDraft(draftId)!!, draftId))
        assertEquals("second", drafts.getLatestRevision(draftId).subject)
    }

    @Test
    fun draftGoneFromTheServerTakesItsRevisionsAlong() {
        val draftId = drafts.insertDraftWithAttachments(Draft(uid = "d1", accountId = 1), emptyList(), revision("first", 1000))

        // Deletion goes by the server uid, not the local id, yet the revision lookup by local id
        // then finds nothing, so the draft's revisions are removed with it.
        drafts.deleteDraftsByUid(listOf("d1"))

        assertNull(drafts.getLatestRevisionIdForDraft(draftId))
    }

    @Test
    fun draftUpdatesGiveEachDraftsNewestRevision() {
        val draftId = drafts.insertDraftWithAttachments(Draft(uid = "d1", accountId = 1), emptyList(), revision("first", 1000))
        drafts.insertNewRevisionForDraft(draftId, emptyList(), revision("second", 2000))

        // blockingFirst takes the stream's current value. The one draft yields one entry holding
        // only its newer revision, not one entry per revision.
        assertEquals(listOf("second"), drafts.getDraftUpdates().blockingFirst().map { it.revision.subject })
    }

    /**
     * Builds a revision in which only the subject and creation time vary; the tests pass it to the
     * DAO together with the draft.
     */
    private fun revision(subject: String, created: Long) = Revision(
        draftId = 0, subject = subject, sender = null, from = "anna@example.org", previewText = null, to = null,
        cc = null, bcc = null, priority = DraftPriority.NORMAL, dispositionNotificationRequested = false,
        creationDate = Date(created), localQuoteUri = null, draftSyncState = DraftSyncState.PENDING, bodyUri = null
    )
}
