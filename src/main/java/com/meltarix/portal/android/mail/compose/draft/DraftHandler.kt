/*
 * Bridges compose drafts and the draft repository. Saving converts the mail and each attachment
 * into draftsync representations before persisting, and a database failure becomes
 * DraftPersistenceException. Loading turns a stored mail entity back into compose form. Deleting
 * hides and then purges the stored draft and can also remove local attachment files. Attachment
 * updates are sent as draftsync representations and mapped back to compose form.
 */
package com.meltarix.portal.android.mail.compose.draft

import android.database.sqlite.SQLiteException

import com.meltarix.portal.android.database.entities.MailEntity
import com.meltarix.portal.android.mail.compose.attachment.AttachmentHandler
import com.meltarix.portal.android.mail.compose.data.ComposeIdentity
import com.meltarix.portal.android.mail.compose.data.ComposeMailRepresentation
import com.meltarix.portal.android.mail.compose.data.QuotedMail
import com.meltarix.portal.android.mail.compose.data.attachment.AttachmentSource
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import com.meltarix.portal.android.mail.draftsync.AttachmentRepresentation
import com.meltarix.portal.android.mail.draftsync.DraftRepo

import dagger.Reusable

import java.io.IOException

/**
 * Responsible for saving and deleting drafts.
 * If necessary the drafts are converted from the type used in the compose module in order to persist them with the draftsync module's methods.
 */
@Reusable
class DraftHandler(
    private val attachmentHandler: AttachmentHandler,
    private val draftEntityConverter: DraftEntityConverter,
    private val draftRepo: DraftRepo,
    private val draftRepresentationConverter: DraftRepresentationConverter
) {

    /**
     * Delegates entirely to the private persist method, so callers receive either the stored draft
     * id or a DraftPersistenceException.
     */
    @Throws(DraftPersistenceException::class)
    fun saveDraft(composeMailRepresentation: ComposeMailRepresentation, attachments: List<ComposeAttachmentRepresentation>, quotedMail: QuotedMail?): Long {
        return persistDraftInDraftRepo(composeMailRepresentation, attachments, quotedMail)
    }

    /**
     * This is used to persist a Draft immediately.
     *
     * The return value is the draft's database id. If it is a new draft this will be a fresh entry id. In other cases it will be the id of the already existing entry
     *
     */
    @Throws(DraftPersistenceException::class)
    private fun persistDraftInDraftRepo(composeMailRepresentation: ComposeMailRepresentation, attachments: List<ComposeAttachmentRepresentation>, quotedMail: QuotedMail?): Long {
        val draftRepresentation = draftRepresentationConverter.convertToDraftRepresentation(composeMailRepresentation, quotedMail)
        // Sized to the attachment count up front; mapTo keeps input order, so the n-th draftsync
        // attachment matches the n-th compose attachment.
        val attachmentRepresentations = ArrayList<AttachmentRepresentation>(attachments.size)
        attachments.mapTo(attachmentRepresentations) {
            draftRepresentationConverter.convertToAttachmentRepresentation(it)
        }
        // Only SQLiteException is turned into DraftPersistenceException; any other exception from
        // the repository reaches the caller unchanged.
        try {
            val savedDraft = draftRepo.persistDraft(draftRepresentation, attachmentRepresentations)
            return savedDraft.draftId
        } catch (e: SQLiteException) {
            throw DraftPersistenceException("Something went wrong with inserting / updating the draft in the local database")
        }
    }

    /**
     * IOException from reading a body file propagates, and the converter's null rules apply to the
     * entity's fields.
     */
    @Throws(IOException::class)
    fun convertMailEntity(mailEntity: MailEntity, fromIdentity: ComposeIdentity) = draftEntityConverter.convertToComposeMailRepresentation(mailEntity, fromIdentity)

    fun deleteDraft(
        composeMailRepresentation: ComposeMailRepresentation,
        attachments: List<ComposeAttachmentRepresentation>?,
        deleteAttachmentFiles: Boolean
    ) {
        val composeMailData = composeMailRepresentation.composeMailData
        // Drafts flagged as new skip both repository calls. Otherwise the draft is marked hidden
        // first, because the following delete call takes only the account id and acts on that
        // account's hidden drafts.
        if (!composeMailData.isNewDraft) {
            draftRepo.setDraftItemHidden(listOf(composeMailData.draftMailId), composeMailData.accountId)
            draftRepo.deleteHiddenDrafts(composeMailData.accountId)
        }
        // File removal is opt-in and a null list is ignored; only attachments whose source is
        // LOCAL_FILESYSTEM go to the attachment handler, and others are left in place.
        if (deleteAttachmentFiles && attachments != null) {
            attachments.forEach { attachmentRepresentation ->
                if (attachmentRepresentation.attachmentSource == AttachmentSource.LOCAL_FILESYSTEM) {
                    attachmentHandler.removeLocalAttachment(attachmentRepresentation)
                }
            }
        }
    }

    fun getUpdatedAttachments(
        composeMailRepresentation: ComposeMailRepresentation,
        attachments: List<ComposeAttachmentRepresentation>?
    ): List<ComposeAttachmentRepresentation> {
        // A null attachment list becomes an empty list before the repository call.
        val attachmentRepresentations = attachments?.map { draftRepresentationConverter.convertToAttachmentRepresentation(it) } ?: emptyList()
        // The draft is converted here without a quoted mail argument, unlike when saving; the
        // repository's result is mapped back to compose representations in the order returned.
        return draftRepo.getUpdatedDraftAttachments(
            draftRepresentationConverter.convertToDraftRepresentation(composeMailRepresentation),
            attachmentRepresentations
        )
            .map(draftRepresentationConverter::convertFromAttachmentRepresentation)
    }
}
