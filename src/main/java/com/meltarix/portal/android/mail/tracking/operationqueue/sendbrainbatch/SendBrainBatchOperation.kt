/*
 * Queue operation that sends one stored batch URL through PixelSender and maps the boolean outcome
 * to a queue result.
 */
package com.meltarix.portal.android.mail.tracking.operationqueue.sendbrainbatch

import com.meltarix.portal.android.mail.operationqueue.Operation
import com.meltarix.portal.android.mail.operationqueue.OperationResult
import com.meltarix.portal.android.mail.operationqueue.OperationType
import com.meltarix.portal.android.mail.tracking.PixelSender
import com.meltarix.portal.android.mail.tracking.operationqueue.PixelOperations

import timber.log.Timber

/**
 * Sends one brain batch; a failed call is retried by the queue once the network is back.
 */
class SendBrainBatchOperation(
    data: SendBrainBatchOperationData,
    private val pixelSender: PixelSender
) : Operation<SendBrainBatchOperationData>(data) {

    override val type: OperationType
        get() = PixelOperations.SEND_BRAIN_BATCH

    /**
     * No work is needed before queueing, as the batch URL is already complete.
     */
    override fun preQueueStep() = Unit

    override fun onExecute(): OperationResult {
        // A false return becomes RETRY rather than a failure, so the batch stays queued for
        // another attempt.
        return if (pixelSender.sendPixel(data.batchUrl)) {
            OperationResult.SUCCESS()
        } else {
            OperationResult.RETRY("Brain batch not sent")
        }
    }

    override fun onError(operationResult: OperationResult) {
        // Only logs the result's exception; the queue decides what happens to the batch.
        Timber.w(operationResult.exception, "Sending brain batch failed")
    }
}
