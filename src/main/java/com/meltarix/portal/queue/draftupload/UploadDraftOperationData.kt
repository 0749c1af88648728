/*
 * Holds the account, mail and source folder ids that identify one draft to upload.
 */
package com.meltarix.portal.queue.draftupload

import com.meltarix.portal.queue.MailOperationData

data class UploadDraftOperationData(
        override val sourceFolderId: Long,
        val accountId: Long,
        val mailId: Long
) : MailOperationData
