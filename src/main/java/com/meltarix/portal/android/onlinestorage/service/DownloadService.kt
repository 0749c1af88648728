/*
 * Downloads a single file on the IntentService worker thread while running as a foreground
 * service. The static startAsyncDownload picks a cache file, packs the account, resource, parent
 * key and target file into an intent, and starts the service. onHandleIntent promotes the service
 * to the foreground, then downloadData resolves a download URI and size, either through the
 * account's RestFSClient sync or, for externally shared resources, through the share details
 * request. CGateDownloadTransfer then streams the bytes into the target file. One companion
 * TransferCanceller is shared by every download: it is reset before each transfer and cancelled by
 * stopAsyncDownload or onDestroy.
 */
package com.meltarix.portal.android.onlinestorage.service

import android.annotation.SuppressLint
import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build

import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb
import com.meltarix.portal.android.lib.string.StringUtils
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.RestFSClient
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.util.SmartDriveFileUtils
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.EventBusNotifications
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.SmartDriveNotifications
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ThumbnailUtils
import com.meltarix.portal.android.onlinestorage.modules.HostBuildConfig
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareContext
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareContextProvider
import com.meltarix.portal.android.onlinestorage.shares.link.network.ExternalShareNetworkRequest
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper
import com.meltarix.portal.android.onlinestorage.transfer.network.CGateDownloadTransfer
import com.meltarix.portal.android.onlinestorage.transfer.network.TransferCanceller
import com.meltarix.portal.android.onlinestorage.transfer.notification.TransferNotificationManager
import com.meltarix.portal.android.onlinestorage.utils.FileUtils

