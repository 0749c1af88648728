/*
 * Downloads one file over a single GET and writes it into a sibling .part file, checking the
 * canceller before each 64 KiB block. Progress goes out to both the notifications and the EventBus
 * whenever the whole-number percentage changes. Only after a complete read is the part file
 * renamed onto the target, and the finally block removes whatever part file is left on every other
 * path. The OkHttpClient and Context are injected in init, before downloadToFile can run.
 */
package com.meltarix.portal.android.onlinestorage.transfer.network

import android.content.Context
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.SmartDriveNotifications
import com.meltarix.portal.android.onlinestorage.transfer.events.DownloadProgressEvent
import java.io.File
import java.io.IOException
import javax.inject.Inject
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus

/**
 * Fetches a file's content from its download URI into a local file, block by block, so that the
 * [TransferCanceller] can stop it and the progress is reported.
 */
class CGateDownloadTransfer(private val downloadUri: String) {

    @Inject
    lateinit var okHttpClient: OkHttpClient

    @Inject
    lateinit var context: Context

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    /**
     * Writes the content to [targetFile] and returns the version (eTag) that was fetched; a broken
     * or cancelled download leaves no partial file behind.
     */
    @Throws(SmartDriveException::class)
    fun downloadToFile(
        resourceId: String,
        targetFile: File,
        fileName: String,
        eTag: String?,
        size: Long,
        notifications: List<SmartDriveNotifications>,
        progressId: String,
        canceller: TransferCanceller
    ): String? {
        // The part file sits next to the target. For example, photo.jpg is written as
        // photo.jpg.part, so an existing target stays untouched until the new content is complete.
        val partFile = File(targetFile.parentFile, targetFile.name + PART_SUFFIX)
        try {
            okHttpClient.newCall(Request.Builder().url(downloadUri).get().build()).execute().use { response ->
                if (!response.isSuccessful) {
                    throw SmartDriveException(ErrorType.fromHttpCode(response.code), "download of $resourceId failed with ${response.code}")
                }
                val body = response.body ?: throw SmartDriveException(ErrorType.GENERAL_DATA_INCONSISTENT, "empty download of $resourceId")
                // contentLength is -1 when the server sends no length, and the size argument is
                // used instead. If both are 0 or less, progress stays at 0 until the finished
                // event.
                val total = if (body.contentLength() > 0) body.contentLength() else size
                var received = 0L
                var lastProgress = -1
                body.byteStream().use { input ->
                    partFile.outputStream().use { output ->
                        val buffer = ByteArray(BLOCK_SIZE)
                        while (true) {
                            // Throwing here leaves through the finally block, which deletes the
                            // partial file.
                            if (canceller.isCancelled) {
                                throw SmartDriveException(ErrorType.TRANSFER_CANCELED_BY_USER)
                            }
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            received += read
                            // With total 1,000,000 and 65,536 bytes received, the result is
                            // 6553600 / 1000000 = 6. coerceAtMost caps it at 100 when more bytes
                            // arrive than the expected total.
                            val progress = if (total > 0) (received * 100 / total).toInt().coerceAtMost(100) else 0
                            // Posting only on a change limits the updates to at most 101 per
                            // download, however many blocks arrive.
                            if (progress != lastProgress) {
                                lastProgress = progress
                                notifications.forEach { it.notifyDownloadProgress(progressId, fileName, progress) }
                                EventBus.getDefault().post(DownloadProgressEvent(progressId, progress))
                            }
                        }
                    }
                }
                // The old copy is removed first so that the rename can put the new file in its
                // place.
                if (targetFile.exists()) {
                    targetFile.delete()
                }
                if (!partFile.renameTo(targetFile)) {
                    throw SmartDriveException(ErrorType.GENERAL_DATA_INCONSISTENT, "could not store $fileName")
                }
                notifications.forEach { it.notifyDownloadFinished(progressId, fileName) }
                EventBus.getDefault().post(DownloadProgressEvent(progressId, 100, true))
                // The server's ETag loses its surrounding quotes, so "abc" becomes abc. If the
                // header is missing, the eTag passed in is returned.
                return response.header(HEADER_ETAG)?.trim('"') ?: eTag
            }
        } catch (e: IOException) {
            throw SmartDriveException(ErrorType.GENERAL_NETWORK_CONNECTION_ERROR, e)
        } finally {
            // After a successful rename the part file no longer exists, so this removes something
            // only on a failed or cancelled download.
            partFile.delete()
        }
    }

    private companion object {
        const val BLOCK_SIZE = 64 * 1024
        const val PART_SUFFIX = ".part"
        const val HEADER_ETAG = "ETag"
    }
}
