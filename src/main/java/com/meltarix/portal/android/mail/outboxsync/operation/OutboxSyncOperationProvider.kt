/*
 * Holds the one operation it was built with and returns that same instance on every call.
 */
package com.meltarix.portal.android.mail.outboxsync.operation

/**
 * Hands the outbox sync of the outbox module to the app's graph.
 */
class OutboxSyncOperationProvider(private val outboxSyncOperation: OutboxSyncOperation) {
    fun getOutboxSyncOperation(): OutboxSyncOperation = outboxSyncOperation
}
