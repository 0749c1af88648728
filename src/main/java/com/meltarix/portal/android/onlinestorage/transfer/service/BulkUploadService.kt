/*
 * Runs the upload queue as a foreground transfer service and splits it into notification batches
 * by whether each item is manual or automatic. nextItem picks the next pending row and skips
 * automatic ones while automatic upload is paused. When the type changes, nextItem closes the
 * previous batch through onQueueFinished before starting a new one. The hooks share succeeded,
 * failed and notificationType. Rows enter through startAsyncUpload, which reads each source's name
 * and size off the caller's thread, inserts the rows, then starts the service.
 */
package com.meltarix.portal.android.onlinestorage.transfer.service

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.ConflictResolution
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.Status
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.EventBusNotifications
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.SmartDriveNotifications
import com.meltarix.portal.android.onlinestorage.monitoring.categories.usage.UsageMonitoring
import com.meltarix.portal.android.onlinestorage.service.ServiceStarter
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareContextWithPin
import com.meltarix.portal.android.onlinestorage.transfer.CancellableExecutor
import com.meltarix.portal.android.onlinestorage.transfer.Source
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper
import com.meltarix.portal.android.onlinestorage.transfer.model.UploadQueueRow
import com.meltarix.portal.android.onlinestorage.transfer.notification.TransferNotificationManager
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Uploads the files of the upload queue, manual ones and those of the automatic backup. Files are
 * put into the queue with [startAsyncUpload].
 */
class BulkUploadService : TransferService() {

    @Inject
    lateinit var executor: UploadServiceExecutor

    @Inject
    lateinit var transferQueueHelper: TransferQueueHelper

    @Inject
    lateinit var usageMonitoring: UsageMonitoring

    @Inject
    lateinit var notificationManager: TransferNotificationManager

    /**
     * Counters of the current batch, not of the whole queue; nextItem clears them when the type
     * changes.
     */
    private var succeeded = 0
    private var failed = 0
    /**
     * Starts as TYPE_UPLOAD, so a first automatic item counts as a type change. onQueueFinished
     * then reports nothing, because both counters are zero.
     */
    private var notificationType = TransferNotificationManager.TYPE_UPLOAD

    override val notifications: SmartDriveNotifications by lazy { EventBusNotifications() }

    override val foregroundNotificationId: Int = TransferNotificationManager.TYPE_UPLOAD

