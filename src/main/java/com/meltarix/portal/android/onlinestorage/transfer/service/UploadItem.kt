/*
 * Runs one queued upload described by an upload queue row. It restores the row's state, makes sure
 * a local file with the expected size exists, gets or reuses an upload URL, and passes the bytes
 * to a chunked or single-request transfer. execute runs up to MAX_RETRY attempts with exponential
 * backoff, and tryUpload turns IO, security and SmartDrive failures into a retry, a cancellation
 * or a thrown SmartDriveException. Changes to upload URL, resource id, name, size and status are
 * written back to the queue through updateItemState. A companion map keyed by dataUri lets
 * instances share prepared UploadFile objects and is cleared once an upload finishes or is
 * skipped.
 */
package com.meltarix.portal.android.onlinestorage.transfer.service

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupTrackingHelper
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.ConflictResolution
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.Status
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.UploadResource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.EventBusNotifications
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.SmartDriveNotifications
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.UploadFile
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareContext
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareContextWithPin
import com.meltarix.portal.android.onlinestorage.transfer.TooManyAttemptsException
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper
import com.meltarix.portal.android.onlinestorage.transfer.model.UploadQueueRow
import com.meltarix.portal.android.onlinestorage.transfer.network.CGateChunkedUploadTransfer
import com.meltarix.portal.android.onlinestorage.transfer.network.CGateNormalUploadTransfer
import com.meltarix.portal.android.onlinestorage.transfer.network.CGateUploadTransfer
import com.meltarix.portal.android.onlinestorage.utils.FileImportHelper
import com.meltarix.portal.android.onlinestorage.utils.FileUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Collections
import java.util.HashMap

import timber.log.Timber

/**
 * Every constructor argument and most fields are copied from the queue row, so updateItemState can
 * write the same columns back after each change.
 */
