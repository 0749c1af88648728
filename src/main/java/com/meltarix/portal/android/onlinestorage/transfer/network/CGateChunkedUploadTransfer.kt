/*
 * Splits an upload into successive PUT requests of at most 4 MiB, each with its own Content-Range.
 * The block counts of all chunks are summed into one running total for progress.
 */
package com.meltarix.portal.android.onlinestorage.transfer.network

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.UploadFile

/**
 * Uploads a big file in parts of [CHUNK_SIZE] bytes, one request each with its Content-Range, so
 * that a lost connection only costs the part under way.
 */
class CGateChunkedUploadTransfer(uploadUri: String?, isAutomaticTransfer: Boolean) :
    CGateUploadTransfer(uploadUri, isAutomaticTransfer) {

    override fun sendFile(file: UploadFile, canceller: TransferCanceller, onProgress: (Long) -> Unit) {
        val total = file.length()
        var offset = 0L
        var sent = 0L
        while (offset < total && !canceller.isCancelled) {
            val length = minOf(CHUNK_SIZE, total - offset)
            // For 10,485,760 bytes the ranges are 0-4194303, 4194304-8388607 and 8388608-10485759,
            // each followed by /10485760. When the canceller is set between chunks the loop simply
            // stops, and upload then reports the cancellation.
            val range = "bytes $offset-${offset + length - 1}/$total"
            put(FileRangeBody(file, offset, length, canceller) { sent += it; onProgress(sent) }, range)
            offset += length
        }
    }

    private companion object {
        const val CHUNK_SIZE = 4L * 1024 * 1024
    }
}
