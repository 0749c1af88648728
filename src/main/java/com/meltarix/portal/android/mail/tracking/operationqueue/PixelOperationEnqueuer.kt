/*
 * Wraps a batch URL in a send operation from the factory and adds it to the operation queue;
 * triggerPixelQueue only asks the queue to work asynchronously and adds nothing.
 */
package com.meltarix.portal.android.mail.tracking.operationqueue

import com.meltarix.portal.android.mail.operationqueue.OperationQueue
import com.meltarix.portal.android.mail.tracking.operationqueue.sendbrainbatch.SendBrainBatchOperationData

/**
 * Puts pixel batches into the pixel queue, which sends them in order and keeps them until sent.
 */
class PixelOperationEnqueuer(
    private val pixelOperationFactory: PixelOperationFactory,
    private val operationQueue: OperationQueue
) {

    fun enqueueBrainPixelBatch(batchUrl: String) {
        // The URL is the operation's whole data, so everything the send needs travels with the
        // queued entry.
        val operation = pixelOperationFactory.createSendBrainBatchOperation(SendBrainBatchOperationData(batchUrl))
        operationQueue.addToQueue(operation)
    }

    /**
     * Starts sending what is still in the queue, e.g. batches that failed before.
     */
    fun triggerPixelQueue() {
        operationQueue.triggerQueueWorkAsync()
    }
}
