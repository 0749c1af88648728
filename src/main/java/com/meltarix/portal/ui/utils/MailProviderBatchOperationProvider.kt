/*
 * The provider holds no state, so one injected instance can serve every caller. Each call returns
 * a separate MailProviderBatchOperation, which belongs to the caller.
 */
package com.meltarix.portal.ui.utils

import com.meltarix.portal.database.MailProviderBatchOperation
import javax.inject.Inject

/**
 * Hands out a new batch of mail database operations on each call, so that callers can be tested
 * with a fake batch.
 */
class MailProviderBatchOperationProvider @Inject constructor() {
    fun provideMailProviderBatchOperation(): MailProviderBatchOperation = MailProviderBatchOperation()
}
