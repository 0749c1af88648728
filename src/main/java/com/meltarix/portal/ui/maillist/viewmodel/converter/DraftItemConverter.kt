/*
 * Maps draft store entries to mail list rows, filling mail-only fields with fixed values: drafts
 * are never unread, forwarded, answered or newsletters, and carry no reply-to, PGP type, seal or
 * trusted logo.
 */
package com.meltarix.portal.ui.maillist.viewmodel.converter

import com.meltarix.portal.android.mail.draftsync.DraftRepresentation
import com.meltarix.portal.model.MessageType
import com.meltarix.portal.ui.maillist.data.MailListMailItem
import javax.inject.Inject

/**
 * Shows the drafts of the draft store as rows of the drafts folder.
 */
class DraftItemConverter @Inject constructor() {

    /**
     * Newest first by currentDraftMillis, e.g. a draft at 2000 ms comes before one at 1000 ms;
     * every row takes the given folderId, both attachment flags come from hasAttachments, and
     * priority and sync state become their enum ordinals, so reordering those enums changes the
     * stored numbers.
     */
    fun convertDraftWithRevisionsToMailItem(drafts: List<DraftRepresentation>, folderId: Long): List<MailListMailItem> =
        drafts.sortedByDescending { it.currentDraftMillis }.map { draft ->
            MailListMailItem(
                id = draft.draftId,
                uid = draft.uid,
                accountId = draft.accountId,
                folderId = folderId,
                mailType = MessageType.EMAIL.text,
                subject = draft.subject,
                sender = draft.sender,
                from = draft.from,
                to = draft.to,
                cc = draft.cc,
                bcc = draft.bcc,
                replyTo = null,
                internalDate = draft.currentDraftMillis,
                priority = draft.priority.ordinal,
                preview = draft.previewText,
                hasAttachments = draft.hasAttachments,
                hasNonInlineAttachments = draft.hasAttachments,
                isUnread = false,
                isForwarded = false,
                isAnswered = false,
                isStarred = draft.isFlagged,
                isNewsletter = false,
                pgpType = null,
                sealUri = null,
                trustedLogo = null,
                trustedLogoId = null,
                syncStatus = draft.draftSyncState.ordinal
            )
        }
}
