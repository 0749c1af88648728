/*
 * Builds draft operations in two ways. When a draft action is enqueued, they are built directly
 * from typed data. When the generic queue restores a persisted operation, they are built from its
 * stored entity. The stored operationType selects the data class the stored data is read as, and
 * also the operation built from that data. Both when blocks must therefore list the same types.
 * Each operation gets the repository from a Dagger Lazy, which resolves it on first get() and
 * returns the same instance afterwards.
 */
package com.meltarix.portal.android.mail.draftsync.operationqueue

import com.meltarix.portal.android.mail.draftsync.DraftRepo
import com.meltarix.portal.android.mail.draftsync.operationqueue.deletedrafts.DeleteDraftsOperation
import com.meltarix.portal.android.mail.draftsync.operationqueue.deletedrafts.DeleteDraftsOperationData
import com.meltarix.portal.android.mail.draftsync.operationqueue.uploaddraft.UploadDraftOperation
import com.meltarix.portal.android.mail.draftsync.operationqueue.uploaddraft.UploadDraftOperationData
import com.meltarix.portal.android.mail.operationqueue.Operation
import com.meltarix.portal.android.mail.operationqueue.OperationData
import com.meltarix.portal.android.mail.operationqueue.OperationFactory
import com.meltarix.portal.android.mail.operationqueue.persistence.OperationStoreEntity
import dagger.Lazy

/**
 * The repository is held lazily, so it is created only when the first operation is built.
 */
class DraftOperationFactory(
    private val draftRepo: Lazy<DraftRepo>
) : OperationFactory() {

    fun createUploadDraftOperation(data: UploadDraftOperationData) =
        UploadDraftOperation(data, draftRepo.get())

    fun createDeleteDraftOperation(data: DeleteDraftsOperationData) =
        DeleteDraftsOperation(data, draftRepo.get())

    override fun createOperation(
        operationStoreEntity: OperationStoreEntity,
        operationData: OperationData
    ): Operation<out OperationData> =
        when (operationStoreEntity.operationType) {
            // These casts assume operationData was read as the class that mapOperationDataClass
            // returns for the same type. Any other class throws ClassCastException here.
            DraftOperations.UPLOAD_DRAFT -> createUploadDraftOperation(operationData as UploadDraftOperationData)
            DraftOperations.DELETE_DRAFT -> createDeleteDraftOperation(operationData as DeleteDraftsOperationData)
            else -> throw IllegalArgumentException("Unknown operation type ${operationStoreEntity.operationType}")
        }

    /**
     * Maps a stored type to the data class that createOperation expects for it. A type that is
     * neither upload nor delete throws, just as it does in createOperation.
     */
    override fun mapOperationDataClass(operationStoreEntity: OperationStoreEntity): Class<out OperationData> =
        when (operationStoreEntity.operationType) {
            DraftOperations.UPLOAD_DRAFT -> UploadDraftOperationData::class.java
            DraftOperations.DELETE_DRAFT -> DeleteDraftsOperationData::class.java
            else -> throw IllegalArgumentException("Unknown operation type ${operationStoreEntity.operationType}")
        }
}
