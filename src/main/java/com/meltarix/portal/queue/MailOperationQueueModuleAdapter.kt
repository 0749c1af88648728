/*
 * Forwards operation-queue breadcrumbs to the crash manager, wrapping each message, category and
 * data map in a GenericBreadcrumb; Dagger's @Reusable scope lets one instance be shared across
 * injections.
 */
package com.meltarix.portal.queue

import com.meltarix.portal.android.mail.operationqueue.OperationQueueModuleAdapter
import com.meltarix.portal.trackingcrashes.CrashManager
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb

import dagger.Reusable

@Reusable
class MailOperationQueueModuleAdapter(private val crashManager: CrashManager) : OperationQueueModuleAdapter {

    override fun addBreadCrumb(message: String, category: String, data: MutableMap<String, String>) {
        crashManager.addBreadcrumb(GenericBreadcrumb(message = message, category = category, data = data))
    }
}
