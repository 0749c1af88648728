/*
 * Runs the download queue as a foreground transfer service and reports through
 * TransferNotificationManager under the download type. Callers enqueue through the companion:
 * enqueue writes one QUEUED row per file on a background executor, then starts the service. The
 * overridden hooks share succeeded and failed. onQueueStarted clears them, onItemFinished counts
 * each result and refreshes the progress notice, and onQueueFinished posts the final result.
 * nextItem turns the first pending row into a DownloadItem.
 */
package com.meltarix.portal.android.onlinestorage.transfer.service

import android.app.Notification
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.Status
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.EventBusNotifications
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.SmartDriveNotifications
import com.meltarix.portal.android.onlinestorage.service.ServiceStarter
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareContextWithPin
import com.meltarix.portal.android.onlinestorage.transfer.CancellableExecutor
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper
import com.meltarix.portal.android.onlinestorage.transfer.database.TransferDatabaseHelper.DownloadQueue
import com.meltarix.portal.android.onlinestorage.transfer.notification.TransferNotificationManager
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Downloads the files of the download queue into the device's download folder. Files are put
 * into the queue with [startAsyncDownload].
 */
class BulkDownloadService : TransferService() {

    @Inject
    lateinit var executor: DownloadServiceExecutor

    @Inject
    lateinit var transferQueueHelper: TransferQueueHelper

    @Inject
    lateinit var notificationManager: TransferNotificationManager

    /**
     * Counted per queue run: cleared in onQueueStarted, read by onQueueFinished.
     */
    private var succeeded = 0
    private var failed = 0

    override val notifications: SmartDriveNotifications by lazy { EventBusNotifications() }

    /**
     * Same value as the notification type this service passes to TransferNotificationManager.
     */
    override val foregroundNotificationId: Int = TransferNotificationManager.TYPE_DOWNLOAD

    override fun onCreate() {
        super.onCreate()
        // Injection must happen before any hook reads the lateinit fields; reading them unset
        // throws UninitializedPropertyAccessException.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun getTransferExecutor(): Executor = executor

    override fun buildForegroundNotification(): Notification =
        channelManager.buildBackgroundInfoNotification(
            getString(R.string.cloud_background_download_service_notification_title),
            getString(R.string.cloud_background_download_service_notification_text)
        )

    override fun onQueueStarted() {
        succeeded = 0
        failed = 0
        notificationManager.onBatchStarted(TransferNotificationManager.TYPE_DOWNLOAD)
    }

    /**
     * Only the first pending row is read, and use closes the cursor on every path. An empty result
     * gives null.
     */
    override fun nextItem(): TransferItem? =
        transferQueueHelper.queryPendingDownloadItems().use { cursor ->
            if (cursor.moveToFirst()) itemFromCursor(cursor) else null
        }

    override fun onItemFinished(item: TransferItem, success: Boolean) {
        // An unsuccessful item counts as failed only when its status is FAILED; any other outcome
        // is in neither counter. The total is recomputed from the database each time: 2 succeeded,
        // 1 failed and 3 still pending give total 6 and finished 3.
        if (success) succeeded++ else if (item.status == Status.FAILED) failed++
        notificationManager.onDownloadProgress(succeeded + failed + pendingCount(), succeeded + failed)
    }

    override fun onQueueFinished() {
        notificationManager.onBatchFinished(TransferNotificationManager.TYPE_DOWNLOAD, succeeded, failed)
    }

    /**
     * Opens a separate query just to count rows and closes it at once.
     */
    private fun pendingCount(): Int = transferQueueHelper.queryPendingDownloadItems().use { it.count }

    private fun itemFromCursor(cursor: Cursor): DownloadItem {
        // getColumnIndexOrThrow throws if a column is missing from the cursor, and the !! below
        // throw if account, resource id or name is null.
        fun string(column: String): String? = cursor.getString(cursor.getColumnIndexOrThrow(column))
        return DownloadItem(
            accountId = AccountId(string(DownloadQueue.ACCOUNT)!!),
            id = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadQueue.ID)).toString(),
            resourceId = string(DownloadQueue.RESOURCE_ID)!!,
            parentResourceId = string(DownloadQueue.PARENT_RESOURCE_ID),
            name = string(DownloadQueue.NAME)!!,
            eTag = string(DownloadQueue.ETAG),
            size = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadQueue.SIZE)),
            status = Status.fromInteger(cursor.getInt(cursor.getColumnIndexOrThrow(DownloadQueue.STATUS))),
            errorType = ErrorType.fromString(string(DownloadQueue.FAILURE_TYPE)),
            shareOwnerId = string(DownloadQueue.SHARE_OWNER_ID),
            shareHash = string(DownloadQueue.SHARE_HASH),
            sharePin = string(DownloadQueue.SHARE_PIN)
        )
    }

    companion object {

        /**
         * Starts BulkDownloadService as a foreground service through ServiceStarter; enqueue calls
         * it after writing its rows.
         */
        @JvmStatic
        fun startService(context: Context) {
            ServiceStarter.startServiceAsForeground(context, Intent(context, BulkDownloadService::class.java))
        }

        @JvmStatic
        fun startAsyncDownload(executor: CancellableExecutor, items: Collection<Resource>, accountId: AccountId) {
            // With no share context the share columns stay null, so DownloadItem treats the row as
            // a file of the account.
            enqueue(executor, items, accountId, null)
        }

        @JvmStatic
        fun startAsyncDownloadOfExternalShare(
            executor: CancellableExecutor,
            items: Collection<Resource>,
            accountId: AccountId,
            shareContextAndPin: ExternalShareContextWithPin
        ) {
            // Owner, hash and pin are written into the row. With owner and hash set,
            // DownloadItem.isExternalResource is true and the file is fetched through the share.
            enqueue(executor, items, accountId, shareContextAndPin)
        }

        private fun enqueue(
            executor: CancellableExecutor,
            items: Collection<Resource>,
            accountId: AccountId,
            shareContextAndPin: ExternalShareContextWithPin?
        ) {
            // The component and its context are taken on the caller's thread; the inserts and the
            // service start run later on executor.
            val component = ComponentProvider.getApplicationComponent()
            val context = component.context
            executor.execute(Runnable {
                // Folders are dropped; only resources with isFile are queued. The service starts
                // after the loop even when no file was inserted.
                items.filter { it.isFile }.forEach { resource ->
                    component.transferQueueHelper.insertDownloadItem(ContentValues().apply {
                        put(DownloadQueue.ACCOUNT, accountId.value)
                        put(DownloadQueue.RESOURCE_ID, resource.resourceId)
                        put(DownloadQueue.PARENT_RESOURCE_ID, resource.parentResourceId)
                        put(DownloadQueue.NAME, resource.name)
                        put(DownloadQueue.MIME_TYPE, resource.mimeType)
                        put(DownloadQueue.ETAG, resource.eTag)
                        put(DownloadQueue.SIZE, resource.size)
                        put(DownloadQueue.STATUS, Status.QUEUED.value)
                        put(DownloadQueue.SHARE_OWNER_ID, shareContextAndPin?.externalShareContext?.ownerId)
                        put(DownloadQueue.SHARE_HASH, shareContextAndPin?.externalShareContext?.shareHash)
                        put(DownloadQueue.SHARE_PIN, shareContextAndPin?.pin)
                    })
                }
                startService(context)
            })
        }
    }
}
