/*
 * Decides the ordering edges in the operation graph between a newly added draft operation and one
 * existing node at a time. Only new upload and delete operations get edges, and for any other new
 * type both returned sets stay empty. Uploads of the same draft are ordered by revision. A new
 * delete waits for existing uploads of any draft it removes, and an existing delete waits for a
 * new upload of a draft it lists.
 */
package com.meltarix.portal.android.mail.draftsync.operationqueue

import com.meltarix.portal.android.mail.draftsync.di.DraftSyncScope
import com.meltarix.portal.android.mail.draftsync.operationqueue.deletedrafts.DeleteDraftsOperationData
import com.meltarix.portal.android.mail.draftsync.operationqueue.uploaddraft.UploadDraftOperationData
import com.meltarix.portal.android.mail.operationqueue.OperationType
import com.meltarix.portal.android.mail.operationqueue.graph.GraphDependencyHandler
import com.meltarix.portal.android.mail.operationqueue.graph.Node
import com.meltarix.portal.android.mail.operationqueue.graph.NodeDependencies
import com.meltarix.portal.android.mail.operationqueue.graph.NodeParams

@DraftSyncScope
class DraftOperationQueueDependencyHandler : GraphDependencyHandler {

    /**
     * Dependencies are computed only when the new operation has one of these types.
     */
    private val criticalTypes: List<OperationType> = listOf(DraftOperations.UPLOAD_DRAFT, DraftOperations.DELETE_DRAFT)

    override fun handleExistingNode(nodeParams: NodeParams, existingNode: Node): NodeDependencies {
        // Nodes that have to wait for the new node
        val fromDependencies = mutableSetOf<Node>()
        // Nodes the new node has to wait for
        val toDependencies = mutableSetOf<Node>()

        if (criticalTypes.contains(nodeParams.operation.type)) {
            when (nodeParams.operation.data) {
                is UploadDraftOperationData -> {
                    if (doesNewUploadOperationNeedToWaitForExistingNode(nodeParams, existingNode)) {
                        toDependencies.add(existingNode)
                    }
                    if (doesExistingNodeNeedToWaitForNewUploadOperation(nodeParams, existingNode)) {
                        fromDependencies.add(existingNode)
                    }
                }
                is DeleteDraftsOperationData -> {
                    if (doesNewDeleteOperationNeedToWaitForExistingNode(
                            existingNode,
                            nodeParams.operation.data as DeleteDraftsOperationData
                        )
                    ) {
                        toDependencies.add(existingNode)
                    }
                }
            }
        }
        // Empty sets mean the two nodes have no ordering between them and may run in any order.
        return NodeDependencies(
            from = fromDependencies,
            to = toDependencies
        )
    }

    private fun doesNewUploadOperationNeedToWaitForExistingNode(
        newUploadLoadParams: NodeParams,
        existingNode: Node
    ): Boolean {
        // Example: an existing upload of draft 7 at revision 3 and a new upload of draft 7 at
        // revision 5 give 3 <= 5, so the new upload waits. Equal revisions also make the new one
        // wait. Only draftId and revisionId are compared.
        return existingNode.nodeParams.operation.type == DraftOperations.UPLOAD_DRAFT &&
            (newUploadLoadParams.operation.data as UploadDraftOperationData).draftId ==
            (
                existingNode.nodeParams.operation.data
                    as UploadDraftOperationData
                ).draftId &&
            (existingNode.nodeParams.operation.data as UploadDraftOperationData).revisionId <=
            (
                newUploadLoadParams.operation.data
                    as UploadDraftOperationData
                ).revisionId
    }

    private fun doesExistingNodeNeedToWaitForNewUploadOperation(
        newUploadNodeParams: NodeParams,
        existingNode: Node
    ): Boolean {
        val newUploadDraftOperationData = newUploadNodeParams.operation.data as UploadDraftOperationData
        // Example: an existing upload of draft 7 at revision 6 and a new one at revision 5 give 6
        // > 5, so the existing upload waits. With the check above, exactly one direction holds for
        // two uploads of the same draft, so they never form a two-node cycle.
        return if (existingNode.nodeParams.operation.type == DraftOperations.UPLOAD_DRAFT) {
            (existingNode.nodeParams.operation.data as UploadDraftOperationData).draftId ==
                newUploadDraftOperationData.draftId &&
                (existingNode.nodeParams.operation.data as UploadDraftOperationData).revisionId >
                newUploadDraftOperationData.revisionId
        } else if (existingNode.nodeParams.operation.type == DraftOperations.DELETE_DRAFT) {
            (existingNode.nodeParams.operation.data as DeleteDraftsOperationData)
                .draftIds
                .any {
                    it == newUploadDraftOperationData.draftId
                }
        } else {
            false
        }
    }

    private fun doesNewDeleteOperationNeedToWaitForExistingNode(
        existingNode: Node,
        deleteDraftOperationData: DeleteDraftsOperationData
    ): Boolean {
        // A new delete waits for every existing upload whose draftId is in its list. An empty list
        // adds no dependency, and existing deletes never block a new delete.
        return if (existingNode.nodeParams.operation.type == DraftOperations.UPLOAD_DRAFT) {
            deleteDraftOperationData.draftIds
                .any {
                    it == (existingNode.nodeParams.operation.data as UploadDraftOperationData).draftId
                }
        } else {
            false
        }
    }
}
