/*
 * Obtains upload targets for one file transfer, either from an external share endpoint or from the
 * account's RestFS and SmartDrive clients, covering new files, overwrites, name conflicts and
 * dated backup folders. initialize must run before any other method, because accountId and the two
 * notNull flags throw until they are set. The lazy account, clients and destinationFolderDate read
 * that state on first use and then keep it. The external-share flag, set when a share context is
 * passed, picks the branch in each upload method. After an upload, notifyResourceUpdate either
 * posts a share event or starts a resource sync.
 */
package com.meltarix.portal.android.onlinestorage.transfer.service

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderManager
import com.meltarix.portal.android.onlinestorage.mediabackup.MediaStoreHelper
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.RestFSClient
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.UploadResource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.UploadType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.CreateSingleFileOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.OverwriteFileOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.UploadFile
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.WinNameValidator
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareAlteredEventBus
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareContextWithPin
import com.meltarix.portal.android.onlinestorage.shares.link.network.ExternalShareNetworkRequest
import com.meltarix.portal.android.onlinestorage.utils.FilenameConflictResolver

import kotlin.properties.Delegates

import timber.log.Timber

internal class UploadRepository(
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val externalShareAlteredEventBus: ExternalShareAlteredEventBus,
    private val externalShareNetworkRequest: ExternalShareNetworkRequest,
    private val backupFolderManager: BackupFolderManager,
    private val mediaStoreHelper: MediaStoreHelper
) {

    /**
     * Looked up by accountId on first access, then cached for the life of this instance. Calling
     * initialize again with another accountId does not change it. Throws when the manager no
     * longer has the account.
     */
    private val account: OnlineStorageAccount by lazy {
        this.onlineStorageAccountManager.getAccount(accountId)
            ?: throw SmartDriveException(ErrorType.UNKNOWN, "Account is removed")
    }
    /**
     * Reading this, or either notNull flag below, before initialize throws.
     */
    private lateinit var accountId: AccountId
    private var isExternalResource by Delegates.notNull<Boolean>()
    private var isAutomaticTransfer by Delegates.notNull<Boolean>()
    private var externalShareContextWithPin: ExternalShareContextWithPin? = null
    /**
     * Both clients come from the lazy account, so first use also triggers the account lookup.
     */
    private val restFSClient: RestFSClient by lazy { account.restFsClient }
    private val smartDriveCommunicator: SmartDriveCommunicator by lazy { account.smartDriveCommunicator }
    private var dateTaken: Long? = null
    private var mediaId: Long = 0L
    private var fileType: Int = 0
    /**
     * A null or 0 dateTaken falls back to the media store date for fileType and mediaId; for
     * example, dateTaken = 0L leads to getDateTakenFromDb. The folder name is computed once, so
     * later changes to dateTaken have no effect.
     */
    private val destinationFolderDate: String by lazy {
        var finalDateTaken = dateTaken
        if (finalDateTaken == null || finalDateTaken == 0L) {
            finalDateTaken = mediaStoreHelper.getDateTakenFromDb(fileType, mediaId)
        }
        backupFolderManager.createFolderName(finalDateTaken)
    }

    fun initialize(
        accountId: AccountId,
        isAutomaticTransfer: Boolean,
        externalShareContextWithPin: ExternalShareContextWithPin?,
        dateTaken: Long?,
        mediaId: Long,
        fileType: Int
    ) {
        this.accountId = accountId
        this.dateTaken = dateTaken
        this.mediaId = mediaId
        this.fileType = fileType
        this.externalShareContextWithPin = externalShareContextWithPin
        // The external-share branch is chosen only by whether a share context was given.
        this.isExternalResource = externalShareContextWithPin != null
        this.isAutomaticTransfer = isAutomaticTransfer
    }

    /**
     * Matches the file by its cDash64 value inside the root backup folder.
     */
    fun isFileAlreadyBackedUpToTheServer(fileToUpload: UploadFile): Boolean {
        return this.restFSClient.isFileInDirectory(
            this.backupFolderManager.getRootBackupFolderResKey(),
            fileToUpload.cDashResult.cDash64
        )
    }

    /**
     * For external shares, nothing is posted when parentResourceId is null. Otherwise the parent
     * is synced with the upload's finalResourceKey.
     */
    fun notifyResourceUpdate(parentResourceId: String?, uploadResource: UploadResource) {
        if (isExternalResource) {
            parentResourceId?.let {
                externalShareAlteredEventBus.post(
                    ExternalShareAlteredEventBus.Event(
                        ExternalShareAlteredEventBus.EventType.FILE_UPLOADED, it
                    )
                )
            }
        } else {
            restFSClient.performResourceSync(parentResourceId, uploadResource.finalResourceKey, null)
        }
    }

    /**
     * Requests a fresh upload URI for an existing transfer and returns only the URI string, not an
     * UploadResource.
     */
    fun refreshUploadUri(
        resourceId: String?,
        parentResourceId: String?,
        fileToUpload: UploadFile,
        filename: String,
        fileSize: Long,
        isNewFile: Boolean,
        isChunkUpload: Boolean
    ): String {
        return try {
            if (isExternalResource) {
                // The !! operators throw if the parent id or share context is null on this path.
                externalShareNetworkRequest.createFilesForSharedResource(
                    parentResourceId!!,
                    this.externalShareContextWithPin!!.externalShareContext,
                    this.externalShareContextWithPin!!.pin,
                    filename,
                    fileSize,
                    if (isChunkUpload) UploadType.CHUNKED else UploadType.SIMPLE
                ).uploadUri
            } else {
                // New files get a create URI under the parent; existing ones get an overwrite URI
                // for resourceId.
                if (isNewFile) {
                    restFSClient.performCreateUploadUriForFile(
                        parentResourceId,
                        fileToUpload,
                        isChunkUpload,
                        isAutomaticTransfer
                    )
                } else {
                    restFSClient.performCreateUploadUriToOverwriteResource(
                        resourceId,
                        fileSize,
                        isChunkUpload,
                        isAutomaticTransfer
                    )
                }
            }
        } catch (e: SmartDriveException) {
            // A server conflict is rethrown as GENERAL_FILE_NAME_CONFLICT wrapping the original
            // exception. Every other SmartDriveException passes through unchanged.
            if (e.type == ErrorType.NETWORK_RESPONSE_CONFLICT) {
                throw SmartDriveException(ErrorType.GENERAL_FILE_NAME_CONFLICT, e)
            } else {
                throw e
            }
        }
    }

    fun getUploadUrl(
        resourceId: String?,
        knownParentResourceId: String?,
        filename: String,
        fileSize: Long,
        isChunkUpload: Boolean,
        isNewFile: Boolean
    ): UploadResource {
        // For automatic transfers the dated backup subfolder replaces knownParentResourceId, which
        // is then ignored.
        val parentResourceId = getParentResourceId(isAutomaticTransfer, knownParentResourceId)
        return if (isExternalResource) {
            externalShareNetworkRequest.createFilesForSharedResource(
                parentResourceId,
                externalShareContextWithPin!!.externalShareContext,
                externalShareContextWithPin!!.pin,
                filename,
                fileSize,
                if (isChunkUpload) UploadType.CHUNKED else UploadType.SIMPLE
            )
        } else {
            if (isNewFile) {
                // VALID creates the file; INVALID_CHARACTERS is reported as an invalid name. Every
                // other validation result is reported as a name that is too long.
                when (WinNameValidator.getFileNameValidation(filename)) {
                    WinNameValidator.FileNameValidation.VALID -> performCreateFilesOperation(
                        filename,
                        false,
                        isChunkUpload,
                        parentResourceId,
                        fileSize
                    )
                    WinNameValidator.FileNameValidation.INVALID_CHARACTERS -> throw SmartDriveException(
                        ErrorType.GENERAL_NAME_NOT_VALID,
                        "File name is not allowed"
                    )
                    else -> throw SmartDriveException(
                        ErrorType.GENERAL_FILENAME_TOO_LONG,
                        "File name is too long"
                    )
                }
            } else {
                // The overwrite path skips name validation and conflict handling. It returns the
                // caller's resourceId and filename together with the server's upload URI.
                val operation = OverwriteFileOperation(
                    resourceId,
                    fileSize,
                    isChunkUpload,
                    accountId,
                    isAutomaticTransfer
                )
                smartDriveCommunicator.performOperation(operation)
                val responseMetaInfo = operation.result
                val uploadURI = responseMetaInfo.uploadURI
                UploadResource(resourceId, uploadURI, filename)
            }
        }
    }

    /**
     * Manual transfers must supply a parent id, or the !! throws.
     */
    private fun getParentResourceId(isAutomaticTransfer: Boolean, parentResourceId: String?): String {
        return if (isAutomaticTransfer) {
            backupFolderManager.getCurrentBackupSubfolder(destinationFolderDate, false)
        } else {
            parentResourceId!!
        }
    }

    /**
     * Conflicts are resolved by recursion. The first call uses overwriteShadowFile = false. If it
     * conflicts, the same name is retried with true. If that also conflicts, the name is replaced
     * through FilenameConflictResolver and retried with true, repeating while conflicts continue;
     * for example, "a.jpg" is tried with false, then with true, then under the resolver's new
     * name.
     */
    private fun performCreateFilesOperation(
        filename: String,
        overwriteShadowFile: Boolean,
        isChunkUpload: Boolean,
        parentResourceId: String,
        fileSize: Long
    ): UploadResource {
        val operation = CreateSingleFileOperation(
            parentResourceId,
            filename,
            fileSize,
            overwriteShadowFile,
            isChunkUpload,
            isAutomaticTransfer,
            accountId
        )
        smartDriveCommunicator.performOperation(operation)
        // Failures are checked before isConflicted is read, so a missing folder or multipart error
        // stops the chain.
        assertOperationSuccessful(operation)
        return if (operation.isConflicted) {
            if (!overwriteShadowFile) {
                performCreateFilesOperation(filename, true, isChunkUpload, parentResourceId, fileSize)
            } else {
                Timber.d("resolved Filename Conflict. The name is %s", filename)
                val filenameConflictResolver = FilenameConflictResolver()
                val renamedFileName = filenameConflictResolver.getNonConflictingFileName(filename)
                performCreateFilesOperation(
                    renamedFileName,
                    true,
                    isChunkUpload,
                    parentResourceId,
                    fileSize
                )
            }
        } else {
            // A successful create must carry an uploadResource; if it is null, a data
            // inconsistency error is thrown.
            operation.uploadResource ?: throw SmartDriveException(
                ErrorType.GENERAL_DATA_INCONSISTENT,
                "The operations resource is null"
            )
        }
    }

    private fun assertOperationSuccessful(operation: CreateSingleFileOperation) {
        // A 404 is reported as a missing target folder, ahead of the general failure check.
        if (operation.statusCode == 404) {
            throw SmartDriveException(
                ErrorType.NETWORK_RESPONSE_NOT_FOUND,
                "Could not upload file because folder was not found"
            )
        } else if (operation.isFailed) {
            // The pair's first value is used as the error code in both the message and the
            // exception, and the second value is passed along with it.
            val multipartError = operation.getMultipartError(operation.result)
            val first = multipartError.first
            val second = multipartError.second
            throw SmartDriveException.createFromMultiPartResponseWhenHeadersUnknown(
                first, "Multipart error with a code:$first", second
            )
        }
    }

    /**
     * Uses the same cached date folder as getUploadUrl. isSubfolderFull is passed straight to the
     * folder manager.
     */
    fun getCurrentBackupSubfolder(isSubfolderFull: Boolean): String {
        return backupFolderManager.getCurrentBackupSubfolder(destinationFolderDate, isSubfolderFull)
    }

    /**
     * Delegates to the folder manager; this repository's own cached destinationFolderDate is kept.
     */
    fun cleanBackupFolderCache() {
        backupFolderManager.cleanBackupFolderCache()
    }
}
