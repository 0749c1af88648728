/*
 * Base for the queued transfers that TransferService runs one at a time. Subclasses supply
 * execute, the writes of the item's state and the run conditions (connection type, roaming,
 * charging) that the service checks before starting an item, plus the worker tag it uses to
 * schedule a restart. While an item runs, registerCancellingObserver watches its queue and sets
 * canceller when its row turns cancelled; the service always calls unregisterCancellingObserver
 * once execute ends.
 */
package com.meltarix.portal.android.onlinestorage.transfer.service

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.Status
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.SmartDriveNotifications
import com.meltarix.portal.android.onlinestorage.transfer.network.TransferCanceller

/**
 * One queued transfer, upload or download, as the transfer service works it off: its row in the
 * queue ([dbRowId]), its state, and the conditions under which it may run.
 */
abstract class TransferItem(
    val accountId: AccountId,
    id: String?,
    var errorType: ErrorType?,
    var errorCounter: Int,
    var name: String,
    var size: Long,
    var status: Status
) {

    /**
     * The id of the item's queue row; items are only made from stored rows.
     */
    val dbRowId: Long = requireNotNull(id) { "a transfer item needs a stored queue row" }.toLong()

    /**
     * Set when the user cancels the transfer while it runs.
     */
    val canceller = TransferCanceller()

    /**
     * At most one observer at a time; kept so it can be unregistered.
     */
    private var cancellingObserver: ContentObserver? = null

    /**
     * Throws SmartDriveException on failure; the service treats TRANSFER_CANCELED_BY_USER, or a
     * set canceller, as a cancel rather than a failure.
     */
    @Throws(SmartDriveException::class)
    abstract fun execute(context: Context, notifications: SmartDriveNotifications)

    /**
     * Called by the service instead of updateItemState when a run ends FAILED, with UNKNOWN if no
     * error type was recorded.
     */
    abstract fun setStatusFailed(errorType: ErrorType)

    /**
     * Writes the item's state back to its queue row.
     */
    abstract fun updateItemState()

    /**
     * -1 when any connection will do, 1 when only Wi-Fi may be used.
     */
    abstract fun requiredConnectionType(): Int

    abstract fun isChargingRequired(): Boolean

    abstract fun isAllowedOnRoaming(): Boolean

    abstract fun isAutomaticTransfer(): Boolean

    abstract fun isExternalResource(): Boolean

    /**
     * Tag of the worker that starts the service again once the item's conditions are met.
     */
    abstract fun getWorkerTag(): String

    /**
     * Watches the queue at [queueUri] while the item runs; when its row is cancelled there, the
     * transfer is told to stop.
     */
    protected fun registerCancellingObserver(context: Context, queueUri: Uri) {
        // Dropping any earlier observer first keeps repeated calls from leaving several
        // registered.
        unregisterCancellingObserver(context)
        // Callbacks arrive on the main thread, so the status lookup runs on a new thread to keep
        // it off that thread.
        val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                Thread {
                    val queueHelper = ComponentProvider.getApplicationComponent().transferQueueHelper
                    // Any URI other than the upload queue's is read as the download queue.
                    val queueStatus = if (queueUri == queueHelper.getUploadQueueUri()) {
                        queueHelper.getUploadStatus(dbRowId.toString())
                    } else {
                        queueHelper.getDownloadStatus(dbRowId.toString())
                    }
                    if (queueStatus == Status.CANCELLED) {
                        canceller.cancel()
                    }
                }.start()
            }
        }
        // true also reports changes to descendant URIs of queueUri.
        context.contentResolver.registerContentObserver(queueUri, true, observer)
        cancellingObserver = observer
    }

    fun unregisterCancellingObserver(context: Context) {
        cancellingObserver?.let { context.contentResolver.unregisterContentObserver(it) }
        cancellingObserver = null
    }

    protected fun <T> getAsList(vararg items: T): List<T> = items.toList()
}
