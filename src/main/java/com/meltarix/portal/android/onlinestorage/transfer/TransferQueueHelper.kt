/*
 * Keeps the upload and download queue tables of the transfer database. Each write is a direct
 * insert, update or delete, or goes through updateUploads, and is followed by notifyChange on the
 * queue's content Uri, which the QueueCursorLoader cursors observe in order to reload. Some
 * changes are handed to the CancellableExecutor through runInBackground; the others run on the
 * caller's thread. Status values pick which rows count as pending, unfinished or failed, and the
 * AUTO_ONLY condition on the media id tells automatic backup rows apart from manual ones.
 * kickTransferServices first brings paused automatic rows in line with the backup pause, then
 * starts a service for each queue that has work.
 */
package com.meltarix.portal.android.onlinestorage.transfer

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadStore
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.Status
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.transfer.database.TransferDatabaseHelper
import com.meltarix.portal.android.onlinestorage.transfer.database.TransferDatabaseHelper.DownloadQueue
import com.meltarix.portal.android.onlinestorage.transfer.database.TransferDatabaseHelper.UploadQueue
import com.meltarix.portal.android.onlinestorage.transfer.model.UploadQueueRow
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkDownloadService
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkUploadService

/**
 * Reads and changes the upload and download queues. Every change is announced on the queue's
 * [Uri], so lists and notifications that observe it follow; [kickTransferServices] starts the
 * services that work off what is queued.
 */
