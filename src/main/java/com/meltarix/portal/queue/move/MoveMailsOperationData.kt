/*
 * Holds one move request: the account, the mail uids, and the source and destination folders.
 */
package com.meltarix.portal.queue.move

import com.meltarix.portal.queue.MailOperationData

data class MoveMailsOperationData(
    override val sourceFolderId: Long,
    override val destinationFolderId: Long,
    val accountId: Long,
    val mailUids: List<String>
) : MailOperationData
