package com.meltarix.portal.android.mail.operationqueue

/**
 * One queue built by [OperationQueueModule.createInstance].
 */
class OperationQueueHandle(val operationQueue: OperationQueue)