class TransferQueueHelper(
    private val transferDatabaseHelper: TransferDatabaseHelper,
    private val context: Context,
    private val backupStore: AutoUploadStore,
    private val executor: CancellableExecutor
) {

    fun getUploadQueueUri(): Uri = Uri.parse("content://" + context.packageName + UPLOAD_QUEUE_PATH)

    /**
     * Built like the upload Uri but with DOWNLOAD_QUEUE_PATH. The download loader and
     * notifyDownloadQueueChanged both rely on it.
     */
    fun getDownloadQueueUri(): Uri = Uri.parse("content://" + context.packageName + DOWNLOAD_QUEUE_PATH)

    /**
     * All uploads, oldest first, reloaded on each change of the queue.
     */
    fun getUploadQueueCursorLoader(): Loader<Cursor> =
        QueueCursorLoader(context, transferDatabaseHelper, UploadQueue.TABLE, UploadQueue.ID, getUploadQueueUri())

    /**
     * Returns all downloads ordered by id and reloads them whenever the download Uri is notified.
     */
    fun getDownloadQueueCursorLoader(): Loader<Cursor> =
        QueueCursorLoader(context, transferDatabaseHelper, DownloadQueue.TABLE, DownloadQueue.ID, getDownloadQueueUri())

    // ---- upload queue ----

    fun insertUploadItems(rows: List<UploadQueueRow>) {
        val db = transferDatabaseHelper.writableDatabase
        // All rows go into one transaction. An exception in the loop skips
        // setTransactionSuccessful, so endTransaction rolls back every row of the list.
        db.beginTransaction()
        try {
            rows.forEach { db.insert(UploadQueue.TABLE, null, toContentValues(it)) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // Runs once after the transaction, so observers reload once for the whole batch. It is not
        // reached when the loop threw.
        notifyUploadQueueChanged()
    }

    /**
     * Overwrites every column that toContentValues writes. The row's id and progress are not among
     * them, so both keep their stored values.
     */
    fun updateUploadItem(id: Long, row: UploadQueueRow) {
        updateUploads(toContentValues(row), "${UploadQueue.ID} = ?", arrayOf(id.toString()))
    }

    /**
     * Writes only the progress column, so status and failure data stay as they are. Each call also
     * notifies the upload Uri.
     */
    fun updateUploadProgress(id: String, progress: Int) {
        updateUploads(ContentValues().apply { put(UploadQueue.PROGRESS, progress) }, "${UploadQueue.ID} = ?", arrayOf(id))
    }

    /**
     * The uploads waiting to be sent, oldest first.
     */
    fun getPendingUploadItems(): List<UploadQueueRow> =
        transferDatabaseHelper.readableDatabase.query(
            UploadQueue.TABLE, null, "${UploadQueue.STATUS} = ?", arrayOf(Status.QUEUED.value.toString()),
            null, null, UploadQueue.ID
        ).use { cursor -> generateSequence { if (cursor.moveToNext()) uploadRowFromCursor(cursor) else null }.toList() }

    /**
     * Reads only the status column. Returns null when no row has that id, otherwise whatever
     * Status.fromInteger gives for the stored integer.
     */
    fun getUploadStatus(id: String): Status? =
        transferDatabaseHelper.readableDatabase.query(
            UploadQueue.TABLE, arrayOf(UploadQueue.STATUS), "${UploadQueue.ID} = ?", arrayOf(id), null, null, null
        ).use { cursor -> if (cursor.moveToFirst()) Status.fromInteger(cursor.getInt(0)) else null }

    /**
     * The write happens on the executor, so the old status may still be stored when this returns.
     */
    fun markUploadItemCancelled(id: String) {
        runInBackground { setUploadStatus(Status.CANCELLED, "${UploadQueue.ID} = ?", arrayOf(id)) }
    }

    /**
     * Queues the row again with its failure counter reset to 0 and its failure type cleared, so
     * failure counting starts afresh. Progress is left as stored.
     */
    fun restartUploadItem(id: String) {
        runInBackground {
            updateUploads(
                ContentValues().apply {
                    put(UploadQueue.STATUS, Status.QUEUED.value)
                    put(UploadQueue.FAILURE_COUNTER, 0)
                    putNull(UploadQueue.FAILURE_TYPE)
                },
                "${UploadQueue.ID} = ?", arrayOf(id)
            )
        }
    }

    /**
     * Cancels every queued, running or paused upload, manual and automatic alike. Finished and
     * failed rows keep their status.
     */
    fun markAllUploadItemsCancelled() {
        runInBackground { setUploadStatus(Status.CANCELLED, UNFINISHED, UNFINISHED_ARGS) }
    }

    /**
     * Limited to automatic rows. Unlike markAllUploadItemsCancelled it runs on the caller's
     * thread, so the rows are cancelled by the time it returns.
     */
    fun markAutoUploadItemsCancelled() {
        setUploadStatus(Status.CANCELLED, "$AUTO_ONLY AND $UNFINISHED", UNFINISHED_ARGS)
    }

    /**
     * Queues failed automatic uploads again and clears their failure type. Unlike
     * restartUploadItem it keeps the failure counter, and it runs on the caller's thread.
     */
    fun markAllFailedAutoUploadItemsPending() {
        updateUploads(
            ContentValues().apply {
                put(UploadQueue.STATUS, Status.QUEUED.value)
                putNull(UploadQueue.FAILURE_TYPE)
            },
            "$AUTO_ONLY AND ${UploadQueue.STATUS} = ?", arrayOf(Status.FAILED.value.toString())
        )
    }

    /**
     * Only the queued automatic rows of this account are failed, so getPendingUploadItems no
     * longer returns them. Running and paused rows are untouched, and the failure counter is not
     * raised.
     */
    fun markAllPendingAutoUploadItemsAsFailed(accountId: AccountId, errorType: ErrorType) {
        updateUploads(
            ContentValues().apply {
                put(UploadQueue.STATUS, Status.FAILED.value)
                put(UploadQueue.FAILURE_TYPE, errorType.value())
            },
            "$AUTO_ONLY AND ${UploadQueue.ACCOUNT} = ? AND ${UploadQueue.STATUS} = ?",
            arrayOf(accountId.value, Status.QUEUED.value.toString())
        )
    }

    /**
     * Sets the automatic uploads that are under way back to paused, for when the backup is paused.
     */
    fun pauseCurrentlyProcessedAutoUploadItems() {
        // Both queued and running automatic rows become paused. kickTransferServices queues paused
        // automatic rows again once the pause has ended.
        setUploadStatus(
            Status.PAUSED, "$AUTO_ONLY AND ${UploadQueue.STATUS} IN (?, ?)",
            arrayOf(Status.QUEUED.value.toString(), Status.RUNNING.value.toString())
        )
    }

    /**
     * Deletes finished, failed and cancelled uploads. Queued, running and paused rows stay.
     */
    fun clearErrorsAndFinishedInQueue() {
        runInBackground {
            transferDatabaseHelper.writableDatabase.delete(
                UploadQueue.TABLE, "${UploadQueue.STATUS} IN (?, ?, ?)",
                arrayOf(Status.FINISHED.value.toString(), Status.FAILED.value.toString(), Status.CANCELLED.value.toString())
            )
            notifyUploadQueueChanged()
        }
    }

    /**
     * After a restart no transfer runs: the ones that were running are queued again and lose their
     * progress.
     */
    fun clearProgressInQueue() {
        // Both tables are changed on the executor. updateUploads already notifies the upload Uri,
        // so only the download Uri is notified by hand at the end.
        runInBackground {
            val values = ContentValues().apply {
                put(UploadQueue.STATUS, Status.QUEUED.value)
                put(UploadQueue.PROGRESS, 0)
            }
            updateUploads(values, "${UploadQueue.STATUS} = ?", arrayOf(Status.RUNNING.value.toString()))
            // A direct update, because updateDownloadItem selects a single id while this must
            // match every running download.
            transferDatabaseHelper.writableDatabase.update(
                DownloadQueue.TABLE, ContentValues().apply {
                    put(DownloadQueue.STATUS, Status.QUEUED.value)
                    put(DownloadQueue.PROGRESS, 0)
                },
                "${DownloadQueue.STATUS} = ?", arrayOf(Status.RUNNING.value.toString())
            )
            notifyDownloadQueueChanged()
        }
    }

    /**
     * Checks manual and automatic uploads alike (autoUploadsOnly is false) for any failure caused
     * by an exceeded content size quota.
     */
    fun hasQuotaExceededFailedItem(): Boolean =
        countUploads(
            "${UploadQueue.STATUS} = ? AND ${UploadQueue.FAILURE_TYPE} = ?",
            arrayOf(Status.FAILED.value.toString(), ErrorType.QUOTA_EXCEEDED_CONTENT_SIZE.value()),
            false
        ) > 0

    /**
     * Counts running rows among automatic uploads only, because the true flag makes countUploads
     * append AUTO_ONLY.
     */
    val numberOfProcessingAutoUploadItems: Int
        get() = countUploads("${UploadQueue.STATUS} = ?", arrayOf(Status.RUNNING.value.toString()), true)

    /**
     * Passes no selection of its own. With false the WHERE clause is null and every row counts;
     * with true the clause is just AUTO_ONLY.
     */
    fun getNumberOfUploadItems(autoUploadsOnly: Boolean): Int = countUploads(null, null, autoUploadsOnly)

    fun getNumberOfFinishedUploadItems(autoUploadsOnly: Boolean): Int =
        countUploads("${UploadQueue.STATUS} = ?", arrayOf(Status.FINISHED.value.toString()), autoUploadsOnly)

    /**
     * Unfinished means queued, running or paused; UNFINISHED_ARGS fills the three placeholders in
     * that order.
     */
    fun getNumberOfNonFinishedUploadItems(autoUploadsOnly: Boolean): Int =
        countUploads(UNFINISHED, UNFINISHED_ARGS, autoUploadsOnly)

    /**
     * Failures that a retry does not mend (anything but a lost connection).
     */
    fun getNumberOfPermanentlyFailedUploadItems(autoUploadsOnly: Boolean): Int =
        countUploads(
            "${UploadQueue.STATUS} = ? AND (${UploadQueue.FAILURE_TYPE} IS NULL OR ${UploadQueue.FAILURE_TYPE} NOT IN (?, ?))",
            arrayOf(Status.FAILED.value.toString()) + NETWORK_FAILURES, autoUploadsOnly
        )

    /**
     * Failures for a lost connection, which a retry may mend.
     */
    fun getNumberOfTemporarilyFailedUploadItems(autoUploadsOnly: Boolean): Int =
        countUploads(
            "${UploadQueue.STATUS} = ? AND ${UploadQueue.FAILURE_TYPE} IN (?, ?)",
            arrayOf(Status.FAILED.value.toString()) + NETWORK_FAILURES, autoUploadsOnly
        )

    // ---- download queue ----

    fun insertDownloadItem(values: ContentValues): String {
        // insert returns the new row id, or -1 when the row could not be inserted. The id is
        // returned as a string, the form that getDownloadStatus and markDownloadItemCancelled
        // take.
        val id = transferDatabaseHelper.writableDatabase.insert(DownloadQueue.TABLE, null, values)
        notifyDownloadQueueChanged()
        return id.toString()
    }

    /**
     * Changes only the columns present in values. The download Uri is notified even when no row
     * matched.
     */
    fun updateDownloadItem(id: Long, values: ContentValues) {
        transferDatabaseHelper.writableDatabase.update(DownloadQueue.TABLE, values, "${DownloadQueue.ID} = ?", arrayOf(id.toString()))
        notifyDownloadQueueChanged()
    }

    /**
     * Returns queued downloads ordered by id. The caller owns the cursor and must close it, as
     * kickTransferServices does with use.
     */
    fun queryPendingDownloadItems(): Cursor =
        transferDatabaseHelper.readableDatabase.query(
            DownloadQueue.TABLE, null, "${DownloadQueue.STATUS} = ?", arrayOf(Status.QUEUED.value.toString()),
            null, null, DownloadQueue.ID
        )

    /**
     * Returns null when no row has that id, otherwise the Status for the stored integer.
     */
    fun getDownloadStatus(id: String): Status? =
        transferDatabaseHelper.readableDatabase.query(
            DownloadQueue.TABLE, arrayOf(DownloadQueue.STATUS), "${DownloadQueue.ID} = ?", arrayOf(id), null, null, null
        ).use { cursor -> if (cursor.moveToFirst()) Status.fromInteger(cursor.getInt(0)) else null }

    /**
     * id must be a decimal number, since toLong otherwise throws NumberFormatException, and it
     * would throw on the executor, not in the caller.
     */
    fun markDownloadItemCancelled(id: String) {
        runInBackground {
            updateDownloadItem(id.toLong(), ContentValues().apply { put(DownloadQueue.STATUS, Status.CANCELLED.value) })
        }
    }

    /**
     * Queued, running and paused downloads stay.
     */
    fun clearFinishedDownloads() {
        runInBackground {
            transferDatabaseHelper.writableDatabase.delete(
                DownloadQueue.TABLE, "${DownloadQueue.STATUS} IN (?, ?, ?)",
                arrayOf(Status.FINISHED.value.toString(), Status.FAILED.value.toString(), Status.CANCELLED.value.toString())
            )
            notifyDownloadQueueChanged()
        }
    }

    // ---- services ----

    /**
     * Starts the upload and download services for what is queued. Automatic uploads wait while the
     * backup is paused.
     */
    fun kickTransferServices() {
        // The pause check, the status update and both service starts all happen on the executor.
        runInBackground {
            // A pause whose end time has passed is cleared in the store first. For example,
            // pausedUntil 1000 with the clock at 1500 becomes NOT_PAUSED, so isAutoUploadPaused
            // below reads false.
            if (backupStore.pausedUntil != AutoUploadStore.NOT_PAUSED && backupStore.pausedUntil <= System.currentTimeMillis()) {
                backupStore.pausedUntil = AutoUploadStore.NOT_PAUSED
            }
            // While the pause holds, paused automatic rows stay paused and are left out of the
            // queued count below. Once it ends they are queued again before that count.
            if (!isAutoUploadPaused()) {
                setUploadStatus(
                    Status.QUEUED, "$AUTO_ONLY AND ${UploadQueue.STATUS} = ?", arrayOf(Status.PAUSED.value.toString())
                )
            }
            // Counts queued uploads of both kinds, and starts the upload service only when there
            // is at least one.
            if (countUploads("${UploadQueue.STATUS} = ?", arrayOf(Status.QUEUED.value.toString()), false) > 0) {
                BulkUploadService.startService(context)
            }
            // Only the row count is needed here; use closes the cursor that
            // queryPendingDownloadItems leaves open.
            val pendingDownloads = queryPendingDownloadItems().use { it.count }
            if (pendingDownloads > 0) {
                BulkDownloadService.startService(context)
            }
        }
    }

    /**
     * Removes the uploads and downloads of a removed account (added by cloudA for
     * DeleteAccountCommand).
     */
    fun deleteItemsOfAccount(accountId: AccountId) {
        // Runs on the caller's thread and without a transaction, so the upload rows stay deleted
        // even if the download delete throws.
        val db = transferDatabaseHelper.writableDatabase
        db.delete(UploadQueue.TABLE, "${UploadQueue.ACCOUNT} = ?", arrayOf(accountId.value))
        db.delete(DownloadQueue.TABLE, "${DownloadQueue.ACCOUNT} = ?", arrayOf(accountId.value))
        notifyUploadQueueChanged()
        notifyDownloadQueueChanged()
    }

    /**
     * True while the user has paused the automatic backup.
     */
    fun isAutoUploadPaused(): Boolean =
        backupStore.pausedUntil != AutoUploadStore.NOT_PAUSED && backupStore.pausedUntil > System.currentTimeMillis()

    /**
     * Each caller leaves its work to the injected executor and returns no result.
     */
    private fun runInBackground(task: () -> Unit) {
        executor.execute(Runnable(task))
    }

    /**
     * Writes only the status column; failure type, failure counter and progress keep their values.
     */
    private fun setUploadStatus(status: Status, selection: String, selectionArgs: Array<String>) {
        updateUploads(ContentValues().apply { put(UploadQueue.STATUS, status.value) }, selection, selectionArgs)
    }

    /**
     * Every upload-table update in this class passes through here, so each one is followed by a
     * notification on the upload Uri, whether or not a row matched.
     */
    private fun updateUploads(values: ContentValues, selection: String, selectionArgs: Array<String>) {
        transferDatabaseHelper.writableDatabase.update(UploadQueue.TABLE, values, selection, selectionArgs)
        notifyUploadQueueChanged()
    }

    private fun countUploads(selection: String?, selectionArgs: Array<String>?, autoUploadsOnly: Boolean): Int {
        // Joins the selection and AUTO_ONLY with AND, and turns an empty result into null so that
        // no WHERE clause is sent. For example, a selection on status plus the true flag gives
        // that selection, then " AND ", then AUTO_ONLY, while null with false gives null and
        // counts the whole table. AUTO_ONLY has no placeholder, so selectionArgs still line up.
        val where = listOfNotNull(selection, if (autoUploadsOnly) AUTO_ONLY else null).joinToString(" AND ").ifEmpty { null }
        // COUNT(*) returns a single row; the 0 fallback only covers a cursor without rows.
        return transferDatabaseHelper.readableDatabase.query(
            UploadQueue.TABLE, arrayOf("COUNT(*)"), where, selectionArgs, null, null, null
        ).use { cursor -> if (cursor.moveToFirst()) cursor.getInt(0) else 0 }
    }

    private fun notifyUploadQueueChanged() {
        // Reaches the QueueCursorLoader cursors registered on this Uri, which then reload.
        context.contentResolver.notifyChange(getUploadQueueUri(), null)
    }

    private fun notifyDownloadQueueChanged() {
        context.contentResolver.notifyChange(getDownloadQueueUri(), null)
    }

    private fun uploadRowFromCursor(cursor: Cursor): UploadQueueRow {
        // The local helpers look up each column by name, so the cursor must come from a query that
        // selects all of these columns. getPendingUploadItems passes null, which selects them all;
        // a missing column throws IllegalArgumentException.
        fun string(column: String): String? = cursor.getString(cursor.getColumnIndexOrThrow(column))
        fun long(column: String): Long = cursor.getLong(cursor.getColumnIndexOrThrow(column))
        fun int(column: String): Int = cursor.getInt(cursor.getColumnIndexOrThrow(column))
        // Date taken may be NULL, so it is tested with isNull instead of being read through
        // long(), which can give 0 for a NULL value.
        val dateTakenIndex = cursor.getColumnIndexOrThrow(UploadQueue.DATE_TAKEN)
        // Account, name and data uri are forced non-null with !!, so a row that lacks one of them
        // throws NullPointerException. The numeric id becomes a string, and is_new_file is true
        // only for 1.
        return UploadQueueRow(
            account = AccountId(string(UploadQueue.ACCOUNT)!!),
            cacheResourceUri = string(UploadQueue.CACHE_RESOURCE_URI),
            conflictResolution = int(UploadQueue.CONFLICT_RESOLUTION),
            failureType = string(UploadQueue.FAILURE_TYPE),
            failureCounter = int(UploadQueue.FAILURE_COUNTER),
            name = string(UploadQueue.NAME)!!,
            parentResourceId = string(UploadQueue.PARENT_RESOURCE_ID),
            resourceId = string(UploadQueue.RESOURCE_ID),
            dataUri = string(UploadQueue.DATA_URI)!!,
            size = long(UploadQueue.SIZE),
            status = int(UploadQueue.STATUS),
            uploadUrl = string(UploadQueue.UPLOAD_URL),
            id = long(UploadQueue.ID).toString(),
            isNewFile = int(UploadQueue.IS_NEW_FILE) == 1,
            mediaId = long(UploadQueue.MEDIA_ID),
            dateTaken = if (cursor.isNull(dateTakenIndex)) null else cursor.getLong(dateTakenIndex),
            filetype = int(UploadQueue.FILE_TYPE),
            shareOwnerId = string(UploadQueue.SHARE_OWNER_ID),
            shareHash = string(UploadQueue.SHARE_HASH),
            sharePin = string(UploadQueue.SHARE_PIN)
        )
    }

    /**
     * Mirrors uploadRowFromCursor except for the id, which the database assigns, and progress,
     * which is never written here.
     */
    private fun toContentValues(row: UploadQueueRow) = ContentValues().apply {
        put(UploadQueue.ACCOUNT, row.account.value)
        put(UploadQueue.CACHE_RESOURCE_URI, row.cacheResourceUri)
        put(UploadQueue.CONFLICT_RESOLUTION, row.conflictResolution)
        put(UploadQueue.FAILURE_TYPE, row.failureType)
        put(UploadQueue.FAILURE_COUNTER, row.failureCounter)
        put(UploadQueue.NAME, row.name)
        put(UploadQueue.PARENT_RESOURCE_ID, row.parentResourceId)
        put(UploadQueue.RESOURCE_ID, row.resourceId)
        put(UploadQueue.DATA_URI, row.dataUri)
        put(UploadQueue.SIZE, row.size)
        put(UploadQueue.STATUS, row.status)
        put(UploadQueue.UPLOAD_URL, row.uploadUrl)
        // Stored as 1 or 0, which uploadRowFromCursor reads back by comparing with 1.
        put(UploadQueue.IS_NEW_FILE, if (row.isNewFile) 1 else 0)
        put(UploadQueue.MEDIA_ID, row.mediaId)
        put(UploadQueue.DATE_TAKEN, row.dateTaken)
        put(UploadQueue.FILE_TYPE, row.filetype)
        put(UploadQueue.SHARE_OWNER_ID, row.shareOwnerId)
        put(UploadQueue.SHARE_HASH, row.shareHash)
        put(UploadQueue.SHARE_PIN, row.sharePin)
    }

    /**
     * Loads a queue table straight from the database and reloads when the queue's uri is notified.
     */
    private class QueueCursorLoader(
        context: Context,
        private val transferDatabaseHelper: TransferDatabaseHelper,
        private val table: String,
        private val orderBy: String,
        private val notificationUri: Uri
    ) : CursorLoader(context) {
        // made here, on the main thread: the observer's handler needs its looper
        private val observer = ForceLoadContentObserver()

        override fun loadInBackground(): Cursor? {
            // Queries the table directly rather than through a ContentResolver, so the
            // notification Uri set below is what ties the cursor to queue changes.
            val cursor = transferDatabaseHelper.readableDatabase.query(table, null, null, null, null, null, orderBy)
            // Reading count fills the cursor window here on the loader's background thread, not
            // later on the main thread at the first read.
            cursor.count
            // On a change reported by the cursor, the observer forces this loader to load again.
            cursor.registerContentObserver(observer)
            // Ties the cursor to the queue Uri, so notifyChange from the helper's notify methods
            // reaches the observer above.
            cursor.setNotificationUri(context.contentResolver, notificationUri)
            return cursor
        }
    }

    private companion object {
        /**
         * Appended right after the package name, which is why it starts with a dot.
         */
        const val UPLOAD_QUEUE_PATH = ".onlinestorage.transfer/upload_queue"
        const val DOWNLOAD_QUEUE_PATH = ".onlinestorage.transfer/download_queue"
        /** Automatic backup rows carry the media store id, manual ones -1. */
        const val AUTO_ONLY = "${UploadQueue.MEDIA_ID} != -1"
        /**
         * Has three placeholders, which UNFINISHED_ARGS fills with queued, running and paused.
         */
        val UNFINISHED = "${UploadQueue.STATUS} IN (?, ?, ?)"
        val UNFINISHED_ARGS = arrayOf(Status.QUEUED.value.toString(), Status.RUNNING.value.toString(), Status.PAUSED.value.toString())
        /**
         * These two failure types fill the two placeholders that follow the FAILED status value in
         * the temporary and permanent failure counts.
         */
        val NETWORK_FAILURES = arrayOf(ErrorType.GENERAL_NETWORK_CONNECTION_ERROR.value(), ErrorType.NO_INTERNET.value())
    }
}
