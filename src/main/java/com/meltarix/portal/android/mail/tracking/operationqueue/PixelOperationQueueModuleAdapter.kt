/*
 * Satisfies the queue's module adapter by writing breadcrumbs as verbose log lines.
 */
package com.meltarix.portal.android.mail.tracking.operationqueue

import com.meltarix.portal.android.mail.operationqueue.OperationQueueModuleAdapter

import timber.log.Timber

/**
 * The pixel queue's breadcrumbs only go to the log.
 */
class PixelOperationQueueModuleAdapter : OperationQueueModuleAdapter {
    override fun addBreadCrumb(message: String, category: String, data: Map<String, String>) {
        // Logs as "category: message data", e.g. ("queue", "added", {id=1}) gives "queue: added
        // {id=1}".
        Timber.v("%s: %s %s", category, message, data)
    }
}
