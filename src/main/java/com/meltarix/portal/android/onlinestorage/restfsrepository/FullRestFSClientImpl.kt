/*
 * Implements RestFSClient for one account by building RestFS operations with the account id and
 * running them through the SmartDriveCommunicator. The perform… methods, and the plain getters and
 * setters, run on the calling thread and return the operation's result. The request… methods hand
 * the operation to runInBackground, which runs it on the io scheduler and reports through
 * EventBus. Calls that change a folder signal that folder's content URI through
 * notifyContainerChanged. Sort orders are read and written through the content resolver.
 */
package com.meltarix.portal.android.onlinestorage.restfsrepository

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context

import com.meltarix.portal.android.lib.moduleintegrator.host.Directories
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.RestFSClient
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.SortOrder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.TargetOperationConflictResolution
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ConnectedShare
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseConnectedShare
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseGeoSearchSuggestionsAggregation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponsePartialInfoCompact
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseResourceGeo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseSearch
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ShareDetail
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.event.OperationFinishedEvent
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.AbstractRestFSOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.CopyResourcesOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.CreateContainerOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.CreateShareOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.CreateSingleFileOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.DeleteResourceOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.DeleteShareOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.EmptyTrashOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.GetResourceGeoOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.GetResourceOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.GetResourceWithParentsCompoundOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.MoveResourcesOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.OverwriteFileOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.RenameResourceOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.SearchOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.SetCustomPropertiesOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.SharesOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.UpdateDescriptionOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.UpdateShareOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.SearchQueryBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline.GetGeoSearchSuggestionsAggregationOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.share.CreateConnectedShareOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.share.DeleteConnectedSharesOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.share.GetConnectedSharesOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.share.UpdateConnectedShareOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.UploadFile

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * The [RestFSClient] of a logged-in account: every call is one or more RestFS operations sent
 * through the account's communicator.
 */
