package com.meltarix.portal.android.mail.operationqueue

/**
 * databaseName is the name of the Room database that persists this queue's operations; each queue
 * needs its own.
 */
data class OperationQueueConfiguration(val databaseName: String)