class UploadItem(uploadQueueRow: UploadQueueRow) : TransferItem(uploadQueueRow.account, uploadQueueRow.id,
        ErrorType.fromString(uploadQueueRow.failureType), uploadQueueRow.failureCounter, uploadQueueRow.name,
        uploadQueueRow.size.toLong(), Status.fromInteger(uploadQueueRow.status)) {

    /**
     * Set only for overwrites, in uploadFile, and read by onOverwriteSuccess to delete that
     * resource's cached files.
     */
    private var resourceToBeOverridden: Resource? = null
    private val conflictResolution = ConflictResolution.fromInteger(uploadQueueRow.conflictResolution)
    private var parentResourceId: String? = uploadQueueRow.parentResourceId
    private var resourceId: String? = uploadQueueRow.resourceId
    private val dataUri: String = uploadQueueRow.dataUri
    @JvmField
    var fileToUpload: UploadFile? = uploadFileMap[dataUri]
    /**
     * Path of the internal copy of the source, checked before the source is copied again.
     */
    private var cacheResourceUri: String? = uploadQueueRow.cacheResourceUri
    /**
     * Null means the uploadResource getter asks the repository for a new URL; an expired URL is
     * replaced in handleSmartDriveException.
     */
    private var uploadUrl: String? = uploadQueueRow.uploadUrl
    private val isNewFile: Boolean = uploadQueueRow.isNewFile
    /**
     * -1 marks a manual upload; isAutomaticTransfer is true for any other value.
     */
    private val mediaId: Long = uploadQueueRow.mediaId.toLong()
    private val fileType: Int = uploadQueueRow.filetype
    val dateTaken: Long? = uploadQueueRow.dateTaken
    private val simpleExponentialBackoff = SimpleExponentialBackoff(true)
    /**
     * Built only when both share hash and owner id are present; when it is null,
     * isExternalResource is false and execute checks quota.
     */
    private var externalShareContext: ExternalShareContext? = if (uploadQueueRow.shareHash != null && uploadQueueRow.shareOwnerId != null) ExternalShareContext(uploadQueueRow.shareOwnerId, uploadQueueRow.shareHash) else null
    private val sharePin: String? = uploadQueueRow.sharePin
    /**
     * The lateinit fields are filled by the inject call in init; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountManager: OnlineStorageAccountManager
    internal lateinit var uploadRepository: UploadRepository
    lateinit var context: Context
    lateinit var eventBusNotifications: EventBusNotifications
    lateinit var quotaHelper: QuotaHelper
    lateinit var autoUploadManager: AutoUploadManager
    lateinit var transferQueueHelper: TransferQueueHelper
    lateinit var resourceHelper: ResourceHelper
    lateinit var fileImportHelper: FileImportHelper
    internal lateinit var backupTrackingHelper: BackupTrackingHelper

    init {
        // Must run before the next statement, which already reads the injected uploadRepository.
        ComponentProvider.getApplicationComponent().inject(this)
        uploadRepository!!.initialize(accountId, isAutomaticTransfer(), externalShareContext?.let { ExternalShareContextWithPin(it, sharePin) }, dateTaken, mediaId,
                fileType)
    }

    @Throws(SmartDriveException::class)
    override fun execute(context: Context, notifications: SmartDriveNotifications) {
        CrashInfo.addBreadcrumb(GenericBreadcrumb("UploadItem.execute() isAutouplod:${isAutomaticTransfer()}", "transfer"))

        // Uploads into an external share skip the account quota check.
        if (!isExternalResource()) {
            quotaHelper.checkQuota(accountId)
        }

        // Each execute starts its backoff from the first delay, even when the same item is run
        // again.
        simpleExponentialBackoff.resetNumberOfAttempts()
        var success = false
        var attempt = 0
        do {
            ++attempt
            // With MAX_RETRY 4, attempts 1 to 3 pass retry true and attempt 4 passes false, so on
            // the last attempt handleSmartDriveException rethrows instead of returning.
            val retry = attempt < MAX_RETRY
            val eventListeners = getAsList<SmartDriveNotifications>(notifications, eventBusNotifications)
            success = tryUpload(context, accountId, eventListeners, retry)

            Timber.i("Trying upload of: $name For the: $attempt time.")

            // No wait follows the final attempt, because the loop ends right after it.
            if (!success && retry) {
                simpleExponentialBackoff.exponentialBackoffWait()
            }
        } while (!success && attempt < MAX_RETRY)

        // Four failed attempts release the read permission before TooManyAttemptsException reaches
        // the caller.
        if (!success) {
            releasePersistableUriPermissionIfPersisted()
            throw TooManyAttemptsException("Number of attempts was exceeded, but no success.")
        }

        // Reached only after a successful attempt, including an automatic item that was skipped or
        // cancelled.
        quotaHelper.increaseQuotaForUpload(accountId)
    }

    private fun releasePersistableUriPermissionIfPersisted() {
        if (!isAutomaticTransfer()) {
            fileToUpload?.let { tempFile ->
                try {
                    val oldUri = Uri.fromFile(tempFile)
                    if (context.contentResolver.persistedUriPermissions.any { it.uri == oldUri }) {
                        context.contentResolver.releasePersistableUriPermission(oldUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                } catch (e: SecurityException) {
                    Timber.e(e, "Failed to Release Persistable Uri Permission");
                }
            }
        }
    }

    /**
     * Returns false without trying when the heap is low. A SmartDriveException either escapes from
     * handleSmartDriveException or leaves success false so execute tries again. Exceptions thrown
     * by the IO and security handlers come from catch blocks, so the later catch clauses do not
     * catch them.
     */
    private fun tryUpload(context: Context, accountId: AccountId, eventListeners: List<SmartDriveNotifications>, retry: Boolean): Boolean {
        var success = false
        if (hasFreeSpaceInMemory()) {
            try {
                eventListeners.forEach { it.notifyUploadStart(size, name, dbRowId) }
                ensureValidUploadFile(context, accountId)
                // An automatic item that should not upload still counts as a success, so
                // successfullyUploaded cleans up as it would after an upload.
                if (!isAutomaticTransfer() || shouldAutoUpload()) {
                    uploadFile(context, eventListeners)
                }
                successfullyUploaded()
                success = true
            } catch (e: IOException) {
                // True only when an automatic item is cancelled; then successfullyUploaded is
                // skipped but the loop stops.
                success = handleIOException(e)
            } catch (e: SecurityException) {
                success = handleSecurityException(e)
            } catch (exception: SmartDriveException) {
                CrashInfo.addBreadcrumb(GenericBreadcrumb("UploadItem.tryUpload has failed", "transfer",
                        Collections.singletonMap<String, String>("isAutobackup", isAutomaticTransfer().toString())))
                handleSmartDriveException(exception, retry)
            }
        }
        return success
    }

    /**
     * 4194304 is 4 * 1024 * 1024 bytes. With 3 MB free the upload is not started, a handled crash
     * is reported, and execute waits and tries again.
     */
    private fun hasFreeSpaceInMemory(): Boolean {
        val memLeft = availableHeapSize
        // at least 4MB of heap are needed to start an upload
        if (memLeft < 4194304L) {
            CrashInfo.submitHandledCrash(OutOfMemoryError("Autobackup: Not enough space in memory"), "Available Heap Size : " + memLeft + " (" + memLeft / (1024 * 1024) + "MB)")
            return false
        }
        return true
    }

    /**
     * Used heap is total minus free, and the result is max minus used; for example max 512 MB,
     * total 200 MB and free 50 MB gives 512 - 150 = 362 MB.
     */
    private val availableHeapSize: Long
        get() {
            val r = Runtime.getRuntime()
            val used = r.totalMemory() - r.freeMemory()
            return r.maxMemory() - used
        }


    /**
     * Upload may fail if the user has dis-selected media location (e.g Pictures App) from auto backup location
     * settings. In this case the item is marked as cancelled.
     */
    @Throws(SmartDriveException::class)
    fun handleIOException(e: IOException): Boolean {
        // A missing source file cancels an automatic item quietly, and the new status is saved
        // before returning.
        if (isAutomaticTransfer() && e is FileNotFoundException) {
            status = Status.CANCELLED
            updateItemState()
            return true
        }

        val err = e.message
        // The error type is chosen by matching text in the message, and a null message gives the
        // data inconsistency error.
        if ((err != null) && (err.contains("No space left") || err.contains("Quota exceeded"))) {
            throw SmartDriveException(ErrorType.GENERAL_NOT_ENOUGH_DISK_SPACE, e)
        } else {
            throw SmartDriveException(ErrorType.GENERAL_DATA_INCONSISTENT, e)
        }
    }


    /**
     * Upload may fail if the persistable file permission has been revoked. Throw driveException with appropriate
     * ErrorType to handle when this happens
     */
    private fun handleSecurityException(e: SecurityException): Boolean {
        // TODO: Avoid checking the error for a given substring
        val err = e.message
        // This check covers both kinds of transfer, while the "Permission Denial" check below
        // covers only manual ones; every path throws.
        if (err != null && err.contains("ACTION_OPEN_DOCUMENT")) {
            throw SmartDriveException(ErrorType.GENERAL_MISSING_PERSISTABLE_URI_PERMISSION)
        } else if (!isAutomaticTransfer() && err != null && err.contains("Permission Denial")) {
            throw SmartDriveException(ErrorType.GENERAL_MISSING_PERSISTABLE_URI_PERMISSION)
        } else {
            throw SmartDriveException(ErrorType.UNKNOWN)
        }
    }

    /**
     * When the item is skipped, its shared map entry is removed so the prepared file is not kept.
     */
    private fun shouldAutoUpload(): Boolean {
        if (autoUploadManager.isAutoUploadEnabled && !uploadRepository.isFileAlreadyBackedUpToTheServer(fileToUpload!!)) {
            return true
        }
        uploadFileMap.remove(dataUri)
        return false
    }

    @Throws(SmartDriveException::class)
    fun uploadFile(context: Context, notifications: List<SmartDriveNotifications>) {
        // The observer watches the upload queue Uri and feeds the canceller checked below.
        registerCancellingObserver(context)
        // For an overwrite the resource is looked up by resourceId, and its cached files are
        // deleted once the upload succeeds.
        if (!isNewFile) {
            resourceToBeOverridden = resourceHelper!!.getResourceById(resourceId, accountId)
        }

        // Reading this property may call the repository and save a new URL, resource id and name
        // before any bytes are sent.
        val uploadResource = this.uploadResource
        // If the item is cancelled nothing is sent, but the parent is still notified below.
        if (!canceller.isCancelled) {
            val uploadTransfer = createCGateUploadTransfer(isChunkedUpload, uploadResource)
            uploadTransfer.upload(uploadResource, fileToUpload, dbRowId, canceller, notifications)
        }
        uploadRepository!!.notifyResourceUpdate(parentResourceId, uploadResource)
    }

    /**
     * The getter has side effects: the first read saves the returned URL, final resource key and
     * file name, and later reads reuse them without a server call.
     */
    private val uploadResource: UploadResource
        get() {
            return if (uploadUrl == null) {
                val resource = uploadRepository!!.getUploadUrl(resourceId, parentResourceId, name,
                        size, isChunkedUpload, isNewFile)
                uploadUrl = resource.uploadUri
                resourceId = resource.finalResourceKey
                name = resource.fileName
                updateItemState()
                resource
            } else {
                //here we have no new resource name
                UploadResource(resourceId, uploadUrl, name)
            }
        }

    /**
     * The permission is released first, then the temporary copy or overwrite cache is deleted, and
     * finally the shared map entry is dropped.
     */
    fun successfullyUploaded() {
        releasePersistableUriPermissionIfPersisted()
        backupTrackingHelper.maybeTrackAutoUploadItem(isAutomaticTransfer(), fileType, size)
        if (isNewFile) {
            FileUtils.deleteFileIfItsTemporaryUpload(accountId, fileToUpload)
        } else {
            onOverwriteSuccess()
        }
        uploadFileMap.remove(dataUri)
    }

    @Throws(IOException::class)
    fun ensureValidUploadFile(context: Context, accountId: AccountId) {
        // The file is reused in this order: the current file, then the cached copy if its size
        // still matches, and otherwise a fresh copy from dataUri after the stale cache is deleted.
        if (!fileExistsWithProperSize(fileToUpload)) {
            val locallyCachedFile = cacheResourceUri?.let { File(it) }
            if (locallyCachedFile != null && fileExistsWithProperSize(locallyCachedFile)) {
                createUploadFileFromCache(locallyCachedFile)
            } else {
                cleanupFile(locallyCachedFile)
                createUploadFileFromSource(context, accountId)
            }
        }
        // A file whose digest was not computed from empty content but which is now zero bytes long
        // was emptied after hashing, so the upload stops with an IOException.
        if (!fileToUpload!!.getcDashResult().isEmptyCDash() && fileToUpload!!.length() == 0L) {
            throw IOException("File content was deleted after calculating it's digest. Cannot continue")
        }
    }

    private fun cleanupFile(locallyCachedFile: File?) {
        FileUtils.deleteFileIfItsTemporaryUpload(accountId, locallyCachedFile)
    }

    /**
     * The length must equal the size from the queue row, so a file truncated or grown since it was
     * queued is prepared again.
     */
    private fun fileExistsWithProperSize(fileForUpload: File?): Boolean {
        return fileForUpload != null && fileForUpload.isFile && fileForUpload.exists()
                && fileForUpload.length() == size
    }

    @Throws(IOException::class)
    fun createUploadFileFromSource(context: Context, accountId: AccountId) {
        // Storing the copy's path lets the next attempt restore from the cache instead of copying
        // the source again.
        fileToUpload = fileImportHelper!!.copyToInternalStorage(context, accountId, Uri.parse(dataUri))
        cacheResourceUri = fileToUpload!!.absolutePath
        updateUploadFileRelatedState()
        Timber.v("copyFileToInternalStorage")
    }

    @Throws(IOException::class)
    fun createUploadFileFromCache(locallyCachedFile: File) {
        // The digest is computed again because only the path of the cached file is kept in the
        // row.
        val cDash = fileImportHelper!!.calculateFileCDash(locallyCachedFile)
        fileToUpload = UploadFile(locallyCachedFile, name, cDash)
        updateUploadFileRelatedState()
        Timber.v("restoreUploadFileObject")
    }

    /**
     * Size is replaced with the real file length, which also decides isChunkedUpload.
     */
    private fun updateUploadFileRelatedState() {
        uploadFileMap[dataUri] = fileToUpload
        size = fileToUpload!!.length()
        updateItemState()
    }

    @Throws(SmartDriveException::class)
    fun handleSmartDriveException(exception: SmartDriveException, retry: Boolean) {
        // An expired URL is replaced and saved, then the retry check below decides whether to try
        // again.
        if (exception.type == ErrorType.GENERAL_EXPIRED_UPLOAD_URL) {
            uploadUrl = uploadRepository!!.refreshUploadUri(resourceId, parentResourceId, fileToUpload!!,
                    name, size, isNewFile, isChunkedUpload)
            updateItemState()
        } else if (!isAutomaticTransfer()) {
            // Has it been cancelled by the user? If so, we delete the locally cached file
            if (exception.type == ErrorType.TRANSFER_CANCELED_BY_USER) {
                FileUtils.deleteFileIfItsTemporaryUpload(accountId, fileToUpload)
            }
            // other exceptions handled by TransferService
            Timber.e(exception,
                    "Exception type: %s during upload. Rethrown to TransferService to decide what to do with it.",
                    exception.type)
            // Manual uploads rethrow every other error on every attempt, so TransferService
            // decides what happens and no retry takes place here.
            throw exception
        } else {
            handleSmartDriveExceptionForAutoUpload(exception)
        }

        // Reached only after a URL refresh or a backup folder change; on the last attempt the
        // original exception is thrown.
        if (!retry) {
            throw exception
        }
    }

    /**
     * The two folder cases change parentResourceId and return so the next attempt uploads into the
     * new folder; every other case throws.
     */
    private fun handleSmartDriveExceptionForAutoUpload(exception: SmartDriveException) {
        when (exception.type) {
            ErrorType.QUOTA_EXCEEDED_FOLDER_COUNT -> {
                parentResourceId = uploadRepository.getCurrentBackupSubfolder(true)
                Timber.i(exception, "Backup Folder full. Created new one.")
            }
            ErrorType.NETWORK_RESPONSE_NOT_FOUND -> {
                uploadRepository.cleanBackupFolderCache()
                parentResourceId = uploadRepository.getCurrentBackupSubfolder(false)
                Timber.i(exception, "Backup Folder deleted. Created new one.")
            }
            ErrorType.QUOTA_EXCEEDED_CONTENT_SIZE -> {
                // Only files below the threshold mark all pending auto uploads as failed
                if (size < QUOTA_FULL_THRESHOLD) {
                    transferQueueHelper!!.markAllPendingAutoUploadItemsAsFailed(accountId, exception.type)
                }
                throw exception
            }
            else -> {
                Timber.e(exception, "Exception type: %s during upload. Rethrown to TransferService to decide what to do with it.",
                        exception.type)
                throw exception
            }
        }

    }

    @Throws(SmartDriveException::class)
    fun createCGateUploadTransfer(isChunkUpload: Boolean, uploadResource: UploadResource): CGateUploadTransfer {
        // The chunked or single-request transfer is chosen by isChunkedUpload, and both are told
        // whether the upload is automatic.
        return if (isChunkUpload) {
            CGateChunkedUploadTransfer(uploadResource.uploadUri, isAutomaticTransfer())
        } else {
            CGateNormalUploadTransfer(uploadResource.uploadUri, isAutomaticTransfer())
        }
    }

    // files above 4MB are uploaded in chunks
    private val isChunkedUpload: Boolean
        get() {
            // A 4194305-byte file is sent in chunks, while one of exactly 4194304 bytes is sent in
            // a single request.
            return size > 4194304L
        }

    private fun onOverwriteSuccess() {
        // The overwritten resource's cache is deleted as well as the temporary upload copy.
        FileUtils.deleteCachedFiles(accountId, resourceToBeOverridden)
        FileUtils.deleteFileIfItsTemporaryUpload(accountId, fileToUpload)
    }

    override fun setStatusFailed(errorType: ErrorType) {
        this.errorType = errorType
        updateItemState()
    }

    override fun updateItemState() {
        val type = errorType
        val errorString = type?.value()
        // The whole row is rewritten from the current fields, so any field changed before this
        // call is saved with it.
        transferQueueHelper!!.updateUploadItem(dbRowId, UploadQueueRow(
                accountId,
                cacheResourceUri,
                conflictResolution!!.value,
                errorString,
                errorCounter,
                name,
                parentResourceId,
                resourceId,
                dataUri,
                size,
                status.value,
                uploadUrl,
                null,
                isNewFile,
                mediaId,
                dateTaken,
                fileType,
                externalShareContext?.ownerId,
                externalShareContext?.shareHash,
                sharePin))
    }

    private fun registerCancellingObserver(context: Context) {
        // Uses the upload queue Uri, so changes to any upload row are observed.
        registerCancellingObserver(context, transferQueueHelper!!.getUploadQueueUri())
    }

    /**
     * Returns -1 unless an automatic item is restricted to Wi-Fi, in which case it returns 1. File
     * type 0 follows the video cellular setting, type 1 the photo setting, and any other type
     * returns -1.
     */
    override fun requiredConnectionType(): Int {
        var connectionType = -1
        if (isAutomaticTransfer()) {
            // file type 0 follows the video setting, file type 1 the photo setting
            val wifiOnly = if (fileType == 0) {
                !autoUploadManager.isUseVideoCellular
            } else {
                fileType == 1 && !autoUploadManager.isUsePhotoCellular
            }
            if (wifiOnly) {
                connectionType = 1
            }
        }
        return connectionType
    }

    /**
     * Manual uploads never require charging, and automatic ones follow the charging-only setting.
     */
    override fun isChargingRequired(): Boolean = isAutomaticTransfer() && autoUploadManager!!.isUploadWhileChargingOnly
    /**
     * Manual uploads are allowed on roaming, and automatic ones follow the roaming setting.
     */
    override fun isAllowedOnRoaming(): Boolean = !isAutomaticTransfer() || autoUploadManager!!.isUploadWhileRoaming

    override fun toString(): String =
            "UploadItem{" +
                    "parentResource='" + parentResourceId + '\''.toString() +
                    ", dataUri=" + dataUri +
                    ", isNewFile=" + isNewFile +
                    ", fileToUpload=" + fileToUpload +
                    ", resourceUri='" + resourceId + '\''.toString() +
                    ", uploadUrl='" + uploadUrl + '\''.toString() +
                    ", conflictResolution=" + conflictResolution +
                    ", mediaId=" + mediaId +
                    ", fileType=" + fileType +
                    '}'.toString()

    /**
     * Any media id other than -1 marks an automatic transfer.
     */
    override fun isAutomaticTransfer(): Boolean = mediaId != -1L

    override fun isExternalResource(): Boolean = externalShareContext != null

    override fun getWorkerTag() : String = "UploadServiceStartingWorker"

    companion object {

        /**
         * Used by execute as the number of attempts, and the last attempt passes retry false.
         */
        private const val MAX_RETRY = 4
        /**
         * One HashMap shared by every instance, keyed by dataUri; entries are added when a file is
         * prepared and removed after success or a skipped automatic item.
         */
        private val uploadFileMap = HashMap<String, UploadFile?>()
        private const val QUOTA_FULL_THRESHOLD = 25000000 // 25MB
    }
}
