package com.meltarix.portal.android.mail.compose.draft

import com.meltarix.portal.account.AccountUnavailableException
import com.meltarix.portal.android.mail.compose.data.ComposeIdentity
import com.meltarix.portal.android.mail.compose.data.ComposeMailRepresentation
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import com.meltarix.portal.android.mail.compose.helper.IdentityFilter
import com.meltarix.portal.android.mail.draftsync.DraftRepo
import com.meltarix.portal.android.mail.draftsync.exceptions.DraftSyncException

import java.io.IOException

/**
 * Mainly responsible for loading drafts in order to edit them within Compose. Entry point for this class is
 * the [DraftLoader.loadDraft] function. Just provide it with the matching Account and Draft ID.
 *
 * If the draft was found its content will be loaded and returned as [ComposeMailRepresentation] and its [ComposeAttachmentRepresentation].
 */
class DraftLoader(
    private val draftRepo: DraftRepo,
    private val draftRepresentationConverter: DraftRepresentationConverter,
    private val identityFilter: IdentityFilter
) {

    @Throws(DraftSyncException::class, AccountUnavailableException::class, IOException::class)
    fun loadDraft(accountId: Long, draftId: Long, identities: List<ComposeIdentity>): DraftRepresentationContainer {
        // The body is downloaded before reading, so getDraft returns a draft whose body is already
        // local.
        draftRepo.downloadDraftBody(accountId, draftId)
        val draft = draftRepo.getDraft(draftId)
        val (draftRepresentation, attachments) = draft
        // Picks which of the given identities becomes the sender of the loaded draft.
        val identity = identityFilter.getCorrectIdentityForDraft(draftRepresentation, identities)
        val composeMailRepresentation = draftRepresentationConverter.convertFromDraftRepresentation(draftRepresentation, identity)
        // The initial capacity of 10 is only a sizing hint; a draft may have more attachments.
        val attachmentRepresentations = ArrayList<ComposeAttachmentRepresentation>(10)
        attachments.mapTo(attachmentRepresentations) {
            draftRepresentationConverter.convertFromAttachmentRepresentation(it)
        }
        // The local quote URI and sync state are passed on so compose can restore the quoted part
        // and know how far the draft is synced.
        return DraftRepresentationContainer(composeMailRepresentation, attachmentRepresentations, draftRepresentation.localQuoteUri, draftRepresentation.draftSyncState)
    }
}
