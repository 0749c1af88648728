package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.event

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.AbstractRestFSOperation

/**
 * Posted on the EventBus when an operation that was requested to run in the background finished
 * successfully; the operation carries its result.
 */
data class OperationFinishedEvent(val operation: AbstractRestFSOperation<*>)
