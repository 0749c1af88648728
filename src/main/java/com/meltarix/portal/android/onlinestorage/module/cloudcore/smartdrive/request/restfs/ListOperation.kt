/*
 * Lists one storage resource on the RestFS server with a bodiless GET and mirrors the result into
 * the account's content-provider tables. Before the request, onPrepare may fill oldETag from the
 * stored headerETag, and parseResponse records the body's metaETag. syncLocalDB then builds an
 * ordered batch of wrapped operations: the root row, its parent link, EXIF data, metadata, share,
 * the etag update and, through ListOperationDiffTool callbacks, the child changes. It runs the
 * batch in one execute call and afterwards refreshes synced status. metaETag is shared state, so
 * parseResponse has to run before syncLocalDB or rollbackSync for them to see it.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable

import com.meltarix.portal.android.lib.string.StringUtils
import com.meltarix.portal.android.lib.util.Io
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.ETagResolution
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.EmptyBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ContainerHelper
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ContentProviderOperationWrapper
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper

import java.io.File
import java.io.IOException
import java.util.LinkedList

import kotlin.jvm.JvmField

import okhttp3.Response

import timber.log.Timber

/**
 * Open so subclasses can override expectingChildNodes; returning false there skips the mount
 * filtering, the child diff, the synced-status updates and the rollback work.
 */
open class ListOperation : AbstractResourceOperation<ResponseInfo> {
    /**
     * Set by the second constructor and carried through parcels as its absolute path.
     */
    private val externalFolder: File
    /**
     * Parceled by ordinal, so reordering the ETagResolution constants changes what an already
     * written parcel restores to.
     */
    private val eTagResolution: ETagResolution

    /**
     * Null until parseResponse runs, which then stores the body's metaETag or an empty string;
     * syncLocalDB and rollbackSync read it.
     */
    private var metaETag: String? = null

    /**
     * Shared by the root insert and by every child insert made in the diff callbacks.
     */
    internal val resourceInsertHelper = ResourceInsertHelper()

    /**
     * Reads after the superclass in exactly the order writeToParcel writes: metaETag, then the
     * folder path, then the resolution ordinal.
     */
    constructor(parcel: Parcel) : super(parcel) {
        metaETag = parcel.readString()
        externalFolder = File(parcel.readString())
        eTagResolution = ETagResolution.values()[parcel.readInt()]
    }

    /**
     * Passes PATH and GET to the superclass. syncMeta and syncShare later check ENABLE_METADATA
     * and ENABLE_SHARES to decide whether a missing block in the response means a delete.
     */
    constructor(
            resourceId: String,
            eTag: String?,
            eTagResolution: ETagResolution,
            accountId: AccountId,
            externalFolder: File
    ) : super(PATH, AbstractRestFSOperation.Method.GET, eTag, accountId, resourceId) {
        addOption(AbstractResourceOperation.OPTION.QUERY_OFFSET)
        addOption(AbstractResourceOperation.OPTION.QUERY_MAX)
        addOption(AbstractResourceOperation.OPTION.ENABLE_SHARES)
        addOption(AbstractResourceOperation.OPTION.ENABLE_THUMBNAIL)
        addOption(AbstractResourceOperation.OPTION.ENABLE_METADATA)
        addOption(AbstractResourceOperation.OPTION.FIELDS_FILTER)
        addOption(AbstractResourceOperation.OPTION.ENABLE_PROPERTIES)
        this.externalFolder = externalFolder
        this.eTagResolution = eTagResolution
    }

    /**
     * Field order here must match the parcel constructor; a mismatch would read the path string as
     * the etag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(metaETag)
        out.writeString(externalFolder.absolutePath)
        out.writeInt(eTagResolution.ordinal)
    }

    /**
     * Rewrites resourceUri in place through convertToResourceId, recursing into every child and
     * parent, so the whole returned tree holds internal ids before syncLocalDB uses them. A null
     * node is skipped.
     */
    override fun convertURLsToInternalIds(responseWithRelativePaths: ResponseInfo?) {
            if (responseWithRelativePaths != null) {
                responseWithRelativePaths.info.resourceUri =
                        convertToResourceId(responseWithRelativePaths.info.resourceUri)

                if (responseWithRelativePaths.hasChildren()) {
                    for (child in responseWithRelativePaths.info.children) {
                        convertURLsToInternalIds(child)
                    }
                }

                if (responseWithRelativePaths.hasParent()) {
                    for (parent in responseWithRelativePaths.info.parents) {
                        convertURLsToInternalIds(parent)
                    }
                }
            }
    }

