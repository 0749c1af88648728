/*
 * Carries the parameters of a spam or not-spam move. equals and hashCode are written out because a
 * data class's generated versions would compare the mailUids array by reference, not by content.
 */
package com.meltarix.portal.queue.setspam

import com.meltarix.portal.queue.MailOperationData

data class SetSpamOperationData(
    override val sourceFolderId: Long,
    override val destinationFolderId: Long,
    val accountId: Long,
    val mailUids: Array<String>,
    val isSpam: Boolean
) :
    MailOperationData {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SetSpamOperationData

        if (sourceFolderId != other.sourceFolderId) return false
        if (destinationFolderId != other.destinationFolderId) return false
        if (accountId != other.accountId) return false
        // Two instances with different arrays that hold the same uids in the same order are equal.
        if (!mailUids.contentEquals(other.mailUids)) return false
        if (isSpam != other.isSpam) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sourceFolderId.hashCode()
        result = 31 * result + destinationFolderId.hashCode()
        result = 31 * result + accountId.hashCode()
        // contentHashCode matches contentEquals, so equal instances also hash the same.
        result = 31 * result + mailUids.contentHashCode()
        result = 31 * result + isSpam.hashCode()
        return result
    }
}
