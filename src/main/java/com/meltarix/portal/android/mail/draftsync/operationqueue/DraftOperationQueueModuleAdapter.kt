/*
 * Passes breadcrumbs from the operation queue's hook on to the draft sync module adapter.
 */
package com.meltarix.portal.android.mail.draftsync.operationqueue

import com.meltarix.portal.android.mail.draftsync.DraftSyncModuleAdapter
import com.meltarix.portal.android.mail.operationqueue.OperationQueueModuleAdapter

/**
 * Hands the draft queue's breadcrumbs to the app, with their category.
 */
class DraftOperationQueueModuleAdapter(
    private val draftSyncModuleAdapter: DraftSyncModuleAdapter
) : OperationQueueModuleAdapter {

    override fun addBreadCrumb(message: String, category: String, data: Map<String, String>) {
        // The category becomes a prefix: for example, category "queue" and message "retry" give
        // "queue: retry". The data map is passed on unchanged.
        draftSyncModuleAdapter.addBreadCrumb("$category: $message", data)
    }
}