    /**
     * The list request is a GET, so it sends an empty body.
     */
    override fun builder(): EmptyBodyBuilder = EmptyBodyBuilder()

    /**
     * Acts only under ETAG_FROM_DB_AS_FALLBACK with an empty oldETag. If no row matches, oldETag
     * becomes null. Other resolutions leave any oldETag as given.
     */
    override fun onPrepare(context: Context) {
        if (ETagResolution.ETAG_FROM_DB_AS_FALLBACK == eTagResolution && StringUtils.isEmpty(oldETag)) {
            val etag = getETagOfCurrentResource(context)
            oldETag = etag
        }
    }

    /**
     * initBaseUris runs before getBaseResourceUri is read. The query selects headerETag of the row
     * whose resourceURI equals this operation's resourceId.
     */
    private fun getETagOfCurrentResource(context: Context): String? {
        Contract.initBaseUris(context)
        val baseUri = Contract.getBaseResourceUri(accountId)

        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(baseUri,
                    arrayOf("headerETag"),
                    "resourceURI = ?",
                    arrayOf(resourceId), null)
            // Only the first row counts; a null cursor or an empty result gives null. The finally
            // block closes the cursor even if the query or the read throws.
            if (cursor != null && cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex("headerETag"))
            } else {
                null
            }
        } finally {
            Io.closeQuietly(cursor)
        }
    }

    @Throws(IOException::class)
    override fun parseResponse(response: Response): ResponseInfo? {
        //super implementation parses response
        val parsedResponse = super.parseResponse(response)

        // Example: a parsed response whose info has a null metaETag sets metaETag to "", and so
        // does a null parsed response. It is never left null once this runs.
        metaETag = if (parsedResponse != null)
            parsedResponse.info?.metaETag ?: ""
        else
            ""

        return parsedResponse
    }

    /**
     * The order of operations added to the list is the order they are executed in one batch.
     * Synced-status work happens after that batch, so it sees the new rows and etags.
     */
    @Throws(LocalDataSyncFailedException::class)
    override fun syncLocalDB(context: Context, responseInfo: ResponseInfo?, headers: Map<String, String>) {

        // A null response writes nothing and leaves synced status untouched.
        if (responseInfo == null) {
            Timber.w("ListOperation has received empty response")
            return
        }

        val contentResolver = context.contentResolver
        val contentProviderOperations = LinkedList<ContentProviderOperationWrapper>()

        // Runs before the root insert and the diff, so mount children of the root never reach
        // ListOperationDiffTool, the insert operations or the synced-status loops below.
        removeMountResourcesFromRoot(responseInfo)

        // insert root directory
        contentProviderOperations.add(resourceInsertHelper.buildInsertResourceOperation(orm, accountId, responseInfo, true))

        // Null when the response lists no parent; then no parent row or parent link is written.
        val parentOfTheResourceFromResponse = getParentResourceIdOfTheResourceFromResponse(responseInfo)
        if (parentOfTheResourceFromResponse != null) {
            // The parent row is inserted through the try-insert URI with only its id and CONTAINER
            // type. The next two operations link the parent to the requested resourceId and to the
            // resourceUri the response reports.
            contentProviderOperations.add(buildInsertParentResourceOperation(parentOfTheResourceFromResponse))
            contentProviderOperations.add(buildUpsertContainerOperation(parentOfTheResourceFromResponse, resourceId))
            contentProviderOperations.add(buildUpsertChildOperation(parentOfTheResourceFromResponse, responseInfo))
        }

        // insert root directory exif data
        contentProviderOperations.addAll(buildUpsertExifData(responseInfo))

        //insert root dir metadata into db
        contentProviderOperations.addAll(syncMeta(responseInfo))

        //insert root dir share
        contentProviderOperations.addAll(syncShare(responseInfo))

        //set new etag
        contentProviderOperations.add(buildUpdateEtagOperation(resourceId, metaETag, headerETag))

        // Child rows are only diffed when the subclass expects child nodes.
        if (expectingChildNodes()) {
            contentProviderOperations.addAll(createDiff(contentResolver, resourceId, responseInfo))
        }

        // Everything above is committed here. createDiff only collected operations and wrote
        // nothing itself.
        execute(contentResolver, contentProviderOperations)

        if (expectingChildNodes()) {
            // Marks this folder's synced status against the metaETag taken from the response.
            ResourceHelper.updateSyncedStatusByEtag(contentResolver, resourceId, metaETag, accountId)

            if (responseInfo.hasChildren()) {

                val children = responseInfo.info.children

                // Files whose stored metaETag differs from the one just listed lose their synced
                // status.
                removeLocallyStoredFilesIfOutOfSync(contentResolver, children)

                // Only container children get their synced status recomputed, each against its own
                // metaETag.
                for (ri in responseInfo.info.children) {
                    if (ri.info.isContainer()) {
                        ResourceHelper.updateSyncedStatusByEtag(
                                contentResolver,
                                ri.info.resourceUri,
                                ri.info.metaETag,
                                accountId
                        )
                    }
                }
            }
        }
    }

    /**
     * Takes the parent resource id from the first entry of the parents listed in the response.
     *
     * @param responseInfo - resource or folder response info
     * @return - parent resource id, or null if the response lists no parent
     */
    private fun getParentResourceIdOfTheResourceFromResponse(responseInfo: ResponseInfo?): String? {
        return if (responseInfo != null &&
                responseInfo.info != null &&
                responseInfo.info.parents != null) {
                    responseInfo.info.parents?.getOrNull(0)?.info?.resourceUri
        } else {
            null
        }
    }

    /**
     * Create Diff looks for any changes in Folder structure and derives upcoming inserts deletes and updates
     */
    private fun createDiff(
            contentResolver: ContentResolver,
            resourceId: String,
            responseInfo: ResponseInfo
    ): Collection<ContentProviderOperationWrapper> {

        // Filled only from the callbacks below. Their order inside the list is the order of the
        // callback calls.
        val operationBucket = ArrayList<ContentProviderOperationWrapper>()

        val listOperationDiffTool = ListOperationDiffTool(object : ListOperationDiffTool.DiffCallback {

            /**
             * Called for an Item which has to be inserted into the DB
             */
            override fun onItemInserted(resId: String, position: Int) {
                // position indexes the response's children after mount removal, the same list
                // findDiff receives.
                val childResponseInfo =  responseInfo.info.children[position]

                operationBucket.add(resourceInsertHelper.buildInsertResourceOperation(orm, accountId, childResponseInfo, false))

                // insert child exif data
                operationBucket.addAll(buildUpsertExifData(childResponseInfo))

                // insert child into the current directory
                operationBucket.add(buildUpsertChildOperation(resourceId, childResponseInfo))

                // A new child without metadata gets no delete operation here, unlike in syncMeta.
                if (childResponseInfo.meta != null) {
                    operationBucket.add(buildInsertMetadataOperation(childResponseInfo))
                }

                operationBucket.addAll(syncShare(childResponseInfo))
            }

            /**
             * Called for an Item which has to be deleted from DB
             */
            override fun onItemRemoved(resId: String) {
                // Removal only deletes container links for the child. It does not delete the
                // resource row itself.
                operationBucket.addAll(syncDeleteChild(resId))
            }

            /**
             * Called for an Item which has to be modified in DB
             */
            override fun onItemModified(resId: String, position: Int) {
                // Delete comes before insert on purpose: the delete matches every link with this
                // child_id, so running it after the upsert would remove the fresh link too.
                onItemRemoved(resId)
                onItemInserted(resId, position)
            }

            // Only the metadata is rewritten; the resource row and its container link are left as
            // they are.
            override fun onResourceMetaModified(resId: String, position: Int) {
                val childResponseInfo = responseInfo.info.children[position]
                val metaOperations = syncMeta(childResponseInfo)
                operationBucket.addAll(metaOperations)
            }

            override fun onResourceShareModified(resId: String, position: Int) {
                val childResponseInfo = responseInfo.info.children[position]
                val shareOperations = syncShare(childResponseInfo)
                operationBucket.addAll(shareOperations)
            }
        })

        // The bucket is returned right after findDiff, so it holds only operations from callbacks
        // made during that call.
        listOperationDiffTool.findDiff(contentResolver, resourceId, accountId, responseInfo)

        return operationBucket
    }

    /**
     * Allows us to remove local sync status if local files are present, but out of sync
     * @param contentResolver
     * @param children
     */
    private fun removeLocallyStoredFilesIfOutOfSync(
            contentResolver: ContentResolver,
            children: List<ResponseInfo>
    ) {

        // Only non-container children are checked. A file child with a null metaETag makes the !!
        // throw a NullPointerException.
        val etags = HashMap<String, String>(children.size)
        for (ri in children) {
            if (!ri.info.isContainer()) {
                etags[ri.info.resourceUri] = ri.info.metaETag!!
            }
        }

        // Queries only the file ids collected above and returns true for each row it visits.
        ResourceHelper.queryResourcesSafe(contentResolver, etags.keys, accountId) { cursor ->
            val syncedState = cursor.getString(cursor.getColumnIndex("synced_etag"))
            val currentEtag = cursor.getString(cursor.getColumnIndex("metaETag"))
            val resourceURI = cursor.getString(cursor.getColumnIndex("resourceURI"))

            val expectedETag = etags[resourceURI]
            // Rows lacking synced_etag or metaETag are skipped. Example: a stored metaETag "a"
            // against "b" in the response removes the synced status, while equal values keep it.
            if (syncedState != null && currentEtag != null) {
                if (currentEtag != expectedETag) {
                    //ETag values don't match, therefore resource is out of sync
                    ResourceHelper.removeResourceSyncedStatus(contentResolver, resourceURI, accountId)
                }
            }
            true
        }
    }

    /**
     * This creates a sync operations only, the commit has to be done by the invoking method
     */
    internal fun syncMeta(child: ResponseInfo): List<ContentProviderOperationWrapper> {

        val contentProviderOperations = ArrayList<ContentProviderOperationWrapper>()

        // A missing meta block deletes the stored metadata only when metadata was requested and
        // the item is not a container, so containers keep any stored entry.
        if (child.meta == null) {
            if (hasOption(OPTION.ENABLE_METADATA) && !child.info.isContainer()) {
                Timber.v("Metadata requested but none recieved. Will delete local entry in DB")
                contentProviderOperations.add(buildDeleteMetaInfoOperation(child))
            }
        } else {
            contentProviderOperations.add(buildInsertMetadataOperation(child))
        }
        return contentProviderOperations
    }

    internal fun buildInsertMetadataOperation(res: ResponseInfo): ContentProviderOperationWrapper {

        val resourceId = res.info.resourceUri

        // Requires non-null meta; the !! throws otherwise. If orm cannot map the meta, an
        // IllegalArgumentException names the response.
        val values: ContentValues = orm.toContentValues(res.meta!!) ?: throw IllegalArgumentException("Could not create values for $res")

        // resource_id is set after mapping, so it overrides any value orm put under that key.
        values.put("resource_id", resourceId)
        val insert = ContentProviderOperation.newInsert(Contract.getResourceMetaUpsertUri(accountId)).withValues(values).build()
        return ContentProviderOperationWrapper("INSERT meta for $resourceId", insert)

    }

    /**
     * This creates a sync operations only, the commit has to be done by the invoking method
     */
    internal fun syncShare(child: ResponseInfo): List<ContentProviderOperationWrapper> {
        val contentProviderOperations = ArrayList<ContentProviderOperationWrapper>()

        // When shares were requested and none came back, any stored share for the resource is
        // deleted. When shares were not requested, the stored share is left alone.
        if (child.share == null) {
            if (hasOption(OPTION.ENABLE_SHARES)) {
                //no share anymore -> delete share that might be in the db
                contentProviderOperations.add(buildDeleteShareOperation(child.info.resourceUri))
            }
        } else {
            //insert share of current resource
            contentProviderOperations.addAll(buildUpsertShareOperation(child))
        }

        return contentProviderOperations
    }

    /**
     * This creates a content provider operation to delete the resource meta info that is in the db
     */
    private fun buildDeleteMetaInfoOperation(parent: ResponseInfo): ContentProviderOperationWrapper {
        // Deletes every metadata row whose resource_id matches the resource.
        val delete = ContentProviderOperation.newDelete(Contract.getBaseResourceMetaUri(accountId))
                .withSelection("resource_id = ?", arrayOf(parent.info.resourceUri))
                .build()

        return ContentProviderOperationWrapper("DELETE META: ${parent.info.resourceUri}", delete, 0, Int.MAX_VALUE)
    }

    /**
     * This creates a content provider operation to delete the share info that is in the db
     *
     * @param resourceId
     */
    private fun buildDeleteShareOperation(resourceId: String): ContentProviderOperationWrapper {
        // Deletes every share row whose resource_id matches the given id.
        val delete = ContentProviderOperation.newDelete(Contract.getBaseResourceShareUri(accountId))
                .withSelection("resource_id = ?", arrayOf(resourceId))
                .build()

        return ContentProviderOperationWrapper("DELETE SHARE: $resourceId", delete, 0, Int.MAX_VALUE)
    }

    /**
     *
     * @param child
     */
    internal fun buildUpsertExifData(child: ResponseInfo): List<ContentProviderOperationWrapper> {
        val contentProviderOperations = ArrayList<ContentProviderOperationWrapper>()
        // Raw EXIF and the filtered documented data are both written, each entry as its own
        // upsert, so a resource can get rows from both sources.
        if (child.exifData != null) {
            contentProviderOperations.addAll(buildUpsertExifOperation(child.info.resourceUri, child.exifData!!))
        }

        val documentedExifData = child.documentedData
        if (documentedExifData != null) {
            val parsedDocumentData = parseDocumentedData(documentedExifData)
            contentProviderOperations.addAll(buildUpsertExifOperation(child.info.resourceUri, parsedDocumentData))
        }

        return contentProviderOperations
    }

    /**
     * This creates a sync operations only, the commit has to be done by the invoking method
     */
    private fun buildUpsertShareOperation(res: ResponseInfo): List<ContentProviderOperationWrapper> {
        val contentProviderOperations = ArrayList<ContentProviderOperationWrapper>()

        // True only for a non-empty share list. Only its first element is stored; later entries
        // are ignored.
        val hasShare = res.share != null && res.share!!.share != null && !res.share!!.share!!.isEmpty()

        if (hasShare) {
            contentProviderOperations.add(SharesHelper.buildInsertShareOperation(accountId, res.info.resourceUri, res.share!!.share!![0]))
        }
        return contentProviderOperations
    }

    /**
     *
     * @param parentResourceId
     */
    private fun buildInsertParentResourceOperation(parentResourceId: String): ContentProviderOperationWrapper {
        // Holds only the id and CONTAINER type, so the parent link has a row to refer to before
        // the parent itself is listed.
        return ContentProviderOperationWrapper("INSERT parent resource $parentResourceId",
                ContentProviderOperation.newInsert(
                        Contract.getResourceTryInsertUri(accountId))
                        .withValue("resourceURI", parentResourceId)
                        .withValue("resourceType", ResourceType.CONTAINER.value)
                        .build()
        )
    }

    /**
     * Removes mount resources from the children of the root resource.
     * This modifies the original response.
     */
    private fun removeMountResourcesFromRoot(responseInfo: ResponseInfo) {
        // Acts only on a listing of the root. The iterator removes entries from the response's
        // child list in place, so every later step sees the filtered list.
        if (expectingChildNodes() && ContainerHelper.isRoot(responseInfo.info.resourceUri)) {
            val iterator = responseInfo.info.children.iterator()
            while (iterator.hasNext()) {
                if (ContainerHelper.isMount(iterator.next().info.resourceUri)) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * This creates a sync operations only, the commit has to be done by the invoking method
     */
    protected fun syncDeleteChild(resourceId: String): Array<ContentProviderOperationWrapper> {
        // Protected so subclasses can reuse it; currently a single delete operation.
        return arrayOf(
                buildDeleteChildOperation(resourceId)
        )
    }

    private fun buildDeleteChildOperation(childId: String): ContentProviderOperationWrapper {
        // The selection matches on child_id alone, so every container row naming this child is
        // deleted, whatever its parent_id.
        val delete = ContentProviderOperation.newDelete(
                Contract.getBaseResourceContainerUri(accountId))
                .withSelection("child_id = ?", arrayOf(childId))
                .build()
        return ContentProviderOperationWrapper("DELETE item with resourceId $childId", delete, 0, Int.MAX_VALUE)
    }

    /**
     * Returns a ContentProviderOperation to set the etags of the resource DB table. The operation is not yet committed
     */
    private fun buildUpdateEtagOperation(
            resourceId: String,
            metaETag: String?,
            headerETag: String?
    ): ContentProviderOperationWrapper {

        // resourceId is appended as an already encoded path segment. The update writes metaETag
        // and the superclass's headerETag in one step.
        val update = ContentProviderOperation.newUpdate(
                Contract.getBaseResourceUri(accountId).buildUpon()
                        .appendEncodedPath(resourceId)
                        .build())
                .withValue("metaETag", metaETag)
                .withValue("headerETag", headerETag)
                .build()

        return ContentProviderOperationWrapper("UPDATE $resourceId metaETag:$metaETag", update, 0, 1)
    }

    /**
     *
     * @param parentResourceId
     * @param child
     */
    protected fun buildUpsertChildOperation(parentResourceId: String, child: ResponseInfo): ContentProviderOperationWrapper {
        // Uses the id carried in the response, not this operation's resourceId.
        val resourceId = child.info.resourceUri
        return buildUpsertContainerOperation(parentResourceId, resourceId)
    }

    /**
     *
     * @param parentResourceId
     * @param resourceId
     */
    private fun buildUpsertContainerOperation(parentResourceId: String, resourceId: String): ContentProviderOperationWrapper {

        // Inserts through the container table's upsert path, so a parent and child pair that
        // already exists is not rejected.
        val builder = ContentProviderOperation.newInsert(Contract.getBaseResourceContainerUri(accountId).buildUpon().appendEncodedPath("upsert").build())
                .withValue("parent_id", parentResourceId)
                .withValue("child_id", resourceId)

        return ContentProviderOperationWrapper("INSERT CHILD $resourceId into parent: $parentResourceId", builder.build())
    }

    /**
     * Keeps only the four documented keys and copies their values unchanged. Example: {height=10,
     * foo=x} becomes {height=10}. The keys later go into exif_tag_hex as they are.
     */
    private fun parseDocumentedData(documentedData: Map<String, String>): Map<String, String> {
        val exifMap = HashMap<String, String>()

        if (documentedData.containsKey(DOCUMENTED_HEIGHT_TAG)) {
            exifMap[DOCUMENTED_HEIGHT_TAG] = documentedData[DOCUMENTED_HEIGHT_TAG]!!
        }
        if (documentedData.containsKey(DOCUMENTED_WIDTH_TAG)) {
            exifMap[DOCUMENTED_WIDTH_TAG] = documentedData[DOCUMENTED_WIDTH_TAG]!!
        }

        if (documentedData.containsKey(DOCUMENTED_LAT_TAG)) {
            exifMap[DOCUMENTED_LAT_TAG] = documentedData[DOCUMENTED_LAT_TAG]!!
        }

        if (documentedData.containsKey(DOCUMENTED_LONG_TAG)) {
            exifMap[DOCUMENTED_LONG_TAG] = documentedData[DOCUMENTED_LONG_TAG]!!
        }

        return exifMap
    }

    /**
     * This creates a sync operations only, the commit has to be done by the invoking method
     */
    private fun buildUpsertExifOperation(
        resourceId: String,
        exifMap: Map<String, String>
    ): List<ContentProviderOperationWrapper> {
        // One insert per map entry, in the map's iteration order; an empty map gives no
        // operations.
        val contentProviderOperations = ArrayList<ContentProviderOperationWrapper>(exifMap.size)
        val keySet = exifMap.entries
        for ((tag, value) in keySet) {
            val op = ContentProviderOperation.newInsert(Contract.getResourceExifUpsertUri(accountId))
                    .withValue("resource_id", resourceId)
                    .withValue("exif_tag_hex", tag)
                    .withValue("exif_value", value)
                    .build()
            contentProviderOperations.add(ContentProviderOperationWrapper("INSERT EXIF for $resourceId->$value", op))
        }

        return contentProviderOperations
    }

    /**
     * Recomputes this folder's synced status from its contents. It uses metaETag, which is still
     * null if parseResponse never ran.
     */
    override fun rollbackSync(context: Context) {
        if (expectingChildNodes()) {
            ResourceHelper.updateSyncedStatusByContents(context.contentResolver, resourceId, metaETag, accountId)
        }
    }

    /**
     * The base listing always expects children.
     */
    protected open fun expectingChildNodes(): Boolean {
        return true
    }

    companion object {

        /**
         * Passed to the superclass constructor as the request path.
         */
        const val PATH = "__RESID__"

        /**
         * Keys looked up in documented data; they also become the stored EXIF tag names.
         */
        const val DOCUMENTED_HEIGHT_TAG = "height"
        const val DOCUMENTED_WIDTH_TAG = "width"
        const val DOCUMENTED_LAT_TAG = "latitude"
        const val DOCUMENTED_LONG_TAG = "longitude"

        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable creator. Each object is rebuilt through the parcel constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ListOperation> = object : Parcelable.Creator<ListOperation> {
            override fun createFromParcel(parcel: Parcel): ListOperation = ListOperation(parcel)
            override fun newArray(size: Int): Array<ListOperation?> = arrayOfNulls(size)
        }
    }
}
