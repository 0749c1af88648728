/*
 * Carries the account and source folder for a folder-list refresh, queued with first priority.
 */
package com.meltarix.portal.queue.listfolders

import com.meltarix.portal.android.mail.operationqueue.OperationPriority
import com.meltarix.portal.queue.MailOperationData

data class ListFoldersOperationData(
        override val sourceFolderId: Long,
        val accountId: Long
) : MailOperationData {
    override val priority = OperationPriority.FIRST
}
