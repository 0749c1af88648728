/*
 * Sends a POST that moves a set of resources under a target parent, then applies the same move to
 * the local database. The source keys become relative paths held in a ResourceListBuilder, which
 * serves as the request body and is written to the Parcel after the superclass state, then read
 * back in that order. When the server answers, syncLocalDB turns the per-resource status map into
 * deletes on the resource container table, removing each moved resource's old parent link. It then
 * runs those deletes through the content resolver.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

import android.content.ContentProviderOperation
import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.type.TypeFactory
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponsePartialInfoCompact
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.ResourceListBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ContentProviderOperationWrapper
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper

import java.util.LinkedList

open class MoveResourcesOperation : AbstractChildrenOperation<ResponsePartialInfoCompact> {

    private val builder: ResourceListBuilder

    /**
     * Copied from the superclass resourceId once the superclass is built, and compared against
     * each moved resource's stored parent.
     */
    val targetResourceId: String

    /**
     * The conflict mode is appended to the path as given; a value v yields
     * "__RESID__/children/move?conflictResolution=v".
     */
    constructor(
            fromResourceKeys: Array<String>,
            targetParentResource: String?,
            accountId: AccountId?,
            conflictResolution: String
    ) : super(PATH_WITH_CONFLICT_RESOLUTION + conflictResolution, AbstractRestFSOperation.Method.POST, accountId,
            targetParentResource) {
        builder = createBuilder(fromResourceKeys)
        targetResourceId = resourceId
    }

    constructor(parcel: Parcel) : super(parcel) {
        targetResourceId = resourceId
        // Read after super(parcel) to match writeToParcel, which writes the superclass first; a
        // null builder throws here.
        builder = parcel.readParcelable(ResourceListBuilder::class.java.classLoader)!!
    }

    private fun syncMovesResources(
            resourceHelper: ResourceHelper,
            response: Map<String, ResponsePartialInfoCompact>?
    ): List<ContentProviderOperationWrapper> {
        val contentProviderActions = LinkedList<ContentProviderOperationWrapper>()
        // A non-null response with a nonzero error count is handled entry by entry; otherwise
        // every requested resource is treated as moved.
        if (response != null && countMultipartErrors(response) != 0) {//success/failure for each resources in moving resources action
            for ((key, value) in response) {
                // Response keys are URLs and are converted to the internal id form used by the
                // local tables.
                val movedResourceId = convertToResourceId(key)
                // Only entries reporting 301 count as moved, and only those whose local parent is
                // not already the target lose their link.
                if (value.getStatusCode() == 301 && isTargetDifferentCurrentFolder(resourceHelper, movedResourceId)) {
                    contentProviderActions.add(buildRemoveFromParent(movedResourceId))
                }
            }
        } else {
            // The builder holds "../../../"-prefixed keys, so the id is rebuilt from the last two
            // path segments; "../../../p/q" gives "p/q".
            for (resourceFullUrl in builder.resources) {
                val resourceSplit = resourceFullUrl.split("/")
                val resourceId = resourceSplit[resourceSplit.size - 2] + '/' + resourceSplit[resourceSplit.size - 1]
                if (isTargetDifferentCurrentFolder(resourceHelper, resourceId)) {
                    contentProviderActions.add(buildRemoveFromParent(resourceId))
                }
            }
        }
        return contentProviderActions
    }

    /**
     * Each key gets three leading "../" segments, e.g. "p/q" becomes "../../../p/q";
     * syncMovesResources undoes this by keeping the last two segments.
     */
    private fun createBuilder(sourceResources: Array<String>): ResourceListBuilder {
        val builder = ResourceListBuilder()
        val resources = sourceResources
                .map { resourceId -> "../../../$resourceId" }
                .toTypedArray()
        builder.addResources(*resources)
        return builder
    }

    override fun getResponseType(factory: TypeFactory): JavaType {
        // The response is a map from resource URL to that resource's partial result, which is what
        // syncMovesResources iterates.
        return factory.constructMapType(Map::class.java, String::class.java, ResponsePartialInfoCompact::class.java)
    }

    override fun builder(): ResourceListBuilder {
        return builder
    }

    override fun syncLocalDB(context: Context, response: Map<String, ResponsePartialInfoCompact>?,
                             headers: Map<String, String>) {
        val contentProviderActions = syncMovesResources(ResourceHelper(context), response)
        execute(context.contentResolver, contentProviderActions)
    }

    private fun isTargetDifferentCurrentFolder(resourceHelper: ResourceHelper, movedResourceId: String): Boolean {
        val movedResource = resourceHelper.getResourceById(movedResourceId, accountId)
        // A resource missing from the local store also counts as different, so its container link
        // is still deleted.
        return movedResource == null || targetResourceId != movedResource.parentResourceId
    }

    /**
     * Deletes every container row with this child, whatever its parent, so the resource leaves all
     * local folders until it is synced again.
     */
    private fun buildRemoveFromParent(resourceId: String): ContentProviderOperationWrapper {
        return ContentProviderOperationWrapper("DELETE resource " + resourceId + " from resource_container",
                ContentProviderOperation
                        .newDelete(Contract.getBaseResourceContainerUri(accountId))
                        .withSelection("child_id = ? ", arrayOf(resourceId))
                        .build(), 0, 1)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(builder, 0)
    }

    companion object {
        private const val PATH = "__RESID__/children/move"
        private const val PATH_WITH_CONFLICT_RESOLUTION = "$PATH?conflictResolution="

        @JvmField val CREATOR = object : Parcelable.Creator<MoveResourcesOperation> {
            override fun createFromParcel(parcel: Parcel): MoveResourcesOperation {
                return MoveResourcesOperation(parcel)
            }

            override fun newArray(size: Int): Array<MoveResourcesOperation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
