/*
 * Runs a queued deletion of drafts for one account through DraftRepo and turns the outcome into an
 * OperationResult for the operation queue. An account id below 1 fails at once without touching
 * the repository. A DraftSyncException or LoginException from the repository clears the hidden
 * flag on the same drafts before reporting failure, and onError only logs.
 */
package com.meltarix.portal.android.mail.draftsync.operationqueue.deletedrafts

import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.android.mail.draftsync.DraftRepo
import com.meltarix.portal.android.mail.draftsync.exceptions.DraftSyncException
import com.meltarix.portal.android.mail.draftsync.operationqueue.DraftOperations
import com.meltarix.portal.android.mail.operationqueue.Operation
import com.meltarix.portal.android.mail.operationqueue.OperationQueueException
import com.meltarix.portal.android.mail.operationqueue.OperationResult
import com.meltarix.portal.android.mail.operationqueue.OperationType
import timber.log.Timber

class DeleteDraftsOperation(data: DeleteDraftsOperationData, private val draftRepo: DraftRepo) : Operation<DeleteDraftsOperationData>(data) {
    override val type: OperationType
        get() = DraftOperations.DELETE_DRAFT

    override fun preQueueStep() {}
    override fun onExecute(): OperationResult {
        return try {
            if (data.accountId < 1) {
                OperationResult.FAILED("Invalid account id in data $data")
            } else {
                draftRepo.executeDeleteDraft(data.draftIds, data.accountId)
                OperationResult.SUCCESS()
            }
        } catch (e: DraftSyncException) {
            Timber.e(e, "DeleteDraftsOperation failed")
            // Both catch branches call setDraftItemNotHidden with the same ids and account before
            // returning FAILED.
            draftRepo.setDraftItemNotHidden(data.draftIds, data.accountId)
            OperationResult.FAILED(
                "DeleteDraftsOperation failed",
                OperationQueueException("DeleteDraftException", e)
            )
        } catch (e: LoginException) {
            Timber.wtf(e, "DeleteDraftsOperation failed because of LoginException")
            draftRepo.setDraftItemNotHidden(data.draftIds, data.accountId)
            // Unlike the DraftSyncException branch, no exception is attached to this result.
            OperationResult.FAILED("LoginException while deleting drafts")
        }
    }

    override fun onError(operationResult: OperationResult) {
        Timber.w(operationResult.exception, "Operation failed")
    }
}