    override fun onCreate() {
        super.onCreate()
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun getTransferExecutor(): Executor = executor

    override fun buildForegroundNotification(): Notification =
        channelManager.buildBackgroundInfoNotification(
            getString(R.string.cloud_notification_title_upload_in_progress),
            getString(R.string.cloud_background_upload_service_notification_text)
        )

    /**
     * No notice is shown yet; nextItem shows it once the first item's type is known.
     */
    override fun onQueueStarted() {
        succeeded = 0
        failed = 0
    }

    override fun nextItem(): TransferItem? {
        val paused = transferQueueHelper.isAutoUploadPaused()
        // While paused, only rows whose mediaId is UNDEFINED_MEDIA_ID qualify, and toQueueRow
        // gives every manual upload that id. With nothing qualifying, the method returns null.
        val row = transferQueueHelper.getPendingUploadItems()
            .firstOrNull { !paused || it.mediaId == Source.UNDEFINED_MEDIA_ID } ?: return null
        val item = UploadItem(row)
        val type = if (item.isAutomaticTransfer()) TransferNotificationManager.TYPE_AUTO_UPLOAD else TransferNotificationManager.TYPE_UPLOAD
        // Example: manual A, then automatic B. For A the counters are zero, so the upload batch
        // starts. After A succeeds, B's type differs: the upload batch finishes with 1 success,
        // the counters reset and the auto-upload batch starts. While nothing has been counted yet,
        // every call announces the batch start again.
        if (succeeded + failed == 0 || type != notificationType) {
            if (type != notificationType) {
                onQueueFinished()
                succeeded = 0
                failed = 0
            }
            notificationType = type
            notificationManager.onBatchStarted(type)
        }
        return item
    }

    override fun onItemFinished(item: TransferItem, success: Boolean) {
        // Only FAILED status counts as a failure. Progress is read from the queue for the current
        // batch type.
        if (success) succeeded++ else if (item.status == Status.FAILED) failed++
        notificationManager.onUploadQueueProgress(notificationType)
    }

    override fun onQueueFinished() {
        // Skipped for an empty batch, as when nextItem closes the initial TYPE_UPLOAD batch before
        // any item ran.
        if (succeeded + failed > 0) {
            if (notificationType == TransferNotificationManager.TYPE_AUTO_UPLOAD) {
                usageMonitoring.trackUsage(UsageMonitoring.Location.BACKUP)
            }
            notificationManager.onBatchFinished(notificationType, succeeded, failed)
        }
    }

    companion object {

        @JvmStatic
        fun startService(context: Context) {
            ServiceStarter.startServiceAsForeground(context, Intent(context, BulkUploadService::class.java))
        }

        /**
         * Puts [items] into the upload queue for the folder [parentResourceId] of [accountId] (or
         * into the external share of [shareContextAndPin]) and starts the service; runs on
         * [executor], off the caller's thread.
         */
        @JvmStatic
        @JvmOverloads
        fun startAsyncUpload(
            executor: CancellableExecutor,
            context: Context,
            parentResourceId: String,
            items: List<Source>,
            isAutomaticTransfer: Boolean,
            accountId: AccountId,
            shareContextAndPin: ExternalShareContextWithPin? = null
        ) {
            // Only the application context is captured in the runnable, so the caller's context is
            // not held while the runnable waits on executor.
            val appContext = context.applicationContext
            executor.execute(Runnable {
                // Every source is queried through the content resolver first, on the executor;
                // then all rows go in with one insert call.
                val rows = items.map { source -> toQueueRow(appContext, source, parentResourceId, isAutomaticTransfer, accountId, shareContextAndPin) }
                ComponentProvider.getApplicationComponent().transferQueueHelper.insertUploadItems(rows)
                startService(appContext)
            })
        }

        private fun toQueueRow(
            context: Context,
            source: Source,
            parentResourceId: String,
            isAutomaticTransfer: Boolean,
            accountId: AccountId,
            shareContextAndPin: ExternalShareContextWithPin?
        ): UploadQueueRow {
            val (name, size) = queryNameAndSize(context, source.uri)
            // An existing resource id means the row overwrites that file and is not a new file;
            // otherwise RENAME applies. A media id is kept only for automatic transfers, so manual
            // rows always carry UNDEFINED_MEDIA_ID and stay eligible while automatic upload is
            // paused. The undefined date marker is stored as null.
            return UploadQueueRow(
                account = accountId,
                cacheResourceUri = null,
                conflictResolution = (if (source.existingResourceId != null) ConflictResolution.OVERWRITE else ConflictResolution.RENAME).value,
                failureType = null,
                failureCounter = 0,
                name = name,
                parentResourceId = parentResourceId,
                resourceId = source.existingResourceId,
                dataUri = source.uri.toString(),
                size = size,
                status = Status.QUEUED.value,
                uploadUrl = null,
                id = null,
                isNewFile = source.existingResourceId == null,
                mediaId = if (isAutomaticTransfer) source.mediaId else Source.UNDEFINED_MEDIA_ID,
                dateTaken = source.dateTaken.takeIf { it != Source.UNDEFINED_DATE_TAKEN },
                filetype = source.fileType,
                shareOwnerId = shareContextAndPin?.externalShareContext?.ownerId,
                shareHash = shareContextAndPin?.externalShareContext?.shareHash,
                sharePin = shareContextAndPin?.pin
            )
        }

        private fun queryNameAndSize(context: Context, uri: Uri): Pair<String, Long> {
            var name: String? = null
            var size = 0L
            try {
                // Asks only for display name and size. A null size column leaves size at 0.
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)
                    ?.use { cursor: Cursor ->
                        if (cursor.moveToFirst()) {
                            name = cursor.getString(0)
                            if (!cursor.isNull(1)) size = cursor.getLong(1)
                        }
                    }
            } catch (e: Exception) {
                // A file uri or a provider without these columns: the name is taken from the path.
            }
            return (name ?: uri.lastPathSegment ?: uri.toString()) to size
        }
    }
}
