/*
 * Creates send-brain-batch operations for the operation queue. createSendBrainBatchOperation
 * builds one from fresh data, and the two overrides rebuild one from a stored entity:
 * mapOperationDataClass names the data class for the entity's type, and createOperation turns data
 * of that class back into an operation. Both overrides accept only SEND_BRAIN_BATCH and throw
 * IllegalArgumentException for any other type. Every operation built here shares the one
 * PixelSender.
 */
package com.meltarix.portal.android.mail.tracking.operationqueue

import com.meltarix.portal.android.mail.operationqueue.Operation
import com.meltarix.portal.android.mail.operationqueue.OperationData
import com.meltarix.portal.android.mail.operationqueue.OperationFactory
import com.meltarix.portal.android.mail.operationqueue.persistence.OperationStoreEntity
import com.meltarix.portal.android.mail.tracking.PixelSender
import com.meltarix.portal.android.mail.tracking.operationqueue.sendbrainbatch.SendBrainBatchOperation
import com.meltarix.portal.android.mail.tracking.operationqueue.sendbrainbatch.SendBrainBatchOperationData

class PixelOperationFactory(
    private val pixelSender: PixelSender
) : OperationFactory() {
    fun createSendBrainBatchOperation(data: SendBrainBatchOperationData): SendBrainBatchOperation {
        return SendBrainBatchOperation(data, pixelSender)
    }

    override fun createOperation(
        operationStoreEntity: OperationStoreEntity,
        operationData: OperationData
    ): Operation<out OperationData> {
        return when (operationStoreEntity.operationType) {
            // The cast relies on operationData being an instance of the class that
            // mapOperationDataClass returns for this type. Any other data throws
            // ClassCastException.
            PixelOperations.SEND_BRAIN_BATCH ->
                SendBrainBatchOperation(operationData as SendBrainBatchOperationData, pixelSender)

            else ->
                throw IllegalArgumentException("Unknown operation type ${operationStoreEntity.operationType}")
        }
    }

    override fun mapOperationDataClass(
        operationStoreEntity: OperationStoreEntity
    ): Class<out OperationData> {
        // A new operation type has to be added here and in createOperation together, or stored
        // entries of that type fail with IllegalArgumentException.
        return when (operationStoreEntity.operationType) {
            PixelOperations.SEND_BRAIN_BATCH -> SendBrainBatchOperationData::class.java

            else ->
                throw IllegalArgumentException("Unknown operation type ${operationStoreEntity.operationType}")
        }
    }
}