import java.io.File

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class DownloadService : IntentService("DownloadService") {

    /**
     * Every entry receives progress updates from the transfer and download errors; it holds only
     * eventBusNotifications, which init adds.
     */
    private val notifications = ArrayList<SmartDriveNotifications>()

    init {
        // Injection must run before the add below, because reading the lateinit
        // eventBusNotifications any earlier throws UninitializedPropertyAccessException;
        // notifications is already set because its initializer is declared above this block.
        ComponentProvider.getApplicationComponent().inject(this)
        notifications.add(eventBusNotifications)
    }

    @Inject
    lateinit var onlineStorageAccountManager: OnlineStorageAccountManager
    @Inject
    lateinit var transferQueueHelper: TransferQueueHelper
    @Inject
    lateinit var fileNotificationManager: FileNotificationManager
    @Inject
    lateinit var eventBusNotifications: EventBusNotifications
    @Inject
    lateinit var externalShareContextLookup: ExternalShareContextProvider
    @Inject
    lateinit var externalShareNetworkRequest: ExternalShareNetworkRequest

    /**
     * IntentService calls this on its worker thread, one intent at a time. The foreground
     * notification is posted before the extras are read, so that it is already up if one of the
     * non-null assertions below throws on a missing extra.
     */
    override fun onHandleIntent(intent: Intent?) {
        startForeground()

        val accountId = intent!!.getParcelableExtra<AccountId>(SmartDriveNotifications.EXTRA_TRANSFER_ACCOUNT_ID)!!
        val parentResourceKey = intent.getStringExtra(SmartDriveNotifications.EXTRA_TRANSFER_PARENT)!!
        val selectableItem = intent.getParcelableExtra<Resource>(SmartDriveNotifications.EXTRA_SELECTABLE_ITEM)!!
        val targetFile = intent.getSerializableExtra("extra_target_file") as File
        // startAsyncDownload never puts this extra, so downloads started there always fetch the
        // full file.
        val useThumbnail = intent.getBooleanExtra("extra_use_thumbnail", false)

        downloadData(accountId, parentResourceKey, selectableItem, targetFile, useThumbnail)
    }

    /**
     * The notification uses TransferNotificationManager.TYPE_DOWNLOAD as its id; from Android Q
     * on, the service is also declared as a data sync foreground service type.
     */
    private fun startForeground() {
        val notification = fileNotificationManager.buildBackgroundInfoNotification(
                getString(R.string.cloud_background_download_service_notification_title),
                getString(R.string.cloud_background_download_service_notification_text))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(TransferNotificationManager.TYPE_DOWNLOAD, notification, FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(TransferNotificationManager.TYPE_DOWNLOAD, notification)
        }
    }

    private fun downloadData(accountId: AccountId, parentResourceKey: String, selectableItem: Resource, targetFile: File?, useThumbnail: Boolean) {
        val fileName = selectableItem.name
        val resourceId = selectableItem.resourceId
        try {
            val eTag = selectableItem.eTag
            // Resources that belong to an external share are resolved through the share's owner,
            // hash and pin rather than through the account's client; both branches yield a
            // FileUriAndSize.
            val uriAndSize = when {
                !externalShareContextLookup.isResourceExternal(selectableItem) -> {
                    val smartDriveClient = onlineStorageAccountManager.getAccount(accountId)!!.restFsClient
                    syncResource(parentResourceKey, selectableItem, useThumbnail, smartDriveClient)
                }
                else -> {
                    // A resource marked external but with no stored context fails this assertion
                    // with a NullPointerException, which the SmartDriveException handler below
                    // does not catch.
                    val externalShareWithPin = externalShareContextLookup.getExternalResourceShareContextAndPin(selectableItem)!!
                    syncResource(selectableItem, useThumbnail, externalShareWithPin.externalShareContext, externalShareWithPin.pin)
                }
            }
            val uri = uriAndSize.uri
            val size = uriAndSize.size

            // In this branch the error is only posted on the EventBus and recorded as a
            // breadcrumb; no download error notification is sent.
            if (targetFile == null) {
                CrashInfo.addBreadcrumb(GenericBreadcrumb("trying to download file to null $resourceId $useThumbnail $size", "transfer"))
                EventBus.getDefault().post(SmartDriveException(ErrorType.UNKNOWN, "target file is null "))
            } else {
                targetFile.setReadable(true)
                // The canceller is the shared companion instance, so it may still be in a
                // cancelled state from an earlier stop or onDestroy; it is reset before it is
                // handed to the transfer.
                val canceller = transferCanceller
                canceller.reset()
                val serverChecksum =
                        CGateDownloadTransfer(uri)
                                .downloadToFile(resourceId, targetFile, fileName, eTag, size, notifications, UNIQUE_ID_OF_DOWNLOAD_SERVICE_PROGRESS, canceller)

                // A null checksum leaves the resource's stored sync status as it was.
                if (serverChecksum != null) {
                    ResourceHelper.markResourceSyncedStatus(contentResolver, resourceId, serverChecksum, accountId)
                }

                // Debug builds only log the file's state after the transfer; release builds skip
                // these file system checks.
                if (HostBuildConfig.isDebug()) {
                    val canRead = targetFile.canRead()
                    val length = targetFile.length()
                    val isFile = targetFile.isFile
                    Timber.d("Downloaded $targetFile isFile=$isFile readable=$canRead size=$length")
                }
            }
        } catch (e: SmartDriveException) {
            // A cancel requested by the user ends the download silently, with no event, log or
            // error notification.
            if (e.type != ErrorType.TRANSFER_CANCELED_BY_USER) {
                Timber.w(e, "Could not download: $resourceId -> $targetFile")
                EventBus.getDefault().post(e)
                notifyDownloadError(fileName)
            }
        }
    }

    /**
     * Sends the error to every registered notifier under the same id that the progress
     * notification uses.
     */
    private fun notifyDownloadError(downloadFileName: String) {
        for (notification in notifications) {
            notification.notifyDownloadError(UNIQUE_ID_OF_DOWNLOAD_SERVICE_PROGRESS, downloadFileName)
        }
    }

    /**
     * Syncs through the account's RestFSClient. The size comes from the response info when it has
     * one, otherwise from the local Resource; a null response is still passed on to
     * getDownloadUrl.
     */
    private fun syncResource(parentResourceKey: String, resource: Resource, useThumbnail: Boolean, smartDriveClient: RestFSClient): FileUriAndSize {
        val syncResponse = smartDriveClient.performResourceSync(parentResourceKey, resource.resourceId, resource.eTag)
        val uri = getDownloadUrl(resource, useThumbnail, syncResponse)
        val size = syncResponse?.info?.size ?: resource.size
        return FileUriAndSize(uri, size)
    }

    /**
     * Fetches share details with the optional pin; the size fallback works the same way as in the
     * account variant.
     */
    private fun syncResource(resource: Resource, useThumbnail: Boolean, context: ExternalShareContext, pin: String?): FileUriAndSize {
        val syncResponse = externalShareNetworkRequest.getShareDetails(context.ownerId, context.shareHash, resource.resourceId, pin)
        val uri = getDownloadUrl(resource, useThumbnail, syncResponse)
        val size = syncResponse?.info?.size ?: resource.size
        return FileUriAndSize(uri, size)
    }


    /**
     * The cases are checked in order. If a thumbnail is wanted and the response has a
     * thumbnailURI, the URL is built from the resource at MAX_SIZE. Otherwise a non-empty
     * downloadURI from the response is used. If neither applies: with a response present, a
     * GENERAL_DATA_INCONSISTENT error is reported and thrown; with no response and an empty
     * resource.downloadUri, the call throws NETWORK_RESPONSE_NOT_FOUND. Only with no response and
     * a stored resource.downloadUri is that stored URI used.
     */
    private fun getDownloadUrl(resource: Resource, useThumbnail: Boolean, syncResponse: ResponseInfo?): String {
        val uri = when {
            useThumbnail && !StringUtils.isEmpty(syncResponse?.meta?.thumbnailURI) -> ThumbnailUtils.buildThumbnailUrl(resource, ThumbnailUtils.MAX_SIZE)!!
            !StringUtils.isEmpty(syncResponse?.meta?.downloadURI) -> syncResponse?.meta?.downloadURI!!
            syncResponse != null || StringUtils.isEmpty(resource.downloadUri) -> {
                if (syncResponse == null) {
                    throw SmartDriveException(ErrorType.NETWORK_RESPONSE_NOT_FOUND)
                } else {
                    val exception = SmartDriveException(ErrorType.GENERAL_DATA_INCONSISTENT, "Failed requesting downloadURI")
                    CrashInfo.submitHandledCrash(exception)
                    throw exception
                }
            }
            else -> resource.downloadUri!!
        }
        return uri
    }

    /**
     * Cancelling the shared canceller stops any transfer that is still running;
     * stopForeground(true) also removes the foreground notification.
     */
    override fun onDestroy() {
        transferCanceller.cancel()
        stopForeground(true)
        super.onDestroy()
    }

    companion object {
        private val TAG = "DownloadService"

        /**
         * A single instance is shared by all service instances and by stopAsyncDownload, so a
         * cancel reaches whichever download is currently using it.
         */
        @SuppressLint("StaticFieldLeak")
        private val transferCanceller = TransferCanceller()

        /**
         * The same id is given to the transfer for progress and to notifyDownloadError, so errors
         * land on the download's own notification.
         */
        const val UNIQUE_ID_OF_DOWNLOAD_SERVICE_PROGRESS: String = "2147483647"

        /**
         * Returns the target file as soon as the service is started, before any bytes arrive. With
         * a null accountId, nothing is started and null is returned. The parent directory is
         * created first so the transfer can write into it.
         */
        fun startAsyncDownload(context: Context, accountId: AccountId?, item: Resource, parentResource: String): File? {
            if (accountId != null) {
                val targetFile = getTargetFile(accountId, item)
                SmartDriveFileUtils.createDirectoryIfNeeded(targetFile.parentFile)
                val intent = Intent(context, DownloadService::class.java)

                intent.putExtra(SmartDriveNotifications.EXTRA_TRANSFER_ACCOUNT_ID, accountId)
                intent.putExtra(SmartDriveNotifications.EXTRA_SELECTABLE_ITEM, item)
                intent.putExtra("extra_target_file", targetFile)
                intent.putExtra(SmartDriveNotifications.EXTRA_TRANSFER_PARENT, parentResource)
                ServiceStarter.startServiceAsForeground(context, intent)
                return targetFile
            }
            return null
        }

        /**
         * Exposed as a static method for Java callers; it cancels the download that is currently
         * running, if any.
         */
        @JvmStatic
        fun stopAsyncDownload() {
            transferCanceller.cancel()
        }

        /**
         * The path comes from FileUtils.getCacheFile for this account and resource.
         */
        private fun getTargetFile(accountId: AccountId, resource: Resource): File {
            return FileUtils.getCacheFile(accountId, resource)
        }
    }

    /**
     * Carries the resolved download URI and the expected byte size into downloadToFile.
     */
    private data class FileUriAndSize(val uri: String, val size: Long)
}
