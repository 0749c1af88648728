/*
 * Uploads one draft revision for an account through DraftRepo and maps the outcome to an
 * OperationResult the queue can act on. The repository's SUCCESS, RETRY and FAILED map one to one,
 * and an account id below 1 fails at once. IO failures set the revision's sync state to PENDING
 * and login failures set it to AUTHORIZATION_ERROR, and both return RETRY. Other
 * DraftSyncExceptions fail with a wrapped exception, and onError marks the revision GENERIC_ERROR
 * only when the failed result carries an exception.
 */
package com.meltarix.portal.android.mail.draftsync.operationqueue.uploaddraft

import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.mail.draftsync.DraftRepo
import com.meltarix.portal.android.mail.draftsync.enums.DraftSyncState
import com.meltarix.portal.android.mail.draftsync.exceptions.DraftSyncException
import com.meltarix.portal.android.mail.draftsync.operationqueue.DraftOperations
import com.meltarix.portal.android.mail.operationqueue.Operation
import com.meltarix.portal.android.mail.operationqueue.OperationQueueException
import com.meltarix.portal.android.mail.operationqueue.OperationResult
import com.meltarix.portal.android.mail.operationqueue.OperationType
import timber.log.Timber
import java.io.IOException

class UploadDraftOperation(data: UploadDraftOperationData, private val draftRepo: DraftRepo) : Operation<UploadDraftOperationData>(data) {
    override val type: OperationType
        get() = DraftOperations.UPLOAD_DRAFT

    override fun preQueueStep() {}
    override fun onExecute(): OperationResult {
        return try {
            if (data.accountId >= 1) {
                when (draftRepo.uploadDraft(data.accountId, data.draftId, data.revisionId)) {
                    DraftRepo.UploadDraftResult.SUCCESS -> OperationResult.SUCCESS()
                    DraftRepo.UploadDraftResult.RETRY -> OperationResult.RETRY()
                    DraftRepo.UploadDraftResult.FAILED -> OperationResult.FAILED()
                }
            } else {
                OperationResult.FAILED("Invalid account id in data $data")
            }
        } catch (e: DraftSyncException) {
            Timber.e(e, "UploadDraftOperation failed")
            // Only a DraftSyncException whose cause is a RequestException wrapping an IOException
            // counts as transient. This is the shape DraftNetworkExecutor throws for IO errors, so
            // these failures are retried instead of failed.
            if (e.cause is RequestException && (e.cause as RequestException).innerException is IOException) {
                draftRepo.setDraftRevisionSyncState(data.revisionId, DraftSyncState.PENDING)
                OperationResult.RETRY("IOException while uploading draft")
            } else {
                OperationResult.FAILED(
                    "UploadDraftOperation failed",
                    OperationQueueException("UploadDraftOperation", e)
                )
            }
        } catch (e: LoginException) {
            Timber.wtf(e, "UploadDraftOperation failed because of auth error")
            draftRepo.setDraftRevisionSyncState(data.revisionId, DraftSyncState.AUTHORIZATION_ERROR)
            OperationResult.RETRY("AuthenticatorException while uploading draft")
        }
    }

    override fun onError(operationResult: OperationResult) {
        Timber.e("Error: %s", operationResult)
        // Only results carrying an exception, like the FAILED built in the generic
        // DraftSyncException branch, mark the revision GENERIC_ERROR.
        if (operationResult.exception != null) {
            draftRepo.setDraftRevisionSyncState(data.revisionId, DraftSyncState.GENERIC_ERROR)
        }
    }
}
