/*
 * Declares the folder ids that a queued mail operation reads.
 */
package com.meltarix.portal.queue

import com.meltarix.portal.android.mail.operationqueue.OperationData

/**
 * The payload of every mail operation: the folder the mails are taken from and the folder they end
 * up in (the same folder for operations that do not move mails). The queue orders operations on
 * the same folders by these.
 */
interface MailOperationData : OperationData {
    val sourceFolderId: Long

    /**
     * Moving implementations must override this; otherwise FolderCountsUpdater sees source and
     * destination as equal and the count changes cancel to zero.
     */
    val destinationFolderId: Long
        get() = sourceFolderId
}
