/*
 * Fetches one queued file into the public Downloads folder and keeps its queue row in step.
 * execute asks either the external share or the account's REST file client for the resource's
 * metadata and takes the download URI from it. It then picks a file name that does not clash,
 * records the target path in the row, and streams the file with CGateDownloadTransfer.
 * Dependencies are injected in init, so every item built from a queue row is ready to run.
 */
package com.meltarix.portal.android.onlinestorage.transfer.service

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.Status
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.EventBusNotifications
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.SmartDriveNotifications
import com.meltarix.portal.android.onlinestorage.shares.link.network.ExternalShareNetworkRequest
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper
import com.meltarix.portal.android.onlinestorage.transfer.database.TransferDatabaseHelper.DownloadQueue
import com.meltarix.portal.android.onlinestorage.transfer.network.CGateDownloadTransfer
import java.io.File
import javax.inject.Inject

/**
 * One file of the download queue: fetched from the cloud (or from an external share) into the
 * device's download folder.
 */
class DownloadItem(
    accountId: AccountId,
    id: String,
    private val resourceId: String,
    private val parentResourceId: String?,
    name: String,
    private val eTag: String?,
    size: Long,
    status: Status,
    errorType: ErrorType?,
    private val shareOwnerId: String?,
    private val shareHash: String?,
    private val sharePin: String?
) : TransferItem(accountId, id, errorType, 0, name, size, status) {

    @Inject
    lateinit var transferQueueHelper: TransferQueueHelper

    @Inject
    lateinit var externalShareNetworkRequest: ExternalShareNetworkRequest

    @Inject
    lateinit var eventBusNotifications: EventBusNotifications

    private var targetFile: File? = null

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    @Throws(SmartDriveException::class)
    override fun execute(context: Context, notifications: SmartDriveNotifications) {
        registerCancellingObserver(context, transferQueueHelper.getDownloadQueueUri())
        val syncResponse = if (isExternalResource()) {
            // The !! rely on isExternalResource, which is true only when owner and hash are both
            // set; the pin may be null.
            externalShareNetworkRequest.getShareDetails(shareOwnerId!!, shareHash!!, resourceId, sharePin)
        } else {
            // A missing account fails the item with UNKNOWN instead of a null pointer error.
            val account = ComponentProvider.getApplicationComponent().onlineStorageAccountManager.getAccount(accountId)
                ?: throw SmartDriveException(ErrorType.UNKNOWN, "account of the download is gone")
            account.restFsClient.performResourceSync(parentResourceId, resourceId, eTag)
        }
        // Either response may lack meta or a download URI; both cases end in
        // NETWORK_RESPONSE_NOT_FOUND.
        val downloadUri = syncResponse?.meta?.downloadURI
            ?: throw SmartDriveException(ErrorType.NETWORK_RESPONSE_NOT_FOUND, "no download uri for $resourceId")
        val target = createTargetFile()
        targetFile = target
        // The target path goes into the row before the transfer starts, so it is stored even if
        // the download then fails.
        updateItemState()
        CGateDownloadTransfer(downloadUri).downloadToFile(
            resourceId, target, name, eTag, size,
            getAsList(notifications, eventBusNotifications), dbRowId.toString(), canceller
        )
    }

    /**
     * Adds a counter before the extension until the name is free. With report.pdf and report
     * (1).pdf present, the result is report (2).pdf. A name without a dot gets the counter at its
     * end.
     */
    private fun createTargetFile(): File {
        val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        directory.mkdirs()
        var file = File(directory, name)
        var counter = 1
        val base = name.substringBeforeLast('.')
        val extension = name.substringAfterLast('.', "")
        while (file.exists()) {
            file = File(directory, if (extension.isEmpty()) "$base ($counter)" else "$base ($counter).$extension")
            counter++
        }
        return file
    }

    override fun setStatusFailed(errorType: ErrorType) {
        // Only the error type changes here. The row is then rewritten with the current status and
        // target path as well.
        this.errorType = errorType
        updateItemState()
    }

    override fun updateItemState() {
        transferQueueHelper.updateDownloadItem(dbRowId, ContentValues().apply {
            put(DownloadQueue.STATUS, status.value)
            put(DownloadQueue.FAILURE_TYPE, errorType?.value())
            put(DownloadQueue.TARGET_PATH, targetFile?.absolutePath)
        })
    }

    override fun requiredConnectionType(): Int = -1

    override fun isChargingRequired(): Boolean = false

    override fun isAllowedOnRoaming(): Boolean = true

    override fun isAutomaticTransfer(): Boolean = false

    /**
     * Both share columns must be set; a row with only one of them is fetched through the account.
     */
    override fun isExternalResource(): Boolean = shareOwnerId != null && shareHash != null

    override fun getWorkerTag(): String = "DownloadServiceStartingWorker"
}
