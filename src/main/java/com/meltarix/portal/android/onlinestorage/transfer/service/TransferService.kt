/*
 * Base for queue-working foreground services. onStartCommand enters the foreground and launches
 * workOffQueue on the subclass's executor, but only when the running flag shows no run in
 * progress. The loop asks nextItem for work, checks the item's conditions, and passes the item to
 * runItem, which turns the outcome into a status and stores it through the item. lastStartId holds
 * the newest start, so that when a run ends, a start that arrived meanwhile either launches
 * another run or is the one stopSelfResult checks against. Subclasses supply the executor, the
 * notification, the items and the optional hooks.
 */
package com.meltarix.portal.android.onlinestorage.transfer.service

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.os.IBinder
import android.telephony.TelephonyManager
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadUiState
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.Status
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.SmartDriveNotifications
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager
import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils
import com.meltarix.portal.android.onlinestorage.workers.DownloadServiceStartingWorker
import com.meltarix.portal.android.onlinestorage.workers.UploadServiceStartingWorker
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import timber.log.Timber

/**
 * Foreground service that works off a transfer queue on its executor, one item after another. An
 * item whose conditions (network type, roaming, charging) are not met now is left queued and a
 * worker is scheduled that starts the service again once they are.
 */
abstract class TransferService : Service() {

    @Inject
    lateinit var networkUtils: NetworkUtils

    @Inject
    lateinit var onlineStorageAccountManager: OnlineStorageAccountManager

    @Inject
    lateinit var channelManager: FileNotificationManager

    @Inject
    lateinit var autoUploadManager: AutoUploadManager

    @Inject
    lateinit var autoUploadUiState: AutoUploadUiState

    /**
     * True from the moment a run is submitted until its finally block. compareAndSet lets at most
     * one run exist at a time.
     */
    private val running = AtomicBoolean(false)

    /**
     * Written by onStartCommand on the main thread and read by the loop on the executor, hence
     * volatile.
     */
    @Volatile
    private var lastStartId = 0

    /**
     * Every run is submitted here, including the rerun from workOffQueue's finally block.
     */
    protected abstract fun getTransferExecutor(): Executor

    protected abstract val foregroundNotificationId: Int

    protected abstract fun buildForegroundNotification(): Notification

    /**
     * The next item to transfer, or null when the queue holds nothing that may run now.
     */
    protected abstract fun nextItem(): TransferItem?

    protected abstract val notifications: SmartDriveNotifications

    /**
     * Called on the executor thread before the first nextItem of each run.
     */
    protected open fun onQueueStarted() {}

    /**
     * Called after the item's state has been stored. success is true only when execute returned
     * and the item ended FINISHED.
     */
    protected open fun onItemFinished(item: TransferItem, success: Boolean) {}

