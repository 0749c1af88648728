package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.event

/**
 * Progress of an upload in the upload queue: [resultCode] is [RESULT_PROGRESS] with [progress] in
 * percent, or [RESULT_COPYING_STARTED] when the file starts being copied for the upload.
 */
data class UploadProgressEvent(val resultCode: Int, val idInTable: String, val progress: Int) {
    companion object {
        const val RESULT_COPYING_STARTED = 10
        const val RESULT_PROGRESS = 11
    }
}
