package com.meltarix.portal.queue.refreshfolder

import com.meltarix.portal.android.mail.operationqueue.OperationPriority
import com.meltarix.portal.queue.MailOperationData

/**
 * Data needed to define a refresh folder operation for a specific folder of an account.
 */
data class RefreshFolderOperationData(override val sourceFolderId: Long, val accountId: Long) : MailOperationData {
    /**
     * LAST priority lets flag, move and other operations queued for the same data run before this
     * refresh.
     */
    override val priority: OperationPriority = OperationPriority.LAST
}
