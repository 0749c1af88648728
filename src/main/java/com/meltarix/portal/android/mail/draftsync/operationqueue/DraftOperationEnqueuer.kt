/*
 * Wraps draft upload and delete requests into queue operations, adds each to the shared operation
 * queue, and then starts the draft sync foreground service to process it. Each enqueue method adds
 * first and triggers second, so the new operation is already queued when the service is started.
 */
package com.meltarix.portal.android.mail.draftsync.operationqueue

import android.content.Context
import com.meltarix.portal.android.mail.draftsync.DraftSyncForegroundService
import com.meltarix.portal.android.mail.draftsync.di.DraftSyncScope
import com.meltarix.portal.android.mail.draftsync.operationqueue.deletedrafts.DeleteDraftsOperationData
import com.meltarix.portal.android.mail.draftsync.operationqueue.uploaddraft.UploadDraftOperationData
import com.meltarix.portal.android.mail.operationqueue.OperationQueue

@DraftSyncScope
class DraftOperationEnqueuer(
    private val draftOperationFactory: DraftOperationFactory,
    private val queue: OperationQueue,
    private val context: Context
) {

    fun enqueueUploadDraftOperation(accountId: Long, draftId: Long, revisionId: Long) {
        val data = UploadDraftOperationData(accountId, draftId, revisionId)
        // The factory attaches the draft repository, so the queued operation can act on drafts
        // when it runs.
        queue.addToQueue(draftOperationFactory.createUploadDraftOperation(data), false)
        triggerDraftOperations()
    }

    fun enqueueDeleteDraftOperation(accountId: Long, draftIds: List<Long>) {
        val data = DeleteDraftsOperationData(accountId, draftIds)
        queue.addToQueue(draftOperationFactory.createDeleteDraftOperation(data), false)
        triggerDraftOperations()
    }

    /**
     * Can also be called alone to start the service for operations already waiting in the queue,
     * without adding a new one.
     */
    fun triggerDraftOperations() {
        DraftSyncForegroundService.startDraftSyncService(context)
    }
}
