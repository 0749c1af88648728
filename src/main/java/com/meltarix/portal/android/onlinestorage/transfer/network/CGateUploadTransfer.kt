/*
 * Sends a file's bytes to its upload URI with HTTP PUT. upload checks its inputs and calls the
 * subclass's sendFile, which wraps byte ranges in FileRangeBody and hands them to put. The body
 * streams 64 KiB blocks, checks the canceller between them and reports each block's size, and the
 * subclasses add these up into a total that upload turns into a percentage for the notifications.
 * Failures reach the caller as SmartDriveException. An IOException becomes either a cancellation
 * or a network error, depending on the canceller, and a non-2xx response is mapped by status code.
 */
package com.meltarix.portal.android.onlinestorage.transfer.network

import android.content.Context
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.UploadResource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.SmartDriveNotifications
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.UploadFile
import java.io.IOException
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink

/**
 * Sends a file's content to the upload URI that the storage service handed out for it. How the
 * content is cut up is the subclasses' choice; progress goes to the notifications and the
 * [TransferCanceller] stops it between two blocks.
 */
abstract class CGateUploadTransfer(
    protected val uploadUri: String?,
    protected val isAutomaticTransfer: Boolean
) {

    @Inject
    lateinit var okHttpClient: OkHttpClient

    @Inject
    lateinit var context: Context

    /**
     * Injection runs in the base class, so the fields are set for every subclass before its own
     * constructor body runs.
     */
    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    @Throws(SmartDriveException::class)
    fun upload(
        uploadResource: UploadResource,
        file: UploadFile?,
        dbRowId: Long,
        canceller: TransferCanceller,
        notifications: List<SmartDriveNotifications>
    ) {
        // Fails before any request is made. Because of this check, put's uploadUri!! is never
        // reached with a null URI through upload.
        if (uploadUri.isNullOrEmpty() || file == null) {
            throw SmartDriveException(ErrorType.GENERAL_DATA_INCONSISTENT, "nothing to upload for ${uploadResource.fileName}")
        }
        try {
            sendFile(file, canceller) { sent ->
                val progress = if (file.length() > 0) (sent * 100 / file.length()).toInt() else 100
                notifications.forEach { it.notifyUploadProgress(progress, uploadResource.fileName, dbRowId) }
            }
        } catch (e: IOException) {
            // FileRangeBody signals a cancellation by throwing an IOException, so the flag decides
            // which error type the caller sees.
            if (canceller.isCancelled) {
                throw SmartDriveException(ErrorType.TRANSFER_CANCELED_BY_USER, e)
            }
            throw SmartDriveException(ErrorType.GENERAL_NETWORK_CONNECTION_ERROR, e)
        }
        // The chunked loop stops without any exception when it sees the flag between chunks. This
        // check turns that into a cancellation and keeps the finished notification from going out.
        if (canceller.isCancelled) {
            throw SmartDriveException(ErrorType.TRANSFER_CANCELED_BY_USER)
        }
        notifications.forEach { it.notifyUploadFinished(uploadResource.fileName, dbRowId) }
    }

    /**
     * Sends [file], reporting the bytes sent so far to [onProgress].
     */
    @Throws(IOException::class, SmartDriveException::class)
    protected abstract fun sendFile(file: UploadFile, canceller: TransferCanceller, onProgress: (Long) -> Unit)

    @Throws(IOException::class, SmartDriveException::class)
    protected fun put(body: RequestBody, contentRange: String?) {
        val builder = Request.Builder().url(uploadUri!!).put(body)
        contentRange?.let { builder.header("Content-Range", it) }
        // use closes the response even when checkResponse throws, which frees the connection for
        // the next chunk.
        okHttpClient.newCall(builder.build()).execute().use { checkResponse(it) }
    }

    private fun checkResponse(response: Response) {
        if (!response.isSuccessful) {
            val type = when (response.code) {
                // 410 and 403 both become GENERAL_EXPIRED_UPLOAD_URL. All other codes go through
                // the general ErrorType.fromHttpCode mapping.
                HTTP_GONE, HTTP_FORBIDDEN -> ErrorType.GENERAL_EXPIRED_UPLOAD_URL
                else -> ErrorType.fromHttpCode(response.code)
            }
            throw SmartDriveException(type, "upload failed with ${response.code}")
        }
    }

    /**
     * Body with [length] bytes of [file] from [offset] on, written in blocks so that the canceller is
     * checked and progress reported between them.
     */
    protected class FileRangeBody(
        private val file: UploadFile,
        private val offset: Long,
        private val length: Long,
        private val canceller: TransferCanceller,
        private val onBlockWritten: (Long) -> Unit
    ) : RequestBody() {

        override fun contentType() = "application/octet-stream".toMediaTypeOrNull()

        override fun contentLength() = length

        /**
         * Each call opens a new input stream and skips forward to offset, so every chunk reads its
         * own range from the start of the file.
         */
        override fun writeTo(sink: BufferedSink) {
            file.inputStream().use { input ->
                var skipped = 0L
                // skip may advance fewer bytes than asked, so it loops until offset is reached. It
                // stops as soon as a skip makes no progress.
                while (skipped < offset) {
                    val s = input.skip(offset - skipped)
                    if (s <= 0) break
                    skipped += s
                }
                val buffer = ByteArray(BLOCK_SIZE)
                var remaining = length
                while (remaining > 0) {
                    if (canceller.isCancelled) {
                        throw IOException("upload cancelled")
                    }
                    // A read never asks for more than remaining, so the body stays within
                    // contentLength. For a length of 100,000 it reads 65,536 and then 34,464
                    // bytes.
                    val read = input.read(buffer, 0, minOf(buffer.size.toLong(), remaining).toInt())
                    if (read < 0) break
                    sink.write(buffer, 0, read)
                    remaining -= read
                    // Reports this block's size, not a total. The lambdas in the subclasses add
                    // the sizes up.
                    onBlockWritten(read.toLong())
                }
            }
        }
    }

    protected companion object {
        /**
         * BLOCK_SIZE sets how often the canceller is checked and progress is reported during a
         * request.
         */
        const val BLOCK_SIZE = 64 * 1024
        const val HTTP_FORBIDDEN = 403
        const val HTTP_GONE = 410
    }
}
