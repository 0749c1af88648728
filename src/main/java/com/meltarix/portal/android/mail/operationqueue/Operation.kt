package com.meltarix.portal.android.mail.operationqueue

import android.content.OperationApplicationException
import android.os.RemoteException
import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.android.mail.operationqueue.graph.GraphMember
import com.meltarix.portal.core.restmail.SmartDriveAttachmentException

/**
 * Base for queued work whose payload [data] is typed per operation; it also takes part in the
 * operation graph as a [GraphMember].
 */
abstract class Operation<T : OperationData>(
        val data: T
) : GraphMember {
    /**
     * Starts at 0 for a new operation; [OperationFactory.recreateOperation] overwrites it with the
     * stored entity's id.
     */
    var id: Long = 0

    /**
     * Runs pre-queue operations. Invoked when the operation is enqueued.
     */
    @Throws(OperationApplicationException::class, RemoteException::class, OperationQueueException::class)
    abstract fun preQueueStep()

    /**
     * Runs the actual operation. Invoked when the operation is executed in the operation queue.
     */
    @Throws(CommandException::class, SmartDriveAttachmentException::class)
    abstract fun onExecute(): OperationResult

    /**
     * Handles a failed [operationResult]. Invoked when the operation fails.
     */
    @Throws(OperationApplicationException::class, RemoteException::class)
    abstract fun onError(operationResult: OperationResult)

    /**
     * The operation type.
     */
    abstract val type: OperationType
}
