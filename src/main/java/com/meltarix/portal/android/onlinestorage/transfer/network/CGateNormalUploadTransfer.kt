/*
 * Sends the whole file as one PUT without a Content-Range header, adding each block's byte count
 * to the running total that drives progress.
 */
package com.meltarix.portal.android.onlinestorage.transfer.network

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.UploadFile

/**
 * Uploads a small file in one request.
 */
class CGateNormalUploadTransfer(uploadUri: String?, isAutomaticTransfer: Boolean) :
    CGateUploadTransfer(uploadUri, isAutomaticTransfer) {

    override fun sendFile(file: UploadFile, canceller: TransferCanceller, onProgress: (Long) -> Unit) {
        var sent = 0L
        put(FileRangeBody(file, 0, file.length(), canceller) { sent += it; onProgress(sent) }, null)
    }
}
