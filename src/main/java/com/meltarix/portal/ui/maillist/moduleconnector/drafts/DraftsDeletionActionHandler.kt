package com.meltarix.portal.ui.maillist.moduleconnector.drafts

import com.meltarix.portal.android.mail.draftsync.DraftRepo
import com.meltarix.portal.ui.maillist.DeleteAction

class DraftsDeletionActionHandler(private val draftRepo: DraftRepo) : DeleteAction {

    /**
     * Hides first, then deletes every hidden draft of the account, which can include drafts hidden
     * earlier.
     */
    override fun deleteMails(mailIds: Set<Long>, accountId: Long) {
        draftRepo.setDraftItemHidden(mailIds.toList(), accountId)
        draftRepo.deleteHiddenDrafts(accountId)
    }

    override fun undoDeletion(mailIds: List<Long>, folderId: Long, previouslyStarredMailIds: List<Long>) {
        // drafts are deleted right away in deleteMails, so there is nothing to undo
    }

}
