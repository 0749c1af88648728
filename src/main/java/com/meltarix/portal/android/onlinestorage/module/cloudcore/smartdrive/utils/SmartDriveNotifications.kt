/*
 * Declares the callbacks that transfer code calls to report upload and download progress. Uploads
 * are keyed by a database row id and downloads by a notification id string. Implementations
 * receive start, progress, finish and error events in that order for each transfer.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils

/**
 * Listens to the progress of transfers; the download service and the upload items report to a list
 * of them (the system notifications and the EventBus). The EXTRA_ keys are those of the transfer
 * intents.
 */
interface SmartDriveNotifications {

    /**
     * Called once before any progress for the upload with this dbRowId, with the total size in
     * bytes.
     */
    fun notifyUploadStart(size: Long, name: String, dbRowId: Long)

    fun notifyUploadProgress(progress: Int, name: String, dbRowId: Long)

    fun notifyUploadFinished(name: String, dbRowId: Long)

    /**
     * Download events carry no size, only a progress value, and end with either finished or error
     * for the same notificationId.
     */
    fun notifyDownloadProgress(notificationId: String, fileName: String, progress: Int)

    fun notifyDownloadFinished(notificationId: String, fileName: String)

    fun notifyDownloadError(notificationId: String, fileName: String)

    companion object {
        // These keys are shared constants, so senders and readers of the transfer intents must use
        // them rather than their literal strings.
        const val EXTRA_TRANSFER_ACCOUNT_ID = "extra_transfer_account_id"
        const val EXTRA_TRANSFER_PARENT = "extra_transfer_parent"
        const val EXTRA_SELECTABLE_ITEM = "extra_selectable_item"
    }
}
