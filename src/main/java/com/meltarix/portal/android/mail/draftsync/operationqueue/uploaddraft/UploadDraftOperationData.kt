package com.meltarix.portal.android.mail.draftsync.operationqueue.uploaddraft

import com.meltarix.portal.android.mail.operationqueue.OperationData

/**
 * Upload of one revision of a draft.
 */
data class UploadDraftOperationData(
    val accountId: Long,
    val draftId: Long,
    val revisionId: Long
) : OperationData
