/*
 * Declares the Room queries over the draft tables. A Draft row holds the account, uid and flag
 * state, each Revision belongs to one draft through draftId, and each DraftAttachment belongs to
 * one revision through revisionId. Writes follow that chain: a revision must be inserted before
 * its attachments, because they need its generated id. The transactional default methods perform
 * the whole chain in one step. getDraftUpdates is the read side, streaming one revision per draft
 * from DraftRevisionView as the tables change.
 */
package com.meltarix.portal.android.mail.draftsync.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.meltarix.portal.android.mail.draftsync.entities.Draft
import com.meltarix.portal.android.mail.draftsync.entities.DraftAttachment
import com.meltarix.portal.android.mail.draftsync.entities.DraftRevisionView
import com.meltarix.portal.android.mail.draftsync.entities.Revision
import com.meltarix.portal.android.mail.draftsync.enums.DraftSyncState
import io.reactivex.Flowable

@Dao
interface DraftDao {

    @Insert
    fun insertDraft(draft: Draft): Long

    @Query("DELETE FROM draft WHERE id = :id")
    fun deleteDraftById(id: Long)

    @Query("DELETE FROM draft WHERE accountId = :accountId")
    fun deleteDraftsByAccountId(accountId: Long)

    /**
     * A draft whose uid is still null is never matched by IN, so it survives this delete.
     */
    @Query("DELETE FROM draft WHERE uid in (:uidList)")
    fun deleteDraftsByUid(uidList: List<String>)

    /**
     * WHERE runs before grouping, so the maximum creationDate is taken only over revisions that
     * are not queued and not PAYLOAD_SPOOLED. As a Flowable, the result is emitted again whenever
     * Room sees a change to the tables the view reads.
     */
    @Query(
        "SELECT * FROM DraftRevisionView WHERE `revision.mailIsQueued` IS 0 " +
            "AND `revision.draftSyncState` != 'PAYLOAD_SPOOLED' " +
            "GROUP BY `draft.id` HAVING `revision.creationDate` = MAX(`revision.creationDate`) " +
            "ORDER BY `revision.creationDate` DESC "
    )
    fun getDraftUpdates(): Flowable<List<DraftRevisionView>>

    @Query("UPDATE draft SET uid = :draftUid WHERE id = :draftId")
    fun updateUidForDraft(draftId: Long, draftUid: String)

    @Query("UPDATE DraftRevision SET previewText = :previewText WHERE id = :revisionId")
    fun updateDraftRevisionPreviewText(revisionId: Long, previewText: String)

    @Query("UPDATE DraftRevision SET bodyUri = :mailBodyUri WHERE id = :revisionId")
    fun updateBodyUriForDraft(revisionId: Long, mailBodyUri: String)

    /**
     * Besides setting hiddenState, this always sets isQueued to 1. The accountId condition leaves
     * untouched any listed id that belongs to another account.
     */
    @Query("UPDATE Draft set isQueued = 1, hiddenState = :hiddenState where id IN (:draftIds) and accountId = :accountId")
    fun updateDraftHiddenState(draftIds: List<Long>, hiddenState: Int, accountId: Long)

    /**
     * Keeps only latestRevisionId for the draft and returns how many other revisions were deleted,
     * which is 0 when the draft has a single revision.
     */
    @Query("DELETE FROM DraftRevision WHERE draftId = :draftId AND id <> :latestRevisionId")
    fun cleanRevisionsForDraft(latestRevisionId: Long, draftId: Long): Int

    @Insert
    fun insertRevision(revision: Revision): Long

    @Query("UPDATE DraftRevision set draftSyncState = :draftSyncState where id = :revisionId")
    fun updateSyncState(revisionId: Long, draftSyncState: DraftSyncState)

    @Query("SELECT * FROM Draft WHERE id = :id")
    fun getDraftById(id: Long): Draft

    /**
     * Returns null when no draft has that uid.
     */
    @Query("SELECT * FROM Draft WHERE uid = :uid")
    fun getDraftByUid(uid: String): Draft?

    @Query("SELECT * FROM Draft WHERE accountId = :accountId")
    fun getAllDrafts(accountId: Long): List<Draft>

    @Query("SELECT * FROM Draft WHERE hiddenState = :hiddenState AND accountId = :accountId")
    fun getAllDraftsWithHiddenState(accountId: Long, hiddenState: Int): List<Draft>

    @Query("SELECT * from DraftRevision where id = :id")
    fun getRevisionById(id: Long): Revision

    /**
     * The generated row id from insertDraft is passed on, so the draft, its revision and its
     * attachments are written as one transaction. The result is the new draft id.
     */
    @Transaction
    fun insertDraftWithAttachments(
        draftEntity: Draft,
        draftAttachments: List<DraftAttachment>,
        draftRevision: Revision
    ): Long {
        return insertNewRevisionForDraft(insertDraft(draftEntity), draftAttachments, draftRevision)
    }

    @Transaction
    fun insertNewRevisionForDraft(draftId: Long, attachments: List<DraftAttachment>, newRevisionToInsert: Revision): Long {
        // The revision is inserted first because its generated id becomes each attachment's
        // revisionId. The copies leave the caller's objects unchanged, and the method returns
        // draftId, not the revision id.
        val revisionId = insertRevision(newRevisionToInsert.copy(draftId = draftId))
        insertAttachments(attachments.map { it.copy(revisionId = revisionId) })
        return draftId
    }

    @Update
    fun updateDrafts(drafts: List<Draft>): Int

    @Insert
    fun insertAttachments(attachmentList: List<DraftAttachment>)

    /**
     * Picks the newest revision by the created column, and returns null when the draft has no
     * revisions.
     */
    @Query("SELECT id FROM DraftRevision WHERE draftId = :draftId ORDER BY created DESC LIMIT 1")
    fun getLatestRevisionIdForDraft(draftId: Long): Long?

    @Query("SELECT * FROM DraftRevision WHERE draftId = :draftId ORDER BY created DESC LIMIT 1")
    fun getLatestRevision(draftId: Long): Revision
}