    /**
     * Called when the loop ends without throwing, whether because the queue is empty or because a
     * restart was scheduled.
     */
    protected open fun onQueueFinished() {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Foreground is entered on every start command, before any work is done.
        val notification = buildForegroundNotification()
        // From API 29 the foreground service type is passed as data sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(foregroundNotificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(foregroundNotificationId, notification)
        }
        // Stored before the running check, so a run already in progress sees the newer id and does
        // not stop the service under this start.
        lastStartId = startId
        // Only the start that switches running from false to true launches a run; later starts
        // just update lastStartId.
        if (running.compareAndSet(false, true)) {
            getTransferExecutor().execute { workOffQueue() }
        }
        // Not sticky, so the system does not recreate the service after its process is killed.
        return START_NOT_STICKY
    }

    private fun workOffQueue() {
        var startId = lastStartId
        try {
            onQueueStarted()
            while (true) {
                // Refreshed before each nextItem, so startId is the newest start whose queue this
                // run has looked at.
                startId = lastStartId
                val item = nextItem() ?: break
                // The first item that cannot run ends the whole run. That item and everything
                // after it stay queued until the scheduled worker starts the service again.
                if (!canRunNow(item)) {
                    scheduleRestart(item)
                    break
                }
                runItem(item)
            }
            onQueueFinished()
        } finally {
            // Cleared before the check below, so a start arriving now either finds false and
            // launches its own run, or is caught by the id comparison.
            running.set(false)
            autoUploadUiState.update()
            // A start that came after the queue was last read is worked off, not stopped with the service.
            if (startId != lastStartId && running.compareAndSet(false, true)) {
                getTransferExecutor().execute { workOffQueue() }
            } else if (stopSelfResult(startId)) {
                stopForeground(true)
            }
        }
    }

    private fun runItem(item: TransferItem) {
        CrashInfo.addBreadcrumb(GenericBreadcrumb("TransferService runs ${item.javaClass.simpleName}", "transfer"))
        // Marked running and stored before execute, so queue observers see the item as under way.
        item.status = Status.RUNNING
        item.updateItemState()
        var success = false
        try {
            item.execute(this, notifications)
            // An item that set another status itself during execute keeps it; only an item still
            // running counts as finished.
            if (item.status == Status.RUNNING) {
                item.status = Status.FINISHED
            }
            success = item.status == Status.FINISHED
        } catch (e: SmartDriveException) {
            // Cancellation, shown either by the error type or by the item's canceller, ends as
            // CANCELLED and leaves the error counter as it was.
            if (e.type == ErrorType.TRANSFER_CANCELED_BY_USER || item.canceller.isCancelled) {
                item.status = Status.CANCELLED
            } else {
                Timber.w(e, "Transfer of %s failed", item.name)
                item.status = Status.FAILED
                item.errorCounter++
                item.errorType = e.type
            }
        } catch (e: RuntimeException) {
            // Any other runtime exception is reported and counted as a failure of unknown type.
            CrashInfo.submitHandledCrash(e, "transfer failed")
            item.status = Status.FAILED
            item.errorCounter++
            item.errorType = ErrorType.UNKNOWN
        } finally {
            // Runs on every path, including when an uncaught Error leaves the method.
            item.unregisterCancellingObserver(this)
        }
        // Failed items are stored through setStatusFailed with their error type, or UNKNOWN when
        // none was set.
        if (item.status == Status.FAILED) {
            item.setStatusFailed(item.errorType ?: ErrorType.UNKNOWN)
        } else {
            item.updateItemState()
        }
        onItemFinished(item, success)
    }

    private fun canRunNow(item: TransferItem): Boolean {
        // Checks connection type, then roaming, then charging; the first check that fails rules
        // the item out.
        if (!networkUtils.hasActiveConnectionOfType(item.requiredConnectionType())) {
            return false
        }
        if (!item.isAllowedOnRoaming() && isRoaming()) {
            return false
        }
        if (item.isChargingRequired() && !isCharging()) {
            return false
        }
        return true
    }

    private fun isRoaming(): Boolean {
        // A missing telephony service counts as not roaming.
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return telephonyManager?.isNetworkRoaming ?: false
    }

    private fun isCharging(): Boolean {
        // A missing battery service counts as not charging.
        val batteryManager = getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
        return batteryManager?.isCharging ?: false
    }

    /**
     * Leaves the item queued and starts the service again through WorkManager once the item's
     * conditions hold.
     */
    private fun scheduleRestart(item: TransferItem) {
        // Only one network type can be required, so the Wi-Fi rule wins: a Wi-Fi-only item that
        // also forbids roaming gets UNMETERED alone.
        val networkType = when {
            item.requiredConnectionType() == ConnectivityManager.TYPE_WIFI -> NetworkType.UNMETERED
            !item.isAllowedOnRoaming() -> NetworkType.NOT_ROAMING
            else -> NetworkType.CONNECTED
        }
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(networkType)
            .setRequiresCharging(item.isChargingRequired())
            .build()
        // The worker class follows the item's tag; any tag other than the upload worker's gives
        // the download worker.
        val workerClass = if (item.getWorkerTag() == UploadServiceStartingWorker.TAG) {
            UploadServiceStartingWorker::class.java
        } else {
            DownloadServiceStartingWorker::class.java
        }
        val request = OneTimeWorkRequest.Builder(workerClass)
            .setConstraints(constraints)
            .addTag(item.getWorkerTag())
            .build()
        // Unique work by tag with REPLACE, so a later schedule for the same tag replaces a pending
        // one and its constraints.
        WorkManager.getInstance(this).enqueueUniqueWork(item.getWorkerTag(), ExistingWorkPolicy.REPLACE, request)
    }
}
