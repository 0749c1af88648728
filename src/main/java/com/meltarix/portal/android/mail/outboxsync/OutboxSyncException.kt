package com.meltarix.portal.android.mail.outboxsync

/**
 * Wraps an unexpected error of the outbox sync, for the app's crash reporting.
 */
class OutboxSyncException(cause: Throwable) : Exception(cause)
