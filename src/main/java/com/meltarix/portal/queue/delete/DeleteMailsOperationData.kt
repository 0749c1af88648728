/*
 * Input for a delete operation: account, mail ids, source and destination folders, and whether
 * trash is bypassed.
 */
package com.meltarix.portal.queue.delete

import com.meltarix.portal.queue.MailOperationData

data class DeleteMailsOperationData(
    override val sourceFolderId: Long,
    override val destinationFolderId: Long,
    val accountId: Long,
    val mailIds: List<Long>,
    val skipTrashFolder: Boolean
) : MailOperationData