class FullRestFSClientImpl(
    private val smartDriveCommunicator: SmartDriveCommunicator,
    private val accountId: AccountId
) : RestFSClient {

    /**
     * These three fields are filled by the init block, so they hold values before any method of
     * the instance can be called.
     */
    @Inject
    lateinit var context: Context

    @Inject
    lateinit var directories: Directories

    @Inject
    lateinit var resourceHelper: ResourceHelper

    /**
     * The application component writes context, directories and resourceHelper here.
     * externalFolder and trash below are getters without backing fields, so they are evaluated on
     * use and see the injected context.
     */
    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    /**
     * Falls back to the internal files directory when getExternalFilesDir returns null, as it does
     * when external storage is unavailable. It is computed on each access, so it follows changes
     * in storage state.
     */
    private val externalFolder: File
        get() = context.getExternalFilesDir(null) ?: context.filesDir

    /**
     * Read from the communicator's aliases on every access, not cached.
     */
    private val trash: String
        get() = SmartDriveCommunicator.getAliases().trash

    /**
     * A null resourceId returns null without sending any request. The eTag is passed on to the
     * compound operation, and its result is returned as it is, null included.
     */
    override fun performResourceSync(parentResourceId: String?, resourceId: String?, eTag: String?): ResponseInfo? {
        if (resourceId == null) {
            return null
        }
        val operation = GetResourceWithParentsCompoundOperation(resourceId, eTag, accountId, externalFolder, false)
        smartDriveCommunicator.performOperation(operation)
        return operation.result
    }

    /**
     * Moves the ids into the trash alias with the RENAME conflict resolution, then signals the old
     * parent, if non-null, and the trash. The signals follow performOperation, so they are sent
     * only if the move did not throw.
     */
    override fun performMoveToTrash(parentResourceId: String?, resourceIds: Array<String>) {
        smartDriveCommunicator.performOperation(
            MoveResourcesOperation(resourceIds, trash, accountId, TargetOperationConflictResolution.RENAME.value)
        )
        notifyContainerChanged(parentResourceId)
        notifyContainerChanged(trash)
    }

    /**
     * Only the trash container is signalled.
     */
    override fun performDeleteFromTrash(resourceId: String) {
        smartDriveCommunicator.performOperation(DeleteResourceOperation(resourceId, accountId))
        notifyContainerChanged(trash)
    }

    /**
     * No onSuccess is given, so no container is signalled; the outcome arrives only through
     * EventBus, as an OperationFinishedEvent or a SmartDriveException.
     */
    override fun requestEmptyTrash() {
        runInBackground(EmptyTrashOperation(accountId))
    }

    /**
     * The parent is signalled after the rename, because its listing shows the name.
     */
    override fun performRename(resourceId: String, parentResourceId: String, newName: String) {
        smartDriveCommunicator.performOperation(RenameResourceOperation(resourceId, newName, accountId))
        notifyContainerChanged(parentResourceId)
    }

    /**
     * A null description is passed on to the operation as it is; no container is signalled.
     */
    override fun performUpdateDescription(resourceId: String, newDescription: String?) {
        smartDriveCommunicator.performOperation(UpdateDescriptionOperation(resourceId, newDescription, accountId))
    }

    /**
     * A missing result becomes an empty ResponseResourceGeo, so the caller always gets an object.
     */
    override fun performGetResourceGeo(resourceId: String): ResponseResourceGeo {
        val operation = GetResourceGeoOperation(resourceId, accountId)
        smartDriveCommunicator.performOperation(operation)
        return operation.result ?: ResponseResourceGeo()
    }

    /**
     * The parent is signalled before the result is read. The signal is sent even when the result
     * is null and an empty map is returned.
     */
    override fun createContainer(parentResourceId: String, folderName: String): Map<String, ResponsePartialInfoCompact> {
        val operation = CreateContainerOperation(parentResourceId, folderName, accountId)
        smartDriveCommunicator.performOperation(operation)
        notifyContainerChanged(parentResourceId)
        return operation.result ?: emptyMap()
    }

    /**
     * Source and target are signalled only after the move finishes without error; a null source or
     * target is skipped by notifyContainerChanged.
     */
    override fun requestMove(
        sourceParentResourceId: String?, resourceIds: Array<String>, targetResourceId: String?,
        conflictResolution: TargetOperationConflictResolution
    ) {
        runInBackground(MoveResourcesOperation(resourceIds, targetResourceId, accountId, conflictResolution.value)) {
            notifyContainerChanged(sourceParentResourceId)
            notifyContainerChanged(targetResourceId)
        }
    }

    /**
     * Only the target is signalled.
     */
    override fun requestCopy(resourceIds: Array<String>, targetResourceId: String?, conflictResolution: TargetOperationConflictResolution) {
        runInBackground(CopyResourcesOperation(resourceIds, targetResourceId, accountId, conflictResolution.value)) {
            notifyContainerChanged(targetResourceId)
        }
    }

    /**
     * Reads the share through a plain resource fetch without an eTag. The first entry of the share
     * list becomes a ShareDetail, and a null at any step of result.share.share gives null.
     */
    override fun performGetShare(resourceId: String): ShareDetail? {
        val operation = GetResourceOperation(resourceId, null, accountId, externalFolder)
        smartDriveCommunicator.performOperation(operation)
        return operation.result?.share?.share?.firstOrNull()?.let { ShareDetail.from(resourceId, it) }
    }

    /**
     * The parent is signalled after the share is created; a null result gives null.
     */
    override fun performCreateShare(resourceId: String, parentResourceId: String, name: String): ShareDetail? {
        val operation = CreateShareOperation(resourceId, accountId)
        smartDriveCommunicator.performOperation(operation)
        notifyContainerChanged(parentResourceId)
        return operation.result?.let { ShareDetail.from(resourceId, it) }
    }

    /**
     * The parent is signalled only when non-null.
     */
    override fun performDeleteShare(resourceId: String, parentResourceId: String?) {
        smartDriveCommunicator.performOperation(DeleteShareOperation(resourceId, accountId))
        notifyContainerChanged(parentResourceId)
    }

    /**
     * Sends the given ShareDetail as it is; nothing is signalled or returned.
     */
    override fun performUpdateShare(shareDetail: ShareDetail) {
        smartDriveCommunicator.performOperation(UpdateShareOperation(accountId, shareDetail))
    }

    /**
     * Runs the shares operation for the account; its result is not read here.
     */
    override fun performSyncShares() {
        smartDriveCommunicator.performOperation(SharesOperation(accountId))
    }

    /**
     * One DeleteShareOperation per id, all in a single background run, in list order. If one
     * fails, the rest are not sent and no parent is signalled; the shares deleted before the
     * failure stay deleted.
     */
    override fun requestDeleteShares(resourceIds: List<String>, parentResourceIds: Set<String>) {
        runInBackground(resourceIds.map { DeleteShareOperation(it, accountId) }) {
            parentResourceIds.forEach { notifyContainerChanged(it) }
        }
    }

    /**
     * A missing result gives an empty list.
     */
    override fun performGetConnectedShares(): List<ResponseConnectedShare> {
        val operation = GetConnectedSharesOperation(accountId)
        smartDriveCommunicator.performOperation(operation)
        return operation.result ?: emptyList()
    }

    /**
     * The connected-share calls send their argument and return nothing; no container is signalled.
     */
    override fun performCreateConnectedShare(connectedShare: ConnectedShare) {
        smartDriveCommunicator.performOperation(CreateConnectedShareOperation(accountId, connectedShare))
    }

    override fun performUpdateConnectedShare(connectedShare: ConnectedShare) {
        smartDriveCommunicator.performOperation(UpdateConnectedShareOperation(accountId, connectedShare))
    }

    override fun performDeleteConnectedShares(shareHash: String) {
        smartDriveCommunicator.performOperation(DeleteConnectedSharesOperation(accountId, shareHash))
    }

    /**
     * Unlike most getters here, a missing result throws SmartDriveException instead of returning
     * an empty value.
     */
    override fun getGeoSearchSuggestions(query: String): ResponseGeoSearchSuggestionsAggregation {
        val operation = GetGeoSearchSuggestionsAggregationOperation(accountId, query)
        smartDriveCommunicator.performOperation(operation)
        return operation.result ?: throw SmartDriveException(ErrorType.NETWORK_RESPONSE_UNKNOWN_ERROR, "No geo suggestions")
    }

    /**
     * Contract.initBaseUris runs before Contract's URIs are used, both here and in storeSortOrder.
     * The row is found where resourceURI equals resourceId. No row, a null cursor, or a value that
     * SortOrder.fromString maps to null all give DEFAULT_SORT_ORDER.
     */
    override fun getCurrentSortOrder(resourceId: String): SortOrder {
        Contract.initBaseUris(context)
        val stored = context.contentResolver.query(
            Contract.getBaseResourceUri(accountId), arrayOf(COLUMN_SORT_ORDER), "resourceURI = ?", arrayOf(resourceId), null
        )?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
        return SortOrder.fromString(stored) ?: SortOrder.DEFAULT_SORT_ORDER
    }

    /**
     * Writes through a row URI built by appending resourceId to the base resource URI, unlike the
     * lookup above, which filters on resourceURI. appendEncodedPath adds the id without encoding
     * it.
     */
    override fun storeSortOrder(resourceId: String, sortOrder: SortOrder) {
        Contract.initBaseUris(context)
        val values = ContentValues()
        values.put(COLUMN_SORT_ORDER, sortOrder.value)
        context.contentResolver.update(
            Contract.getBaseResourceUri(accountId).buildUpon().appendEncodedPath(resourceId).build(), values, null, null
        )
    }

    /**
     * True when the search under resourceId for a cdash property equal to cDash64 returns any hit;
     * the full result list is fetched either way.
     */
    override fun isFileInDirectory(resourceId: String, cDash64: String): Boolean {
        val query = SearchQueryBuilder.and(
            SearchQueryBuilder.ancestor(resourceId, false),
            SearchQueryBuilder.exact(NAMESPACE_FS, PROPERTY_CDASH, cDash64)
        )
        return search(query).isNotEmpty()
    }

    /**
     * The search starts at the root alias and matches on the index property of the client
     * namespace rather than on a name.
     */
    override fun searchForRootBackupFolder(): List<ResponseSearch> {
        val query = SearchQueryBuilder.and(
            SearchQueryBuilder.ancestor(SmartDriveCommunicator.getAliases().root, true),
            SearchQueryBuilder.like(NAMESPACE_CLIENT, PROPERTY_INDEX, "")
        )
        return search(query)
    }

    /**
     * folderName is used in a like condition, not an exact one, so the list can hold more than one
     * folder.
     */
    override fun searchForBackupFolders(rootFolderResourceId: String, folderName: String): List<ResponseSearch> {
        val query = SearchQueryBuilder.and(
            SearchQueryBuilder.ancestor(rootFolderResourceId, true),
            SearchQueryBuilder.like(NAMESPACE_FS, PROPERTY_NAME, folderName)
        )
        return search(query)
    }

    /**
     * Sends the index for the resource; nothing is signalled.
     */
    override fun setCustomProperties(resourceId: String, index: Int) {
        smartDriveCommunicator.performOperation(SetCustomPropertiesOperation(resourceId, index, accountId))
    }

    /**
     * checkNotNull throws IllegalStateException before any request when parentResourceId is null.
     * After the request, a conflict throws NETWORK_RESPONSE_CONFLICT, and a missing upload
     * resource or URI throws GENERAL_DATA_INCONSISTENT. A returned string is therefore always a
     * non-null upload URI.
     */
    override fun performCreateUploadUriForFile(
        parentResourceId: String?, fileToUpload: UploadFile, isChunkUpload: Boolean, isAutomaticTransfer: Boolean
    ): String {
        val operation = CreateSingleFileOperation(
            checkNotNull(parentResourceId) { "No folder to upload into" }, fileToUpload.displayedName, fileToUpload.length(),
            false, isChunkUpload, isAutomaticTransfer, accountId
        )
        smartDriveCommunicator.performOperation(operation)
        // The conflict is checked first, so a conflicted operation throws the conflict error even
        // if it also carries an upload URI.
        if (operation.isConflicted) {
            throw SmartDriveException(ErrorType.NETWORK_RESPONSE_CONFLICT, "${fileToUpload.displayedName} exists")
        }
        return operation.uploadResource?.uploadUri
            ?: throw SmartDriveException(ErrorType.GENERAL_DATA_INCONSISTENT, "No upload url for ${fileToUpload.displayedName}")
    }

    /**
     * resourceId goes to the operation even when null. There is no conflict check here, and only a
     * missing upload URI throws.
     */
    override fun performCreateUploadUriToOverwriteResource(
        resourceId: String?, fileSize: Long, isChunkUpload: Boolean, isAutomaticTransfer: Boolean
    ): String {
        val operation = OverwriteFileOperation(resourceId, fileSize, isChunkUpload, accountId, isAutomaticTransfer)
        smartDriveCommunicator.performOperation(operation)
        return operation.result?.uploadURI
            ?: throw SmartDriveException(ErrorType.GENERAL_DATA_INCONSISTENT, "No upload url for $resourceId")
    }

    /**
     * All three search methods end here; a null result becomes an empty list, the same as a search
     * without hits.
     */
    private fun search(query: SearchQueryBuilder.Query): List<ResponseSearch> {
        val operation = SearchOperation(accountId, query)
        smartDriveCommunicator.performOperation(operation)
        return operation.result ?: emptyList()
    }

    /**
     * Null ids are ignored, so callers can pass optional parents straight in.
     */
    private fun notifyContainerChanged(containerId: String?) {
        if (containerId != null) {
            context.contentResolver.notifyChange(Contract.getContainerUri(accountId, containerId), null)
        }
    }

    /**
     * Wraps a single operation in a list, so both request paths share one implementation.
     */
    private fun runInBackground(operation: AbstractRestFSOperation<*>, onSuccess: () -> Unit = {}) {
        runInBackground(listOf(operation), onSuccess)
    }

    /**
     * Sends the operations one after the other on the io scheduler; each finished one is posted as
     * an OperationFinishedEvent, a failure as the SmartDriveException.
     */
    @SuppressLint("CheckResult")
    private fun runInBackground(operations: List<AbstractRestFSOperation<*>>, onSuccess: () -> Unit) {
        // Operations run in list order, and each event is posted right after its own operation.
        // Listeners therefore see every operation that finished, even when a later one fails.
        Completable.fromAction {
            for (operation in operations) {
                smartDriveCommunicator.performOperation(operation)
                EventBus.getDefault().post(OperationFinishedEvent(operation))
            }
            // onSuccess runs on the io thread after the last operation, so its notifyChange calls
            // come from there too.
            onSuccess()
        }
            .subscribeOn(Schedulers.io())
            .subscribe({ Timber.v("Background operations done") }) { error ->
                Timber.e(error, "Background operation failed")
                // A SmartDriveException is posted as it is; any other error is wrapped with the
                // ErrorType that fromThrowable picks. EventBus subscribers therefore get a
                // SmartDriveException from this path in every case.
                EventBus.getDefault().post(
                    error as? SmartDriveException ?: SmartDriveException(ErrorType.fromThrowable(error), error)
                )
            }
    }

    /**
     * Names shared by the content resolver calls and the search queries above.
     */
    companion object {
        /**
         * Column of the resource table that getCurrentSortOrder reads and storeSortOrder writes.
         */
        private const val COLUMN_SORT_ORDER = "sort_order"
        /**
         * Namespaces and properties used by the search conditions in isFileInDirectory and the
         * backup folder searches.
         */
        private const val NAMESPACE_FS = "ui:fs"
        private const val NAMESPACE_CLIENT = "ui:client"
        private const val PROPERTY_NAME = "name"
        private const val PROPERTY_CDASH = "cdash"
        private const val PROPERTY_INDEX = "index"
    }
}
