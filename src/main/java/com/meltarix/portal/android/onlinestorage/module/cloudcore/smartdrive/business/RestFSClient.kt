/*
 * Declares the cloud operations of one account, grouped by what they touch: resource sync and
 * trash, rename and description, folder creation, move and copy, shares and connected shares,
 * search, per-folder sort order, and uploads. An upload takes two steps. A perform...UploadUri
 * call creates or targets the file and returns a url, and the content is then sent to that url, as
 * SmartDriveCommunicator.uploadContent does. Move and copy take a
 * TargetOperationConflictResolution, not the upload queue's ConflictResolution.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ConnectedShare
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseConnectedShare
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseGeoSearchSuggestionsAggregation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponsePartialInfoCompact
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseResourceGeo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseSearch
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ShareDetail
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.UploadFile

/**
 * What the app does with the cloud storage of one account. The perform... and other plain calls
 * block and throw [SmartDriveException]; the request... calls run in the background and post an
 * OperationFinishedEvent, or the SmartDriveException, on the EventBus.
 */
interface RestFSClient {

    /**
     * Loads a resource (and its parents up to a known one) into the database; the answer, or null
     * when there is no resource id.
     */
    @Throws(SmartDriveException::class)
    fun performResourceSync(parentResourceId: String?, resourceId: String?, eTag: String?): ResponseInfo?

    @Throws(SmartDriveException::class)
    fun performMoveToTrash(parentResourceId: String?, resourceIds: Array<String>)

    /**
     * Removes a single resource from the trash and blocks; requestEmptyTrash covers the whole
     * trash in the background.
     */
    @Throws(SmartDriveException::class)
    fun performDeleteFromTrash(resourceId: String)

    fun requestEmptyTrash()

    /**
     * parentResourceId is required here, unlike in the move-to-trash call, where it may be null.
     */
    @Throws(SmartDriveException::class)
    fun performRename(resourceId: String, parentResourceId: String, newName: String)

    /**
     * A null description is accepted.
     */
    @Throws(SmartDriveException::class)
    fun performUpdateDescription(resourceId: String, newDescription: String?)

    @Throws(SmartDriveException::class)
    fun performGetResourceGeo(resourceId: String): ResponseResourceGeo

    @Throws(SmartDriveException::class)
    fun createContainer(parentResourceId: String, folderName: String): Map<String, ResponsePartialInfoCompact>

    /**
     * Both the source parent and the target may be null.
     */
    fun requestMove(
        sourceParentResourceId: String?, resourceIds: Array<String>, targetResourceId: String?,
        conflictResolution: TargetOperationConflictResolution
    )

    /**
     * Copy takes no source parent, unlike requestMove.
     */
    fun requestCopy(resourceIds: Array<String>, targetResourceId: String?, conflictResolution: TargetOperationConflictResolution)

    /**
     * The answer may be null, as it may be for performCreateShare.
     */
    @Throws(SmartDriveException::class)
    fun performGetShare(resourceId: String): ShareDetail?

    @Throws(SmartDriveException::class)
    fun performCreateShare(resourceId: String, parentResourceId: String, name: String): ShareDetail?

    @Throws(SmartDriveException::class)
    fun performDeleteShare(resourceId: String, parentResourceId: String?)

    /**
     * Takes the whole ShareDetail, in the form performGetShare returns it.
     */
    @Throws(SmartDriveException::class)
    fun performUpdateShare(shareDetail: ShareDetail)

    @Throws(SmartDriveException::class)
    fun performSyncShares()

    /**
     * A background call. parentResourceIds is a set, so each parent is named once however many of
     * its shares are deleted.
     */
    fun requestDeleteShares(resourceIds: List<String>, parentResourceIds: Set<String>)

    /**
     * Create and update take a whole ConnectedShare, while delete takes only its shareHash.
     */
    @Throws(SmartDriveException::class)
    fun performGetConnectedShares(): List<ResponseConnectedShare>

    @Throws(SmartDriveException::class)
    fun performCreateConnectedShare(connectedShare: ConnectedShare)

    @Throws(SmartDriveException::class)
    fun performUpdateConnectedShare(connectedShare: ConnectedShare)

    @Throws(SmartDriveException::class)
    fun performDeleteConnectedShares(shareHash: String)

    @Throws(SmartDriveException::class)
    fun getGeoSearchSuggestions(query: String): ResponseGeoSearchSuggestionsAggregation

    /**
     * Unlike the calls around them, this pair declares no SmartDriveException.
     */
    fun getCurrentSortOrder(resourceId: String): SortOrder

    fun storeSortOrder(resourceId: String, sortOrder: SortOrder)

    /**
     * True when the folder (or a folder below it) holds a file with that content hash.
     */
    @Throws(SmartDriveException::class)
    fun isFileInDirectory(resourceId: String, cDash64: String): Boolean

    /**
     * Returns search hits for the root backup folder, which may be empty.
     */
    @Throws(SmartDriveException::class)
    fun searchForRootBackupFolder(): List<ResponseSearch>

    /**
     * Looks for folderName below rootFolderResourceId.
     */
    @Throws(SmartDriveException::class)
    fun searchForBackupFolders(rootFolderResourceId: String, folderName: String): List<ResponseSearch>

    @Throws(SmartDriveException::class)
    fun setCustomProperties(resourceId: String, index: Int)

    /**
     * Creates the file in the folder and returns the url its content goes to.
     */
    @Throws(SmartDriveException::class)
    fun performCreateUploadUriForFile(
        parentResourceId: String?, fileToUpload: UploadFile, isChunkUpload: Boolean, isAutomaticTransfer: Boolean
    ): String

    /**
     * Returns the url the new content of the existing file goes to.
     */
    @Throws(SmartDriveException::class)
    fun performCreateUploadUriToOverwriteResource(
        resourceId: String?, fileSize: Long, isChunkUpload: Boolean, isAutomaticTransfer: Boolean
    ): String
}
