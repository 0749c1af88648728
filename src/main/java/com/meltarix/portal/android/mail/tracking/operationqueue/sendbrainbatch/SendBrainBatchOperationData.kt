package com.meltarix.portal.android.mail.tracking.operationqueue.sendbrainbatch

import com.meltarix.portal.android.mail.operationqueue.OperationData

/**
 * One batch of brain events, already encoded in the URL to call.
 */
data class SendBrainBatchOperationData(
    val batchUrl: String
) : OperationData
