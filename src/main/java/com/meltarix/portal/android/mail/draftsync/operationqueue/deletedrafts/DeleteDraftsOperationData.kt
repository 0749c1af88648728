package com.meltarix.portal.android.mail.draftsync.operationqueue.deletedrafts

import com.meltarix.portal.android.mail.operationqueue.OperationData

/**
 * Deletion of drafts of one account on the server and on the device.
 */
data class DeleteDraftsOperationData(
    val accountId: Long,
    val draftIds: List<Long>
) : OperationData
