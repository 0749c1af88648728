/*
 * Fetches the account's shares with a GET on "share" plus a thumbnails query and replaces the
 * local share table with the result. The response is parsed into an array of ResponseShareDetail.
 * convertURLsToInternalIds rewrites the share URI, the resource URI and every URI in the nested
 * resource info, recursing through children and parents, into internal ids. syncLocalDB builds one
 * ordered batch: a delete of all shares, then per share the resource row, a parent row plus
 * container link when a parent exists, a thumbnail meta row for files that have one, and the share
 * row. It runs the batch through the content resolver.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.type.TypeFactory
import com.meltarix.portal.android.lib.string.StringUtils
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseResourceInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseShareDetail
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.AbstractBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.EmptyBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ContainerHelper
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ContentProviderOperationWrapper

import java.util.LinkedList

class SharesOperation : AbstractRestFSOperation<Array<ResponseShareDetail>?> {

    private val resourceInsertHelper = ResourceInsertHelper()

    constructor(accountId: AccountId) : super(
            PATH,
            AbstractRestFSOperation.Method.GET,
            null,
            accountId,
            ""
    )

    constructor(parcel: Parcel) : super(parcel)

    override fun getSubstitutedPath(): String {
        // The query string is appended after whatever the superclass substitutes, e.g. "share"
        // becomes "share?option=thumbnails".
        return super.getSubstitutedPath() + SHARES_OPERATION_QUERY_PARAMS
    }

    override fun getResponseType(factory: TypeFactory): JavaType {
        return factory.constructArrayType(ResponseShareDetail::class.java)
    }

    override fun convertURLsToInternalIds(responseWithRelativePaths: Array<ResponseShareDetail>?) {
        // A null response leaves nothing to convert.
        responseWithRelativePaths?.let {
            for (responseShareDetail in responseWithRelativePaths) {
                responseShareDetail.shareURI = convertToResourceId(responseShareDetail.shareURI)
                responseShareDetail.resourceURI = convertToResourceId(responseShareDetail.resourceURI)
                convertResourceUriToResourceIdInResourceInfo(responseShareDetail.responseInfo.info)
            }
        }
    }

    /**
     * Walks the tree depth-first, converting this node and then every child and parent node, each
     * of which may nest further.
     */
    private fun convertResourceUriToResourceIdInResourceInfo(responseInfo: ResponseResourceInfo) {
        responseInfo.resourceUri = convertToResourceId(responseInfo.resourceUri)

        for (child in responseInfo.children) {
            convertResourceUriToResourceIdInResourceInfo(child.info)
        }

        for (parent in responseInfo.parents) {
            convertResourceUriToResourceIdInResourceInfo(parent.info)
        }
    }

    override fun builder(): AbstractBodyBuilder {
        return EmptyBodyBuilder()
    }

    override fun syncLocalDB(context: Context, responseShares: Array<ResponseShareDetail>?,
                             headers: Map<String, String>) {
        val contentProviderActions = LinkedList<ContentProviderOperationWrapper>()
        // A null response adds nothing, so existing shares stay; execute still runs with the empty
        // list.
        if (responseShares != null) {
            // The delete goes first so that, after the batch, the only share rows are those
            // inserted below.
            contentProviderActions.add(buildDeleteAllSharesOperation())
            for (responseShare in responseShares) {
                contentProviderActions.add(buildInsertResourceOperation(responseShare))
                // hasParent guards the parents[0] reads in both helpers called here; without it a
                // share with no parents would fail on the empty list.
                if (responseShare.responseInfo.hasParent()) {
                    contentProviderActions.add(buildInsertParentResourceOperation(responseShare))
                    contentProviderActions.add(buildUpsertContainerOperation(responseShare))
                }

                val resourceType = ResourceType.getEnum(responseShare.responseInfo.info.resourceType)
                // Only files get a meta row, and only when the thumbnail URI is non-empty; folders
                // and shares without thumbnails skip it.
                if (ResourceType.FILE == resourceType) {
                    val responseMeta = responseShare.responseInfo.meta
                    if (responseMeta != null && !StringUtils.isEmpty(responseMeta.thumbnailURI)) {
                        contentProviderActions.add(buildInsertResourceMetaOperation(responseShare))
                    }
                }
                // The share row is keyed by the converted resource URI and added last for each
                // share.
                contentProviderActions.add(
                        SharesHelper.buildInsertShareOperation(accountId, responseShare.resourceURI,
                                responseShare))

            }
        }
        this.execute(context.contentResolver, contentProviderActions)
    }

    private fun buildDeleteAllSharesOperation(): ContentProviderOperationWrapper {
        return ContentProviderOperationWrapper("DELETE ALL SHARES ",
                ContentProviderOperation
                        .newDelete(Contract.getBaseResourceShareUri(accountId))
                        .build(), 0, Int.MAX_VALUE)
    }

    private fun buildInsertResourceOperation(responseShare: ResponseShareDetail): ContentProviderOperationWrapper {
        // Uses the overload that drops metaETag, since a shared resource is not inserted as a
        // parent here.
        return resourceInsertHelper.buildInsertResourceOperation(orm, accountId, responseShare.responseInfo)
    }

    private fun buildInsertParentResourceOperation(
            responseShare: ResponseShareDetail): ContentProviderOperationWrapper {
        // Uses the try-insert URI and sets only resourceURI and resourceType, so just a minimal
        // row for the first parent is requested.
        val builder = ContentProviderOperation
                .newInsert(Contract.getResourceTryInsertUri(accountId))
        val parentResourceName = responseShare.responseInfo.info.parents[0].info.resourceUri
        builder.withValue("resourceURI", parentResourceName)
        // An alias container parent is stored with the alias type; any other parent becomes a
        // plain container.
        if (ContainerHelper.isAliasContainer(parentResourceName)) {
            builder.withValue("resourceType", ResourceType.ALIASCONTAINER.getValue())
        } else {
            builder.withValue("resourceType", ResourceType.CONTAINER.getValue())
        }
        return ContentProviderOperationWrapper("INSERT parent resource $parentResourceName", builder.build())
    }

    private fun buildUpsertContainerOperation(responseShare: ResponseShareDetail): ContentProviderOperationWrapper {
        val childResourceUri = responseShare.resourceURI
        val parentResourceUri = responseShare.responseInfo.info.parents[0].info.resourceUri

        return ContentProviderOperationWrapper(
                "INSERT CHILD $childResourceUri into parent: $parentResourceUri",
                ContentProviderOperation
                        .newInsert(
                                Contract.getBaseResourceContainerUri(accountId).buildUpon().appendEncodedPath("upsert")
                                        .build())
                        .withValue("parent_id", parentResourceUri)
                        .withValue("child_id", childResourceUri)
                        .build())
    }

    private fun buildInsertResourceMetaOperation(responseShare: ResponseShareDetail): ContentProviderOperationWrapper {
        val values = ContentValues()
        // The non-null assertion relies on syncLocalDB calling this only after checking meta and
        // its thumbnail.
        values.put("thumbnailURI", responseShare.responseInfo.meta!!.thumbnailURI)
        // The meta row is keyed by the share's converted resourceURI, the same key used for the
        // share row.
        values.put("resource_id", responseShare.resourceURI)

        return ContentProviderOperationWrapper("INSERT meta for " + responseShare.resourceURI,
                ContentProviderOperation
                        .newInsert(Contract.getResourceMetaUpsertUri(accountId))
                        .withValues(values)
                        .build())
    }

    companion object {
        const val PATH = "share"
        private const val SHARES_OPERATION_QUERY_PARAMS = "?option=thumbnails"

        @JvmField
        val CREATOR = object : Parcelable.Creator<SharesOperation> {
            override fun createFromParcel(parcel: Parcel): SharesOperation {
                return SharesOperation(parcel)
            }

            override fun newArray(size: Int): Array<SharesOperation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
