/*
 * Named operation types that the draft queue dispatches on; @JvmField lets Java read them as
 * static fields.
 */
package com.meltarix.portal.android.mail.draftsync.operationqueue

import com.meltarix.portal.android.mail.operationqueue.OperationType

/**
 * The operation types of the draft queue.
 */
object DraftOperations {
    @JvmField
    val UPLOAD_DRAFT = OperationType("upload_draft")

    @JvmField
    val DELETE_DRAFT = OperationType("delete_draft")
}
