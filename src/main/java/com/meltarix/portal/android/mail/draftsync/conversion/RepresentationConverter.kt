/*
 * Maps between the representation objects used outside the database layer and the Room entities
 * Draft, Revision and DraftAttachment, in both directions. Inbound, one DraftRepresentation is
 * split into a Draft row for per-draft flags and a Revision row for the message content, and
 * attachments become DraftAttachment rows. These rows carry draftId and revisionId of 0L, and
 * DraftDao.insertNewRevisionForDraft replaces them through copy when it inserts them. Outbound, a
 * stored Draft and one of its revisions are merged back into a single DraftRepresentation. The
 * class holds no state, so one instance can serve any caller.
 */
package com.meltarix.portal.android.mail.draftsync.conversion

import com.meltarix.portal.android.mail.draftsync.AttachmentRepresentation
import com.meltarix.portal.android.mail.draftsync.DraftRepresentation
import com.meltarix.portal.android.mail.draftsync.entities.Draft
import com.meltarix.portal.android.mail.draftsync.entities.DraftAttachment
import com.meltarix.portal.android.mail.draftsync.entities.Revision
import com.meltarix.portal.android.mail.draftsync.enums.DraftSyncState
import java.util.ArrayList
import java.util.Date

class RepresentationConverter {

    /**
     * A new draft starts with uid null, and DraftDao.updateUidForDraft can set it. Until then,
     * getDraftByUid and deleteDraftsByUid cannot match the draft, because SQL comparisons with
     * null never succeed.
     */
    fun convertDraftRepresentationToDraft(draftRepresentation: DraftRepresentation): Draft = Draft(
        uid = null,
        accountId = draftRepresentation.accountId,
        isRead = draftRepresentation.isRead,
        isFlagged = draftRepresentation.isFlagged
    )

    /**
     * Each call stamps creationDate with the current time and marks the revision PENDING. A passed
     * previousRevisionId is recorded on the new row, and leaving it out stores null.
     */
    fun convertDraftRepresentationToRevision(
        draftRepresentation: DraftRepresentation,
        previousRevisionId: Long? = null
    ): Revision = Revision(
        draftId = 0L,
        previousRevisionId = previousRevisionId,
        subject = draftRepresentation.subject,
        sender = draftRepresentation.sender,
        from = draftRepresentation.from,
        previewText = draftRepresentation.previewText,
        to = draftRepresentation.to,
        cc = draftRepresentation.cc,
        bcc = draftRepresentation.bcc,
        priority = draftRepresentation.priority,
        dispositionNotificationRequested = draftRepresentation.dispositionNotificationRequested,
        creationDate = Date(),
        localQuoteUri = draftRepresentation.localQuoteUri,
        draftSyncState = DraftSyncState.PENDING,
        bodyUri = draftRepresentation.bodyUri
    )

    fun convertAttachmentRepresentations(
        attachmentRepresentations: List<AttachmentRepresentation>
    ): List<DraftAttachment> {
        // Copies into a fresh ArrayList and then into a read-only list. The revisionId of 0L is
        // replaced by insertNewRevisionForDraft, which copies each attachment with the id of the
        // revision it just inserted.
        return attachmentRepresentations.mapTo(ArrayList()) {
            DraftAttachment(
                revisionId = 0L,
                name = it.name,
                attachmentUri = it.attachmentUri,
                thumbnailUri = it.thumbnailUri,
                size = it.size,
                contentType = it.contentType,
                draftSourceType = it.draftSourceType
            )
        }.toList()
    }

    /**
     * Requires a draft that has already been inserted, because draft.id!! throws
     * NullPointerException when id is null. A null subject, from, previewText, to, cc or bcc
     * becomes an empty value, so callers never receive null for these. currentDraftMillis is
     * creationDate in epoch milliseconds, so a revision created 1.5 seconds after the epoch gives
     * 1500. hasAttachments is not computed here: it stays false unless the caller passes it.
     */
    fun convertToDraftRepresentation(
        draft: Draft,
        revision: Revision,
        hasAttachments: Boolean = false
    ): DraftRepresentation {
        return DraftRepresentation(
            id = draft.id!!,
            accountId = draft.accountId,
            creationDate = revision.creationDate,
            draftSyncState = revision.draftSyncState,
            bodyUri = revision.bodyUri,
            localQuoteUri = revision.localQuoteUri,
            subject = revision.subject.orEmpty(),
            sender = revision.sender,
            from = revision.from.orEmpty(),
            previewText = revision.previewText.orEmpty(),
            uid = draft.uid,
            to = revision.to.orEmpty(),
            cc = revision.cc.orEmpty(),
            bcc = revision.bcc.orEmpty(),
            priority = revision.priority,
            dispositionNotificationRequested = revision.dispositionNotificationRequested,
            isRead = draft.isRead,
            isFlagged = draft.isFlagged,
            currentDraftMillis = revision.creationDate.time,
            hasAttachments = hasAttachments
        )
    }

    /**
     * Mirrors convertAttachmentRepresentations, except that the stored id is carried over and
     * revisionId is dropped.
     */
    fun convertToAttachmentRepresentations(attachments: List<DraftAttachment>): List<AttachmentRepresentation> {
        return attachments.map {
            AttachmentRepresentation(
                id = it.id,
                name = it.name,
                attachmentUri = it.attachmentUri,
                thumbnailUri = it.thumbnailUri,
                size = it.size,
                contentType = it.contentType,
                draftSourceType = it.draftSourceType
            )
        }.toList()
    }
}
